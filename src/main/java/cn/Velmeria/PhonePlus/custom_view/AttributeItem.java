/*
 * A RelativeLayout holding one left-aligned, vertically centred TextView that shows a label with
 * an optional leading icon. Its text, icon, colour, size and icon padding are read first from the
 * AttributeItem styleable attributes. They can be changed later through the setters, which all act
 * on the same nameView.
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

import cn.Velmeria.PhonePlus.Activity.R;

public class AttributeItem extends RelativeLayout {

    protected TextView nameView;

    private LayoutParams nameLayoutParams;

    public AttributeItem(Context context) {
        this(context, null);
    }

    public AttributeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttributeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        nameView = new TextView(context);
        nameLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        // A fixed id lets the RelativeLayout rules of other children refer to this label.
        nameView.setId(R.id.attribute_item_tv);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AttributeItem, defStyleAttr, 0);
        // getIndexCount counts only the attributes actually set in XML or a style, so the loop
        // visits just those and every other value keeps its default below.
        int N = a.getIndexCount();
        Drawable iconDrawable = null;
        CharSequence nameText = "";
        // This default counts as 14 pixels, not scaled units, because the size is applied with
        // COMPLEX_UNIT_PX; an XML value is already converted to pixels by getDimensionPixelSize.
        int nameTextSize = 14;
        ColorStateList colorSl = null;
        int iconPadding = 0;
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.AttributeItem_nameIcon) {
                iconDrawable = a.getDrawable(attr);
            } else if(attr == R.styleable.AttributeItem_nameText){
                nameText = a.getText(attr);
            } else if (attr == R.styleable.AttributeItem_nameTextColor) {
                colorSl = a.getColorStateList(attr);
            } else if (attr == R.styleable.AttributeItem_nameTextSize) {
                nameTextSize = a.getDimensionPixelSize(attr, nameTextSize);
            } else if(attr == R.styleable.AttributeItem_iconPadding){
                iconPadding = a.getDimensionPixelSize(attr, iconPadding);
            }
        }
        // Recycling hands the TypedArray back to the framework, so no reads may follow it.
        a.recycle();
        nameView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
        nameView.setText(nameText);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        // Without a nameTextColor attribute the TextView keeps its theme text colour.
        if (colorSl != null) {
            nameView.setTextColor(colorSl);
        }
        nameView.setCompoundDrawablePadding(iconPadding);
        addView(nameView, nameLayoutParams);
    }

    public void setNameIcon(Drawable iconDrawable) {
        this.nameView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
    }

    /**
     * Takes a drawable resource id; 0 removes the icon.
     */
    public void setNameIcon(int res) {
        this.nameView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
    }

    public void setNameText(CharSequence text) {
        this.nameView.setText(text);
    }

    /**
     * Takes a string resource id, not a number to display.
     */
    public void setNameText(int text) {
        this.nameView.setText(text);
    }

    public void setNameTextColor(ColorStateList colorSl) {
        if (colorSl == null) {
            throw new NullPointerException("ColorStateList can not be null!");
        }
        this.nameView.setTextColor(colorSl);
    }

    public void setNameTextColor(int colorResId) {
        this.nameView.setTextColor(colorResId);
    }

    /**
     * Unlike the XML attribute, this value goes through TextView.setTextSize(float), which reads
     * it as scaled pixels (sp).
     */
    public void setNameTextSize(int textSize) {
        this.nameView.setTextSize(textSize);
    }

    public void setTextDrawablePadding(int pad) {
        this.nameView.setCompoundDrawablePadding(pad);
    }
}
