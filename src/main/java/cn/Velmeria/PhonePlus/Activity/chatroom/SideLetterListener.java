/*
 * Reacts to the side letter bar. While a letter is chosen it shows that letter in a floating label
 * and scrolls the contact list to the first row of its section. The label is hidden on start and
 * on stop.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.custom_view.ImageLoadListener;
import cn.Velmeria.PhonePlus.custom_view.stickylistheaders.StickyListHeadersListView;

class SideLetterListener implements ImageLoadListener {
	final ChatroomInviteMemberActEx activity;

	SideLetterListener(ChatroomInviteMemberActEx activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.sectionKeyText.setVisibility(View.GONE);
	}

	@Override
	public void onResult(String name) {
		String keyMap = name;
		// The '#' letter is looked up as '{' in sectionIndexMap, while the label still shows '#'.
		if (keyMap.equals("#")) {
			keyMap = "{";
		}
		Integer index = activity.sectionIndexMap.get(keyMap);
		// A letter with no section entry is ignored, leaving both the list position and the label
		// unchanged.
		if (index != null) {
			final TextView tvSectionLayout = activity.sectionKeyText;
			if (tvSectionLayout.getVisibility() != View.VISIBLE) {
				tvSectionLayout.setVisibility(View.VISIBLE);
			}
			// The scroll offset that follows is minus the list's header height.
			tvSectionLayout.setText(name);

			((StickyListHeadersListView)activity.contactListView.getRefreshableView()).setSelectionFromTop(index,
					-((StickyListHeadersListView)activity.contactListView.getRefreshableView()).getHeaderHeight());
		}
	}

	@Override
	public void onStop() {
		activity.sectionKeyText.setVisibility(View.GONE);
	}

}
