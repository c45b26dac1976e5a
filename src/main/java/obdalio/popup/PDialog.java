package obdalio.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class PDialog {

    /**
     * Both buttons report to listener, which tells them apart by the button code.
     */
    public static void showSimple(Context context, DialogInterface.OnClickListener listener,
                                  String title, String msg, String positive, String negative) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(positive, listener)
                .setNegativeButton(negative, listener)
                .show();
    }
}
