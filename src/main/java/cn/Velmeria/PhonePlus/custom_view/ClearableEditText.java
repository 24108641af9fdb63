package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StyleableResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;

/**
 * An EditText with a clear button that shows while the focused field holds text. The XML hint,
 * maxLength, inputType, imeOptions and background go to the inner EditText.
 */
public class ClearableEditText extends FrameLayout {

    final ClearableEditTextViews holder = new ClearableEditTextViews(this);

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder.rootView = View.inflate(context, LayoutIds.view_auto_delete_edit_text, this);
        holder.editText = (EditText) findViewById(ViewIds.edit_text);
        holder.clearButton = (ImageView) findViewById(ViewIds.clearButton);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.AutoDeleteEditText);
        holder.editText.setHint(a.getText(StyleableResources.AutoDeleteEditText_android_hint));
        if (a.hasValue(StyleableResources.AutoDeleteEditText_android_maxLength)) {
            holder.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                    a.getInt(StyleableResources.AutoDeleteEditText_android_maxLength, 0))});
        }
        if (a.hasValue(StyleableResources.AutoDeleteEditText_android_inputType)) {
            holder.editText.setInputType(a.getInt(StyleableResources.AutoDeleteEditText_android_inputType, 0));
        }
        if (a.hasValue(StyleableResources.AutoDeleteEditText_android_imeOptions)) {
            holder.editText.setImeOptions(a.getInt(StyleableResources.AutoDeleteEditText_android_imeOptions, 0));
        }
        if (a.hasValue(StyleableResources.AutoDeleteEditText_android_background)) {
            Drawable background = a.getDrawable(StyleableResources.AutoDeleteEditText_android_background);
            holder.editText.setBackground(background);
        }
        a.recycle();

        holder.clearButton.setVisibility(GONE);
        holder.clearButton.setOnClickListener(new ClearButtonClickListener(this));
        holder.editText.addTextChangedListener(new ClearTextWatcher(this));
        holder.editText.setOnFocusChangeListener(new ClearFocusListener(this));
    }

    public ClearableEditTextViews getHolder() {
        return holder;
    }
}
