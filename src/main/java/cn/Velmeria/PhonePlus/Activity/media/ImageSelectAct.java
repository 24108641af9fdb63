/*
 * A transparent screen that gets images from the in-app camera or album screens, optionally crops
 * one, and returns it to its caller. The static launch methods fill the intent extras. onCreate
 * reads them, resolves the output file and queues a start message through the handler, whose
 * callback calls handleMessage to open the camera or album. onActivityResult then returns the
 * pick, starts CropActivity through ImageUtils and waits for its result, or posts a failure
 * message that shows a toast and finishes with RESULT_CANCELED + 1.
 */
package cn.Velmeria.PhonePlus.Activity.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.media.album.AlbumActivity;
import cn.Velmeria.PhonePlus.Activity.media.camera.CameraAct;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;

public class ImageSelectAct extends Activity
{
	private final String mimeType = "image/*";
	/**
	 * Request codes for the camera, album and crop screens, compared with the requestCode handed
	 * back to onActivityResult.
	 */
	private final int requestCamera = 0;
	private final int requestAlbum = 1;
	private final int requestCrop = 2;
	/**
	 * Handler message codes, all negative; msgStart carries the request code to open in arg1.
	 */
	private final int msgStart = -1;
	private final int msgFetchFailed = -2; // 获取图片失败
	private final int msgSaveFailed = -3; // 保存图片失败
	private final int msgCropFailed = -4; // 裁剪失败
	
	/**
	 * Request code of the camera or album screen last started from handleMessage; a cancelled crop
	 * uses it to reopen the album.
	 */
	private int requestCode;
	
	private boolean cutEnabled;
	private boolean oval;
	private int outputX;
	private int outputY;
	private String outputDir;
	private Uri outputUri;
	private Uri pickedUri;
	
	private Handler handler;
	
	public ImageSelectAct()
	{
		oval = false;
		// Messages reach handleMessage through ImageSelectHandlerCallback, so the camera or album
		// starts only after onCreate has returned and the queued message is processed.
		this.handler = new Handler(new ImageSelectHandlerCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		
		CropUtil.init(this);
		
		if(!CropUtil.isSdCardAvailable())
		{
			Toast.makeText(this, StringResources.wei_fa_xian_sd_ka, Toast.LENGTH_SHORT).show();
			// RESULT_CANCELED + 1, that is 1, is this screen's failure result, distinct from a
			// plain cancel of 0.
			setResult(RESULT_CANCELED + 1);
			finish();
			
			return;
		}
		
		Intent intent = getIntent();
		cutEnabled = intent.getBooleanExtra("cut", false);
		outputX = intent.getIntExtra("output_x", 200);
		outputY = intent.getIntExtra("output_y", 200);
		oval = intent.getBooleanExtra("oval_crop_window", false);
		String outputPath = intent.getStringExtra("output");
		
		// With no output path the target is image_temp.jpg in SdCardManager.TEMP_DIR. An existing
		// directory gets image_temp.jpg inside it, and a file path whose parent exists is used as
		// is. Anything else falls back to image_temp.jpg in CropUtil.DEFAULT_DIR. For example,
		// /sdcard/a/b.jpg with /sdcard/a present gives outputDir /sdcard/a and outputUri for
		// b.jpg.
		if(TextUtils.isEmpty(outputPath))
		{
			outputDir = SdCardManager.TEMP_DIR;
			outputUri = Uri.fromFile(new File(outputDir + File.separator + "image_temp.jpg"));
		}
		else
		{
			File outputFile = new File(outputPath);
			
			if(outputFile.isDirectory() && outputFile.exists())
			{
				outputDir = outputFile.getPath();
				outputUri = Uri.fromFile(new File(outputDir + File.separator + "image_temp.jpg"));
			}
			else if(!outputFile.isDirectory() && outputFile.getParentFile().exists())
			{
				outputDir = outputFile.getParent();
				outputUri = Uri.fromFile(outputFile);
			}
			else
			{
				outputDir = CropUtil.DEFAULT_DIR;
				outputUri = Uri.fromFile(new File(outputDir + File.separator + "image_temp.jpg"));
			}
		}
		
		// The purpose extra must be set, since a switch on a null enum value throws
		// NullPointerException.
		Purpose purpose = (Purpose)getIntent().getSerializableExtra("purpose");
		
		switch(purpose)
		{
		case ALBUM:
			startAlbum();
			break;
		case CAMERA:
			startCamera();
			break;
		default:
			break;
		}
	}

	// 退出时结束所在进程
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Killing the process ends every component running in the same process as this screen, not
		// only the screen itself.
		Runtime.getRuntime().gc();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	final void startCamera()
	{
		Message msg = handler.obtainMessage(msgStart);
		msg.arg1 = requestCamera;
		msg.sendToTarget();
	}
	
	final void startAlbum()
	{
		Message msg = handler.obtainMessage(msgStart);
		msg.arg1 = requestAlbum;
		msg.sendToTarget();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch(resultCode)
		{
		// Any result of -100 is treated as a crop failure, whatever request it answers.
		case -100: // 裁剪出错
			handler.sendEmptyMessage(msgCropFailed);
			break;
		case RESULT_OK: // 正常返回
			if(data == null)
				finish();
			else if(requestCode == requestCrop)
			{
				// A crop result is returned with intent flags 3, whereas a camera pick without
				// cropping is returned with 2.
				returnPickedUri(data.getData(), 3);
				finish();
			}
			else if(!cutEnabled)
			{
				if(requestCode == requestAlbum)
				{
					// A single album selection also gets its file as the intent data URI; with
					// several, the mrls list is passed back unchanged.
					ArrayList<? extends Parcelable> mrls = data.getParcelableArrayListExtra("mrls");
					if(mrls != null && mrls.size() == 1)
						data.setData(Uri.fromFile(new File(((MediaResource)mrls.get(0)).getFilePath())));
                    setResult(resultCode, data);
					finish();
				}
				else if(requestCode == requestCamera)
					handlePickedIntent(data);
				else
					finish();
			}
			else
			{
				String filePath = null;
				
				if(requestCode == requestAlbum)
				{
					ArrayList<? extends Parcelable> mrls = data.getParcelableArrayListExtra("mrls");
					// When cropping, only a single picked image goes to the cropper; any other
					// count returns the album result as it is.
					if(mrls.size() != 1)
					{
						setResult(resultCode, data);
						finish();
						break;
					}
					
					filePath = ((MediaResource)mrls.get(0)).getFilePath();
				}
				else if(requestCode == requestCamera)
					filePath = ImageUtils.getPathFromUri(this, data.getData());
				
				if(TextUtils.isEmpty(filePath))
					handler.sendEmptyMessage(msgFetchFailed);
				else
					ImageUtils.startCrop(this, requestCrop, filePath, outputUri.getPath(), outputX, outputY, oval);
			}
			break;
		case RESULT_CANCELED:
			// Cancelling the crop after an album pick reopens the album for another choice; every
			// other cancel finishes.
			if(requestCode == requestCrop && this.requestCode == requestAlbum)
			{
				startAlbum();
				break;
			}
			finish();
			break;
		// A failure result from the camera reports a save error; from any other request it falls
		// through to default and finishes.
		case RESULT_CANCELED + 1:
			if(requestCode == requestCamera)
			{
				handler.sendEmptyMessage(msgSaveFailed);
				break;
			}
		default:
			finish();
			break;
		}
	}

	private void handlePickedIntent(Intent data)
	{
		// Without cropping, a camera pick is returned directly; a null URI or blank path reports a
		// fetch failure instead.
		pickedUri = data.getData();

		if(pickedUri == null || StringUtils.isBlank(pickedUri.getPath()))
		{
			handler.sendEmptyMessage(msgFetchFailed);
		}
		else
		{
			returnPickedUri(pickedUri, 2);
			finish();
		}
	}

	private void returnPickedUri(Uri pickedUri, int flags)
	{
		// The result intent carries the URI as data and the given flags. When the URI resolves to
		// a file path, it also carries an mrls list holding one MediaResource with that path. The
		// result code is always RESULT_OK, and the caller finishes afterwards.
		Intent data = new Intent();
		String filePath = ImageUtils.getPathFromUri(this, pickedUri);

		if(!TextUtils.isEmpty(filePath))
		{
			ArrayList<MediaResource> mrlList = new ArrayList<MediaResource>();
			MediaResource mrl = new MediaResource();
			mrl.setFilePath(filePath);
			mrlList.add(mrl);
			data.putParcelableArrayListExtra("mrls", mrlList);
		}

		data.setFlags(flags);
		data.setData(pickedUri);
		setResult(RESULT_OK, data);
	}
	
	/**
	 * The three failure codes each show a toast and finish with RESULT_CANCELED + 1, while
	 * msgStart stores arg1 as requestCode and opens the camera or album. Returning false for any
	 * other code lets the Handler process it itself.
	 */
	protected boolean handleMessage(Message msg)
	{
		boolean handled = true;
		
		switch(msg.what)
		{
		case msgCropFailed:
			Toast.makeText(getApplicationContext(), StringResources.tu_xiang_jian_qie_shi_b, Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED + 1);
			finish();
			break;
		case msgSaveFailed:
			Toast.makeText(getApplicationContext(), StringResources.tu_xiang_bao_cun_shi_b, Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED + 1);
			finish();
			break;
		case msgFetchFailed:
			Toast.makeText(getApplicationContext(), StringResources.huo_qu_tu_xiang_shi_b, Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED + 1);
			finish();
			break;
		case msgStart:
			requestCode = msg.arg1;
			if(requestCode == requestCamera)
			{
				// The camera receives outputUri both as data and as OUT_PATH, so the SD card is
				// checked again right before starting it.
				if(!CropUtil.isSdCardAvailable())
				{
					Toast.makeText(getApplicationContext(), StringResources.wei_fa_xian_sd_ka, Toast.LENGTH_SHORT).show();
					setResult(RESULT_CANCELED + 1);
					finish();
					break;
				}

				Intent intent = new Intent();
				intent.setData(outputUri);
				intent.putExtra("OUT_PATH", outputUri.getPath());
				intent.setClass(this, CameraAct.class);
				startActivityForResult(intent, requestCode);
			}
			else if(requestCode == requestAlbum)
				AlbumActivity.start(this, requestCode, getIntent().getIntExtra("KEY_SELECT_LIMIT", 9));
			
			// KEY_WITHOUT_ANIM suppresses the transition into the camera or album screen;
			// launchCropWithPurpose and launchCropWithOutput always pass true.
			if(getIntent().getBooleanExtra("KEY_WITHOUT_ANIM", false))
				overridePendingTransition(0, 0);
			break;
		default:
			handled = false;
			break;
		}
		
		return handled;
	}
	
	public static void launch(Activity context, int requestCode, Purpose purpose)
	{
		// Starts a plain pick from the given source with cut set to false, so nothing is cropped.
		Intent intent = new Intent(context, ImageSelectAct.class);
		intent.putExtra("cut", false);
		intent.putExtra("antialias", true);
		intent.putExtra("purpose", purpose);
		context.startActivityForResult(intent, requestCode);
	}
	
	public static void launchCrop(Activity context, int requestCode, int outputX, int outputY, boolean ovalCropWindow)
	{
		// Crops a single album image into the temp file chosen by onCreate, in an oval window if
		// ovalCropWindow is set.
		launchCropWithOutput(context, requestCode, Purpose.ALBUM, outputX, outputY, ovalCropWindow, null);
	}
	
	public static void launchCropWithPurpose(Activity context, int requestCode, Purpose purpose, int outputX, int outputY)
	{
		launchCropFull(context, requestCode, purpose, true, outputX, outputY, false, null);
	}
	
	public static void launchCropWithOutput(Activity context, int requestCode, Purpose purpose, int outputX, int outputY, boolean ovalCropWindow, String outputPath)
	{
		launchCropFull(context, requestCode, purpose, true, outputX, outputY, ovalCropWindow, outputPath);
	}

	public static void launchCropFull(Activity context, int requestCode, Purpose purpose, boolean withoutAnim, int outputX, int outputY, boolean ovalCropWindow, String outputPath)
	{
		// Sets every extra onCreate reads, with the selection limit fixed at 1 for a single crop;
		// a null outputPath makes onCreate use the temp file.
		Intent intent = new Intent(context, ImageSelectAct.class);
		intent.putExtra("cut", true);
		intent.putExtra("output_x", outputX);
		intent.putExtra("output_y", outputY);
		intent.putExtra("antialias", true);
		intent.putExtra("purpose", purpose);
		intent.putExtra("KEY_WITHOUT_ANIM", withoutAnim);
		intent.putExtra("KEY_SELECT_LIMIT", 1);
		intent.putExtra("output", outputPath);
		intent.putExtra("oval_crop_window", ovalCropWindow);
		context.startActivityForResult(intent, requestCode);
	}
	
	public static void launchAlbum(Activity context, int requestCode, int selectMax)
	{
		// Album pick of up to selectMax images with no crop; the caller receives the mrls list.
		Intent intent = new Intent(context, ImageSelectAct.class);
		intent.putExtra("purpose", Purpose.ALBUM);
		intent.putExtra("KEY_SELECT_LIMIT", selectMax);
		context.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 选择图片的来源
	 */
	public enum Purpose
	{
		CAMERA,
		
		ALBUM
	}
}
