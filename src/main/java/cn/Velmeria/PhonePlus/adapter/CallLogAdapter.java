/*
 * Lists call records grouped under sticky day headers. setItems first runs buildSections, which
 * normalizes each record's timestamp and gives consecutive same-day records one shared section
 * number. It then hands the list to the base adapter. getHeaderId and getHeaderView read that
 * parallel section list by position. bindView fills each row with the call type, the time of day,
 * and either a duration or a missed-call label chosen from the record's direction.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.stickylistheaders.StickyHeaderAdapter;
import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CallLogAdapter extends SimpleListAdapter<CallLog> implements StickyHeaderAdapter {

	/**
	 * Built in step with the item list, with one entry per item at the same position; it is null
	 * when the items are null.
	 */
	private List<CallLogSection> sections;

	public CallLogAdapter(Context context) {
		super(context);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		ViewGroup header;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LayoutIds.view_calllog_header_item, parent, false);
		}

		header = (ViewGroup) convertView;
		// Relies on the header layout's first child being the TextView that shows the day.
		TextView headerText = (TextView) header.getChildAt(0);
		CallLogSection section = sections.get(position);
		headerText.setText(TimeUtils.formatTimeWithFlags(section.callLog.getDate(), 4));

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		return sections.get(position).section;
	}

	@Override
	public View newView(LayoutInflater inflater, int position, CallLog item, ViewGroup parent) {
		View view = inflater.inflate(LayoutIds.view_call_detail_record_item, parent, false);
		view.setTag(new CallLogHolder(view));
		return view;
	}

	@Override
	public void bindView(View view, int position, CallLog item) {
		CallLogHolder holder = (CallLogHolder) view.getTag();
		setCallType(holder.callTypeView, item.getDirection());
		holder.callTimeView.setText(DateUtils.formatDateTime(context, item.getDate(), DateUtils.FORMAT_SHOW_TIME));

		int duration = item.getDuration();
		// Direction -1 shows no state text. Otherwise a positive duration is split into minutes
		// and seconds: 125 seconds gives 2 and 5 for d_fen_d_miao, while 45 gives 0 minutes and
		// uses d_miao with 45.
		if (item.getDirection() == -1) {
			holder.callStateView.setText(null);
		} else {
			if (duration > 0) {
				int fen = duration / 60;
				int miao = duration % 60;
				if (fen > 0) {
					holder.callStateView.setText(view.getResources().getString(StringResources.d_fen_d_miao, fen, miao));
				} else {
					holder.callStateView.setText(view.getResources().getString(StringResources.d_miao, miao));
				}
				holder.callStateView.setTextColor(0xff000000);
			} else {
				// With no duration, direction 0 shows wei_jie_lai_dian in red, and any other
				// direction except 3 shows wei_jie_tong in red; direction 3 shows empty text.
				if (item.getDirection() != 3) {
					holder.callStateView.setText(item.getDirection() == 0 ? StringResources.wei_jie_lai_dian : StringResources.wei_jie_tong);
					holder.callStateView.setTextColor(0xfff55555);
				} else {
					holder.callStateView.setText("");
				}
			}
		}
	}

	@Override
	public List<CallLog> setItems(List<CallLog> items) {
		// Sections are rebuilt before the base setItems call, because that call notifies the list,
		// which then asks for header ids that must already match the new items.
		this.sections = buildSections(items);
		return super.setItems(items);
	}

	public List<CallLogSection> buildSections(List<CallLog> items) {
		List<CallLogSection> sections = null;
		if (items != null) {
			sections = new ArrayList<CallLogSection>();
			long prevTime = -1;
			int index = 0;
			// A new section starts whenever a record's epoch day differs from the previous
			// record's. Numbering therefore begins at 1 and only adjacent records share a section:
			// days D, D, D+1, D give sections 1, 1, 2, 3.
			for (CallLog item : items) {
				long time = TimeUtils.normalizeTimestamp(item.getDate());
				boolean sameDay = prevTime != -1 && TimeUtils.getEpochDay(prevTime) == TimeUtils.getEpochDay(time);
				// The normalized timestamp is written back into the record, so header and row
				// formatting later see the same value.
				item.setDate(time);
				if (!sameDay) {
					index++;
				}
				sections.add(new CallLogSection(item, index));
				prevTime = time;
			}
		}
		return sections;
	}

	private void setCallType(TextView text, int type) {
		// -1 maps to dian_hua_hui_yi, 1 and 2 map to hu_chu, 3 maps to hui_bo, and every other
		// value maps to hu_ru.
		if (type == -1) {
			text.setText(StringResources.dian_hua_hui_yi);
		} else if (type == 2 || type == 1) {
			text.setText(StringResources.hu_chu);
		} else if (type == 3) {
			text.setText(StringResources.hui_bo);
		} else {
			text.setText(StringResources.hu_ru);
		}
	}
}
