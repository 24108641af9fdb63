/*
 * Draws its shape twice: first filled with the drawable's own paint, then outlined on top with an
 * opaque black stroke 2 dp wide.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

import cn.Velmeria.PhonePlus.utils.DeviceUtil;

/**
 * 先填充，再画一层黑色描边的ShapeDrawable
 */
public class StrokedShapeDrawable extends ShapeDrawable {

    private Paint fillPaint;
    private Paint strokePaint;

    public StrokedShapeDrawable(Context context, Shape shape) {
        super(shape);

        fillPaint = getPaint();
        // Copied from the fill paint at construction, so any settings the fill paint has then
        // carry over, but later changes to the fill paint do not reach the stroke.
        strokePaint = new Paint(fillPaint);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DeviceUtil.dpToPx(context, 2));
        strokePaint.setARGB(255, 0, 0, 0);
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        shape.draw(canvas, paint);
        shape.draw(canvas, strokePaint);
    }


    public Paint getFillPaint() {
        return fillPaint;
    }

    public Paint getStrokePaint() {
        return strokePaint;
    }
}
