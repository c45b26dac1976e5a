/* Stand-in for the colour picker library (not served here); see ColorPickerView. */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
