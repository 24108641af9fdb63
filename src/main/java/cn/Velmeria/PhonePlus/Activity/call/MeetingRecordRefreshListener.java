package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;

/**
 * Click handler that only calls showEndMeetingDialog on the record activity.
 */
class MeetingRecordRefreshListener implements View.OnClickListener {
	final MeetingRecordActivity activity;

	MeetingRecordRefreshListener(MeetingRecordActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.showEndMeetingDialog();
	}

}
