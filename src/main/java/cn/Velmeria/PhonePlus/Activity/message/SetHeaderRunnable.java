/*
 * When run, replaces the text of the activity's input box edit field with the string given at
 * construction.
 */
package cn.Velmeria.PhonePlus.Activity.message;

class SetHeaderRunnable implements Runnable {

    final SingleMessageDetailAct activity;
    final String text;

    SetHeaderRunnable(SingleMessageDetailAct activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.inputBox.getViewHolder().editText.setText(text);
    }
}
