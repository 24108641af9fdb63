/*
 * Opens the add-member picker for a meeting record. It passes the current members as exclusions
 * and the number of places left, with eight as the cap on total members.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;

import cn.Velmeria.PhonePlus.model.ContactSession;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.ArrayList;

class AddMemberClickListener implements View.OnClickListener {
	final MeetingRecordActivity activity;

	AddMemberClickListener(MeetingRecordActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		final ArrayList<Integer> excludeUserIdList = new ArrayList<Integer>();
		final ArrayList<String> excludePhoneNumberList = new ArrayList<String>();
		final int limit;
		if (activity.members != null) {
			for (ContactSession session : activity.members) {
				// Members with a positive user id are excluded by id, and the rest by phone
				// number. A member with neither is not excluded but still counts toward the limit.
				if (session.getUserId() > 0) {
					excludeUserIdList.add(session.getUserId());
				} else if (!StringUtils.isBlank(session.getPhoneNumber())) {
					excludePhoneNumberList.add(session.getPhoneNumber());
				}
			}
			// Example: three members leave room for 8 - 3 = 5 more. With no member list, the full
			// 8 is offered.
			limit = 8 - activity.members.size();
		} else {
			limit = 8;
		}

		AddMeetingMemberActivity.start(activity, excludeUserIdList, excludePhoneNumberList, limit, 1);
	}
}
