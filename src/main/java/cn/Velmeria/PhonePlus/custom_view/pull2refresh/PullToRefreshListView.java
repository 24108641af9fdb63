package cn.Velmeria.PhonePlus.custom_view.pull2refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.Velmeria.PhonePlus.Activity.StyleableResources;

/**
 * Pull-to-refresh around a ListView, which takes the XML attributes of this view.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        // The list's extras (unless ptrListViewExtrasEnabled is false): a header row where the pull
        // indicator sits, so the items' positions start at 1.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.PullToRefresh);
        if (a.getBoolean(StyleableResources.PullToRefresh_ptrListViewExtrasEnabled, true)) {
            listView.addHeaderView(new FrameLayout(context), null, false);
        }
        a.recycle();
        return listView;
    }
}
