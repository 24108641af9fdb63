package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StyleableResources;

/**
 * A ring with an arc over it: the arc covers progress degrees (0 to 360) of the ring. While
 * spinning, SpinHandler moves the arc by spinSpeed degrees every delayMillis.
 */
public class ProgressWheel extends View {

    int progress = 0;
    boolean isSpinning = false;
    int spinSpeed = 2;
    int delayMillis = 0;
    final SpinHandler spinHandler = new SpinHandler(this);

    private int barWidth = 20;
    private int rimWidth = 20;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.ProgressWheel);
        barWidth = (int) a.getDimension(StyleableResources.ProgressWheel_barWidth, barWidth);
        rimWidth = (int) a.getDimension(StyleableResources.ProgressWheel_rimWidth, rimWidth);
        spinSpeed = (int) a.getDimension(StyleableResources.ProgressWheel_spinSpeed, spinSpeed);
        delayMillis = a.getInteger(StyleableResources.ProgressWheel_delayMillis, delayMillis);
        barPaint.setColor(a.getColor(StyleableResources.ProgressWheel_barColor, 0xAA000000));
        rimPaint.setColor(a.getColor(StyleableResources.ProgressWheel_rimColor, 0xAADDDDDD));
        a.recycle();
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);
    }

    /**
     * @param degrees the arc length, 0 to 360
     */
    public void setProgress(int degrees) {
        isSpinning = false;
        progress = degrees;
        spinHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float inset = Math.max(barWidth, rimWidth) / 2f;
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f;
        circleBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
        canvas.drawArc(circleBounds, -90, progress, false, barPaint);
    }
}
