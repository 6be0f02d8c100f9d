// Stand-in for Audience Network's AdComponentFrameLayout: see the README. A plain FrameLayout here.
package com.facebook.ads.internal.api;

import android.content.Context;
import android.widget.FrameLayout;

public class AdComponentFrameLayout extends FrameLayout {
    public AdComponentFrameLayout(Context context) {
        super(context);
    }
}
