/*
 * Builds the styled preview text for one conversation row off the UI thread and hands it back to
 * the row's TextView. doInBackground turns the raw content into a SpannableStringBuilder, expands
 * emoji markup when the text contains a slash, marks links, and prefixes a coloured label for
 * drafts or for some outgoing send states. onResult stores the result in the adapter's shared
 * textCache under the message's computed hash, so a later bind of the same message can use it
 * directly. It writes to the view only while the view's tag is still this task.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.utils.text.LmLinkifier;

class BuildContentTask extends WeakAsyncTask<TextView, Void, Void, CharSequence> {

    final MessageListAdapter adapter;

    final String content;
    final boolean isDraft;
    final MessageItem message;

    BuildContentTask(MessageListAdapter adapter, TextView reference, String content, boolean isDraft, MessageItem message) {
        super(reference);
        this.adapter = adapter;
        this.content = content;
        this.isDraft = isDraft;
        this.message = message;
    }

    @Override
    protected CharSequence doInBackground(Void... params) {
        SpannableStringBuilder text = null;
        // A task cancelled before it starts returns null, which onResult ignores, so nothing is
        // cached or shown.
        if (!this.isCancelled()) {

            // Emoji parsing runs only when a slash is present; otherwise the content is copied as
            // plain spannable text.
            if (content.indexOf('/') >= 0) {
                text = StringUtils.buildEmojiText(content, true);
            } else {
                text = new SpannableStringBuilder(content);
            }

            LmLinkifier.linkifyLmLinks(text);

            // The label is inserted at index 0 and the span covers only the label, so a
            // 2-character label spans 0 to 2; EXCLUSIVE_EXCLUSIVE keeps the colour from spreading
            // to text inserted at its edges.
            if (isDraft) {
                String draft = PNApplication.getAppContext().getString(StringResources.cao_gao);

                int insertAt = 0;
                text.insert(insertAt, draft);

                Object what = new ForegroundColorSpan(0xffff0000);

                int start = insertAt;
                int end = start + draft.length();

                text.setSpan(what, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Send-state labels apply only to messages with direction 1, flag 0 and send state
                // 2 or 3; state 2 gets an orange label and state 3 a green one.
                if (message.getDirection() == 1 && message.getFlag() == 0 && (message.getSendState() == 2 || message.getSendState() == 3)) {
                    if (message.getSendState() == 2) {
                        String draft = PNApplication.getAppContext().getString(StringResources.song_da1);

                        int insertAt = 0;
                        text.insert(insertAt, draft);

                        Object what = new ForegroundColorSpan(0xffff9933);

                        int start = insertAt;

                        int end = start + draft.length();

                        text.setSpan(what, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        String draft = PNApplication.getAppContext().getString(StringResources.yi_du1);

                        int insertAt = 0;
                        text.insert(insertAt, draft);

                        Object what = new ForegroundColorSpan(0xff65c835);

                        int start = insertAt;

                        int end = start + draft.length();

                        text.setSpan(what, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if ("DESTROYED".equals(message.getAssist())) {
                    text.setSpan(new ForegroundColorSpan(0xffe09a12), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return text;
    }

    @Override
    protected void onResult(TextView textView, CharSequence charSequence) {
        if (charSequence != null) {
            // The cache is filled even if the view has since been rebound, so the next bind of
            // this message shows the text without a new task.
            adapter.textCache.put(message.computeHashCode(), charSequence);

            // Only update the view if it has not been rebound to another item meanwhile.
            if (textView != null && this.equals(textView.getTag())) {
                textView.setText(charSequence);

                ViewUtils.setVisibilityIfChanged(textView, View.VISIBLE);
            }
        }
    }
}
