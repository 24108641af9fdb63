/*
 * Shows one call record as a single line of text: the time, then the direction, then either the
 * duration or a not-connected note. createCallLogHolder builds the TextView in code. bindItem
 * casts the holder to CallLogHolder, and bindCallLog fills it from the CallLog given to the
 * constructor. The line is assembled once into summary and reused on later binds.
 */
package cn.Velmeria.PhonePlus.Activity.friends.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ActivityDimens;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.widget.ItemHolder;
import cn.Velmeria.PhonePlus.widget.ListItem;

/**
 * 通话记录
 */
public class CallLogAdapter extends ListItem {
    /**
     * ARGB text colors: GRAY for calls with a positive duration, RED for the rest. UserIdAdapter
     * also uses GRAY.
     */
    public static final int GRAY = 0xff7d7d7d ,RED = 0xffff0000;
    /**
     * Cache of the built line; an empty builder means it is not built yet. It lives as long as the
     * adapter, so every bind after the first shows the same text.
     */
    private StringBuilder summary = new StringBuilder();
    private CallLog callLog;

    public CallLogAdapter(Context context, CallLog callLog) {
        super(context);
        this.callLog = callLog;
    }

    @Override
    protected int getLayoutResId() {
        return 1;
    }

    @Override
    protected ItemHolder newViewHolder(ViewGroup parent, View convertView) {
        return createCallLogHolder(parent, convertView);
    }

    protected CallLogHolder createCallLogHolder(ViewGroup parent, View convertView) {
        TextView textView = new TextView(getContext());

        final float TEXT_SIZE = 13.0f;
        textView.setTextSize(TEXT_SIZE);

        Resources resources = getContext().getResources();

        int paddingHorizontal = resources.getDimensionPixelOffset(ActivityDimens.contact_item_margin);
        int paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, resources.getDisplayMetrics());
        int paddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, resources.getDisplayMetrics());
        textView.setPadding(paddingHorizontal, paddingTop, 0, paddingBottom);
        return new CallLogHolder(textView);
    }

    protected void bindCallLog(CallLogHolder holder) {
        int duration = callLog.getDuration();

        // Builds the text only on the first bind; later binds reuse the cached line.
        if (summary.length() == 0){
            summary.append(DateUtils.formatDateTime(getContext(), callLog.getDate(), DateUtils.FORMAT_SHOW_TIME));
            summary.append("      ");
            appendDirection(summary, callLog.getDirection());
            summary.append("      ");
            if (duration > 0){
                // Splits the duration by 60. For example, 125 gives minute 2 and second 5 for
                // d_fen_d_miao, while 45 gives minute 0 and falls to d_miao with 45.
                int minute = duration / 60;
                int second = duration % 60;
                if (minute > 0){
                    summary.append(StringUtils.formatStringRes(StringResources.d_fen_d_miao, minute, second));
                }
                else {
                    summary.append(StringUtils.formatStringRes(StringResources.d_miao, second));
                }
            }
            else {
                // A zero or negative duration adds wei_jie_tong, except for direction 3, which
                // adds nothing here.
                if (callLog.getDirection() != 3){
                    summary.append(StringUtils.getStringRes(StringResources.wei_jie_tong));
                }
            }
        }

        holder.textView.setText(summary);
        // The color is chosen on every bind, including binds that reuse the cached text.
        holder.textView.setTextColor(duration > 0 ? GRAY : RED);
    }

    /**
     * Direction 1 or 2 maps to hu_chu and 3 to hui_bo; every other value, including 0 and
     * negatives, maps to hu_ru.
     */
    private void appendDirection(StringBuilder text, int direction){
        switch (direction){
            case 1:
            case 2:
                text.append(StringUtils.getStringRes(StringResources.hu_chu));
                break;
            case 3:
                text.append(StringUtils.getStringRes(StringResources.hui_bo));
                break;
            default:
                text.append(StringUtils.getStringRes(StringResources.hu_ru));
                break;
        }
    }

    @Override
    protected void bindItem(ItemHolder viewHolder) {
        bindCallLog((CallLogHolder) viewHolder);
    }
}
