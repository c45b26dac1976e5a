/* Stand-in for Google Mobile Ads' interstitial (see AdRequest): show() only logs. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    Context context;
    AdListener listener;
    String unitId;
    boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = AdRequest.answer(context, listener);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Only logs, whereas Google Mobile Ads' show() opens the loaded ad full screen.
     */
    public void show() {
        Log.i("InterstitialAd", "Google interstitial shown: " + unitId);
    }
}
