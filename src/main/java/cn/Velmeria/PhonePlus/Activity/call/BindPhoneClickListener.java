/*
 * Routes a click either to setting a password or to binding a phone number, depending on whether
 * the logged-in user already has a password.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.content.Intent;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.setting.BindPhoneAct;
import cn.Velmeria.PhonePlus.Activity.setting.EditPasswordAct;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class BindPhoneClickListener implements View.OnClickListener {
    
    final CallFragment fragment;
    
    BindPhoneClickListener(CallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        // A blank password means one must be set first, so the password editor opens and the bind
        // screen is not reached.
        if (StringUtils.isBlank(LoginSession.getInstance().getMasterInfo().getPassword())) {
            EditPasswordAct.start(fragment.getAppContext(), false, true, false);
        } else {
            Intent intent = new Intent(fragment.getAppContext(), BindPhoneAct.class);
            fragment.startActivity(intent);
        }
    }
    
}
