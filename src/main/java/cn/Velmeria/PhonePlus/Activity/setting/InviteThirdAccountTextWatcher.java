/*
 * Watches the invite text field. Each change writes the current length into wordCountView, and
 * after each edit the title bar's center button is enabled only while the text is not empty.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.MessageFormat;

class InviteThirdAccountTextWatcher implements TextWatcher {
    final InviteThirdAccountAct inviteThirdAccountAct;

    InviteThirdAccountTextWatcher(InviteThirdAccountAct act) {
        inviteThirdAccountAct = act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // MessageFormat applies locale number formatting, so a length of 1234 shows as 1,234 in an
        // English locale.
        inviteThirdAccountAct.wordCountView.setText(MessageFormat.format("{0}", s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting the last character gives length 0 and turns the button off again.
        if (s.length() > 0) {
            inviteThirdAccountAct.titleBar.centerButton.setEnabled(true);
        } else {
            inviteThirdAccountAct.titleBar.centerButton.setEnabled(false);
        }
    }
}
