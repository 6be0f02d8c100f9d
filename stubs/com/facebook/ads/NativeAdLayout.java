// Stand-in for Audience Network's NativeAdLayout: see the README. An empty frame here.
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.api.AdComponentFrameLayout;

public class NativeAdLayout extends AdComponentFrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }
}
