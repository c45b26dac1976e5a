/*
 * Walks the public DCIM folder and then the Pictures folder, collecting every .jpg, .jpeg and .png
 * file, and shows each one as a checkable row with its file name and a small thumbnail. findPhotos
 * fills photos before the adapter is built, so the row order is fixed at creation: DCIM entries
 * come first, and each folder's entries are sorted by path. On Done, the checked row positions
 * index straight into photos to rebuild the shared list, so the two must stay in step.
 */
package com.obdalio.myphotobooknew;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdalio.myphotobooknew.global.PhotoArrayList;
import com.obdalio.myphotobooknew.global.SharedPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the pictures under the device's DCIM and Pictures folders, each with a check box. Done
 * hands the cover entry and then the checked paths to MainScreen through PhotoArrayList.
 */
public class MultiPhotoSelectActivity extends Activity {
    ArrayList<String> photos = new ArrayList<String>();
    ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_photo_select);
        findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));

        listview = findViewById(R.id.photos);
        listview.setAdapter(new ArrayAdapter<String>(this, R.layout.photo_item, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                File photo = new File(photos.get(position));
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes only every eighth pixel in each direction, so a 4000x3000 photo comes
                // out at 500x375 before it is cropped.
                options.inSampleSize = 8;
                item.setText(photo.getName());
                // extractThumbnail crops the centre to a square and scales it to 96x96; the
                // drawable sits to the left of the file name.
                item.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(),
                        ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(photo.getPath(), options), 96, 96)),
                        null, null, null);
                return item;
            }
        });

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover comes first, so MainScreen counts one entry less than the list holds.
                PhotoArrayList.drawablelist.clear();
                PhotoArrayList.drawablelist.add(SharedPrefs.coverpagePath);
                // The cover entry is added before this, so checked photos start at index 1;
                // clearing first keeps a second Done from appending to the earlier picks.
                SparseBooleanArray checked = listview.getCheckedItemPositions();
                for (int i = 0; i < photos.size(); i++) {
                    // Rows that were never touched read as false from the sparse array, so only
                    // checked rows are taken, in the order the list shows them.
                    if (checked.get(i))
                        PhotoArrayList.drawablelist.add(photos.get(i));
                }
                finish();
            }
        });
    }

    void findPhotos(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a folder that is missing or unreadable, so such a folder adds
        // nothing.
        if (files == null)
            return;
        // File sorts by path name, so the order is the same on every run.
        Arrays.sort(files);
        for (File file : files) {
            // Lower-casing lets names like .JPG or .Png pass the extension test too.
            String name = file.getName().toLowerCase();
            if (file.isDirectory())
                findPhotos(file);
            else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))
                photos.add(file.getPath());
        }
    }
}
