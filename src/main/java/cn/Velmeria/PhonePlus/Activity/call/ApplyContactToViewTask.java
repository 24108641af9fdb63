/*
 * Writes the caller's name and avatar into the call screen once ResolveContactNameTask has
 * resolved them, and runs on the UI thread through runOnUiThread.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.widget.ImageView;

import cn.Velmeria.PhonePlus.model.PNContact;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

class ApplyContactToViewTask implements Runnable {
	final ResolveContactNameTask wrapper;
	final int userId;
	final String displayName;

	ApplyContactToViewTask(ResolveContactNameTask act, int id, String name) {
		wrapper = act;
		userId = id;
		displayName = name;
	}

	@Override
	public void run() {
		// A zero id means no app user was found. The precomputed display name is shown, and the
		// avatar, if any, comes from the phone contact looked up again by number.
		if (userId == 0) {
			wrapper.activity.nameText.setText(displayName);
			PNContact contact = PNContactTable.queryContactByPhoneNumber(wrapper.phoneNumber);
			if (contact != null) {
				AvatarImageLoader.displayContactAvatar((ImageView) wrapper.activity.avatarView, (long) contact.getSysId(), (CharSequence) contact.getName());
			}
		} else {
			// With a user id, the name is bound from that id and displayName is not used.
			NameResolver.bindName(wrapper.activity.nameText, userId);
			AvatarImageLoader.displayAvatarWidget(wrapper.activity.avatarView, userId);
		}
	}
}
