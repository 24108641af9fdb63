/*
 * Maps the dialog choice to a publish screen: index 0 starts publishing with mode 0, and index 1
 * with mode 1. Each choice first records an event, and any other index does nothing.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.PNApplication;

class PublishMenuDialogListener implements DialogInterface.OnClickListener {
    final PublishMenuClickListener menuListener;

    PublishMenuDialogListener(PublishMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:///发布图片
                PNApplication.recordEvent("105", "发布-图片");
                // The case numbers must follow the order of the string array shown by
                // PublishMenuClickListener.
                PublishBlogAct.startPublish(menuListener.activity, 1010, 0);
                break;

            case 1:///发布视频
                PNApplication.recordEvent("105", "发布-视频");
                PublishBlogAct.startPublish(menuListener.activity, 1010, 1);
                break;
        }
    }
}
