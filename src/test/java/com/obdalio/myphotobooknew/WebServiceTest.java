/*
 * Drives the app against AppViewServer, the local HTTPS web service, and against the ad stubs. The
 * stubs decide "loaded" or "failed" from the active network at the moment of the load call, then
 * post the listener callback to the main looper. Tests that check reports first read the server's
 * per-package count and then wait for it to rise, so counts left by earlier tests don't matter.
 * The fallback test sets the shadow ConnectivityManager's network to null around the load calls,
 * then restores it before idling the looper.
 */
package com.obdalio.myphotobooknew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import obdalio.preference.PSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.AppViewServer;

/** House ads, the version check and the ad networks, against the web-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {
    /**
     * The package is both the suffix of every report key the server counts and the TARGET_PACKAGE
     * in answer().
     */
    static final String P = "com.obdalio.myphotobooknew";
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void serve() throws Exception {
        // Returns at once if a server is already up, so it and its counts outlive each test.
        AppViewServer.start();
        // as in a new process: a queue left by an earlier test waits on replies that test dropped
        PAds.requestQueue = null;
    }

    static int reports(String what) {
        // Gives, for example, the count for "clicks com.obdalio.myphotobooknew" or "B
        // com.obdalio.myphotobooknew", and 0 before the first such report.
        return AppViewServer.counts.getOrDefault(what + " " + P, 0);
    }

    @Test
    public void thePromoShowsOnTheBooksPageAndReportsItsClick() throws Exception {
        // Starting from false means the true checked below can only come from the app handling the
        // house-ad answer.
        PSharedPreference.setBoolean(app, "ONLYFB", false);
        MainScreen main = Launch.enterApp();
        Launch.until(() -> PAds.isDialogReady);
        assertTrue(PSharedPreference.getBoolean(app, "ONLYFB", false));

        Launch.tap(main, R.id.viewrel);
        AlertDialog promo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(promo.isShowing());
        // The promo dialog's view is a ScrollView around one LinearLayout; its child 2 must hold
        // the fetched image and child 4 opens the store.
        LinearLayout holder = (LinearLayout) ((ScrollView) shadowOf(promo).getView()).getChildAt(0);
        assertNotNull(((ImageView) holder.getChildAt(2)).getDrawable());
        // Baseline for the click report, which arrives asynchronously; hence the wait below for
        // exactly one more.
        int clicks = reports("clicks");
        holder.getChildAt(4).performClick();
        // With a store app available, the market: URI is used first.
        assertEquals("market://details?id=com.example.photoframes", shadowOf(main).getNextStartedActivity().getDataString());
        Launch.until(() -> reports("clicks") == clicks + 1);

        // with no store app, the store's web page
        Launch.onlyABrowser();
        // The same button, with only a browser to answer, falls back to the https store page.
        holder.getChildAt(4).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.photoframes",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void aNewMinorVersionNotifiesAndANewMajorOneForcesTheUpdate() {
        MainScreen main = Launch.enterApp();
        // The reply is fed straight to showJson without the server. A minor step ("1.1", ONLYFB
        // "0") stores the version, posts one notification and leaves the screen open.
        PAds.showJson(answer("1.1", "0"), main);
        assertFalse(PSharedPreference.getBoolean(app, "ONLYFB", true));
        assertEquals("1.1", PSharedPreference.getString(app, "VER", null));
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertFalse(main.isFinishing());

        // Version "2.0" with ONLYFB "1" instead toasts, opens this app's own store page and
        // finishes the screen.
        PAds.showJson(answer("2.0", "1"), main);
        assertTrue(PSharedPreference.getBoolean(app, "ONLYFB", false));
        assertEquals("Please Update App", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=" + P, shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
    }

    static String answer(String version, String onlyFB) {
        // Same shape as the server's appview_for_ads.php answer, which wraps stubs/appview.json in
        // {"json": ...}.
        return "{\"json\":[{\"TARGET_PACKAGE\":\"" + P + "\",\"NAME\":\"n\",\"DES\":\"d\",\"PACKAGE\":\"p\",\"IMAGE\":\"i\","
                + "\"ISSHOW\":\"0\",\"VERSION\":\"" + version + "\",\"ONLYFB\":\"" + onlyFB + "\"}]}";
    }

    @Test
    public void fbAdsLoadAndAreReported() throws Exception {
        // The server keys ad-load reports by the posted BORI field, here "B" for banner and "I"
        // for interstitial.
        int banners = reports("B"), interstitials = reports("I");
        MainScreen main = Launch.enterApp();
        // Idling delivers the callback the stub posted when the banner load was called.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ad", ((TextView) ((FrameLayout) main.findViewById(R.id.ad_container)).getChildAt(0)).getText());
        assertFalse(Launch.visible(main, R.id.ad_view));
        Launch.until(() -> reports("B") == banners + 1);

        // Creating a book with two pictures has to end in one more interstitial load report.
        MainScreenTest.create(main, "trip", "", "path", "/a.jpg", "/b.jpg");
        Launch.until(() -> reports("I") == interstitials + 1);
    }

    @Test
    public void eachNetworkFallsBackToTheOther() throws Exception {
        // Uses a bare Activity, so only the views made here take part.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after each offline window.
        NetworkInfo online = manager.getActiveNetworkInfo();

        // FB first fails, Google loads
        AdView google = new AdView(activity, null);
        InterstitialAd googleInterstitial = new InterstitialAd(activity);
        FrameLayout container = new FrameLayout(activity);
        shadowOf(manager).setActiveNetworkInfo(null);
        FB_ADS_Load_Update_WebserviceNew.LoadAdBanner(activity, google, container, "fb", true);
        FB_ADS_Load_Update_WebserviceNew.LoadADInterstitial(activity, googleInterstitial, "fb", true);
        shadowOf(manager).setActiveNetworkInfo(online);
        // The failure callbacks posted while offline run here, after the network is back, so the
        // other network's load that they start succeeds.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, google.getVisibility());
        assertEquals("Ad", google.getText());
        // The stub sets isLoaded when the load is called, not when the callback runs.
        assertTrue(googleInterstitial.isLoaded());

        // Google first fails, FB loads and is reported
        int banners = reports("B"), interstitials = reports("I");
        google = new AdView(activity, null);
        container = new FrameLayout(activity);
        shadowOf(manager).setActiveNetworkInfo(null);
        FB_ADS_Load_Update_WebserviceNew.LoadAdBanner(activity, google, container, "fb", false);
        FB_ADS_Load_Update_WebserviceNew.LoadADInterstitial(activity, new InterstitialAd(activity), "fb", false);
        shadowOf(manager).setActiveNetworkInfo(online);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, google.getVisibility());
        assertEquals("Ad", ((TextView) container.getChildAt(0)).getText());
        FB_ADS_Load_Update_WebserviceNew.showIAd(null);
        // Reports come back on server threads, so both counts are polled.
        Launch.until(() -> reports("B") == banners + 1 && reports("I") == interstitials + 1);

        // both fail: FB is tried once more
        container = new FrameLayout(activity);
        // The network isn't restored before idling, so the Google fallback fails too; the two
        // children are the FB banners from the first try and the retry.
        shadowOf(manager).setActiveNetworkInfo(null);
        FB_ADS_Load_Update_WebserviceNew.LoadAdBanner(activity, new AdView(activity, null), container, "fb", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, container.getChildCount());
    }
}
