/*
 * Button listener for the WeChat install prompt; clicking it only dismisses the dialog.
 */
package cn.Velmeria.PhonePlus.service.contact;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final WeChatShareHandler handler;

    DismissDialogListener(WeChatShareHandler handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
