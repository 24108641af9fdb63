/*
 * Shows a radio button as a colored swatch. The standard button drawable is replaced with a
 * transparent one, the background becomes a CircleDrawable built from the default color of the
 * bgColor attribute, and a state selector drawable is painted on top in onDraw. The view measures
 * as a square whose side is its width.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StyleableResources;

public class PaletteRadioButton extends RadioButton {

    private Drawable paletteDrawable;

    private ColorStateList paletteColors;

    public PaletteRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public PaletteRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public PaletteRadioButton(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // In the layout editor nothing is set up, so no selector is drawn and no colored
        // background is applied.
        if (isInEditMode()) return;
        paletteDrawable = context.getResources().getDrawable(DrawableResources.ic_choose_color_selector);
        setButtonDrawable(android.R.color.transparent);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableResources.PaletteRadioButton, defStyle, 0);
        int indexCount = array.getIndexCount();
        ColorStateList colors = null;
        for (int i = 0; i < indexCount; i++) {
            int index = array.getIndex(i);
            if (index == StyleableResources.PaletteRadioButton_bgColor) {
                colors = array.getColorStateList(index);
                paletteColors = colors;
            }
        }
        array.recycle();
        // Without a bgColor attribute, the background stays as the style left it.
        if (colors != null) {
            int defaultColor = colors.getDefaultColor();
            CircleDrawable background = new CircleDrawable(PaletteRadioButton.this, defaultColor);
            setBackgroundDrawable(background);
        }
    }

    public int getPaletteColor() {
        // Only the list's default color is reported; other states are not consulted.
        return paletteColors != null ? paletteColors.getDefaultColor() : Color.TRANSPARENT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paletteDrawable != null) {
            // Updating the state before every draw makes the selector follow the checked and
            // pressed states.
            paletteDrawable.setState(getDrawableState());
            int y = 0;
            int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            int paletteHeight = paletteDrawable.getIntrinsicHeight();
            switch (verticalGravity) {
            case Gravity.CENTER_VERTICAL:
                // Example: a view height of 48 and a selector height of 20 give y = 14 when
                // centered vertically.
                y = (getHeight() - paletteHeight) / 2;
                break;
            case Gravity.BOTTOM:
                y = getHeight() - paletteHeight;
                break;
            case Gravity.TOP:
            default:
                y = 0;
                break;
            }
            int paletteWidth = paletteDrawable.getIntrinsicWidth();
            // Horizontal placement is always centered, whatever the horizontal gravity is.
            int x = (getWidth() - paletteWidth) / 2;
            paletteDrawable.setBounds(x, y, x + paletteWidth, y + paletteHeight);
            paletteDrawable.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED;
        // setting it first makes getMeasuredWidth readable below. For example, a width of exactly
        // 48 with a wrap_content height ends up 48 by 48.
        int measuredWidth = getDefaultSize(0, widthMeasureSpec);
        int measuredHeight = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        // Measure as a square based on the resolved width.
        int squareSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        super.onMeasure(squareSpec, squareSpec);
    }

}
