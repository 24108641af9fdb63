/*
 * Image editing screen for messages, opened for a result by startImageEdit. The KEY_CHECK extra,
 * true when absent, shows or hides the press recorder view; after saving, the image path, audio
 * path and recordDuration divided by 1000 go back to the caller with RESULT_OK, and the screen
 * closes.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.blog.BaseImageEditAct;

public class MessageImageEditAct extends BaseImageEditAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(Color.BLACK);
        if (getIntent().getBooleanExtra("KEY_CHECK", true)) {
            pressRecordView.setVisibility(View.VISIBLE);
        } else {
            pressRecordView.setVisibility(View.GONE);
        }
    }

    public static void startImageEdit(Activity context, int requestCode, String imgPath, boolean check) {
        Intent intent = new Intent(context, MessageImageEditAct.class);
        intent.putExtra("KEY_IMAGE_FILE_PATH", imgPath);
        intent.putExtra("KEY_CHECK", check);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onImageSaved() {
        Intent intent = new Intent();
        intent.putExtra("KEY_IMAGE_OUT_FILE_PATH", imageOutPath);
        intent.putExtra("KEY_AUDIO_OUT_FILE_PATH", audioPath);
        intent.putExtra("KEY_TIME", recordDuration / 1000);
        setResult(RESULT_OK, intent);
        finish();
    }
}
