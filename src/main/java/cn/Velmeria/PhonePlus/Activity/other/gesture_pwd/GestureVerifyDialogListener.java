/*
 * Handles the OK button of the login-password dialog from showVerifyDialog. It compares the digest
 * of the typed text with the session's stored password. A match opens GestureSettingAct; a
 * mismatch shows a toast.
 */
package cn.Velmeria.PhonePlus.Activity.other.gesture_pwd;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.utils.DigestUtils;

final class GestureVerifyDialogListener implements DialogInterface.OnClickListener {
    final EditText input;
    final Context context;

    GestureVerifyDialogListener(EditText edit, Context ctx) {
        input = edit;
        context = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String digest = DigestUtils.digestString(input.getText().toString());
        if (digest.equals(LoginSession.getInstance().getMasterInfo().getPassword())) {
            Intent temp = new Intent(context, GestureSettingAct.class);
            context.startActivity(temp);
            // The check compares the simple class name as a string, so renaming
            // GestureVerifyPwdAct would stop the lock screen from closing here.
            if (context.getClass().getSimpleName().equals("GestureVerifyPwdAct")) {
                ((Activity) context).finish();
            }
        } else {
            ((BaseActivity) context).showToastById(StringResources.mi_ma_cuo_wu);
        }
    }
}
