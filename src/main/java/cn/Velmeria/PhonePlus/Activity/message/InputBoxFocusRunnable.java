/*
 * When run, passes the activity's input box to onInputBoxAction and then has the box's face panel
 * load faces.
 */
package cn.Velmeria.PhonePlus.Activity.message;

class InputBoxFocusRunnable implements Runnable {

    final MessageDetailBaseAct activity;

    InputBoxFocusRunnable(MessageDetailBaseAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onInputBoxAction(activity.inputBox);
        activity.inputBox.getMessageInputBoxFace().loadFaces(true);
    }
}
