/*
 * Stand-in for the colour picker library (not served here): an AlertDialog around a
 * ColorPickerView. Ok hands on the picked colour, the initial one if none was touched.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    AlertDialog.Builder builder;
    Context context;
    int initialColor, density = 10;
    OnColorSelectedListener listener;
    String positiveText;
    ColorPickerClickListener positive;

    public static ColorPickerDialogBuilder with(Context context) {
        ColorPickerDialogBuilder b = new ColorPickerDialogBuilder();
        b.context = context;
        b.builder = new AlertDialog.Builder(context);
        return b;
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        initialColor = color;
        return this;
    }

    /** CIRCLE is the only wheel. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        // The argument is dropped, so asking for FLOWER still gives the circle, whereas the
        // library draws a flower wheel for it.
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener onClick) {
        positiveText = text;
        positive = onClick;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener onClick) {
        builder.setNegativeButton(text, onClick);
        return this;
    }

    public AlertDialog build() {
        final ColorPickerView view = new ColorPickerView(context, initialColor, density, listener);
        builder.setView(view);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // allColors holds only the picked colour in this stub, whereas the library passes
                // the colours of its colour slots.
                positive.onClick(dialog, view.getSelectedColor(), new Integer[] { view.getSelectedColor() });
            }
        });
        return builder.create();
    }
}
