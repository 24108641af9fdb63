/*
 * On recording timeout, sets the box's extraFlag and ends the recording as not cancelled.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import cn.Velmeria.PhonePlus.custom_view.OnRecordTimeoutListener;

class RecordStartListener implements OnRecordTimeoutListener {
    final MessageInputBox box;

    RecordStartListener(MessageInputBox box) {
        this.box = box;
    }

    @Override
    public void onTimeout() {
        // Set before onRecordEnd so that VoiceTouchListener ignores later UP and MOVE events and
        // onSuccess reports the fixed duration.
        this.box.extraFlag = true;
        this.box.onRecordEnd(false);
    }
}
