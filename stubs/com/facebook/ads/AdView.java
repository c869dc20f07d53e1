// Stand-in for the Facebook Audience Network SDK, which is not served here: a banner that shows a
// blank ad of its size's height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private final AdSize adSize;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        setMinimumHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public void destroy() {
        listener = null;
        setMinimumHeight(0);
    }
}
