/*
 * When run, replaces the text of the activity's input box edit field with the string given at
 * construction.
 */
package cn.Velmeria.PhonePlus.Activity.message;

class SetSubtitleRunnable implements Runnable {

    final SingleMessageDetailAct activity;
    final String text;

    SetSubtitleRunnable(SingleMessageDetailAct activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.inputBox.getViewHolder().editText.setText(text);
    }
}
