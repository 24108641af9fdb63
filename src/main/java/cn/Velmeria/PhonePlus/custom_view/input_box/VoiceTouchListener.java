/*
 * Press-and-hold handler for the voice button. DOWN checks for a busy VoIP call, resets the box's
 * record flags, stores the start point and starts the voice upload. MOVE marks the recording
 * cancelled while the finger is inside the overlay's cancel rect, and UP or CANCEL ends it. Once a
 * timeout has set extraFlag, UP and MOVE are left unhandled.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.utils.CallStateUtils;

class VoiceTouchListener implements View.OnTouchListener {
    final MessageInputBox box;
    /**
     * Passed in by the creator and filled with the raw DOWN coordinates, so the creator can read
     * where the press began.
     */
    final PointF touchPoint;

    VoiceTouchListener(MessageInputBox box, PointF touchPoint) {
        this.box = box;
        this.touchPoint = touchPoint;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Any other action is consumed without effect; the default label's place in the switch
            // does not change matching.
            default:
                return true;
            case MotionEvent.ACTION_DOWN: // 按下按钮
                try {
                    // During a busy call with the data service up, a toast is shown and false is
                    // returned, so this listener gets no further events for the gesture.
                    if ((ServiceHelper.getInstance().getDataService() != null) && (CallStateUtils.isVoipBusy())) {
                        Toast.makeText(this.box.getContext(), StringResources.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }catch (RemoteException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                // Clears flags left by the previous recording, so an earlier timeout or cancel
                // cannot affect this one.
                this.box.extraFlag = false;
                this.touchPoint.x = event.getRawX();
                this.touchPoint.y = event.getRawY();
                this.box.recording = true;
                this.box.recordCancelled = false;
                ((ViewGroup) v).setPressed(true);
                ((TextView) ((ViewGroup) v).getChildAt(0)).setText(StringResources.song_kai_fa_song);
                // Recording and upload start only after the flags are reset and the button shows
                // its release-to-send label.
                this.box.startVoiceUpload();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
                // A normal release ends the recording through onRecordEnd(false) and restores the
                // hold-to-talk label. After a timeout, RecordStartListener has already ended it,
                // so false is returned.
                if (!this.box.extraFlag) {
                    this.box.onRecordEnd(false);
                    ((TextView) ((ViewGroup) v).getChildAt(0)).setText(StringResources.an_zhu_shuo_hua);
                    return true;
                } else {
                    return false;
                }
            }
            case MotionEvent.ACTION_MOVE: {
                if (!this.box.extraFlag) {
                    // The cancel test runs only while an overlay is set and the recorder reports
                    // it is recording.
                    if (this.box.recordListener != null && this.box.recorder.isRecording()) {
                        Rect cancelRect = this.box.recordListener.getLocationRect();
                        float rawX = event.getRawX();
                        float rawY = event.getRawY();
                        if (cancelRect != null) {
                            // Recomputed on every move, so dragging back out clears the cancel.
                            // Edges count as outside because the comparisons are strict. Example:
                            // with a rect of 100..300 by 500..700, a touch at 200,600 cancels and
                            // one at 200,750 does not.
                            box.recordCancelled = (rawX > cancelRect.left) && (rawX < cancelRect.right) && (rawY < cancelRect.bottom) && (rawY > cancelRect.top);
                            box.recordListener.setCancle(box.recordCancelled);
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        }
    }
}
