/*
 * Tests MainActivity's navigation drawer. They cover selecting menu items through the
 * NavigationView menu, the Tips fragment and back, the PrivacyPolicy activity with its bundled
 * HTML page and up arrow, and the home button opening and closing the drawer. Robolectric neither
 * animates nor draws, so each step idles the main looper, and the drawer test advances the slide
 * by hand.
 */
package com.VeldeRio.Secret.Codes.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.codes.ui.TipsFragment;

import com.VeldeRio.Secret.Codes.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * performIdentifierAction goes through the same item-selected listener as a tap. The idle then
     * lets the resulting fragment transaction run.
     */
    private void select(int itemId) {
        NavigationView navigation = activity.findViewById(R.id.navigation);
        navigation.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tipsItemShowsTheTipsOverTheBrandList() {
        select(R.id.nav_tips);

        Fragment top = MainActivity.findTopFragment(activity.getSupportFragmentManager());
        assertTrue(top instanceof TipsFragment);
        // The first child of the Tips root view is taken to be its text, so the cast breaks if
        // that layout is rearranged.
        TextView tips = (TextView) ((ViewGroup) ((TipsFragment) top).rootView).getChildAt(0);
        assertEquals(activity.getString(R.string.tips), tips.getText().toString());
        assertEquals("Mobile Tips", MainActivity.toolbar.getTitle().toString());
        // Tips leaves the drawer unlocked, unlike the code list.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, MainActivity.drawerLayout.getDrawerLockMode(Gravity.START));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("Secret Codes", MainActivity.toolbar.getTitle().toString());
    }

    @Test
    public void privacyItemOpensThePolicy() throws Exception {
        select(R.id.nav_privacy);

        // Robolectric records the started intent but does not launch it, so the test builds
        // PrivacyPolicy from that intent by hand.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), started.getComponent().getClassName());
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, started).setup().get();
        Toolbar toolbar = policy.findViewById(R.id.toolbar);
        assertEquals("Privacy Policy", toolbar.getTitle().toString());
        WebView webView = policy.findViewById(R.id.webView);
        // Only the last URL is recorded and nothing is rendered, so the asset's contents are
        // checked separately below.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
        try (InputStream page = policy.getAssets().open("privacy_policy.html")) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("<h1>Privacy Policy</h1>"));
            assertTrue(html.contains("Audience Network"));
        }

        // Clicking the toolbar's navigation ImageButton must finish the policy activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(policy.isFinishing());
    }

    /** Lets the slide run out, as drawn frames would: Robolectric draws none, so the test scrolls. */
    private static void settle(DrawerLayout drawer) {
        // One second of clock time lets the drawer's posted work run. computeScroll then moves the
        // drawer along its scroller, and the final idle runs the callbacks that follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeButtonTogglesTheDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawerlayout);

        // clickMenuItem delivers android.R.id.home through onOptionsItemSelected, the same path
        // the toolbar's home button takes.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }
}
