/*
 * Shows event records as rows of event text and result, with a date line shown only on records
 * flagged by isShowDate. The date text is the relative day from TimeUtils. Row views are built
 * once in newView and kept in a HoneyDetailHolder on the tag.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.model.EventRecord;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

import java.util.List;

/**
 * 蜂蜜明细适配器
 * */
public class HoneyDetailAdapter extends SimpleListAdapter<EventRecord> {

	public HoneyDetailAdapter(Context context, List<EventRecord> items) {
		super(context, items);

	}

	@Override
	public View newView(LayoutInflater inflater, int position,
			EventRecord item, ViewGroup parent) {
		// A null parent means the root's XML layout params are not applied.
		View convertView = inflater.inflate(LayoutIds.view_honey_detail_item,
				null);
		HoneyDetailHolder holder = new HoneyDetailHolder();
		holder.dateView = (TextView) convertView.findViewById(ViewIds.date_view);
		holder.honeyAccountItem = (RelativeLayout) convertView
				.findViewById(ViewIds.honey_account_item);
		holder.event = (TextView) convertView.findViewById(ViewIds.event);
		holder.eventResult = (TextView) convertView
				.findViewById(ViewIds.event_result);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void bindView(View convertView, int position, EventRecord item) {
		HoneyDetailHolder holder = (HoneyDetailHolder) convertView.getTag();
		holder.event.setText(item.getEvent());
		holder.eventResult.setText(item.getEventResult());
		
		// Both branches set visibility because a recycled row may carry the other state from its
		// previous record.
		if(item.isShowDate() == true){
			holder.dateView.setVisibility(View.VISIBLE);
			holder.dateView.setText(TimeUtils.getRelativeDayText(item.getDate()));
		}else{
			holder.dateView.setVisibility(View.GONE);
		}

	}

}
