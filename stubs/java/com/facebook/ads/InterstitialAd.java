/* Stand-in for FB Audience Network's interstitial (see AudienceNetworkAds): show() only logs. */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    Context context;
    String placementId;
    InterstitialAdListener listener;
    boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = AudienceNetworkAds.answer(context, this, listener);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Only logs, unlike Audience Network, whose show() displays the loaded ad full screen.
     */
    public void show() {
        Log.i("InterstitialAd", "FB interstitial shown: " + placementId);
    }
}
