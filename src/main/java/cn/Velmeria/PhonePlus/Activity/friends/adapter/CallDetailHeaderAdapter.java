/*
 * Builds the fixed title row of the call detail list as an ItemGroup. newViewHolder hands off to
 * createHeaderHolder, which creates a TextView in code rather than inflating a layout. It sets
 * black 17sp text, the tong_hua_xiang_qing string, and the contact item margin as left padding,
 * all once when the holder is created.
 */
package cn.Velmeria.PhonePlus.Activity.friends.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ActivityDimens;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.widget.ItemGroup;
import cn.Velmeria.PhonePlus.widget.ItemHolder;

public class CallDetailHeaderAdapter extends ItemGroup{
    public CallDetailHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return 1;
    }

    @Override
    protected ItemHolder newViewHolder(ViewGroup parent, View convertView) {
        return createHeaderHolder(parent, convertView);
    }

    protected TextViewHolder createHeaderHolder(ViewGroup parent, View convertView) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.BLACK);
        final float TEXT_SIZE = 17.0f;
        textView.setTextSize(TEXT_SIZE);
        textView.setText(StringResources.tong_hua_xiang_qing);
        Resources resources = getContext().getResources();
        int leftPadding = resources.getDimensionPixelOffset(ActivityDimens.contact_item_margin);
        // Dip values become pixels through the display density, e.g. 30dp gives 90px at density
        // 3.0. The (int) cast drops any fraction, so 2dp at density 1.5 gives 3px.
        int topPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, resources.getDisplayMetrics());
        int bottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, resources.getDisplayMetrics());
        textView.setPadding(leftPadding, topPadding, 0, bottomPadding);
        return new TextViewHolder(textView);
    }
}
