/*
 * Starts the given activity class from the context with an explicit intent.
 */
package obdalio.screen;

import android.content.Context;
import android.content.Intent;

public class PIntent {

    public static void goNewScreen(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }
}
