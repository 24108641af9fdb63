package cn.Velmeria.PhonePlus.Activity.group;

import android.content.DialogInterface;

/**
 * 提示框“我知道了”：关闭对话框
 */
class OkDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
