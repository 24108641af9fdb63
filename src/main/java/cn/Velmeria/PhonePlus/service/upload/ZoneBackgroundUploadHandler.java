/*
 * Finishes a zone background upload. If the uploaded file is still the stored zone background, it
 * compresses and rotates the file to JPEG, sets it as the background, posts message 2096, and
 * queues a flag 259 request to the blog file list URL.
 */
package cn.Velmeria.PhonePlus.service.upload;

import java.io.File;

import cn.Velmeria.PhonePlus.common.Typed.EImageType;
import cn.Velmeria.PhonePlus.model.HttpOperation;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import org.json.JSONObject;

public class ZoneBackgroundUploadHandler implements ResponseHandler {

	@Override
	public void onProgress(HttpOperation operation, int count) {

	}

	@Override
	public void onResponse(HttpOperation operation, int count, JSONObject jsonObj) {
		String backgroundPath = SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_ZONE_BACKGROUND");
		// If the stored path has changed since the upload began, nothing is done.
		if(operation.getFilePath().equals(backgroundPath)){
			// The same path is given as source and target. Both bounds are the screen width,
			// raised to at least 500; for example, 480 becomes 500 and 1080 stays 1080.
			BitmapUtils.compressAndRotateImage(EImageType.JPEG,
					backgroundPath, backgroundPath,
					Math.max(DeviceUtil.getScreenWidth(), 500),
					Math.max(DeviceUtil.getScreenWidth(), 500));
			BackgroundManager.setBackground(new File(backgroundPath));
			HandlerManager.getInstance().sendEmptyMessage(2096);
			String fileListUrl = PhonePlusApi.buildBlogFileListUrl();
			// A blank URL skips the request. isReplace drops any earlier 259 request, and flag 259
			// has the 0x100 bit, so processNext runs it as a RequestTask.
			if(!StringUtils.isBlank(fileListUrl)){
				TaskDispatcher.getInstance().enqueue(true, 259,
						fileListUrl, backgroundPath, "");
			}
		}
	}

	@Override
	public boolean isPersistent() {
		return false;
	}

}
