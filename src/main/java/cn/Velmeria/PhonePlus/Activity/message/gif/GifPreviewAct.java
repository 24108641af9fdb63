/*
 * Full-screen gif preview started with thumbnail and gif paths and URLs. onCreate shows a cached
 * thumbnail at once, or else loads it on a pool thread with ThumbLoadTask, and it also queues
 * GifLoadTask for the animated gif. ThumbShowTask leaves the view alone once it holds a drawable,
 * so a late thumbnail cannot cover a gif already shown. Tapping the image closes the screen, and
 * onDestroy recycles the gif.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 表情页面。
 */
public class GifPreviewAct extends BaseActivity implements View.OnClickListener {

	public static void start(Context context, String thumbPath,
			String thumbUrl, String gifPath, String gifUrl) {
		Intent intent = new Intent(context, GifPreviewAct.class);
		intent.putExtra("KEY_GIF_THUMB_PATH", thumbPath);
		intent.putExtra("KEY_GIF_THUMB_URL", thumbUrl);
		intent.putExtra("KEY_GIF_PATH", gifPath);
		intent.putExtra("KEY_GIF_URL", gifUrl);
		context.startActivity(intent);
	}

	protected LinearLayout sendLayout;
	protected Button sendButton;
	/**
	 * ThumbShowTask and GifShowTask set its image on the UI thread; onDestroy clears it.
	 */
	GifImageView gifView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarColor(Color.BLACK);
		setContentView(LayoutIds.activity_git_preview);

		gifView = (GifImageView) findViewById(ViewIds.gif_view);
		sendLayout = (LinearLayout) findViewById(ViewIds.gif_send_layout);
		sendButton = (Button) findViewById(ViewIds.gif_send_button);
		// Hidden for plain preview; GifSendAct's onCreate runs after this and makes it visible
		// again.
		sendLayout.setVisibility(View.GONE);

		gifView.setOnClickListener(this);

		Intent intent = getIntent();
		String thumbPath = intent.getStringExtra("KEY_GIF_THUMB_PATH");
		String thumbUrl = intent.getStringExtra("KEY_GIF_THUMB_URL");
		String gifPath = intent.getStringExtra("KEY_GIF_PATH");
		String gifUrl = intent.getStringExtra("KEY_GIF_URL");

		// The thumbnail is loaded first, so a cached bitmap is on screen before the gif task is
		// even queued.
		loadThumb(thumbPath, thumbUrl);
		loadGif(gifPath, gifUrl);
	}

	/**
	 * 缩略图
	 */
	private void loadThumb(final String path, final String url) {
		// A cache hit is set at once on the UI thread. On a miss, ThumbLoadTask reads the file or
		// downloads it.
		Bitmap bitmap = CacheManager.getInstance().getBitmapCache()
				.getBitmap(path, null);
		if (bitmap != null) {
			gifView.setImageBitmap(bitmap);
		} else {
			ThreadPoolManager.getInstance().submitTask(
					new ThumbLoadTask(this, this, path, url));
		}
	}

	/**
	 * 根据路径网络异步加载表情包
	 */
	private void loadGif(final String path, final String url) {
		// GifShowTask closes this delayed dialog once the gif is set.
		showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS,
				StringResources.zheng_zai_jia_zai);

		ThreadPoolManager.getInstance().submitTask(
				new GifLoadTask(this, this, path, url));
	}

	@Override
	public void onClick(View view) {
		// Only a click on the gif view closes the screen; other clicks are ignored.
		if (view == gifView) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The view is cleared before recycle() is called on the GifDrawable, so the destroyed view no
		// longer holds it.
		Drawable drawable = gifView.getDrawable();
		gifView.setImageDrawable(null);
		if (drawable != null && drawable instanceof GifDrawable) {
			((GifDrawable) drawable).recycle();
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

}
