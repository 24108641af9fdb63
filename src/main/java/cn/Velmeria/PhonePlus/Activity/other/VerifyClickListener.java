/*
 * Verify button handler: for a non-blank code entry it sets waitingResult on the activity and
 * passes the code to fillCode; blank input does nothing.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.utils.StringUtils;

class VerifyClickListener implements View.OnClickListener {

    final BaseVerifyAct act;

    VerifyClickListener(BaseVerifyAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        String code = act.codeEdit.getText().toString();
        if (!StringUtils.isBlank(code)) {
            act.waitingResult = true;
            act.fillCode(code);
        }
    }
}
