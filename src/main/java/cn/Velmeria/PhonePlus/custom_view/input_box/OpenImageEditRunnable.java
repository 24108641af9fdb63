/*
 * Runs on the handler's thread after ImageCompressRunnable. It opens MessageImageEditAct for the
 * compressed copy, passing its file URI and the box's smsMode.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.app.Activity;

import cn.Velmeria.PhonePlus.Activity.message.MessageImageEditAct;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class OpenImageEditRunnable implements Runnable {
    /**
     * Gives access to the box and to the media item whose path already points at the temp copy.
     */
    final ImageCompressRunnable parent;

    OpenImageEditRunnable(ImageCompressRunnable parent) {
        this.parent = parent;
    }

    /**
     * Casts the box's context to Activity and passes 106 through to startImageEdit.
     */
    @Override
    public void run() {
        //拿到图片uri后跳转到图片编辑页面
        MessageImageEditAct.startImageEdit((Activity) this.parent.box.getContext(), 106, StringUtils.toFileUri(this.parent.mediaItem.getFilePath()), this.parent.box.smsMode);
    }
}
