/*
 * Click handler for the toggle beside the input field; it shows the face panel or switches input
 * mode, then tells the soft-pad listener.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.view.View;

class ExtraToggleClickListener implements View.OnClickListener {
    final MessageInputBox box;

    ExtraToggleClickListener(MessageInputBox box) {
        this.box = box;
    }

    @Override
    public void onClick(View v) {
        // With the face box visible the face panel is shown, otherwise toggleInputMode runs;
        // onShow fires after either branch when a listener is set.
        if (this.box.faceBox.getVisibility() == View.VISIBLE) {
            this.box.showFacePanel();
        } else {
            this.box.toggleInputMode();
        }
        if (this.box.softPadListener != null)
            this.box.softPadListener.onShow();
    }
}
