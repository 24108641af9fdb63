/*
 * Bridges the emoji panel's ChatViewCallback events to the MessageInputBox. Delete and insert edit
 * the EditText that box.getViewHolder() returns at that moment. Two handlers open the face list
 * and GIF list screens, and face taps, long presses and releases go on to the box or its
 * sendListener.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;

import cn.Velmeria.PhonePlus.Activity.message.gif.GifTypeListAct;
import cn.Velmeria.PhonePlus.Activity.other.FaceListAct;
import cn.Velmeria.PhonePlus.callbacks.ChatViewCallback;
import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.model.FaceEmoticons;

//表情操作
class EmojiActionListener implements ChatViewCallback {
    /**
     * Owning input box; its view holder, context and sendListener are read fresh on every event.
     */
    final MessageInputBox box;

    EmojiActionListener(MessageInputBox box) {
        this.box = box;
    }
    //删除光标前的一个字符，若为表情文本则整体删除
    @Override
    public void onDeleteClicked() {
        // Works from the selection start; at 0 there is nothing before the cursor, so nothing is
        // deleted.
        int i = this.box.getViewHolder().editText.getSelectionStart();
        if (i != 0) {
            // By default one character is deleted, the range from i-1 to i.
            int j = i - 1;
            // Only with at least three characters before the cursor can a three-character face
            // text match, and a match moves j back to i-3 so the whole text goes in one delete.
            // Example: cursor at 10 with a face text in 7..10 deletes 7..10, otherwise only 9..10.
            if (i >= 3) {
                //拿到删除内容的string
                String str = this.box.getViewHolder().editText.getText().subSequence(i - 3, i).toString();
                int k = 0;
                while (true) {
                    if (k >= FaceEmoticons.getFaceIds().length)
                        break;
                    if (FaceEmoticons.getFaceTexts()[k].equals(str)) {
                        j = i - 3;
                        break;
                    }
                    k++;
                }
            }
            //把大于j小于i的内容删除掉
            this.box.getViewHolder().editText.getText().delete(j, i);
        }
    }

    /**
     * Inserts the span at the current selection start of the edit text, not at the index argument.
     */
    @Override
    public void onSpannableChanged(int index, SpannableString spannainString) {
        //拿到插入的位置
        int i = this.box.getViewHolder().editText.getSelectionStart();
        //插入聊天的内容到textbox中
        this.box.getViewHolder().editText.getText().insert(i, spannainString);
    }

    /**
     * Opens the face list with a plain startActivity, so no result comes back to this box.
     */
    @Override
    public void onStoreClicked() {
        //表情列表页
        this.box.getContext().startActivity(new Intent(this.box.getContext(), FaceListAct.class));
    }

    /**
     * Casts the box's context to Activity and passes 102 on to GifTypeListAct.start.
     */
    @Override
    public void onGifTabClicked() {
        //gif动画列表页
        GifTypeListAct.start((Activity) this.box.getContext(), 102);
    }

    /**
     * A tap on a face hands the tapped endpoint to the box's sendPendingMessage.
     */
    @Override
    public void onFaceClicked(EndpointInfo endpointInfo) {
        this.box.sendPendingMessage(endpointInfo);
    }

    /**
     * Long press passes the endpoint to onEmojiSelected; skipped when no send listener is set.
     */
    @Override
    public void onFaceLongPressed(EndpointInfo endpointInfo) {
        if (this.box.sendListener != null)
            this.box.sendListener.onEmojiSelected(endpointInfo);
    }

    /**
     * Release calls reset on the send listener, so it pairs with the long press above.
     */
    @Override
    public void onFaceReleased() {
        if (this.box.sendListener != null)
            this.box.sendListener.reset();
    }
}
