/*
 * Image span that vertically centres its drawable on the text line. getSize reports font metrics
 * sized to the drawable, and draw places it mid-line.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    /**
     * Sets ascent and descent so the line box is exactly the drawable's height, raised by a
     * quarter of the font height. For example, font height 40 and drawable height 60 give top -40
     * and bottom 20. The width is the right edge of the drawable's bounds.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fontMetricsInt) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int centerY = drHeight / 2 - fontHeight / 4;
            int top = -(drHeight / 2 + fontHeight / 4);
            int bottom = centerY;
            fontMetricsInt.ascent = top;
            fontMetricsInt.top = top;
            fontMetricsInt.bottom = bottom;
            fontMetricsInt.descent = bottom;
        }
        return rect.right;
    }

    /**
     * Centres the image between the line's top and bottom, e.g. top 100, bottom 160 and image
     * height 40 give y2 = 110.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        // 用图片替换start与end之间的文字
        Drawable drawable = getDrawable();
        canvas.save();
        int imgHeight = drawable.getBounds().bottom;
        int textHeight = bottom - top;
        // 下移 / 居中显示
        int y2 = top + ((textHeight - imgHeight) / 2);
        canvas.translate(x, y2);
        drawable.draw(canvas); // 绘制图片
        canvas.restore(); // 恢复原先状态
    }
}
