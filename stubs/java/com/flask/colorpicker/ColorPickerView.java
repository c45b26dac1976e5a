/*
 * Stand-in for the colour picker library (not served here): a small working wheel. The hue turns
 * with the angle and the shade deepens outwards, each in density steps; a touch picks that colour.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

public class ColorPickerView extends android.view.View {
    /**
     * Only CIRCLE here; the library's WHEEL_TYPE also offers FLOWER.
     */
    public enum WHEEL_TYPE { CIRCLE }

    int density;
    int selectedColor;
    OnColorSelectedListener listener;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context, int initialColor, int density, OnColorSelectedListener listener) {
        super(context);
        this.selectedColor = initialColor;
        this.density = density;
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    int colorAt(int hueStep, int ring) {
        return Color.HSVToColor(new float[] { hueStep * 360f / density, ring / (float) density, 1f });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = 360f / density, cx = getWidth() / 2f, cy = getHeight() / 2f;
        for (int ring = density; ring > 0; ring--) {
            float r = Math.min(cx, cy) * ring / density;
            RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
            for (int hue = 0; hue < density; hue++) {
                paint.setColor(colorAt(hue, ring));
                canvas.drawArc(oval, hue * step - step / 2, step, true, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        double distance = Math.hypot(dx, dy);
        if (event.getAction() != MotionEvent.ACTION_UP || distance > radius)
            return true;
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        int hue = (int) Math.round(angle * density / 360) % density;
        int ring = Math.max(1, (int) Math.ceil(distance * density / radius));
        selectedColor = colorAt(hue, ring);
        if (listener != null)
            listener.onColorSelected(selectedColor);
        return true;
    }
}
