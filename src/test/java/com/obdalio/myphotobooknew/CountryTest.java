/*
 * Robolectric tests of the Country start screen. Each test drives the screen through its real
 * lifecycle and then reads back the default preferences and the SQLite tables. They cover the
 * language spinner, the arrow that enters the app once storage permission is held, a missing or
 * denied permission, and the one-time pass on a later launch that adds the prefix to old book
 * tables. Robolectric gives each test a fresh application, preferences and database, so no state
 * carries from one test to the next.
 */
package com.obdalio.myphotobooknew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.obdalio.myphotobooknew.global.Database;

import java.util.ArrayList;
import java.util.List;

import obdalio.preference.PSharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CountryTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pickingALanguageStoresItAndRetitles() {
        Country country = Robolectric.buildActivity(Country.class).setup().get();
        Spinner spinner = country.findViewById(R.id.spinner1);
        // Position 9 of the 22 entries is expected to be French, which the two asserts below
        // depend on.
        assertEquals(22, spinner.getAdapter().getCount());

        spinner.setSelection(9);
        // Idling delivers the selection callback, because the spinner posts it rather than running
        // it inside setSelection.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("fr", PSharedPreference.getString(app, "Language", null));
        assertEquals("Mon livre photo", ((TextView) country.findViewById(R.id.app_name)).getText().toString());
    }

    @Test
    public void theArrowEntersTheAppWithPermission() {
        MainScreen main = Launch.enterApp();

        // FIRSTRUN defaults to true, so reading false shows that entering the app cleared it.
        assertFalse(PSharedPreference.getBoolean(app, "FIRSTRUN", true));
        assertTrue(Launch.visible(main, R.id.page1));
    }

    @Test
    public void withoutPermissionThePickerStays() {
        Country country = Robolectric.buildActivity(Country.class).setup().get();
        country.findViewById(R.id.imageView3).performClick();

        assertEquals("Photobook Doesn't Work without granting Permission", ShadowToast.getTextOfLatestToast());
        // The request uses code 1, and the same code is passed to onRequestPermissionsResult
        // below.
        assertEquals(1, shadowOf(country).getLastRequestedPermission().requestCode);
        assertTrue(PSharedPreference.getBoolean(app, "FIRSTRUN", true));
        assertFalse(country.isFinishing());

        // denied with "don't ask again": no new request
        Object asked = shadowOf(country).getLastRequestedPermission();
        // A denial fed straight to the callback must not trigger a new request, so the last
        // recorded request stays the same object.
        country.onRequestPermissionsResult(1, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
                new int[] { PackageManager.PERMISSION_DENIED });
        assertSame(asked, shadowOf(country).getLastRequestedPermission());

        // a later launch without it stays too
        PSharedPreference.setBoolean(app, "FIRSTRUN", false);
        // With FIRSTRUN false the screen takes its later-launch path, and without permission it is
        // expected to stay open.
        assertFalse(Robolectric.buildActivity(Country.class).setup().get().isFinishing());
    }

    @Test
    public void aLaterLaunchPrefixesOldTablesOnceAndKeepsBooks() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PSharedPreference.setBoolean(app, "FIRSTRUN", false);
        PSharedPreference.setString(app, "Language", "de");
        // A preference keyed by a prefixed name holds a book password, and it must come through
        // the table pass unchanged.
        PSharedPreference.setString(app, "PHBOOKkids", "123");
        Database db = new Database(app);
        db.open();
        // trip has no prefix and PHBOOKkids already has one, so only trip should be renamed.
        db.createTab("trip");
        db.createTab("PHBOOKkids");
        db.close();

        // It finishes in onCreate, after which Android goes straight to onDestroy
        Country country = Robolectric.buildActivity(Country.class).create().get();

        // create() alone runs onCreate, which is expected to start MainScreen and finish there.
        assertEquals(MainScreen.class.getName(), shadowOf(country).getNextStartedActivity().getComponent().getClassName());
        // Language de should switch the resources, so the app name resolves in German.
        assertEquals("Mein Fotobuch", country.getString(R.string.app_name));
        // allTableName orders by rowid, so the list shows the metadata table, then trip renamed in
        // place, then kids.
        assertEquals("[android_metadata, PHBOOKtrip, PHBOOKkids]", tables().toString());
        assertEquals("123", PSharedPreference.getString(app, "PHBOOKkids", "!"));

        // the pass runs once
        db.open();
        db.createTab("later");
        db.close();
        Robolectric.buildActivity(Country.class).create();
        // A second later launch leaves the new unprefixed table alone, which shows the rename pass
        // ran only once.
        assertTrue(tables().contains("later"));
    }

    /**
     * Opens its own Database to read what the activity wrote, and closes it before returning the
     * names in creation order.
     */
    List<String> tables() {
        Database db = new Database(app);
        db.open();
        List<String> names = new ArrayList<String>();
        Cursor c = db.allTableName();
        while (c.moveToNext())
            names.add(c.getString(0));
        db.close();
        return names;
    }
}
