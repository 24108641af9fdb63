/*
 * Receives content shared from other apps and hands it to PublishBlogAct as a MediaItem, closing
 * itself when nothing usable arrives. A text share becomes an item with index 0 and the shared
 * text as its title. An image share is resolved from its stream Uri to a file path. If that path
 * is an image file, it becomes an item with index 1 that wraps a MediaResource.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.Activity.media.ImageUtils;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.media.MediaResource;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.model.MediaItem;
import cn.Velmeria.PhonePlus.utils.StringUtils;

/**
 * 系统转发（图片或文字）
 */
public class SystemForwardAct extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseShareIntent returns null for an unsupported file or after a failure, and the screen
        // then closes without publishing.
        MediaItem mediaItem = parseShareIntent();
        if (mediaItem == null) {
            finish();
            return;
        }
        publish(mediaItem);
    }

    private void publish(MediaItem mediaItem) {
        try {
            // Any exception while starting the publish screen shows the 失败 toast and closes this
            // screen.
            PublishBlogAct.startForward(SystemForwardAct.this, mediaItem);
        } catch (Exception e) {
            showToast("失败");
            finish();
        }
    }

    private MediaItem parseShareIntent() {
        try {
            // A share without a MIME type throws inside this try, and the catch turns that into
            // the 失败 toast and a finish.
            String type = getIntent().getType();
            // The type is matched with contains, so any text subtype takes this branch. A type
            // that matches neither branch returns null with no toast.
            if (type.contains("text/")) {//分享文字到本应用的情况
                final String transmitData = getIntent().getStringExtra(Intent.EXTRA_TEXT);
                MediaItem mediaItem = new MediaItem();
                mediaItem.setIndex(0);
                mediaItem.setTitle(transmitData);
                return mediaItem;
            } else if (type.contains("image/")) {//分享图片到本应用的情况
                Bundle shareBundle = getIntent().getExtras();
                Uri uri = shareBundle.getParcelable(Intent.EXTRA_STREAM);
                String pictureFilePath = ImageUtils.getPathFromUri(this, uri);
                // A path that is not an image file gets the zan_bu_zhi_chi_gai_fu_jlx toast and
                // falls through to return null.
                if (StringUtils.isImageFile(pictureFilePath)) {
                    MediaResource mediaResource = new MediaResource();
                    mediaResource.setFilePath(pictureFilePath);
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.setMedia(mediaResource);
                    mediaItem.setIndex(1);
                    return mediaItem;
                } else {
                    showToastById(StringResources.zan_bu_zhi_chi_gai_fu_jlx);
                }

            }
        } catch (Exception e) {
            showToast("失败");
            finish();
        }
        return null;
    }

}
