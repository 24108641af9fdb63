/*
 * Connects the emoji panel to the blog content field. Deleting removes a whole emoji text, or else
 * one character, before the cursor. Inserting puts the emoji span at the cursor, unless the text
 * already holds 30 emoji tags.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.text.SpannableString;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.callbacks.ChatViewCallback;
import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.model.FaceEmoticons;
import cn.Velmeria.PhonePlus.utils.StringUtils;

/**
 * Only the delete callback onDeleteClicked and the insert callback onSpannableChanged do
 * anything; the rest are ignored.
 */
class EmojiInputListener implements ChatViewCallback {
    final PublishBlogAct activity;

    EmojiInputListener(PublishBlogAct act) {
        this.activity = act;
    }

    @Override
    public void onFaceClicked(EndpointInfo info) {
    }

    @Override
    public void onFaceLongPressed(EndpointInfo info) {
    }

    @Override
    public void onStoreClicked() {

    }

    @Override
    public void onDeleteClicked() {// 删除
        // Example: with the cursor at 8, if the three characters from 5 to 8 equal a face text, 5
        // to 8 is deleted; otherwise only 7 to 8 goes. With the cursor at 0, nothing is deleted.
        int end = activity.contentEdit.getSelectionStart();
        int index = end - 1;
        if (end != 0) {
            if (end >= 3) {
                String selection = activity.contentEdit.getText()
                        .subSequence(end - 3, end).toString();
                // Only three-character face texts are matched. The loop takes its bound from
                // getFaceIds() but reads getFaceTexts(), so getFaceTexts() must be at least as
                // long as getFaceIds().
                for (int i = 0; i < FaceEmoticons.getFaceIds().length; i++) {
                    if (FaceEmoticons.getFaceTexts()[i].equals(selection)) {
                        index = end - 3;
                        break;
                    }
                }
            }
            activity.contentEdit.getText().delete(index, end);
        }
    }

    @Override
    public void onSpannableChanged(int clipCount, SpannableString spannable) {
        int index = activity.contentEdit.getSelectionStart();
        CharSequence text = activity.contentEdit.getText().toString();
        // Insertion is refused only when the count is exactly 30; in that case the toast replaces
        // the insert.
        if (StringUtils.countEmojiTags(text.toString()) == 30)
            activity.showToastById(StringResources.fa_song_biao_qing_shu_bdcg);
        else
            activity.contentEdit.getText().insert(index, spannable);
    }

    @Override
    public void onGifTabClicked() {
    }

    @Override
    public void onFaceReleased() {

    }
}
