/*
 * Drives the recorder view's visible state from Handler messages, toggling the view, loader bar,
 * mic container and cancel image. Unknown codes return false so Handler's own handleMessage runs.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import cn.Velmeria.PhonePlus.utils.ViewUtils;

class PressRecorderCallback implements Handler.Callback {
	final PressRecorderView v;

	PressRecorderCallback(PressRecorderView iv) {
		v = iv;
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean handled = true;
		switch (msg.what) {
		// Code 1 shows the view with only the loader bar, hiding the mic container and the cancel
		// image.
		case 1: {
			if (!ViewUtils.isVisible(v)) {
				v.setVisibility(View.VISIBLE);
			}
			if (!ViewUtils.isVisible(v.loaderBar)) {
				v.loaderBar.setVisibility(View.VISIBLE);
			}
			if (ViewUtils.isVisible(v.micContainer)) {
				v.micContainer.setVisibility(View.INVISIBLE);
			}
			if (ViewUtils.isVisible(v.cancelImage)) {
				v.cancelImage.setVisibility(View.GONE);
			}
		}
			break;

		// Code 2 stops the chronometer and hides the view.
		case 2: {
			v.timeChronometer.stop();
			if (ViewUtils.isVisible(v)) {
				v.setVisibility(View.GONE);
			}
		}
			break;

		// Code 3 sets the white mic height from arg1 as an inverted percentage, e.g. recordState
		// 200 and arg1 30 give (100 - 30) * 200 / 100 = 140. Multiplying before dividing keeps
		// integer precision. It is skipped before measuring and after cancel.
		case 3: {
			if(!v.cancelled && v.recordState != 0 && ViewUtils.isVisible(v.micContainer)){
				int level = (100-msg.arg1)  * v.recordState / 100;
				
	    		v.layoutParams.height = level;
	    		v.micWhiteImage.setLayoutParams(v.layoutParams);
			}
		}
			break;

		// Code 4 restarts the chronometer from now and shows the mic container without the loader
		// bar or cancel image.
		case 4: {
			
			if (v.timeChronometer != null) {
				v.timeChronometer.setBase(SystemClock.elapsedRealtime());
				v.timeChronometer.start();
			}
			if (!ViewUtils.isVisible(v)) {
				v.setVisibility(View.VISIBLE);
			}
			if (ViewUtils.isVisible(v.loaderBar)) {
				v.loaderBar.setVisibility(View.GONE);
			}
			if (!ViewUtils.isVisible(v.micContainer)) {
				v.micContainer.setVisibility(View.VISIBLE);
			}
			if (ViewUtils.isVisible(v.cancelImage)) {
				v.cancelImage.setVisibility(View.GONE);
			}
		}
			break;

		// Code 5 hides the loader bar and shows the mic container, or the cancel image instead
		// when cancelled is set.
		case 5: {
			if (!ViewUtils.isVisible(v)) {
				v.setVisibility(View.VISIBLE);
			}

			if (ViewUtils.isVisible(v.loaderBar)) {
				v.loaderBar.setVisibility(View.GONE);
			}
			if(!v.cancelled){
				if (!ViewUtils.isVisible(v.micContainer)) {
					v.micContainer.setVisibility(View.VISIBLE);
				}
				if (ViewUtils.isVisible(v.cancelImage)) {
					v.cancelImage.setVisibility(View.GONE);
				}
			}else{
				if (ViewUtils.isVisible(v.micContainer)) {
					v.micContainer.setVisibility(View.INVISIBLE);
				}
				if (!ViewUtils.isVisible(v.cancelImage)) {
					v.cancelImage.setVisibility(View.VISIBLE);
				}
				
			}
		}
            break;
		default:
			handled = false;
		}
		return handled;
	}

}
