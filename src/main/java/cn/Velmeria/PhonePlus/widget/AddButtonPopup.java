/*
 * Shows a drop-down menu of four actions under an anchor view. The constructor inflates the menu
 * layout, binds each entry to a listener that holds this popup, and sizes the window to its
 * content. show() then places it under the anchor. Each listener dismisses the popup and starts
 * its screen from the context field.
 */
package cn.Velmeria.PhonePlus.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.drawables.PlaceholderDrawable;

public class AddButtonPopup extends PopupWindow {
	/**
	 * Package-visible so the click listeners can start screens from it.
	 */
	Context context;
	private View anchor;

	public AddButtonPopup(Context context, View anchor) {
		this.context = context;
		this.anchor = anchor;

		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new PlaceholderDrawable());

		LayoutInflater inflater = LayoutInflater.from(context);
		View root = inflater.inflate(LayoutIds.pop_add_button, null);
		bindButtons(root);
		setContentView(root);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void bindButtons(View root) {
		root.findViewById(ViewIds.start_chat).setOnClickListener(new StartChatListener(this));
		root.findViewById(ViewIds.create_meeting).setOnClickListener(new CreateMeetingListener(this));
		root.findViewById(ViewIds.add_friend).setOnClickListener(new FindFriendListener(this));
		root.findViewById(ViewIds.help).setOnClickListener(new HelpClickListener(this));
	}


	public void show() {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Converts 5dp to whole pixels. At density 2.0 this gives 10, so the popup is drawn 10 px
		// higher and overlaps the anchor's bottom edge.
		int pixel = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				5,
				metrics
		);

		showAsDropDown(anchor, 0, -pixel);
	}
}
