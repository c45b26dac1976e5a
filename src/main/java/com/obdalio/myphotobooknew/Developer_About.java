/*
 * Shows the app name and, on the next line, the installed version name from the package manager in
 * the about text view.
 */
package com.obdalio.myphotobooknew;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

public class Developer_About extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developer_about);
        // Starts empty so that, if the lookup throws, the text still reads "Version" with nothing
        // after it.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // this package is always installed
        }
        ((TextView) findViewById(R.id.about)).setText(getString(R.string.app_name) + "\nVersion " + version);
    }
}
