/*
 * Draws a translucent ring that fills a square view, with an integer value centred in it, scaled
 * down to fit, and an optional unit label below. onSizeChanged sizes the ring and forces a text
 * layout. setValue triggers layout again, which recomputes size and baselines only when the digit
 * count changes.
 */
package cn.Velmeria.PhonePlus.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class PurseView extends View {
    private static final float strokeWidth;
    public static final float padding;
    public static final float maxTextSize;
    public static final float unitTextSize;

    static {
        final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, metrics);
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, metrics);
        unitTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, metrics);
    }

    private final RectF circleRect = new RectF();
    private final TextPaint textPaint = new TextPaint();

    private int value;

    private CharSequence unit;

    private int lastLength;
    private float textSize;
    private float textBaseline;
    private float unitBaseline;

    public PurseView(Context context) {
        this(context, null);
    }

    public PurseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Sample content for the layout editor preview.
        if (isInEditMode()) {
            value = 9999;
            unit = "Unit";
        }

        textPaint.setColor(0xFFFFFFFF);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // Negative input is clamped, so -5 shows "0".
        this.value = Math.max(0, value);
        layoutText();
    }

    public CharSequence getUnit() {
        return unit;
    }

    public void setUnit(CharSequence unit) {
        this.unit = unit;
        invalidate();
    }

    public void setUnit(int unitTextResId) {
        setUnit(getResources().getText(unitTextResId));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Makes the height equal to the measured width so the ring stays circular.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        circleRect.set(0, 0, w, h);
        // Half the stroke plus one pixel keeps the stroked ring inside the view.
        circleRect.inset(strokeWidth * 0.5f + 1, strokeWidth * 0.5f + 1);
        // Forces a full recompute for the new size even if the digit count is unchanged.
        lastLength = 0;
        layoutText();
    }

    /**
     * Size and baselines are recomputed only when the digit count differs from the last layout
     * or the view size has changed.
     * Otherwise the view just redraws.
     */
    private void layoutText() {
        if (!circleRect.isEmpty()) {
            final String text = String.valueOf(value);
            if (lastLength != text.length()) {
                lastLength = text.length();

                final float availableWidth = circleRect.width() - strokeWidth - 2 * padding;
                final TextPaint paint = textPaint;
                paint.setTextSize(maxTextSize);
                final float measuredWidth = paint.measureText(text);
                if (measuredWidth > 0) {
                    // Text width scales linearly with size, so if 22sp text measures 100px against
                    // 80px of space, the size becomes 17.6sp. A zero width keeps the previous
                    // size.
                    textSize = maxTextSize * availableWidth / measuredWidth;
                }
                textSize = Math.min(textSize, maxTextSize);

                paint.setTextSize(textSize);
                final Paint.FontMetrics fm = paint.getFontMetrics();
                final float textCenterBaseline = 0.5f * (fm.bottom - fm.top);
                // Places the baseline so the middle of the font's top-to-bottom box lands exactly
                // on the ring's centre.
                textBaseline = circleRect.top + circleRect.height() * 0.5f + textCenterBaseline - fm.bottom;

                paint.setTextSize(unitTextSize);
                paint.getFontMetrics(fm);
                // Centres the unit box lower by an eighth of the value box height plus a quarter
                // of the circle. A 160px circle and a 40px value box put it 45px below centre.
                unitBaseline = circleRect.centerY() + textCenterBaseline * 0.25f + circleRect.height() * 0.25f + 0.5f * (fm.bottom - fm.top) - fm.bottom;
            }
            // Redraws even when the digit count is unchanged, so a new value of the same length
            // still shows.
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One paint draws both ring and text, so style, colour and size are reset on each pass.
        final TextPaint paint = textPaint;
        paint.setColor(0x9EFDFDFD);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawOval(circleRect, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(0xFFFFFFFF);
        final String text = String.valueOf(value);
        final float x = circleRect.centerX();
        canvas.drawText(text, 0, text.length(), x, textBaseline, paint);

        if (!TextUtils.isEmpty(unit)) {
            paint.setTextSize(unitTextSize);
            canvas.drawText(unit, 0, unit.length(), x, unitBaseline, paint);
        }
    }
}
