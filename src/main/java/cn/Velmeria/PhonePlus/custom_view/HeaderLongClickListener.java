package cn.Velmeria.PhonePlus.custom_view;

import android.view.View;

/**
 * A long press on the stretchable header counts as a long press on the list.
 */
class HeaderLongClickListener implements View.OnLongClickListener {

    final DrawHeaderListView listView;

    HeaderLongClickListener(DrawHeaderListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onLongClick(View v) {
        return listView.performLongClick();
    }
}
