package cn.Velmeria.PhonePlus.drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws nothing: a transparent stand-in where a background or image must be set, e.g. so a
 * PopupWindow closes on an outside touch.
 */
public class PlaceholderDrawable extends Drawable {

    private static final ConstantState STATE = new EmptyConstantState();

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public ConstantState getConstantState() {
        return STATE;
    }
}
