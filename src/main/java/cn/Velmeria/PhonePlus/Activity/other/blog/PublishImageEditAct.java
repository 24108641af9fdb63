/*
 * Image editor screen used when composing a post: it takes a source image and output paths, and
 * sends the edited result back to the caller. After saving, it builds a PublishAttachment, type 2
 * when a voice clip was recorded and type 1 otherwise, and finishes with RESULT_OK. PublishBlogAct
 * reads that attachment under the same key when it handles REQ_IMAGE_EDIT.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.app.Activity;
import android.content.Intent;

import cn.Velmeria.PhonePlus.model.PublishAttachment;
import cn.Velmeria.PhonePlus.utils.StringUtils;

/**
 * 发布动态图片编辑
 */
public class PublishImageEditAct extends BaseImageEditAct{

    public static void launch(Activity context, int requestCode, String imageFilePath, String imageOutPath,
                              String audioOutPath) {
        Intent intent = new Intent(context, PublishImageEditAct.class);
        intent.putExtra("KEY_IMAGE_FILE_PATH", imageFilePath);
        intent.putExtra("KEY_IMAGE_OUT_FILE_PATH", imageOutPath);
        intent.putExtra("KEY_AUDIO_OUT_FILE_PATH", audioOutPath);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onImageSaved() {
        PublishAttachment attachment = new PublishAttachment();
        // A blank audio path means no voice clip was recorded, so the result is a plain picture.
        if (!StringUtils.isBlank(this.audioPath)){
            //带语音的图片
            attachment.setFilePath(imageOutPath);
            attachment.setRecordFilePath(this.audioPath);
            // Rounds to the nearest multiple of 1000: 1499 becomes 1 and 1500 becomes 2.
            attachment.setRecordTime((recordDuration + 500) / 1000);
            attachment.setType(2);
        } else {
            attachment.setFilePath(imageOutPath);
            attachment.setType(1);
        }
        Intent intent = new Intent();
        intent.putExtra("KEY_PUBLISH_ATTACHMENT", attachment);
        setResult(RESULT_OK, intent);
        finish();
    }
}
