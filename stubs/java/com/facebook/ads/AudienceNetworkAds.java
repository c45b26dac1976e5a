/*
 * Stand-in for FB Audience Network (an ad service, not rebuilt): no ad network behind it. An ad
 * "loads" when the device has a connected network, else it reports a network error.
 */
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }

    /** Answers on the main looper: onAdLoaded when online, else onError. Returns that. */
    static boolean answer(Context context, final Ad ad, final AdListener listener) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        final boolean loaded = info != null && info.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                if (loaded)
                    listener.onAdLoaded(ad);
                else
                    listener.onError(ad, new AdError("Network Error"));
            }
        });
        return loaded;
    }
}
