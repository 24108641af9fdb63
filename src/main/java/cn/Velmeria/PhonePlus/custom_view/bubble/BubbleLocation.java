/*
 * Shows a location message as its location name inside a chat bubble. The constructor inflates the
 * same location layout into both the left and right content containers and keeps each side's text
 * view. Each refresh parses the message content as JSON into a LocationInfo, fills that side's
 * name and attaches a new click listener holding the parsed location. A long press opens a dialog
 * whose choices are handled by LocationBubbleMenuListener together with the message.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.model.LocationInfo;
import cn.Velmeria.PhonePlus.model.PNMessage;

public class BubbleLocation extends BubbleBase {

	static final String TAG = "BubbleLocation";

	private TextView mLeftLocationName, mRightLocationName;

	public BubbleLocation(Context context) {
		this(context, null);
	}

	public BubbleLocation(Context context, BubbleStyle style) {
		super(context, style);
		// Inflating with the container as root attaches the layout to it and returns the
		// container, so findViewById searches that container for tv_content.
		mLeftLocationName = (TextView) View.inflate(context, LayoutIds.view_bubble_location, mBubbleLeft.content).findViewById(ViewIds.tv_content);
		mRightLocationName = (TextView) View.inflate(context, LayoutIds.view_bubble_location, mBubbleRight.content).findViewById(ViewIds.tv_content);
	}

	@Override
	protected void onLeftViewRefresh(View convertView, PNMessage data) {
		LocationInfo location = LocationInfo.fromJsonString(data.getContent());
		mLeftLocationName.setText(location.getLocationName());
		// A new listener is made on each refresh so a click carries the location of the message
		// just bound, not one from an earlier binding.
		mBubbleLeft.content.setOnClickListener(new BubbleLocationClickListener(this, location));
	}

	@Override
	protected void onRightViewRefresh(View convertView, PNMessage data) {
		LocationInfo location = LocationInfo.fromJsonString(data.getContent());
		mRightLocationName.setText(location.getLocationName());
		mBubbleRight.content.setOnClickListener(new BubbleLocationClickListener(this, location));
	}

	@Override
	protected boolean onItemLongClick(View v, PNMessage data) {
		CharSequence[] items;
		// State -1 adds chong_fa as a third item; the first two positions match in both arrays, so
		// item 0 and item 1 mean the same to the listener either way.
		if(data.getState() == -1){
			items = new CharSequence[]{
					this.getContext().getString(StringResources.shan_chu),
					this.getContext().getString(StringResources.zhuan_fa),
					this.getContext().getString(StringResources.chong_fa)
					};
		} else {
			items = new CharSequence[]{
					this.getContext().getString(StringResources.shan_chu),
					this.getContext().getString(StringResources.zhuan_fa)
					};
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
		builder.setTitle(this.getContext().getString(StringResources.cao_zuo));
		builder.setItems(items, new LocationBubbleMenuListener(this, data));
		builder.create();
		builder.show();
		return true;
	}

}
