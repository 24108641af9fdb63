/*
 * List adapter for the receivers of a lucky money. newView inflates a row and caches its four
 * views in a ReceiverViewHolder set as the tag. bindView reads that holder back and fills the
 * avatar, name, receive time and diamond count for one LuckyPerson. Receive times use the detail
 * activity's format code.
 */
package cn.Velmeria.PhonePlus.Activity.message.lucky_money;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.adapter.SimpleListAdapter;
import cn.Velmeria.PhonePlus.model.LuckyPerson;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

import java.util.List;

class LuckyPersonAdapter extends SimpleListAdapter<LuckyPerson> {
    final LuckyMoneyDetailAct activity;
    /**
     * Kept as its own reference so getCount can report 0 for a null list.
     */
    private List<LuckyPerson> persons;

    public LuckyPersonAdapter(LuckyMoneyDetailAct activity, Context context, List<LuckyPerson> datas) {
        super(context, datas);
        this.activity = activity;
        persons = datas;
    }

    @Override
    public int getCount() {
        return persons == null ? 0 : persons.size();
    }

    @Override
    public View newView(LayoutInflater inflater, int position, LuckyPerson data, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.view_receiver_money_item, null);
        ReceiverViewHolder holder = new ReceiverViewHolder(this);
        holder.avatar = (ImageView) ViewUtils.findView(view, ViewIds.receiver_avatar);
        holder.name = (TextView) ViewUtils.findView(view, ViewIds.receiver_name);
        holder.time = (TextView) ViewUtils.findView(view, ViewIds.receive_time);
        holder.diamond = (TextView) ViewUtils.findView(view, ViewIds.lucky_money_num);
        // bindView reads this tag back, so every view it binds must have come from newView.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, LuckyPerson data) {
        ReceiverViewHolder holder = (ReceiverViewHolder) view.getTag();
        AvatarImageLoader.displayAvatarWidget(holder.avatar, data.getUserId());//头像
        NameResolver.bindName(holder.name, data.getUserId(), data.getName());//用户姓名
        String formatTime;
        // The server sends the date as a numeric timestamp string; anything else is shown as sent.
        long date = parseDate(data.getDate());
        // A null, non-numeric or non-positive date is shown as its raw text, or "" for null; for
        // example, "abc" is shown as "abc".
        if (date <= 0) {
            formatTime = data.getDate() == null ? "" : data.getDate();
        } else if (activity.format == 1) {
            formatTime = TimeUtils.formatTimeWithFlags(date, 1);
        } else if (activity.format == 2) {
            formatTime = TimeUtils.formatTimeWithFlags(date, 2);
        } else {
            formatTime = TimeUtils.formatTimeWithFlags(date, 3);
        }
        holder.time.setText(formatTime);//收取时间
        holder.diamond.setText(activity.getString(StringResources.d_ke_zuan_shi, data.getDiamond()));//zuan shi shu
    }

    /**
     * Returns 0 both for null and for text that Long.parseLong rejects after trimming. For
     * example, " 12 " gives 12 but "12a" gives 0, and bindView treats 0 as having no timestamp.
     */
    private static long parseDate(String date) {
        try {
            return date == null ? 0 : Long.parseLong(date.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
