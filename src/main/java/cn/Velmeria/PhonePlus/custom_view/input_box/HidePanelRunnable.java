/*
 * Posted once the face panel has hidden. It always calls onFaceHidden and also sends onHide to the
 * soft-pad listener, but only when the box is back at its collapsed height.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

//隐藏面板
class HidePanelRunnable implements Runnable {
    final MessageInputBox box;

    HidePanelRunnable(MessageInputBox box) {
        this.box = box;
    }

    @Override
    public void run() {
        //已经折叠了
        if (this.box.currentHeight == this.box.collapsedHeight) {
            this.box.onFaceHidden();
            if (this.box.softPadListener != null)
                this.box.softPadListener.onHide();
        } else {
            this.box.onFaceHidden();
        }
    }
}
