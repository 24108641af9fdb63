package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.setting.PersonalSignatureEditAct;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.UserDetailManager;

class SignatureEditClickListener implements View.OnClickListener {
    final BlogHomeAct activity;

    SignatureEditClickListener(BlogHomeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserDetail detail = UserDetailManager.getInstance().getUserDetail(activity.currentUserId);
        // With no cached detail, or no signature yet, the editor opens with an empty string instead of null.
        String signature = detail == null || detail.getSignature() == null ? "" : detail.getSignature();
        PersonalSignatureEditAct.start(activity, signature);
    }
}
