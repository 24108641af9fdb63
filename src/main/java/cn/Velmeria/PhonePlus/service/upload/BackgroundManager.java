/*
 * Stores the space background under one preference key, either as a local file URI or as a remote
 * image name, and sends message 2186 through HandlerManager to announce the change.
 */
package cn.Velmeria.PhonePlus.service.upload;

import android.net.Uri;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 背景设置辅助类
 */
public final class BackgroundManager {

    /**
     * 设置个人空间背景
     *
     * @param image 本地图片文件
     */
    public static void setBackground(File image) {
        String uri = Uri.fromFile(image).toString();

        if (!uri.equals(SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_SPACE_BACKGROUD")))
            SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_SPACE_BACKGROUD", (Object) uri);

        // Runs even when the stored URI is unchanged, so a new image written to the same file
        // isn't served from Universal Image Loader's memory cache; every key containing the URI is
        // removed.
        MemoryCache memoryCache = ImageLoader.getInstance().getMemoryCache();
        for (String key : memoryCache.keys()) {
            if (TextUtils.indexOf(key, uri) >= 0)
                memoryCache.remove(key);
        }
        HandlerManager.getInstance().sendEmptyMessage(2186);
    }

    /**
     * 设置个人空间背景
     *
     * @param bgName 远程图片名称
     */
    public static void setBackground(String bgName) {
        String sbgName;
        // Null becomes "", and nothing is written or sent when the value already matches.
        if (bgName == null)
            sbgName = "";
        else
            sbgName = bgName;

        if (!sbgName.equals(SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_SPACE_BACKGROUD"))) {
            SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_SPACE_BACKGROUD", (Object) sbgName);
            HandlerManager.getInstance().sendEmptyMessage(2186);
        }
    }
}
