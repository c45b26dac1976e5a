package com.obdalio.myphotobooknew;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obdalio.myphotobooknew.global.PhotoArrayList;
import com.obdalio.myphotobooknew.global.SharedPrefs;

/**
 * The book viewer: the pages of PhotoArrayList in order, one at a time, over the colour saved in
 * settings.
 */
public class MainActivity extends Activity {
    ImageView page;
    int current = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_page);
        findViewById(R.id.book).setBackgroundColor(SharedPrefs.readcolorpref(this, "COLOR"));
        page = findViewById(R.id.page);

        findViewById(R.id.previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(current - 1);
            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(current + 1);
            }
        });
        show(0);
    }

    void show(int index) {
        if (index < 0 || index >= PhotoArrayList.drawablelist.size())
            return;
        current = index;
        // The cover entry is no picture file, so it shows as a plain page of the background colour.
        page.setImageBitmap(BitmapFactory.decodeFile(PhotoArrayList.drawablelist.get(index)));
    }
}
