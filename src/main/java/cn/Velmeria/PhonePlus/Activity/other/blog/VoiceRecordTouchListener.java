/*
 * Press-and-hold voice recording: pressing starts recording and relabels the button, and lifting
 * or cancelling the touch restores the label and finishes recording. The shared cancelled flag is
 * cleared on each press and set by VoiceRecordCallback; while it is set, later events of that
 * press return false.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.utils.CallStateUtils;

/**
 * 录制音频
 * 
 */
class VoiceRecordTouchListener implements View.OnTouchListener {
	final BaseImageEditAct activity;

	VoiceRecordTouchListener(BaseImageEditAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new press clears any cancel left over from the previous one.
			activity.cancelled = false;
			// While a VoIP call is busy, no recording starts and a toast is shown. Returning false
			// on ACTION_DOWN means the rest of the gesture is not delivered here.
			if (CallStateUtils.isVoipBusy()) {
				activity.showToastById(StringResources.ni_zheng_zai_yu_liao_bu_yxly);
				return false;
			}

			if (CallStateUtils.isVoipBusy()) {
				Toast.makeText(activity.getAppContext(), StringResources.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT).show();
				return false;
			}

			activity.startRecording();
			activity.pressRecordView.setText(StringResources.song_kai_ting_zhi);
			activity.pressRecordView.setSelected(true);
			break;
		case MotionEvent.ACTION_UP:
			if (activity.cancelled) {
				return false;
			}
			activity.pressRecordView.setText(StringResources.an_zhu_shuo_hua);
			activity.pressRecordView.setSelected(false);
			activity.finishRecording();
			break;
		// A cancelled gesture is handled the same as lifting the finger.
		case MotionEvent.ACTION_CANCEL:
			if (activity.cancelled) {
				return false;
			}
			activity.pressRecordView.setText(StringResources.an_zhu_shuo_hua);
			activity.pressRecordView.setSelected(false);
			activity.finishRecording();
			break;
		case MotionEvent.ACTION_MOVE:
			if (activity.cancelled) {
				return false;
			}
			break;
		}

		// Returning true keeps the rest of the gesture coming to this listener.
		return true;
	}
}
