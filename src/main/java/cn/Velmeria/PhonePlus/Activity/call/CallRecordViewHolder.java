/*
 * Caches the avatar and name views of a list row, so findViewById runs once per row view.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;

class CallRecordViewHolder {
    public View view;
    public ImageView avatar;
    public TextView name;
    
    public CallRecordViewHolder(View convertView) {
        view = convertView;
        avatar = (ImageView) convertView.findViewById(ViewIds.avatar);
        name = (TextView) convertView.findViewById(ViewIds.name);
    }
}
