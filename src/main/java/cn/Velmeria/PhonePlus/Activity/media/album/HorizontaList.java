/*
 * Horizontally scrolling strip that shows one thumbnail for each entry of a selection map it is
 * given. Callers set the map with setItems and a click callback with setItemClick, then call
 * refreshItems to rebuild the views and scrollToEnd to reveal the last one. Each thumbnail view
 * gets an ItemClickListener bound to its own entry.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.media.album.gallery.ImageBase;

import java.util.ArrayList;
import java.util.Map;

public class HorizontaList extends HorizontalScrollView
{
	/**
	 * Not copied; refreshItems reads whatever the shared map holds at that moment.
	 */
	private Map<Long, ImageEntry> items;
	
	LinearLayout container;
	OnItemClickCallback itemClick;
	
	
	private ArrayList<ImageEntry> itemList;

	public HorizontaList(Context context,AttributeSet attrs)
	{
		super(context, attrs);
		initLayout(context);
	}
	
	public HorizontaList(Context context)
	{
		super(context);
		initLayout(context);
	}
	
	private void initLayout(Context context){
		container = new LinearLayout(context);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		container.setOrientation(LinearLayout.HORIZONTAL);
		itemList = new ArrayList<ImageEntry>();
		addView(container, layoutParams);
	}
	
	public Map<Long, ImageEntry> getItems() {
		return items;
	}

	public void setItems(Map<Long, ImageEntry> items) {
		this.items = items;
	}

	@SuppressLint("InflateParams")
	public void refreshItems()
	{
		// Nothing is rebuilt until a click callback is set, and items must already be set by then.
		if (itemClick != null) {
			container.removeAllViews();
			
			itemList.clear();
			// Snapshot of the map's values in its iteration order, so with a LinkedHashMap the
			// strip follows selection order.
			itemList.addAll(items.values());
			
			final int count = itemList.size();
			for (int i = 0; i < count; i++) {
				ImageEntry entry = itemList.get(i);
				
				View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_select_image_item, null);
				container.addView(itemView);
				itemView.setOnClickListener(new ItemClickListener(this,entry));
				
				ImageView imageAlbum = (ImageView) itemView.findViewById(R.id.select_iamge);
				
				ImageUtil.displayImageWithPlaceholder(getContext(), (ImageBase) entry.getImageInfo(),imageAlbum ,-1);
			}
			container.invalidate();
			// RefreshTask is queued on the container's UI-thread message queue and runs after this
			// call returns.
			container.post(new RefreshTask(this));
		}
	}
	
	public void scrollToEnd(){
		// FOCUS_RIGHT scrolls to the right edge, where the most recently added thumbnail sits.
		this.fullScroll(View.FOCUS_RIGHT);
	}

	public OnItemClickCallback getItemClick() {
		return itemClick;
	}

	public void setItemClick(OnItemClickCallback itemClick) {
		this.itemClick = itemClick;
	}

	
}
