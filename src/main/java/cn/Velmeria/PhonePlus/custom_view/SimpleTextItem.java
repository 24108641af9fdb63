/*
 * A list-row view built on AttributeItemView that adds one right-hand "value" TextView. The
 * constructor chain reaches initView, which creates the TextView and lays it out between the view
 * with id attribute_item_tv and the parent's right edge. It then applies the SimpleTextItem styled
 * attributes (icon, text, color, size, icon padding) and adds the TextView as a child. After
 * construction, the public setters and the getter all act on that same TextView.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.StyleableResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;

/**
 * 简单文本Item View
 * */
public class SimpleTextItem extends AttributeItemView {

	/**
	 * Created only in initView, which every constructor reaches, so the setters can rely on it
	 * being non-null once construction returns.
	 */
	private TextView valueNameView;
	private RelativeLayout.LayoutParams valueParams;

	public SimpleTextItem(Context context) {
		this(context, null);
	}

	public SimpleTextItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimpleTextItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Runs after the super constructor, so whatever AttributeItemView sets up exists before
		// the value view is added to it.
		initView(context, attrs, defStyle);
	}

	private void initView(Context context, AttributeSet attrs, int defStyle) {
		setGravity(Gravity.CENTER_VERTICAL);
		
		valueNameView = new TextView(context);
		
		// 初始化LayoutParams
		valueParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// With both rules, the view's left edge follows attribute_item_tv and its right edge is
		// pinned to the parent, so long text is clipped by the single-line ellipsis set below.
		valueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		valueParams.addRule(RelativeLayout.RIGHT_OF, ViewIds.attribute_item_tv);
		// 13.3 dp becomes pixels through the display density and is truncated by the cast; at
		// density 2.0 this gives 26.6, so a 26 px left margin.
		valueParams.setMargins((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13.3f, getResources().getDisplayMetrics()), 0, 0, 0);
		valueNameView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		valueNameView.setSingleLine(true);
		valueNameView.setEllipsize(TextUtils.TruncateAt.END);
		
		// 读取自定义属性集合
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResources.SimpleTextItem, defStyle, 0);
		
		// 定义属性
		CharSequence valueText = "";
		// Applied later as a pixel size (COMPLEX_UNIT_PX), so when no valueTextSize attribute is
		// given the default is 14 px, not 14 sp.
		int valueTextSize = 14;
		Drawable iconDrawable = null;
		ColorStateList colorStateList = null;
		int valueIconPadding = 0;
		
		// 属性赋值
		int indexCount = typedArray.getIndexCount();
		// Only attributes actually present in XML or the style are visited, so absent ones keep
		// the defaults declared above.
		for(int i = 0; i < indexCount; i++)
		{
			int attrIndex = typedArray.getIndex(i);
			if (attrIndex == StyleableResources.SimpleTextItem_valueIcon)
			{
				iconDrawable = typedArray.getDrawable(attrIndex);
			}
			else if(attrIndex == StyleableResources.SimpleTextItem_valueText)
			{
				valueText = typedArray.getText(attrIndex);
			}
			else if (attrIndex == StyleableResources.SimpleTextItem_valueTextColor) 
			{
				colorStateList = typedArray.getColorStateList(attrIndex);
			}
			else if(attrIndex == StyleableResources.SimpleTextItem_valueTextSize)
			{
				valueTextSize = typedArray.getDimensionPixelSize(attrIndex, valueTextSize);
			}
			else if (attrIndex == StyleableResources.SimpleTextItem_valueIconPadding) {
				valueIconPadding = typedArray.getDimensionPixelSize(attrIndex, valueIconPadding);
			}
		}
		// Must come after every read from typedArray, because the array is returned to the
		// system's pool here.
		typedArray.recycle();
		
		// 设置属性
		valueNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null);
		valueNameView.setText(valueText);
		valueNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
		// Without a valueTextColor attribute the TextView keeps its theme default color.
		if (colorStateList != null) 
		{
			valueNameView.setTextColor(colorStateList);
		}
		valueNameView.setCompoundDrawablePadding(valueIconPadding);
		
		// 添加值控件
		addView(valueNameView, valueParams);
	}
	
	/**
	 * 设置值控件的icon
	 * @param drawable 要设置的icon
	 * */
	public void setValueNameIcon(Drawable drawable)
	{
		// Puts the icon on the left and passes null for the other sides, so any right icon from
		// XML is removed.
		valueNameView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}
	
	public void setValueNameIcon(int resId)
	{
		// Zero for the other sides means no drawable, so this also clears the right-hand icon.
		valueNameView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}
	
	/**
	 * 设置值控件文本内容
	 * */
	public void setValueNameText(CharSequence text)
	{
		valueNameView.setText(text);
	}
	
	/**
	 * 设置值控件文本内容
	 * */
	public void setValueNameText(int resId)
	{
		valueNameView.setText(resId);
	}
	
	public void setValueNameTextColor(ColorStateList stateList)
	{
		if (stateList == null) {
			throw new NullPointerException("ColorStateList can not be null!");
		}
		else {
			valueNameView.setTextColor(stateList);
		}
	}
	
	public void setValueNameTextColor(int color)
	{
		valueNameView.setTextColor(color);
	}
	
	/**
	 * 设置Item右侧值的字体大小
	 * @param size 字体大小sp
	 * */
	public void setValueNameTextSize(int size)
	{
		// The single-argument setTextSize reads the value as sp, while the XML attribute is
		// applied in px.
		valueNameView.setTextSize(size);
	}
	
	/**
	 * 设置Item右侧值TextView的drawable与文字的padding
	 * @param padding padding大小px
	 * */
	public void setValueTextDrawablePadding(int padding)
	{
		valueNameView.setCompoundDrawablePadding(padding);
	}
	
	/**
	 * 获得Item右侧值文本内容
	 * */
	public String getValueNameText()
	{
		// toString drops any spans, so styled text comes back as plain characters.
		return valueNameView.getText().toString();
	}
}
