/*
 * Shows the text of a local file, downloading it first when it is not yet on disk. The path comes
 * from the KEY_FILE_PATH extra, or is derived from the KEY_URL extra when that is blank; with both
 * blank the screen closes. An existing file goes to LoadTextRunnable on the shared thread pool and
 * a missing one to a download with FileDownloadCallback, so no file reading runs inside onCreate.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.io.File;

public class TextAct extends BaseActivity{

	private static final String KEY_URL  = "KEY_URL";
	private static final String KEY_FILE_PATH = "KEY_FILE_PATH";

	TextView detailText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_text);
		initViews();
		loadText();
	}
	
	private void initViews() {
		final ItemViewHolder titleBar = getHeader();
		titleBar.leftButton.setOnClickListener(new TextCloseClickListener(this));
		titleBar.titleText.setText(StringResources.wen_ben_xiang_qing);
		detailText = (TextView) findViewById(ViewIds.detail_txt);
	}
	
	private void loadText(){
		// The loading dialog is requested with a zero delay before any of the branches below.
		showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS,0);
		String url = getIntent().getStringExtra(KEY_URL);
		String filePath = getIntent().getStringExtra(KEY_FILE_PATH);
		
		if(StringUtils.isBlank(filePath)){
			if(StringUtils.isBlank(url)){
				finish();
				return;
			}
			// With only a URL given, the local path is derived from it so the exists() check below
			// looks at the same place.
			filePath = SdCardManager.getOtherPath(url);
		}
		
		File file = new File(filePath);
		if(file.exists() && file.isFile()){
			showFile(file);
		}else{
			// The download is told to save to the same path that the exists() check just tested.
			PhonePlusApi.downloadFileWithListener("", url, file.getPath(), new FileDownloadCallback(this, file));
		}
	}
	
	void showFile(File file) {
		ThreadPoolManager.getInstance().submitTask(new LoadTextRunnable(this, file));
	}
	
	/**
	 * Opens by path alone; the URL extra is put as null.
	 */
	public static void openFile(Context context,String filePath){
		open(context, null, filePath);
	}
	
	public static void open(Context context,String url,String filePath){
		Intent intent = new Intent();
		intent.putExtra(KEY_FILE_PATH, filePath);
		intent.putExtra(KEY_URL, url);
		intent.setClass(context, TextAct.class);
		context.startActivity(intent);
	}
}
