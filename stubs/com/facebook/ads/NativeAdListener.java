// Stand-in for Audience Network's NativeAdListener: see the README. The ad service is not rebuilt here.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
