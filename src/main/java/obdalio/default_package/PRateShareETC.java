package obdalio.default_package;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import obdalio.preference.PSharedPreference;

public class PRateShareETC {

    /**
     * Counts this launch and returns true when the count is one of askOn.
     */
    public static boolean askforRate(Context context, int[] askOn) {
        int count = Integer.parseInt(PSharedPreference.getString(context, "LAUNCHES", "0")) + 1;
        PSharedPreference.setString(context, "LAUNCHES", "" + count);
        for (int n : askOn) {
            if (n == count)
                return true;
        }
        return false;
    }

    /**
     * Opens this app's store page, or its web page when no store app takes it.
     */
    public static void rate(Context context) {
        String id = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
