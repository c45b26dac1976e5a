/*
 * Lets the user choose the app's display language and, on later launches, sends the user straight
 * on to MainScreen. onCreate fills a spinner with 22 labels and maps the chosen position to a
 * locale code. setLang stores that code under "Language" and applies it to the resources. Tapping
 * the arrow needs storage-read permission; it then clears FIRSTRUN and opens MainScreen. Once
 * FIRSTRUN is false, onCreate skips the picker: with permission it runs a one-time table migration
 * (guarded by OLDSupport), reapplies the saved language, opens MainScreen and finishes.
 */
package com.obdalio.myphotobooknew;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.obdalio.myphotobooknew.global.Database;

import java.util.ArrayList;
import java.util.Locale;

import obdalio.preference.PSharedPreference;

public class Country extends Activity {
    Spinner sp_lang;
    TextView app_name;

    ImageView arrow;
    /**
     * Display labels for the spinner; the label at index i must be the language that case i of the
     * selection switch applies.
     */
    ArrayList<String> lang = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.country);
        sp_lang = findViewById(R.id.spinner1);
        arrow = findViewById(R.id.imageView3);
        app_name = findViewById(R.id.app_name);

        // The order of these 22 labels fixes the spinner positions 0 to 21, and the switch below
        // relies on that order.
        lang.add(getResources().getString(R.string.sen));
        lang.add(getResources().getString(R.string.shi));
        lang.add(getResources().getString(R.string.sar));
        lang.add(getResources().getString(R.string.sbn));
        lang.add(getResources().getString(R.string.sda));
        lang.add(getResources().getString(R.string.sde));
        lang.add(getResources().getString(R.string.ses));
        lang.add(getResources().getString(R.string.sfa));
        lang.add(getResources().getString(R.string.sfi));
        lang.add(getResources().getString(R.string.sfr));
        lang.add(getResources().getString(R.string.sit));
        lang.add(getResources().getString(R.string.sja));
        lang.add(getResources().getString(R.string.sko));
        lang.add(getResources().getString(R.string.spt));
        lang.add(getResources().getString(R.string.sro));
        lang.add(getResources().getString(R.string.sru));
        lang.add(getResources().getString(R.string.ssk));
        lang.add(getResources().getString(R.string.sth));
        lang.add(getResources().getString(R.string.str));
        lang.add(getResources().getString(R.string.svi));
        lang.add(getResources().getString(R.string.szh));
        lang.add(getResources().getString(R.string.sgu));
        sp_lang.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, lang));

        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When permission is missing, isStoragePermissionGranted shows the system request
                // and returns false, so this tap does nothing more. The user must tap again after
                // granting.
                if (isStoragePermissionGranted()) {
                    startActivity(new Intent(Country.this, MainScreen.class));
                    // Once FIRSTRUN is false, later launches take the else branch at the end of
                    // onCreate and skip this screen.
                    PSharedPreference.setBoolean(Country.this, "FIRSTRUN", false);
                    finish();
                }

            }
        });

        // The saved language must be read before anything stores another under "Language".
        setLang(PSharedPreference.getString(Country.this, "Language", "en"));

        sp_lang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // Each position maps to a code in label order. For example, position 9 calls
                // setLang("fr"), which stores "fr" and switches the resources to French. A
                // position outside 0 to 21 matches no case and changes nothing.
                switch (position) {
                    case 0:
                        setLang("en");
                        break;
                    case 1:
                        setLang("hi");
                        break;
                    case 2:
                        setLang("ar");
                        break;
                    case 3:
                        setLang("bn");
                        break;
                    case 4:
                        setLang("da");
                        break;
                    case 5:
                        setLang("de");
                        break;
                    case 6:
                        setLang("es");
                        break;
                    case 7:
                        setLang("fa");
                        break;
                    case 8:
                        setLang("fi");
                        break;
                    case 9:
                        setLang("fr");
                        break;
                    case 10:
                        setLang("it");
                        break;
                    case 11:
                        setLang("ja");
                        break;
                    case 12:
                        setLang("ko");
                        break;
                    case 13:
                        setLang("pt");
                        break;
                    case 14:
                        setLang("ro");
                        break;
                    case 15:
                        setLang("ru");
                        break;
                    case 16:
                        setLang("sk");
                        break;
                    case 17:
                        setLang("th");
                        break;
                    case 18:
                        setLang("tr");
                        break;
                    case 19:
                        setLang("vi");
                        break;
                    case 20:
                        setLang("zh");
                        break;
                    case 21:
                        setLang("gu");
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // On first run the branch is empty, so the activity stays open for the user to pick a
        // language and tap the arrow.
        if (PSharedPreference.getBoolean(Country.this, "FIRSTRUN", true)) {

        } else {
            if (isStoragePermissionGranted()) {
                Log.e("Permission ", "Granted");
                // OLDSupport defaults to true and is set false after the migration, so the table
                // pass runs at most once. It runs only on a launch that already has permission.
                if (PSharedPreference.getBoolean(Country.this, "OLDSupport", true)) {

                    Log.e("Come here ", "This is not First Run");
                    Database database = new Database(this);
                    database.open();
                    Cursor cursor = database.allTableName();
                    if (cursor != null) {
                        // moveToFirst and then moveToNext skip the first row, so only rows 1
                        // onward are examined. With 3 tables, rows 1 and 2 are checked; with a
                        // single table, nothing is renamed.
                        if (cursor.getCount() > 1) {
                            cursor.moveToFirst();
                            if (cursor.moveToNext()) {
                                do {
                                    // Book tables, named "PHBOOK" plus the book name, are left
                                    // alone; every other one is passed to renameTable.
                                    if (cursor.getString(0).startsWith("PHBOOK")) {
                                        Log.e("Table", "Old Doesn't Exist");
                                    } else {
                                        database.renameTable(cursor.getString(0));
                                    }
                                } while (cursor.moveToNext());
                            }
                        }
                        // The cursor is closed before database.close below, so no open cursor
                        // outlives the database.
                        cursor.close();
                    }

                    PSharedPreference.setBoolean(Country.this, "OLDSupport", false);
                    database.close();
                }

                // The saved language is reapplied before MainScreen starts, so MainScreen resolves
                // its strings in that locale.
                setLang(PSharedPreference.getString(Country.this, "Language", "en"));
                startActivity(new Intent(Country.this, MainScreen.class));
                finish();

            } else {
                // Without permission the activity stays on this screen. The user can grant
                // permission and then leave through the arrow.
                Toast.makeText(Country.this, "Photobook Doesn't Work without granting Permission", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Returns true at once below API 23 (M) or when READ_EXTERNAL_STORAGE is already held.
     * Otherwise it shows a toast, starts an asynchronous request with code 1, and returns false;
     * the answer arrives later in onRequestPermissionsResult.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("*", "Permission is granted");
                return true;
            } else {

                Log.v("*", "Permission is revoked");
                Toast.makeText(Country.this, "Photobook Doesn't Work without granting Permission", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("*", "Permission is granted");
            return true;
        }
    }

    /**
     * requestCode is not checked; 1 is the only code this activity sends.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read; a cancelled request has none. A grant is just logged:
        // nothing navigates from here, so the arrow must be tapped again. A denial asks again,
        // unless the user chose not to be asked again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("*", "Permission: " + permissions[0] + "was " + grantResults[0]);
        } else if (grantResults.length > 0
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Any exception from the repeated request is caught and logged, so the activity keeps
            // running.
            try {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } catch (Exception e) {
                Log.e("Exception", "Failed");
            }

        }
    }

    /**
     * An empty body makes the back key do nothing, so the arrow is the only way forward from this
     * screen.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * Stores the code first, then sets both the JVM default locale and the resource configuration,
     * so later getString calls use the new language. For example, "de" builds Locale("de"), which
     * German string resources then match.
     */
    protected void setLang(String lang) {
        Log.e("language", "" + lang);
        PSharedPreference.setString(this, "Language", lang);
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config,
                getResources().getDisplayMetrics());
        // Only the app_name view is refreshed here; the spinner labels keep the language they were
        // loaded in during onCreate.
        app_name.setText(getResources().getString(R.string.app_name));
    }
}
