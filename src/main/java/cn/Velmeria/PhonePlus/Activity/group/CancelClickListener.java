package cn.Velmeria.PhonePlus.Activity.group;

import android.content.DialogInterface;

/**
 * 提示框“取消”或“我知道了”：关闭对话框
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
