/*
 * Full-screen popup listing a string array resource, with the last chosen position kept in
 * selectedPosition. Picking an item records it, refreshes the list, tells the
 * OnFilterSelectListener and dismisses the popup. A click on the content root also dismisses it.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.drawables.PlaceholderDrawable;

public class OptionPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private ListView listView;
    private OnFilterSelectListener listener;
    /**
     * Package-private state; the FilterItemAdapter built in setupList is given this popup.
     */
    LayoutInflater inflater;
    CharSequence[] items;
    int selectedPosition;

    public OptionPopupWindow(Context cxt, int itemsResId) {
        super(cxt);

        inflater = LayoutInflater.from(cxt);

        ViewGroup content = (ViewGroup) inflater.inflate(LayoutIds.pop_list, null);
        // Assumes the ListView is the first child of the inflated layout's root.
        listView = (ListView) content.getChildAt(0);// 对应pop_list中的ListView
        items = cxt.getResources().getStringArray(itemsResId);

        this.setContentView(content);// 此处设置PopupWindow的内容。
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 整体宽度
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 整体高度
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new PlaceholderDrawable());// 设置背景Drawable

        setupList();

        content.setOnClickListener(new PopupDismissListener(this));
    }

    /** 为列表设置Adapter和Item的点击事件 */
    private void setupList() {

        listView.setAdapter(new FilterItemAdapter(this));
        listView.setOnItemClickListener(this);
    }

    /** 监听ListView的Item被点击的事件，记录点击到的Item的position */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Recorded before the list is refreshed and the listener is told, so both happen with the
        // new position in place.
        selectedPosition = position;
        ((BaseAdapter) (parent.getAdapter())).notifyDataSetChanged();

        if (listener != null) {
            listener.onItemSelected(this, position);
        }

        this.dismiss();
    }

    /** 设置Item被选中的监听 */
    public void setOnSelectListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        // Negative positions become 0, and positions past the list's item count become that count.
        // The list is then refreshed.
        selectedPosition = Math.max(0, Math.min(listView.getCount(), position));
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Cast to CharSequence, so the adapter's items must be CharSequences.
     */
    public CharSequence getItem(int position) {
        return (CharSequence) listView.getItemAtPosition(position);
    }

}
