/*
 * Shows the string array held in IndustryMoreAct's data as a list with one row per element and
 * marks at most one row as activated. Each row view keeps an IndustryMoreViewHolder in its tag so
 * it can be reused. The highlighted index is set from outside through setSelectedPosition and
 * shows up the next time getView binds that row.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;

class IndustryMoreAdapter extends BaseAdapter {
    final IndustryMoreAct industryMoreAct;
    /**
     * -1 matches no row index, so no row is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    IndustryMoreAdapter(IndustryMoreAct act) {
        industryMoreAct = act;
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // Reads the activity's array on each call, so the count follows whatever array the
        // activity holds at that moment.
        return industryMoreAct.data.length;
    }

    public String getItemText(int position){
        return industryMoreAct.data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndustryMoreViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(industryMoreAct).inflate(LayoutIds.view_industry_more_item, parent, false);
            holder = new IndustryMoreViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (IndustryMoreViewHolder) convertView.getTag();
        }
        // Set on every bind, not only when a row is inflated, because a reused view can still
        // carry the highlight of the row it showed before.
        holder.nameView.setActivated(position == selectedPosition);
        holder.setItemText(getItemText(position));
        return convertView;
    }
}
