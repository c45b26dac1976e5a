/*
 * Fetches app-info JSON from a web service with Volley and finds the entry whose TARGET_PACKAGE
 * equals this app's package. For that entry it compares versions, stores flags through
 * PSharedPreference and builds a promo dialog whose image Picasso loads. The static fields carry
 * state between the steps. `loadAds` sets `isShowWhenReady`. When that is false, the image
 * callback only marks the dialog ready, and a later `showAppDialog` call shows it. `showJson` may
 * finish the calling activity, so the Context it gets must be an Activity whenever an update is
 * required.
 */
package com.obdalio.myphotobooknew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import obdalio.default_package.PRateShareETC;
import obdalio.extra.PLog;
import obdalio.preference.PSharedPreference;

public class PAds {

    /**
     * `isDialogReady` turns true only after the image has loaded into the dialog's view.
     * `isValidJSON` turns true once one entry's seven main keys have been read.
     */
    public static boolean isDialogReady = false,isValidJSON =false;
    /**
     * Chooses between showing the dialog as soon as its image loads and leaving it for
     * `showAppDialog`.
     */
    static boolean isShowWhenReady =true;
    /**
     * Each parsed entry overwrites these fields. After the loop they hold the matched entry, or
     * the last entry read before an exception.
     */
    public static String TARGET_PACKAGE,NAME,DESC,IMAGE,ISSHOW,PACKAGE,VERSION;
    static AlertDialog dialog;
    static AlertDialog.Builder dialogBuilder;
    static RequestQueue requestQueue;



    /**
     * Posts this app's package name as "P" and hands the response to `showJson`. Errors are
     * ignored, so on failure no dialog appears and the stored flags stay as they were.
     */
    public static void loadAds(final Context context, boolean isOnLoadShow) {

        // Clearing the flag stops `showAppDialog` from showing a dialog left over from an earlier
        // load while this one is still pending.
        isDialogReady = false;
        isShowWhenReady = isOnLoadShow;

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://appview.example/webservice_files/appview_for_ads.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", "" + response);
                        showJson(response,context);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("P", context.getPackageName());
                return params;
            }
        };
        requestQueue(context).add(stringRequest);


    }
    /**
     * Expects an object with a "json" array. Entries for other packages only overwrite the static
     * fields. A missing key, bad JSON or a failed version parse jumps to the catch, which clears
     * `isValidJSON` even if an earlier entry had set it.
     */
    public static void  showJson(String json, Context ctx)
    {
        try {
            final JSONArray jsonArray = new JSONObject(json).getJSONArray("json");
            for (int i = 0; i < jsonArray.length(); i++) {

                TARGET_PACKAGE = jsonArray.getJSONObject(i).getString("TARGET_PACKAGE");
                NAME = jsonArray.getJSONObject(i).getString("NAME");
                DESC = jsonArray.getJSONObject(i).getString("DES");
                PACKAGE = jsonArray.getJSONObject(i).getString("PACKAGE");
                IMAGE = jsonArray.getJSONObject(i).getString("IMAGE");
                ISSHOW = jsonArray.getJSONObject(i).getString("ISSHOW");
                VERSION = jsonArray.getJSONObject(i).getString("VERSION");
                // Strips quote marks, so a value sent as "\"a.png\"" becomes a.png.
                IMAGE = IMAGE.replace("\"", "");

                isValidJSON = true;

                if(TARGET_PACKAGE.equals(ctx.getPackageName()))
                {
                    String appVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;



                    // Stays null when the installed version has no dot, so the major-version
                    // comparison below fails and an update is marked as required.
                    String mainAppVersion=null;
                    if(appVersion.contains("."))
                    {
                        int mainPoint = appVersion.indexOf(".");

                        mainAppVersion = appVersion.substring(0,mainPoint);
                    }


                    // If VERSION has no dot, indexOf returns -1 and substring throws, which ends
                    // in the catch.
                    int webPoint = VERSION.indexOf(".");

                    String webAppVersion= VERSION.substring(0,webPoint);


                    // Only the major version is compared; a different major version requires an update
                    if(webAppVersion.equals(mainAppVersion))
                    {
                        PSharedPreference.setBoolean(ctx,"ISREQUPDATE",false);

                        PSharedPreference.setString(ctx,"VER",VERSION);

                        // This is an exact string comparison, so "2.3" against "2.3.0" still
                        // counts as different and posts the notification.
                        if (!appVersion.equals(VERSION)) {


                            Uri uri = Uri.parse("market://details?id=" + ctx.getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                            PLog.print("Notif");
                            // The notification id is always 0, so repeated loads replace one
                            // notification instead of stacking new ones.
                            Notifier.createNotificationSimple(ctx, intent,
                                    R.mipmap.ic_launcher,
                                    false, "My_Channel", ctx.getResources().getString(R.string.app_name),
                                    "Update to Version "+VERSION,0);

                        }
                    }
                    else
                    {

                        Log.e("vERSION","WEB="+VERSION + "  app="+appVersion);
                        Toast.makeText(ctx, "Please Update App",Toast.LENGTH_SHORT).show();
                        PSharedPreference.setBoolean(ctx, "ISREQUPDATE",true);

                    }

                }



                // An enabled entry stores ONLYFB, starts the dialog and stops the scan. A disabled
                // entry stores ONLYFB too, but the loop goes on to later entries.
                if (ISSHOW.equals("1") && TARGET_PACKAGE.equals(ctx.getPackageName())) {
                    PLog.print("Enabled");


                    // ONLYFB is read only here; if it is missing, the read throws into the catch.
                    if (jsonArray.getJSONObject(i).getString("ONLYFB").equals("1")) {
                        PSharedPreference.setBoolean(ctx,"ONLYFB", true);
                        PLog.print("Setting True");
                    } else {
                        PSharedPreference.setBoolean(ctx,"ONLYFB", false);
                        PLog.print("Setting False");
                    }
                    showDialog(ctx,NAME,DESC, PACKAGE,IMAGE);
                    break;


                } else if (!ISSHOW.equals("1") && TARGET_PACKAGE.equals(ctx.getPackageName())) {
                    PLog.print("Disable");

                    if (jsonArray.getJSONObject(i).getString("ONLYFB").equals("1")) {
                        PSharedPreference.setBoolean(ctx,"ONLYFB", true);
                        PLog.print("Setting True");
                    } else {
                        PSharedPreference.setBoolean(ctx,"ONLYFB", false);
                        PLog.print("Setting False");
                    }
                }
            }
        }
        catch(Exception e)
        {
            isValidJSON =false;
        }
        finally
        {
            // Runs after both success and the catch. ISREQUPDATE may come from this response or an
            // earlier run. When it is set, the app calls `rate` and then finishes the context, so
            // the cast needs an Activity.
            if(isValidJSON)
            {
                Log.e("Json = ","Ready");

                if(PSharedPreference.getBoolean(ctx,"ISREQUPDATE",false))
                {
                    PRateShareETC.rate(ctx);

                    ((Activity)ctx).finish();


                }
            }


        }
    }


    /**
     * Builds the dialog's views in code. The AlertDialog itself is only created once Picasso has
     * loaded the image.
     */
    public static void showDialog(Context context, String name, String desc, String link, String imgUrl) {

        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"obdalio_lib.otf");

        TextView title =  new TextView(context);

        title.setText(name);
        title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        title.setGravity(Gravity.CENTER);
        title.setPadding(0,0,0,10);
        title.setTextSize(25f);
        title.setTextColor(Color.parseColor("#222222"));

        TextView detail =  new TextView(context);

        detail.setText(desc);
        detail.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        detail.setGravity(Gravity.CENTER);
        detail.setPadding(12,10,10,12);
        detail.setTextSize(18f);
        detail.setTextColor(Color.parseColor("#333333"));

        final TextView close = new TextView(context);


        ViewGroup.LayoutParams layoutParams =  new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        close.setGravity(Gravity.RIGHT);
        close.setPadding(5,5,5,10);
        close.setText("*");
        close.setTextColor(Color.BLACK);
        close.setTypeface(typeface,Typeface.BOLD);
        close.setTextSize(22f);


        close.setLayoutParams(layoutParams);

        // The `dialog` field is assigned when the dialog is created, which happens before it can
        // be shown and clicked.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageView clickImg =  new ImageView(context);

        clickImg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));



        final TextView getApp = new TextView(context);

        getApp.setBackgroundColor(Color.GRAY);
        getApp.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        getApp.setGravity(Gravity.CENTER);
        getApp.setPadding(20,16,16,20);
        getApp.setTextSize(22f);
        getApp.setTextColor(Color.WHITE);

        getApp.setText("2 View");
        getApp.setTypeface(typeface);

        ScrollView scroll =  new ScrollView(context);

        LinearLayout holder =  new LinearLayout(context);
        holder.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        holder.setBackgroundColor(Color.WHITE);
        holder.setOrientation(LinearLayout.VERTICAL);


        holder.setPadding(5,5,5,5);








        getApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // A link containing "http" opens as a web address. Anything else is treated as a
                // package id for the Play Store app, and the Play Store web page is the fallback.
                // That fallback uses the static PACKAGE field, not `link`.
                if(link.contains("http"))
                {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    context.startActivity(intent);

                }
                else {
                    // Create new intent to launch Google play.
                    Uri uri = Uri.parse("market://details?id=" + link);

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);


                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE)));
                    }
                }

                // Reports the click to the web service before the dialog closes.
                callclick(context);


                dialog.dismiss();
            }
        });

        // The explicit indexes fix the top-to-bottom order: close, title, image, description,
        // button.
        holder.addView(close,0);
        holder.addView(title,1);
        holder.addView(clickImg,2);
        holder.addView(detail,3);
        holder.addView(getApp,4);

        scroll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        scroll.addView(holder);



        dialogBuilder = new AlertDialog.Builder(context);

        // Not cancelable, so back presses and outside touches do nothing; only the close text or
        // the button dismisses it.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(scroll);



        // Loads the image asynchronously. On success the dialog is created and shown only when
        // `isShowWhenReady` is set; otherwise it is left ready for `showAppDialog`. On error no
        // dialog is created at all.
        Picasso.with(context).load(Uri.parse(imgUrl)).into(clickImg, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                isDialogReady = true;
                if (isShowWhenReady) {
                    dialog = dialogBuilder.create();

                    dialog.show();
                }
            }

            @Override
            public void onError() {
                isDialogReady = false;
            }
        });


    }

    /**
     * Posts the package name to the click-count service. The response is ignored and an error's
     * message is shown as a long toast.
     */
    private static void callclick(final Context ctx)
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://appview.example/webservice_files/appview_clicks.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ctx, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("P", ctx.getPackageName());
                return params;
            }
        };
        requestQueue(ctx).add(stringRequest);
    }

    /** The one request queue that all the web-service calls share. */
    static RequestQueue requestQueue(Context context) {
        // Created lazily from the application context, so the shared queue does not keep an
        // Activity alive.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return requestQueue;
    }



    /**
     * Acts only when the image has loaded and `loadAds` was called with `isOnLoadShow` false.
     * Calling it before loading finishes does nothing.
     */
    public static void showAppDialog()
    {

        if(isDialogReady && !isShowWhenReady)
        {
            dialog = dialogBuilder.create();

            dialog.show();

            // Clearing the flag means each load is shown at most once through this method.
            isDialogReady = false;

        }
    }

}
