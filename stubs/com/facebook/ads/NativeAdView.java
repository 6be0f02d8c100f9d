// Stand-in for Audience Network's NativeAdView: see the README. It renders a plain placeholder.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The ad's content is ignored, whereas the real render builds a view from the ad's assets.
 */
public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        TextView placeholder = new TextView(context);
        AdView.showPlaceholder(placeholder);
        return placeholder;
    }
}
