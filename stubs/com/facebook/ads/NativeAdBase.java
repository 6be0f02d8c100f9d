// Stand-in for Audience Network's NativeAdBase: see the README. It reaches no server: each load
// answers onAdLoaded, posted on the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * isAdInvalidated always answers false and every load succeeds, whereas the real SDK reports
 * expired or failed ads.
 */
public abstract class NativeAdBase implements Ad {
    public NativeAdListener listener;

    public boolean isAdInvalidated() {
        return false;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public class NativeAdLoadConfigBuilder {
        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener adListener) {
            listener = adListener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig();
        }
    }

    public class NativeLoadAdConfig {
    }
}
