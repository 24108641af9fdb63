/*
 * Holds the views of one app row, looked up once by id so that binding code can set the icon,
 * name, brief text and download button without repeated lookups.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.AppStateButton;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.widget.ItemHolder;

class AppTaskViewHolder extends ItemHolder {
    public ImageView iconView;
    public TextView nameView;
    public TextView briefView;
    public AppStateButton downloadButton;
    
    public AppTaskViewHolder(View itemView) {
        super(itemView);
        this.iconView = (ImageView) ViewUtils.findView(itemView, ViewIds.icon);
        this.nameView = (TextView) ViewUtils.findView(itemView, ViewIds.name);
        // Looks up the id ViewIds.breif exactly as spelled, so the row layout must define that id.
        this.briefView = (TextView) ViewUtils.findView(itemView, ViewIds.breif);
        this.downloadButton = (AppStateButton) ViewUtils.findView(itemView, ViewIds.download);
    }
    
}
