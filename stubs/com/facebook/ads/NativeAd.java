// Stand-in for Audience Network's NativeAd: see the README. The ad service is not rebuilt here.
package com.facebook.ads;

import android.content.Context;

/**
 * Both constructor arguments are ignored, whereas the real class binds the ad to its placement ID.
 */
public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
    }
}
