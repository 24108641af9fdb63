/*
 * Opens the avatar preview screen from the profile. Repeated clicks are ignored, and so are clicks
 * made before the user detail has loaded.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class AvatarPreviewClickListener extends ExtendOnClickListener {
	final PersonalProfileAct activity;

	AvatarPreviewClickListener(PersonalProfileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
		if (!repeated && activity.userDetail != null) {
			String filePath = activity.avatarPath;
			// With no locally picked avatar file, the preview gets the logged-in user's id,
			// publish directory and the detail's token. Otherwise it gets only the picked file
			// path.
			if (StringUtils.isBlank(filePath)) {
				String publishDirPath = SdCardManager.getPublishDirPath(
						LoginSession.getInstance().getMasterInfo().getUserId());
				AvatarPreViewAct.start(activity, LoginSession.getInstance().getMasterInfo().getUserId(),
						activity.avatarImage, publishDirPath, activity.userDetail.getToken());
			} else {
				AvatarPreViewAct.start(activity, activity.avatarImage, filePath);
			}
		}
	}
}
