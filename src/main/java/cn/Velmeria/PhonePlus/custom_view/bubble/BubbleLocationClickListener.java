package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.message.LocationAct;
import cn.Velmeria.PhonePlus.model.LocationInfo;

/**
 * Shows the bubble's location on the map screen.
 */
class BubbleLocationClickListener implements View.OnClickListener {

	final BubbleLocation bubble;
	final LocationInfo location;

	BubbleLocationClickListener(BubbleLocation bubble, LocationInfo location) {
		this.bubble = bubble;
		this.location = location;
	}

	@Override
	public void onClick(View v) {
		LocationAct.start(bubble.getContext(), false, true, location.getLocationName(),
				location.getLatitude(), location.getLongitude());
	}
}
