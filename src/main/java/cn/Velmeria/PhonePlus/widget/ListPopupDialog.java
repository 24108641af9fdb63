/*
 * Shows a popup list of text entries and reports which one was tapped through a
 * DialogInterface.OnClickListener. setItems stores the labels and the listener, then inflates one
 * row per label into the frame's container. A tap calls the listener with the row index and then
 * dismisses the popup.
 */
package cn.Velmeria.PhonePlus.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.drawables.PlaceholderDrawable;

public class ListPopupDialog extends PopupWindow implements DialogInterface, View.OnClickListener {
	private Context context;
	private CharSequence[] items;
	private ViewGroup container;
	private LayoutInflater inflater;
	private OnClickListener listener;

	public ListPopupDialog(Context context) {
		super(context);
		this.context = context;

		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new PlaceholderDrawable());

		inflater = LayoutInflater.from(context);
		View root = inflater.inflate(LayoutIds.pop_frame, null);
		container = (ViewGroup) root.findViewById(ViewIds.container);
		setContentView(root);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}


	public void setItems(CharSequence[] items, OnClickListener l) {
		this.items = items;
		this.listener = l;
		rebuildItems();
	}

	private void rebuildItems() {
		container.removeAllViews();
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				TextView tv = (TextView) inflater.inflate(LayoutIds.pop_item, container, false);
				tv.setText(items[i]);
				// The view id carries the index, so tapping "B" in {"A","B"} calls
				// listener.onClick(this, 1).
				tv.setId(i);
				tv.setOnClickListener(this);
				container.addView(tv);
			}
		}
		// Applies the new content size to the window if it is already showing.
		update();
	}

	@Override
	public void cancel() {
		// Cancel and dismiss both just close the popup.
		dismiss();
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(this, v.getId());
		}
		dismiss();
	}
}
