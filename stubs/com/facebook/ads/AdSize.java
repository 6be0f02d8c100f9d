// Stand-in for Audience Network's AdSize: see the README. The ad service is not rebuilt here.
package com.facebook.ads;

/**
 * A banner height in dp.
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);

    public final int height;

    public AdSize(int height) {
        this.height = height;
    }
}
