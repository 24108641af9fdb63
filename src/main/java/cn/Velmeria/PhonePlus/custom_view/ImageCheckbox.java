package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.Activity.AttrRes;
import cn.Velmeria.PhonePlus.Activity.StyleableResources;

/**
 * An image that toggles between checked and unchecked on each click; its drawable follows
 * state_checked, and the listener hears each change.
 */
public class ImageCheckbox extends ImageView implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;
    private OnImageCheckedListener onCheckedChangeListener;

    public ImageCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs, AttrRes.ImageCheckboxStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.ImageCheckbox, AttrRes.ImageCheckboxStyle, 0);
        checked = a.getBoolean(StyleableResources.ImageCheckbox_checked, false);
        a.recycle();
        refreshDrawableState();
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnImageCheckedListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(this, checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
