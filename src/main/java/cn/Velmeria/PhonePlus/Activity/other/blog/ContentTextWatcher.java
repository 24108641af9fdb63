/*
 * Text watcher for the blog content field: after every edit it has the activity re-check whether
 * publishing is enabled. The before-change and during-change callbacks do nothing.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.text.Editable;
import android.text.TextWatcher;

class ContentTextWatcher implements TextWatcher {
    final PublishBlogAct activity;

    ContentTextWatcher(PublishBlogAct act) {
        this.activity = act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.updatePublishEnabled();
    }
}
