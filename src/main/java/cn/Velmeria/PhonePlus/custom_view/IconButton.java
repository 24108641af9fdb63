/*
 * Builds a button from a single internal TextView inside a frame: the icon is drawn as a compound
 * drawable on one side of the text, and the frame's gravity positions the text block. init reads
 * the styled attributes once; after that, setters update the TextView or the stored icon and run
 * applyIcon again. The frame's own drawable state, such as pressed or enabled, drives both the
 * stateful text color list and the icon state through drawableStateChanged. Adding any other child
 * throws, so the internal TextView remains the only child.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import cn.Velmeria.PhonePlus.Activity.AttrRes;
import cn.Velmeria.PhonePlus.Activity.StyleableResources;

public class IconButton extends FrameLayout {

    private TextView textView;

    private int currentTextColor;

    private ColorStateList textColorList;

    private FrameLayout.LayoutParams textLayoutParams;

    private Drawable icon;

    /**
     * Side of the text that carries the icon; applyIcon treats any value other than the four plain
     * sides as left.
     */
    private int iconGravity = Gravity.LEFT;

    public IconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public IconButton(Context context, AttributeSet attrs) {
        this(context, attrs, AttrRes.iconButtonStyle);
    }

    public IconButton(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TextView textView = new TextView(context);
        this.textView = textView;
        textLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableResources.IconButton, defStyle, 0);
        int indexCount = array.getIndexCount();
        // The default size of 15 is in pixels, because it is applied with COMPLEX_UNIT_PX below.
        int textSize = 15;
        ColorStateList textColors = null;
        CharSequence text = "";
        int iconSide = Gravity.LEFT;
        int iconPadding = 0;
        Drawable drawable = null;
        int gravity = Gravity.CENTER;
        // Only attributes actually present in the XML or style are visited, so every other local
        // keeps its default.
        for (int i = 0; i < indexCount; i++) {
            int index = array.getIndex(i);
            if (index == StyleableResources.IconButton_android_gravity) {
                gravity = array.getInt(index, gravity);
            } else if (index == StyleableResources.IconButton_ic) {
                drawable = array.getDrawable(index);
            } else if (index == StyleableResources.IconButton_iconPadding) {
                iconPadding = array.getDimensionPixelOffset(index, iconPadding);
            } else if (index == StyleableResources.IconButton_iconGravity) {
                iconSide = array.getInt(index, iconSide);
            } else if (index == StyleableResources.IconButton_android_text) {
                text = array.getText(index);
            } else if (index == StyleableResources.IconButton_android_textColor) {
                textColors = array.getColorStateList(index);
            } else if (index == StyleableResources.IconButton_android_textSize) {
                textSize = array.getDimensionPixelSize(index, textSize);
            }
        }
        array.recycle();
        // This gravity places the text block within the frame, while the TextView itself always
        // centers its own content.
        textLayoutParams.gravity = gravity;
        icon = drawable;
        iconGravity = iconSide;
        textColorList = textColors;
        textView.setCompoundDrawablePadding(iconPadding);
        textView.setText(text);
        if (textColors != null) textView.setTextColor(textColors);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setGravity(Gravity.CENTER);
        // Calling super.addView goes around this class's own addView override, which would throw.
        super.addView(textView, -1, textLayoutParams);
        applyIcon();
    }

    public void setGravity(int gravity) {
        // Moves the text block within the frame; alignment inside the text is unaffected.
        textLayoutParams.gravity = gravity;
        requestLayout();
    }

    public int getGravity() {
        return textLayoutParams.gravity;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public void setTextColor(ColorStateList colorList) {
        // A null list is rejected because updateTextColor and drawableStateChanged dereference it.
        if (colorList == null) throw new NullPointerException();
        textColorList = colorList;
        updateTextColor();
    }

    private void updateTextColor() {
        // Resolves the color for the frame's current state, with 0 as fallback; currentTextColor
        // caches the last applied value so an unchanged color skips the TextView update.
        int color = textColorList.getColorForState(getDrawableState(), 0);
        if (currentTextColor != color) setTextColor(color);
    }

    public void setTextColor(int textColor) {
        // Any stored color list stays in place, so if that list is stateful, the next state change
        // replaces this color with one resolved from the list.
        currentTextColor = textColor;
        textView.setTextColor(textColor);
    }

    public ColorStateList getTextColors() {
        return textView.getTextColors();
    }

    public void setTextSize(float textSize) {
        textView.setTextSize(textSize);
    }

    public float getTextSize() {
        return textView.getTextSize();
    }

    public void setIcon(int resId) {
        Resources resources = getContext().getResources();
        // A resource id of 0 clears the icon.
        Drawable drawable = resId != 0 ? resources.getDrawable(resId) : null;
        icon = drawable;
        applyIcon();
    }

    public void setIcon(Drawable icon) {
        // Passing the instance already held skips the reapply.
        if (icon != this.icon) {
            this.icon = icon;
            applyIcon();
        }
    }

    public Drawable getIconDrawable() {
        return icon;
    }

    public void setIconGravity(int gravity) {
        // Only the four plain sides are kept; any other value, including combined gravities,
        // becomes LEFT.
        switch (gravity) {
        case Gravity.LEFT:
        case Gravity.RIGHT:
        case Gravity.TOP:
        case Gravity.BOTTOM:
            break;
        default:
            gravity = Gravity.LEFT;
            break;
        }
        if (iconGravity != gravity) {
            iconGravity = gravity;
            applyIcon();
        }
    }

    public int getIconGravity() {
        return iconGravity;
    }

    private void applyIcon() {
        // The icon goes into exactly one compound slot and the other three are cleared; a side
        // value from XML that is none of the four falls through to LEFT by default.
        switch (iconGravity) {
        case Gravity.LEFT:
        default:
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            break;
        case Gravity.RIGHT:
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            break;
        case Gravity.TOP:
            textView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            break;
        case Gravity.BOTTOM:
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, icon);
            break;
        }
        // Brings a newly placed icon in line with the current state at once, since
        // drawableStateChanged only runs on later state changes.
        if (icon != null) icon.setState(getDrawableState());
    }

    public void setIconPadding(int pad) {
        textView.setCompoundDrawablePadding(pad);
    }

    public int getIconPadding() {
        return textView.getCompoundDrawablePadding();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Forwarded so that the TextView's enabled state follows the frame's.
        textView.setEnabled(enabled);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only stateful color lists and drawables need re-resolving when the state changes.
        if (textColorList != null) if (textColorList.isStateful()) updateTextColor();
        if (icon != null) if (icon.isStateful()) icon.setState(getDrawableState());
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Rejects every outside child so the TextView stays the only child.
        throw new IllegalStateException("Can not add view in this view.");
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        throw new IllegalStateException("Can not add view in this view.");
    }

}
