/*
 * Looks up a group row's name, avatar and three separator views once, through ViewUtils.findView.
 * GroupAdapter keeps this holder in the row's tag and reads it in bindView.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.widget.AvatarGroupView;

class GroupHolder {

    TextView name;
    AvatarGroupView avatar;

    /**
     * 排序下标
     * */
    View indexLine;
    /**
     * 中间横线
     * */
    View midIndexLine;
    /**
     * 最后横线
     * */
    View lastIndexLine;

    public GroupHolder(View view) {
        name = (TextView) ViewUtils.findView(view, ViewIds.name);
        avatar = (AvatarGroupView) ViewUtils.findView(view, ViewIds.avatar);
        indexLine = ViewUtils.findView(view, ViewIds.index_line);
        midIndexLine = ViewUtils.findView(view, ViewIds.mid_index_line);
        lastIndexLine = ViewUtils.findView(view, ViewIds.last_index_line);
    }
}
