package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

import cn.Velmeria.PhonePlus.custom_view.stickylistheaders.StickyListHeadersListView;
import cn.Velmeria.PhonePlus.custom_view.ImageLoadListener;

/** Letter bar of {@link SelectMemberAct}: jumps to the first member under the touched letter. */
class LetterChangeListener implements ImageLoadListener {
    final SelectMemberAct activity;

    LetterChangeListener(SelectMemberAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String key) {
        // "#" is stored under "{" in the index map, as in the other selection screens.
        Integer selection = activity.indexMap.get("#".equals(key) ? "{" : key);
        if (selection == null) {
            return;
        }
        activity.letterHint.setVisibility(View.VISIBLE);
        activity.letterHint.setText(key);
        StickyListHeadersListView list = activity.listView.getRefreshableView();
        list.setSelectionFromTop(list.getHeaderViewsCount() + selection, -list.getHeaderHeight());
    }

    @Override
    public void onStart() {
        activity.letterHint.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        activity.letterHint.setVisibility(View.GONE);
    }
}
