// Stand-in for Audience Network's AdView: see the README. It serves a plain placeholder banner and
// reaches no server: each load answers onAdLoaded, posted on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    public AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        showPlaceholder(this);
        setHeight((int) (size.height * context.getResources().getDisplayMetrics().density));
    }

    /** The plain placeholder that banners and rendered native ads show. */
    static void showPlaceholder(TextView view) {
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFFFD54F);
    }

    /**
     * This always returns false here, whereas the real AdView reports true once a loaded ad has
     * been invalidated.
     */
    public boolean isAdInvalidated() {
        return false;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public class AdViewLoadConfigBuilder {
        public AdViewLoadConfigBuilder withAdListener(AdListener adListener) {
            listener = adListener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig();
        }
    }

    public class AdViewLoadConfig {
    }
}
