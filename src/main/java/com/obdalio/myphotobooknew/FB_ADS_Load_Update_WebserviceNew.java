/*
 * Loads interstitial and banner ads with fallback between Audience Network and Google Mobile Ads,
 * and reports certain Audience Network events to a web service. Every field is static, so all
 * callers share one set of ad objects and flags, and each call overwrites what the previous one
 * left. LoadADInterstitial must run before showIAd: it sets interstitialContext and onlyFBI, and
 * its load callbacks set fbInterstitialAdObj and the isFBI and isReloadInterstitialGoogle flags
 * that showIAd reads. setB reports each Audience Network banner that loads, and setI reports each
 * Audience Network interstitial that showIAd shows. Both send a form POST through the shared
 * Volley queue from PAds.
 */
package com.obdalio.myphotobooknew;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.HashMap;
import java.util.Map;

import obdalio.extra.PLog;

public class FB_ADS_Load_Update_WebserviceNew {

    /**
     * Holds the most recently created Audience Network banner; each fallback or retry replaces it
     * with a new view.
     */
    public static AdView fbAdview;
    /**
     * Set at once on the Audience-first path, but only after the Google load fails on the
     * Google-first path; until then it may be null.
     */
    public static com.facebook.ads.InterstitialAd fbInterstitialAdObj;
    static String url = "https://adstats.example/webservice_files/appview_fb_ad_load_new.php";
    /**
     * The context from the last LoadADInterstitial call; showIAd passes it to setI when reporting
     * a shown ad.
     */
    static Context interstitialContext;

    /**
     * With onlyFBI true, Audience Network loads first and Google loads only on its error. With
     * onlyFBI false, Google loads first and Audience Network loads only on Google's failure.
     * Either way, the second network is attempted once.
     */
    public static void LoadADInterstitial(final Context context, final com.google.android.gms.ads.InterstitialAd googleInterstitialAdObj,
                                          final String fbInterstitialID
            , boolean onlyFBI) {
        interstitialContext = context;
        AudienceNetworkAds.initialize(context);
        // Stored before any load starts, so showIAd takes the same branch as this call.
        FB_ADS_Load_Update_WebserviceNew.onlyFBI = onlyFBI;
        if (onlyFBI) {
            fbInterstitialAdObj = new com.facebook.ads.InterstitialAd(context, fbInterstitialID);
            fbInterstitialAdObj.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    PLog.print("FB Interstitial Failed and Loading Google " +adError.getErrorMessage());
                    // Tells showIAd that it may show the Google ad when the Audience ad is not
                    // loaded.
                    isReloadInterstitialGoogle = true;
                    // The listener is set before loadAd, so a failure of the fallback load is
                    // logged.
                    googleInterstitialAdObj.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            PLog.print("Both Failed "+i);
                        }
                    });
                    googleInterstitialAdObj.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }
            });
            fbInterstitialAdObj.loadAd();

        } else {
            googleInterstitialAdObj.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    fbInterstitialAdObj = new com.facebook.ads.InterstitialAd(context, fbInterstitialID);
                    fbInterstitialAdObj.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Set only when the fallback Audience ad loads; showIAd then shows
                            // that ad instead of the Google one. Nothing in this class resets it
                            // to false.
                            isFBI = true;
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }
                    });
                    fbInterstitialAdObj.loadAd();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                }
            });

            googleInterstitialAdObj.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Uses the same two orders as the interstitial. On the Audience-first path, the Google view is
     * hidden when the Audience banner loads and shown when it errors. On the Google-first path, a
     * Google failure hides its view and adds an Audience banner to the container.
     */
    public static void LoadAdBanner(final Context context, final com.google.android.gms.ads.AdView googleadView, FrameLayout fbAdViewContainer, String fbBannerID,
                                    boolean onlyFB) {

        AudienceNetworkAds.initialize(context);

        if (onlyFB) {
            fbAdview = new com.facebook.ads.AdView(context, fbBannerID, AdSize.BANNER_HEIGHT_50);

            // The view is added to the container before loading, so it already sits in the layout
            // when the ad arrives.
            fbAdViewContainer.addView(fbAdview);


            // set the ad listener
            fbAdview.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    googleadView.setVisibility(View.VISIBLE);
                    googleadView.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();

                        }
                    });

                    googleadView.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    googleadView.setVisibility(View.GONE);
                    // Each Audience banner that loads is reported through setB.
                    setB(context);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            // Request an ad
            fbAdview.loadAd();
        } else {
            googleadView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // The Google view is hidden so the Audience banner added next can take its
                    // place.
                    googleadView.setVisibility(View.GONE);
                    fbAdview = new com.facebook.ads.AdView(context, fbBannerID, AdSize.BANNER_HEIGHT_50);

                    fbAdViewContainer.addView(fbAdview);


                    // set the ad listener
                    fbAdview.setAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            PLog.print("FB Banner Failed Google banner Loading " + adError.getErrorMessage());
                            googleadView.setVisibility(View.GONE);
                            // On this error, the Audience banner is retried once with a fresh view
                            // and the same ID. An error on the retry is only logged.
                            fbAdview = new com.facebook.ads.AdView(context, fbBannerID, AdSize.BANNER_HEIGHT_50);

                            fbAdViewContainer.addView(fbAdview);
                            fbAdview.setAdListener(new com.facebook.ads.AdListener() {
                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    PLog.print("Both Banner Failed " +adError.getErrorMessage());
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    setB(context);
                                }

                                @Override
                                public void onAdClicked(Ad ad) {

                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {

                                }
                            });

                            // Request an ad
                            fbAdview.loadAd();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            setB(context);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });

                    // Request an ad
                    fbAdview.loadAd();

                }
            });

            googleadView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Picks the ad by flags. For example, with onlyFBI false, a failed Google load followed by a
     * loaded Audience ad sets isFBI, so the Audience ad is shown and reported through setI. If
     * nothing has loaded, nothing is shown. Google ads shown here are never reported.
     */
    public static void showIAd(com.google.android.gms.ads.InterstitialAd googleInterstitialAdObj) {
        if (onlyFBI) {
            if (fbInterstitialAdObj != null) {
                if (fbInterstitialAdObj.isAdLoaded()) {
                    fbInterstitialAdObj.show();
                    setI(interstitialContext);
                } else {
                    // The Google ad is a fallback only after the Audience ad errored and the
                    // Google ad has finished loading.
                    if (isReloadInterstitialGoogle) {
                        if (googleInterstitialAdObj != null && googleInterstitialAdObj.isLoaded())
                            googleInterstitialAdObj.show();
                    }
                }
            }
        } else if (isFBI) {
            if (fbInterstitialAdObj != null) {
                if (fbInterstitialAdObj.isAdLoaded()) {
                    fbInterstitialAdObj.show();
                    setI(interstitialContext);
                }
            }
        } else {
            // Default path: Google-first with no Audience fallback loaded.
            if (googleInterstitialAdObj != null && googleInterstitialAdObj.isLoaded())
                googleInterstitialAdObj.show();
        }
    }

    /**
     * All four flags start false and are shared by every caller. setB sets isFBB to true.
     */
    public static boolean isReloadInterstitialGoogle = false, onlyFBI = false, isFBI = false, isFBB = false;

    /**
     * POST with P = package name and BORI = "I". The response and any error are ignored; the request
     * goes on the queue that all web-service calls share.
     */
    public static void setI(final Context context) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {

            // Volley calls getParams to build the form body of the POST, so the package name is
            // read when the request is sent.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("P", context.getPackageName());
                params.put("BORI", "I");

                return params;
            }
        };
        PAds.requestQueue(context).add(request);
    }

    /**
     * Works like setI but sends BORI = "B", and also marks isFBB before queueing the request.
     */
    public static void setB(final Context context) {
        // Set before the request is queued, so the flag holds even if the POST fails.
        isFBB = true;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("P", context.getPackageName());
                params.put("BORI", "B");

                return params;
            }
        };
        PAds.requestQueue(context).add(request);
    }
}
