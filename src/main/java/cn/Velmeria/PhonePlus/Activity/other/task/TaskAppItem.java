/*
 * List row for one downloadable app in the tasks list. It inflates the task_item_app layout and
 * fills an AppTaskViewHolder from the stored AppInfo. The base ListItem calls newViewHolder and
 * bindItem, which route to the typed createHolder and bindHolder so a subclass can override those
 * instead.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.model.AppInfo;
import cn.Velmeria.PhonePlus.widget.ItemHolder;
import cn.Velmeria.PhonePlus.widget.ListItem;

import com.nostra13.universalimageloader.core.ImageLoader;

public class TaskAppItem extends ListItem {

	private AppInfo appInfo;

	@Override
	protected void bindItem(ItemHolder holder) {
		bindHolder((AppTaskViewHolder) holder);
	}

	@Override
	protected ItemHolder newViewHolder(ViewGroup parent, View itemView) {
		return createHolder(parent, itemView);
	}

	public TaskAppItem(Context context) {
		super(context);
	}

	public AppInfo getAppInfo() {
		return appInfo;
	}

	/**
	 * notifyItemChanged makes a row that is already bound redraw with the new app.
	 */
	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
		notifyItemChanged();
	}

	@Override
	protected int getLayoutResId() {
		return LayoutIds.task_item_app;
	}

	protected AppTaskViewHolder createHolder(ViewGroup parent, View itemView) {
		return new AppTaskViewHolder(itemView);
	}

	/**
	 * appInfo must be set and non-null before binding, since every field shown here is read from
	 * it.
	 */
	protected void bindHolder(AppTaskViewHolder holder) {
		holder.downloadButton.setAppInfo(appInfo);
		holder.nameView.setText(appInfo.name);
		ImageLoader.getInstance().displayImage(appInfo.iconUrl, holder.iconView);
		holder.briefView.setText(appInfo.getDesc());
	}
}
