package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.setting.PersonalSignatureEditAct;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.UserDetailManager;

/**
 * 个人签名按钮点击监听
 * 
 */
class SpaceSignatureClickListener implements View.OnClickListener {
	final SpaceAct activity;

	SpaceSignatureClickListener(SpaceAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserDetail userDetail = UserDetailManager.getInstance().getUserDetail(activity.userId);
		// When no detail is cached for this user, or it has no signature yet, the editor opens with
		// an empty signature instead of null.
		String signature = userDetail == null || userDetail.getSignature() == null ? "" : userDetail.getSignature();
		PersonalSignatureEditAct.start(activity, signature);
	}
}
