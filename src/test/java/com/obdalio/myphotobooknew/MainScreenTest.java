/*
 * Robolectric tests of MainScreen, the menu whose pages create, list, open and delete books and
 * change settings, each reached through Launch.enterApp. They check the rating prompt on the third
 * launch, book creation and its refusals, the name field's colour, opening books with and without
 * a password, saving the background colour, the menu's outside links and the back key. The static
 * helpers create, dialogButton and password work the screens as a user would and then idle the
 * main looper, so posted work ends before the asserts run; ScreensTest reuses create and
 * dialogButton.
 */
package com.obdalio.myphotobooknew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.flask.colorpicker.ColorPickerView;
import com.obdalio.myphotobooknew.global.Database;
import com.obdalio.myphotobooknew.global.PhotoArrayList;
import com.obdalio.myphotobooknew.global.SharedPrefs;

import java.util.Arrays;

import obdalio.preference.PSharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theThirdLaunchAsksForARating() {
        // The launch counter lives in preferences, so it keeps growing across the three enterApp
        // calls within this one test.
        Launch.enterApp();
        Launch.enterApp();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        MainScreen main = Launch.enterApp();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button should open the market link for this app's package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.obdalio.myphotobooknew",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void createsABookWithPassword() {
        MainScreen main = Launch.enterApp();
        // The list holds three entries, so the saved table should hold three rows, one for each
        // entry.
        create(main, "trip", "secret", "path", "/a.jpg", "/b.jpg");

        assertEquals(main.getString(R.string.creatednew), ShadowToast.getTextOfLatestToast());
        assertTrue(Launch.visible(main, R.id.page1));
        assertFalse(Launch.visible(main, R.id.page2));
        // The password is stored in preferences under the prefixed table name, not in the table
        // itself.
        assertEquals("secret", PSharedPreference.getString(app, "PHBOOKtrip", null));
        Database db = new Database(app);
        db.open();
        assertEquals(3, db.getall("PHBOOKtrip").getCount());
        db.close();
    }

    @Test
    public void refusesFewPhotosBadNamesAndNamesInUse() {
        MainScreen main = Launch.enterApp();
        // Two entries count as one photo, which is too few for a book, so the fill-details toast
        // is expected.
        create(main, "trip", "", "path", "/a.jpg");
        assertEquals(main.getString(R.string.filldetails), ShadowToast.getTextOfLatestToast());

        // The space makes the name invalid even though there are enough photos.
        create(main, "my trip", "", "path", "/a.jpg", "/b.jpg");
        assertEquals("Error in Book Name", ShadowToast.getTextOfLatestToast());

        create(main, "trip", "", "path", "/a.jpg", "/b.jpg");
        // The same name is refused the second time, even with different photos, because the table
        // already exists.
        create(main, "trip", "", "path", "/c.jpg", "/d.jpg");
        assertEquals(main.getString(R.string.name), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNameTurnsRedWhileItEndsInASymbol() {
        EditText name = Launch.enterApp().findViewById(R.id.editText1);
        // The colour follows the last character as the text changes, without anyone pressing
        // create.
        name.setText("trip!");
        assertEquals(Color.RED, name.getCurrentTextColor());
        name.append("2");
        assertEquals(Color.BLACK, name.getCurrentTextColor());
    }

    @Test
    public void listsOpensAndDeletesBooks() {
        MainScreen main = Launch.enterApp();
        create(main, "trip", "", "path", "/a.jpg", "/b.jpg");
        create(main, "kids", "123", "path", "/c.jpg", "/d.jpg");
        // The view page lists the books in the order they were created.
        Launch.tap(main, R.id.viewrel);
        ListView list = main.findViewById(R.id.listview);
        assertEquals(2, list.getCount());
        assertEquals("trip", list.getItemAtPosition(0));

        // without a password the viewer opens with the book's photos
        dialogButton(main, 0, R.id.button1);
        // The shared list is refilled from the table in insert order, so the viewer gets the same
        // entries that create put in.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("path", "/a.jpg", "/b.jpg"), PhotoArrayList.drawablelist);

        // with one, a wrong password gives a toast, the right one opens it
        dialogButton(main, 1, R.id.button1);
        // A wrong password shows a toast and starts nothing.
        password(main, "12");
        assertEquals(main.getString(R.string.wrong), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes what it returns, so null here means nothing has started
        // since the earlier check.
        assertNull(shadowOf(main).getNextStartedActivity());
        dialogButton(main, 1, R.id.button1);
        password(main, "123");
        assertEquals(Arrays.asList("path", "/c.jpg", "/d.jpg"), PhotoArrayList.drawablelist);
        assertNotNull(shadowOf(main).getNextStartedActivity());

        // button2 deletes; removing trip moves kids to position 0.
        dialogButton(main, 0, R.id.button2);
        assertEquals(1, list.getCount());
        assertEquals("kids", list.getItemAtPosition(0));
        // Deleting the last book replaces the list with the empty view.
        dialogButton(main, 0, R.id.button2);
        assertFalse(Launch.visible(main, R.id.listview));
        assertTrue(Launch.visible(main, R.id.empty));
    }

    @Test
    public void settingsSaveThePickedColourOnOkOnly() {
        MainScreen main = Launch.enterApp();
        Launch.tap(main, R.id.settingrel);
        assertTrue(Launch.visible(main, R.id.page4));

        main.findViewById(R.id.backgroundColor).performClick();
        // Cancel must leave the stored colour at its default of black.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLACK, SharedPrefs.readcolorpref(app, "COLOR"));

        main.findViewById(R.id.backgroundColor).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is the colour wheel itself.
        ColorPickerView wheel = (ColorPickerView) shadowOf(picker).getView();
        // Idling first lets the wheel lay out, so getWidth and getHeight are not zero.
        shadowOf(Looper.getMainLooper()).idle();
        // the right edge of the wheel is red at full strength
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, wheel.getWidth() - 1, wheel.getHeight() / 2f, 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, SharedPrefs.readcolorpref(app, "COLOR"));
        // The button's text colour shows the saved colour straight away.
        assertEquals(Color.RED, ((Button) main.findViewById(R.id.backgroundColor)).getCurrentTextColor());
    }

    @Test
    public void theMenuRatesSharesShowsVideosAndAbout() {
        MainScreen main = Launch.enterApp();
        Launch.tap(main, R.id.raterel);
        assertEquals("market://details?id=com.obdalio.myphotobook", shadowOf(main).getNextStartedActivity().getDataString());
        Launch.tap(main, R.id.sharerel);
        // Sharing goes through a chooser, so the share text sits inside the wrapped intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("'My Photobook'"));
        Launch.tap(main, R.id.videorel);
        assertEquals("http://www.photobook-videos.example/app_videos_pages/photobook.html", shadowOf(main).getNextStartedActivity().getDataString());
        Launch.tap(main, R.id.aboutrel);
        assertEquals(Developer_About.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // rating falls back to the web page when only a browser is there
        Launch.onlyABrowser();
        // Once store links have no handler, rating is expected to fall back to the web page.
        Launch.tap(main, R.id.raterel);
        assertEquals("http://play.google.com/store/apps/details?id=com.obdalio.myphotobook", shadowOf(main).getNextStartedActivity().getDataString());

        // With the default network up, More shows no toast.
        main.findViewById(R.id.more).performClick();
        assertNull(ShadowToast.getLatestToast());
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        main.findViewById(R.id.more).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturnsToTheMenuThenLeaves() {
        MainScreen main = Launch.enterApp();
        // Back from each page should return to page 1 without finishing.
        for (int item : new int[] { R.id.createrel, R.id.viewrel, R.id.settingrel }) {
            Launch.tap(main, item);
            main.onBackPressed();
            assertTrue(Launch.visible(main, R.id.page1));
            assertFalse(main.isFinishing());
        }
        // Back on the menu itself leaves the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Fills page 2 as a user would, with the photo list as the picker leaves it, and taps create. */
    static void create(MainScreen main, String name, String password, String... photos) {
        // Opens page 2 only when it is not already showing, so calling create several times in a
        // row stays on that page.
        if (!Launch.visible(main, R.id.page2))
            Launch.tap(main, R.id.createrel);
        // Sets the shared list the way the picker leaves it, since create reads from that list.
        PhotoArrayList.drawablelist.clear();
        PhotoArrayList.drawablelist.addAll(Arrays.asList(photos));
        ((EditText) main.findViewById(R.id.editText1)).setText(name);
        CheckBox check = main.findViewById(R.id.checkBox1);
        // Taps the box only when its state differs from whether a password is given, so an empty
        // password leaves it unticked.
        if (check.isChecked() != !password.isEmpty())
            check.performClick();
        ((EditText) main.findViewById(R.id.passwordBox)).setText(password);
        main.findViewById(R.id.createbtn).performClick();
        // Idling lets the toast and the page change land before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void dialogButton(MainScreen main, int position, int button) {
        ListView list = main.findViewById(R.id.listview);
        // Tapping a row opens the book dialog; the tests above use button1 to open a book and
        // button2 to delete it.
        shadowOf(list).performItemClick(position);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void password(MainScreen main, String typed) {
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText(typed);
        // OK is pressed after the typed text is placed in the dialog's own edit view.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
