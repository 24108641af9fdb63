/*
 * Keyboard counterpart of HidePanelRunnable: it always calls onKeyboardHidden and sends onHide
 * only when the box is at its collapsed height.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

//重设面板
class ResetPanelRunnable implements Runnable {
    final MessageInputBox box;

    ResetPanelRunnable(MessageInputBox box) {
        this.box = box;
    }

    @Override
    public void run() {
        // With any other height the area counts as still open, so the soft-pad listener hears
        // nothing.
        if (this.box.currentHeight == this.box.collapsedHeight) {
            this.box.onKeyboardHidden();
            if (this.box.softPadListener != null)
                this.box.softPadListener.onHide();
        } else {
            this.box.onKeyboardHidden();
        }
    }
}
