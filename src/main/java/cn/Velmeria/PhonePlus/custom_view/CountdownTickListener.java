/*
 * On each chronometer tick, measures how long recording has run. From 280 seconds on, it shows a
 * reused toast with the seconds left. At 300 seconds it sends message 2 to the recorder view's
 * handler and calls the timeout listener.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.os.SystemClock;
import android.widget.Chronometer;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;

class CountdownTickListener implements Chronometer.OnChronometerTickListener {
	final PressRecorderView view;
	Toast toast; // 长按录音，时间接近规定最大值时，显示的toast
	
	CountdownTickListener(PressRecorderView v) {
		view = v;
		toast = null;
	}

	@Override
	public void onChronometerTick(Chronometer chronometer) {
		long newRecordDuration = SystemClock.elapsedRealtime() - chronometer.getBase();
		if (newRecordDuration >= 300000L) { // 超时自动结束录音
			view.handler.sendEmptyMessage(2);
			if (view.recorderOverListener != null) {
				view.recorderOverListener.onTimeout();
			}
		} else if (newRecordDuration >= 280000L) { // 剩余20秒时提示
			// Rounds up by adding a second, e.g. 285000 ms elapsed gives (300000 - 285000 + 1000)
			// / 1000 = 16.
			int remainSeconds = (int) ((300000L - newRecordDuration + 1000L) / 1000L);
			if (remainSeconds > 0) {
				if(toast == null){
					toast = Toast.makeText(
							view.getContext(),
							view.getContext().getString(
									StringResources.lu_yin_shi_jian_hai_you_miao, remainSeconds), Toast.LENGTH_SHORT);
				}else{
					toast.setText(view.getContext().getString(
							StringResources.lu_yin_shi_jian_hai_you_miao, remainSeconds));
				}
				toast.show();
			}
		}
	}
}
