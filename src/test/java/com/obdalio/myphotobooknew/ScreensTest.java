/*
 * End-to-end tests with native graphics, so real bitmaps are written to disk and decoded again.
 * The first test writes solid-colour pictures into the public DCIM and Pictures folders and
 * selects them in MultiPhotoSelectActivity. It then makes a book through MainScreenTest.create,
 * opens it, and pages through MainActivity, checking each page by its top-left pixel. The second
 * test checks the about screen's name and version line.
 */
package com.obdalio.myphotobooknew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdalio.myphotobooknew.global.PhotoArrayList;
import com.obdalio.myphotobooknew.global.SharedPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    @Test
    public void selectedPhotosMakeABookThatOpensInOrder() throws IOException {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // This picture sits in a subfolder, so the folder walk is tested; DCIM is scanned first,
        // which makes red the first photo.
        picture(new File(dcim, "Camera/a.jpg"), Color.RED);
        // Every file holds PNG data; only the extension decides whether a file is listed.
        picture(new File(pictures, "b.png"), Color.GREEN);
        picture(new File(pictures, "c.jpeg"), Color.BLUE);
        // The text file has no picture extension and must be skipped, leaving three photos.
        new File(pictures, "notes.txt").createNewFile();

        MainScreen main = Launch.enterApp();
        Launch.tap(main, R.id.createrel);
        main.findViewById(R.id.selectrel).performClick();
        MultiPhotoSelectActivity select = Robolectric.buildActivity(MultiPhotoSelectActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView photos = select.findViewById(R.id.photos);
        assertEquals(3, photos.getCount());
        for (int i = 0; i < 3; i++)
            shadowOf(photos).performItemClick(i);
        select.findViewById(R.id.done).performClick();
        assertTrue(select.isFinishing());
        // onResume is called directly, since finishing the picker does not bring MainScreen back
        // here.
        main.onResume();
        // The picker left four entries, the cover first, and the label counts one less.
        assertEquals("Select photos (3)", ((TextView) main.findViewById(R.id.selecttxt)).getText().toString());

        // Passes on the list exactly as the picker built it, with the cover entry included.
        MainScreenTest.create(main, "trip", "", PhotoArrayList.drawablelist.toArray(new String[0]));
        // The colour is set before the viewer is built, which reads it in its onCreate.
        SharedPrefs.writecolorpref(main, "COLOR", Color.YELLOW);
        Launch.tap(main, R.id.viewrel);
        MainScreenTest.dialogButton(main, 0, R.id.button1);
        MainActivity book = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        assertEquals(Color.YELLOW, ((ColorDrawable) book.findViewById(R.id.book).getBackground()).getColor());
        ImageView page = book.findViewById(R.id.page);
        // Previous on the first page does nothing, and the cover entry decodes to no bitmap.
        book.findViewById(R.id.previous).performClick();
        assertNull(((BitmapDrawable) page.getDrawable()).getBitmap());
        // The fourth next would go past the end, so show returns early and blue stays.
        for (int color : new int[] { Color.RED, Color.GREEN, Color.BLUE, Color.BLUE }) {
            book.findViewById(R.id.next).performClick();
            assertEquals(color, ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(0, 0));
        }
    }

    @Test
    public void aboutShowsTheNameAndVersion() {
        MainScreen main = Launch.enterApp();
        Launch.tap(main, R.id.aboutrel);
        Developer_About about = Robolectric.buildActivity(Developer_About.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("My Photobook\nVersion 1.0", ((TextView) about.findViewById(R.id.about)).getText().toString());
    }

    static void picture(File file, int color) throws IOException {
        file.getParentFile().mkdirs();
        // 4x4 is enough because only pixel (0,0) is read, and lossless PNG keeps the colour exact
        // whatever the extension.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
