/*
 * A RelativeLayout that holds one left-aligned, vertically centred TextView. initView sets its
 * text, left icon, colour, size and icon padding from the AttributeItem XML attributes. The
 * setters afterwards change the same TextView, and subclasses can reach it through nameView.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.StyleableResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;

/********************************************
 * Description : 左侧带图标的名称文本条目
 ********************************************/
public class AttributeItemView extends RelativeLayout {

    /**
     * Created in initView; protected so that subclasses can use it.
     */
    protected TextView nameView;
    private LayoutParams layoutParams;

    public AttributeItemView(Context context) {
        this(context, null);
    }

    public AttributeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttributeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        nameView = new TextView(context);
        // -2 is WRAP_CONTENT for both width and height.
        layoutParams = new LayoutParams(-2, -2);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        nameView.setId(ViewIds.attribute_item_tv);

        // Reads only the attributes that are actually set, through getIndexCount and getIndex.
        // Anything absent keeps the defaults below: no icon, empty text, the default colour, size
        // 14 and padding 0.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableResources.AttributeItem, defStyleAttr, 0);
        int count = array.getIndexCount();
        int index;
        Drawable nameIcon = null;
        CharSequence nameText = "";
        ColorStateList nameTextColor = null;
        // The default is in raw pixels, because setTextSize below uses COMPLEX_UNIT_PX: with no
        // nameTextSize attribute the text is 14 px, not 14 sp.
        int nameTextSize = 14;
        int iconPadding = 0;
        for (int i = 0; i < count; i++) {
            index = array.getIndex(i);
            if (index == StyleableResources.AttributeItem_nameIcon) {
                nameIcon = array.getDrawable(index);
            } else if (index == StyleableResources.AttributeItem_nameText) {
                nameText = array.getText(index);
            } else if (index == StyleableResources.AttributeItem_nameTextColor) {
                nameTextColor = array.getColorStateList(index);
            } else if (index == StyleableResources.AttributeItem_nameTextSize) {
                nameTextSize = array.getDimensionPixelSize(index, nameTextSize);
            } else if (index == StyleableResources.AttributeItem_iconPadding) {
                iconPadding = array.getDimensionPixelSize(index, iconPadding);
            }
        }
        // Recycled once reading is done; the array must not be used after this.
        array.recycle();

        // A null icon clears the left drawable.
        nameView.setCompoundDrawablesWithIntrinsicBounds(nameIcon, null, null, null);
        nameView.setText(nameText);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        // Without a colour attribute, the TextView keeps its default colour.
        if (nameTextColor != null) {
            nameView.setTextColor(nameTextColor);
        }
        nameView.setCompoundDrawablePadding(iconPadding);
        addView(nameView, layoutParams);
    }

    public void setNameIcon(Drawable drawable) {
        nameView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setNameIcon(int drawableId) {
        // 0 means no drawable for the top, right and bottom sides.
        nameView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
    }

    public void setNameText(CharSequence text) {
        nameView.setText(text);
    }

    public void setNameText(int resId) {
        nameView.setText(resId);
    }

    /**
     * Rejects null with an explicit NullPointerException; the int overload takes a plain colour.
     */
    public void setNameTextColor(ColorStateList colorList) {
        if (colorList == null) {
            throw new NullPointerException("ColorStateList can not be null!");
        }
        nameView.setTextColor(colorList);
    }

    public void setNameTextColor(int color) {
        nameView.setTextColor(color);
    }

    /**
     * Unlike initView, which applies pixels, this uses TextView's default sp unit, so 14 here
     * means 14 sp, not 14 px.
     */
    public void setNameTextSize(int size) {
        nameView.setTextSize(size);
    }

    public void setTextDrawablePadding(int padding) {
        nameView.setCompoundDrawablePadding(padding);
    }
}
