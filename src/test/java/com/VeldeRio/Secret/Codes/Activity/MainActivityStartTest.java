/*
 * Checks the brand list that MainActivity shows at start. There must be one row per BrandCatalog
 * brand, in catalog order, each with its name and a fixed drawable, and the toolbar must show the
 * app title.
 */
package com.VeldeRio.Secret.Codes.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.BrandCatalog;

import com.VeldeRio.Secret.Codes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void startShowsTheCatalogBrandsInOrderWithTheirIcons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.rvComapny);
        // The test relies on BrandCatalog.instance being filled once the activity is set up.
        BrandCatalog catalog = BrandCatalog.instance;
        assertEquals(catalog.brandNames.size(), list.getAdapter().getItemCount());
        // Icons are matched by position, so adding or reordering a brand in brand_names needs this
        // array changed too. The size check below catches a change in count.
        int[] icons = {R.drawable.brand_samsung, R.drawable.brand_apple, R.drawable.brand_google,
                R.drawable.brand_xiaomi, R.drawable.brand_nokia, R.drawable.brand_huawei};
        assertEquals(icons.length, catalog.brandNames.size());
        for (int i = 0; i < icons.length; i++) {
            // All six rows are read without scrolling, so they must fit on Robolectric's default
            // screen.
            View row = list.getLayoutManager().findViewByPosition(i);
            assertEquals(catalog.brandNames.get(i), ((TextView) row.findViewById(R.id.tvComapanyName)).getText().toString());
            ImageView icon = row.findViewById(R.id.imgBrand);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertEquals("Samsung", catalog.brandNames.get(0));
        assertEquals("Secret Codes", MainActivity.toolbar.getTitle().toString());
    }
}
