/*
 * Builds two parallel structures from string-array resources: an ordered list of brand names, and
 * a map from each name to its pairs of code and description. The constructor does all the work, so
 * both fields are filled by the time it returns.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.VeldeRio.Secret.Codes.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Brand names and each brand's codes, read from resources: brand_names, and brand_codes, which
 * lists one string-array per brand in the same order, holding code, description, code, ...
 */
public class BrandCatalog {
    public static BrandCatalog instance;
    public ArrayList<String> brandNames;
    public HashMap<String, ArrayList<StringPair>> codesByBrand = new HashMap<>();

    public BrandCatalog(Context context) {
        Resources resources = context.getResources();
        this.brandNames = new ArrayList<>(Arrays.asList(resources.getStringArray(R.array.brand_names)));
        TypedArray codeArrays = resources.obtainTypedArray(R.array.brand_codes);
        for (int i = 0; i < brandNames.size(); i++) {
            // Index i of brand_codes must line up with brand i of brand_names. A missing entry
            // gives the default id 0, and getStringArray then throws Resources.NotFoundException.
            String[] entries = resources.getStringArray(codeArrays.getResourceId(i, 0));
            ArrayList<StringPair> codes = new ArrayList<>();
            // The j + 1 < length bound drops a trailing code that has no description. For example,
            // 5 entries yield the pairs (0,1) and (2,3), and entry 4 is skipped.
            for (int j = 0; j + 1 < entries.length; j += 2) {
                codes.add(new StringPair(entries[j], entries[j + 1]));
            }
            // A duplicate brand name replaces the earlier brand's codes in the map, while
            // brandNames keeps both names.
            this.codesByBrand.put(brandNames.get(i), codes);
        }
        // The TypedArray goes back to the system here and must not be read afterwards.
        codeArrays.recycle();
    }
}
