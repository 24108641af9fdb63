package cn.Velmeria.PhonePlus.service;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Keeps AvatarImageLoader's pending marker for each avatar URL: set when a load starts, cleared
 * when it completes or is cancelled. A failed URL keeps its marker, so it is not requested again
 * until removeMemoryCache drops it.
 */
final class DownloadListener extends SimpleImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        AvatarImageLoader.taskCache.put(imageUri.hashCode(), imageUri);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        AvatarImageLoader.taskCache.remove(imageUri.hashCode());
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        AvatarImageLoader.taskCache.remove(imageUri.hashCode());
    }
}
