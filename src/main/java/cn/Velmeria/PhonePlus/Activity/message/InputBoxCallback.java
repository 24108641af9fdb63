/*
 * Keeps the newest message in view: when the input panel opens, the message list selects its last
 * adapter row, so 12 rows select row 11. Nothing happens when the panel closes, or while the list
 * or adapter is null.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.custom_view.input_box.PanelCallback;

class InputBoxCallback implements PanelCallback {

    final SingleMessageDetailBaseAct activity;

    InputBoxCallback(SingleMessageDetailBaseAct act) {
        activity = act;
    }

    @Override
    public void onShow() {
        if (activity.messageList != null && activity.adapter != null) {
            final int count = activity.adapter.getCount();
            activity.messageList.setSelection(count - 1);
        }
    }

    @Override
    public void onHide() {

    }
}
