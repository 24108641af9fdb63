/*
 * Static helpers for the image screens: they make a saved image visible in the media store, launch
 * CropActivity with its size and shape extras, and resolve a URI to a file path.
 */
package cn.Velmeria.PhonePlus.Activity.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.Activity.media.crop.CropActivity;

import com.tinkling.support.provider.ContentContractCompat;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 图片处理工具类。
 */
public final class ImageUtils
{	
	/**
	 * 该方法在图片已存储之后调用以使图片对媒体库可见
	 */
	public static void insertImageToGallery(Context context, String imagePath, String title)
	{
		try
		{
			// insertImage adds the image to the media store and the scan broadcast indexes the
			// file at imagePath; a missing file is ignored without notice.
			MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, title, null);
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imagePath)));
		}
		catch(FileNotFoundException e)
		{
		}
	}

	public static void startCrop(Activity activity, int requestCode, String imagePath, String outputPath, int outputW, int outputH, boolean oval)
	{
		Intent intent = new Intent(activity, CropActivity.class);
		SharedPreferences pref = activity.getSharedPreferences("pn_info", 0);
		// The crop guide hint shows only once: the flag defaults to true and is set to false in
		// the pn_info preferences as soon as it is read as true.
		boolean showHint = pref.getBoolean("SDKEY_GUIDE_CROP", true);

		if(showHint)
			pref.edit().putBoolean("SDKEY_GUIDE_CROP", false).apply();

		intent.putExtra("show_hint", showHint);
		intent.putExtra("image_path", imagePath);
		intent.putExtra("output_x", outputW);
		intent.putExtra("output_y", outputH);
		intent.putExtra("oval_crop_window", oval);
		
		// When outputPath is empty the intent carries no data URI, only the size, shape and hint
		// extras.
		if(!TextUtils.isEmpty(outputPath))
			intent.setData(Uri.fromFile(new File(outputPath)));
		activity.startActivityForResult(intent, requestCode);
	}
	
	public static String getPathFromUri(Context context, Uri uri)
	{
		// A null URI gives null; otherwise ContentContractCompat.getPath decides the path, and
		// callers treat an empty result as a failed fetch.
		return (uri == null) ? null : ContentContractCompat.getPath(context, uri);
	}
}
