// Stand-in for Audience Network's AudienceNetworkAds: see the README. Initializing changes nothing here.
package com.facebook.ads;

import android.content.Context;

/**
 * Initializing does nothing in this stub, whereas the real SDK starts its setup.
 */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
