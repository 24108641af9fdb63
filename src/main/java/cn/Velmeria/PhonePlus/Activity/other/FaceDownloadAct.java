/*
 * Shows one face goods item and lets the user download it, use it, or buy it. The goods come
 * either as a serialized GoodsInfo extra or by id; with an id, onCreate sends a buyGoods request
 * and handleMessage picks up the reply on message 2074. Either way, showGoodsInfo fills the views,
 * takes the zip attachment and its local path, and picks the apply button's listener. That choice
 * depends on whether the unpacked emojiinfo.xml exists and whether its name is already recorded in
 * the shared-preferences JSON. startDownload writes the zip into zipFilePath on a DownloadThread,
 * and finish asks for confirmation while that thread is running and not cancelled.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.common.Typed.EImageType;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.model.GoodsAttachInfo;
import cn.Velmeria.PhonePlus.model.GoodsInfo;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.http.DownloadThread;
import cn.Velmeria.PhonePlus.service.image.GoodsImageTask;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceDownloadAct extends BaseActivity {

	private ItemViewHolder titleBar;
	/**
	 * Package-private holder for the apply button, the progress bar and the cancel image, which
	 * startDownload swaps between; initViews fills it in.
	 */
	FaceViewHolder downloadViews;

	private SimpleAsyncImageView thumbnailView;
	private TextView goodsNameView;
	private TextView goodsTypeView;
	private TextView descView;
	private TextView freeChargeView;
	private ImageView priceImageView;
	private LinearLayout previewContainer;

	private GoodsInfo goodsInfo;
	/**
	 * Tag passed to buyGoods; the timestamp suffix makes it differ on each launch.
	 */
	private String taskFlag;

	/**
	 * The first TYPE_ZIP attachment, or null when the goods have none or the lookup throws;
	 * startDownload treats null as a failure.
	 */
	GoodsAttachInfo zipAttach;
	private String zipFilePath;
	/**
	 * Stays null until startDownload runs; finish checks it to decide whether to ask before
	 * closing.
	 */
	DownloadThread downloadTask;

	/**
	 * With only an id, the activity must fetch the goods itself through buyGoods and wait for
	 * message 2074.
	 */
	public static void startWithGoodsId(Activity activity, int goodsId) {
		Intent intent = new Intent(activity, FaceDownloadAct.class);
		intent.putExtra("goods_id", goodsId);
		activity.startActivity(intent);
	}

	/**
	 * Passes the goods directly, so no request is made; GoodsInfo must be Serializable because
	 * onCreate reads it back with getSerializableExtra.
	 */
	public static void startWithGoods(Activity activity, GoodsInfo goods) {
		Intent intent = new Intent(activity, FaceDownloadAct.class);
		intent.putExtra("KEY_ASSIST", goods);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face_download);
		// Registers 2074 so the buyGoods reply reaches handleMessage.
		registerMessageIds(new int[]{2074});

		Intent intent = getIntent();
		if (intent == null) {
			finish();
		} else {
			// Must run before showGoodsInfo, which writes into these views.
			initViews();

			// KEY_ASSIST wins over goods_id; when neither extra is present, the views stay empty
			// and no request is sent.
			if (intent.hasExtra("KEY_ASSIST")) {
				goodsInfo = (GoodsInfo) intent.getSerializableExtra("KEY_ASSIST");
				if (goodsInfo != null) {
					showGoodsInfo();
				}
			} else if (intent.hasExtra("goods_id")) {
				showLoadingDialogNow(PromptDialog.ICON_PROGRESS, 0);

				taskFlag = "FaceDownloadAct" + System.currentTimeMillis();
				PhonePlusApi.getInstance().buyGoods(taskFlag, 1, intent.getIntExtra("goods_id", -1));
			}
		}
	}

	private void initViews() {
		titleBar = getHeader();
		downloadViews = new FaceViewHolder(this);

		thumbnailView = (SimpleAsyncImageView) findViewById(R.id.small_image);
		goodsNameView = (TextView) findViewById(R.id.goods_name);
		goodsTypeView = (TextView) findViewById(R.id.goods_type);
		descView = (TextView) findViewById(R.id.desc);
		downloadViews.applyButton = (Button) findViewById(R.id.download);
		downloadViews.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		downloadViews.progressBar.setProgressDrawable(getResources().getDrawable(
				R.drawable.face_down_progress_shape));
		downloadViews.progressBar.setProgress(0);
		downloadViews.imageView = (ImageView) findViewById(R.id.cancel_download);

		freeChargeView = (TextView) findViewById(R.id.goods_detail_free_charge);
		priceImageView = (ImageView) findViewById(R.id.goods_price_image);
		previewContainer = (LinearLayout) findViewByIdTyped(R.id.preview_container);
	}

	final void startDownload() {
		if (zipAttach == null) {
			showLoadingDialogNow(PromptDialog.ICON_FAILED, 0);
			runDelayedDefault();
		} else {
			downloadViews.progressBar.setVisibility(View.VISIBLE);
			downloadViews.imageView.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the button's layout space while the progress bar
			// and cancel image show.
			downloadViews.applyButton.setVisibility(View.INVISIBLE);

			String zipUrl = PhonePlusApi.buildGoodsAttachUrl(zipAttach);
			downloadTask = new DownloadThread(zipUrl, zipFilePath, new FaceDownloadCallback(this, this));
			downloadTask.start();
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		boolean realHandled = false;
		Bundle bundle = msg.getData();

		switch (msg.what) {
		case 2074:
			// -1 is also the default for a missing key, so a bundle without KEY_RESULT counts as
			// failure; any other value counts as success, and only this path returns true.
			if (bundle.getInt("KEY_RESULT", -1) != -1) {
				dismissLoadingDialog();
				try {
					goodsInfo = (GoodsInfo) bundle.getSerializable("KEY_ASSIST");
					if (goodsInfo != null) {
						showGoodsInfo();
					}
				} catch (Exception e) {
					showLoadingDialogNow(PromptDialog.ICON_FAILED, 0);
					runDelayedDefault();
					e.printStackTrace();
				}
				realHandled = true;
			} else {
				showLoadingDialogNow(PromptDialog.ICON_FAILED, 0);
				runDelayedDefault();
			}
			break;
		}

		return realHandled;
	}

	@SuppressWarnings("unchecked")
	private void showGoodsInfo() {

		try {
			// Takes element 0 of the TYPE_ZIP list; a missing list or an empty one throws and
			// lands in the catch, which clears zipAttach.
			zipAttach = (GoodsAttachInfo) ((ArrayList) goodsInfo.getAttachs().get(GoodsAttachInfo.TYPE_ZIP)).get(0);
			if (zipAttach != null) {
				zipFilePath = SdCardManager.getGoodsAttachPath(zipAttach);
			}

		} catch (Exception e) {
			e.printStackTrace();
			zipAttach = null;
		}
		titleBar.titleText.setText(goodsInfo.getGoodsName());
		goodsNameView.setText(goodsInfo.getGoodsName());
		if (goodsInfo.getFaceType() != 1) {
			goodsTypeView.setVisibility(View.GONE);
		} else {
			goodsTypeView.setVisibility(View.VISIBLE);
		}
		descView.setText(goodsInfo.getGoodsDesc());
		// Only the first thumbnail is loaded, as PNG.
		ArrayList thumbnailAttachs = (ArrayList) goodsInfo.getAttachs().get(GoodsAttachInfo.TYPE_THUMBNAIL_IMAGE);
		if (thumbnailAttachs != null && !thumbnailAttachs.isEmpty()) {
			thumbnailView.setImageLoadTask(new GoodsImageTask(null, (GoodsAttachInfo) thumbnailAttachs.get(0),
					EImageType.PNG));
		}

		// For paid goods this sets the button text to gou_mai, but the branch below overrides it
		// when the package is already unpacked.
		if (goodsInfo.getGoodsPrice() != 0) {
			priceImageView.setVisibility(View.VISIBLE);
			freeChargeView.setText(String.valueOf(goodsInfo.getGoodsPrice()));
			downloadViews.applyButton.setText(StringResources.gou_mai);
		} else {
			priceImageView.setVisibility(View.GONE);
			freeChargeView.setText(StringResources.mian_fei_kuo_hao);
		}
		// Three outcomes. If the package is unpacked and recorded, the button is disabled; if it
		// is unpacked but not recorded, the button applies it; if it is not unpacked, it gets the
		// back listener. Goods without a named zip get the start listener. Example: attach name
		// "cat.zip" gives emojiString "cat" and checks DYNAMIC_EMOJI_DIR + "cat" + SEPARATOR +
		// "emojiinfo.xml"; replace strips every ".zip" in the name.
		if (zipAttach != null && !StringUtils.isBlank(zipAttach.getAttachName())) {
			String emojiString = zipAttach.getAttachName().replace(".zip", "");
			File emojiFile = new File(SdCardManager.DYNAMIC_EMOJI_DIR + emojiString + SdCardManager.SEPARATOR
					+ "emojiinfo.xml");
			if (emojiFile.exists() && emojiFile.isFile()) {
				JSONObject jsonObject = null;
				// The same JSON that recordEmojiUsage writes, keyed by emoji name; a blank value
				// is read as an empty object.
				String dyString = SharedPrefsFactory.getInstance().getSecondaryPrefs()
						.getString("SDKEY_USE_DYNAMIC_EMOJI_INFO", "");
				try {
					if (StringUtils.isBlank(dyString)) {
						jsonObject = new JSONObject();
					} else {
						jsonObject = new JSONObject(dyString);
					}
					if (jsonObject.has(emojiString)) {
						downloadViews.applyButton.setText(StringResources.yi_shi_yong);
						downloadViews.applyButton.setEnabled(false);
					} else {
						downloadViews.applyButton.setText(StringResources.shi_yong);
						downloadViews.applyButton.setOnClickListener(new FaceDownloadApplyListener(this, emojiString));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				downloadViews.applyButton.setOnClickListener(new FaceDownloadBackListener(this));
			}
			downloadViews.imageView.setOnClickListener(new FaceDownloadResetListener(this));
		} else {
			downloadViews.applyButton.setOnClickListener(new FaceDownloadStartListener(this));
		}

		// Each preview becomes a full-width image 130dp high with 10dp top and bottom margins,
		// appended to previewContainer; this method only adds views and never removes any.
		ArrayList<GoodsAttachInfo> previewAttchs = (ArrayList<GoodsAttachInfo>) goodsInfo.getAttachs()
				.get(GoodsAttachInfo.TYPE_PREVIEW);

		if (previewAttchs != null) {
			final int size = previewAttchs.size();
			if (size > 0) {
				// One LayoutParams instance is shared by every preview view.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dpToPx(getAppContext(), 130));
				layoutParams.topMargin = DeviceUtil.dpToPx(getAppContext(), 10);
				layoutParams.bottomMargin = DeviceUtil.dpToPx(getAppContext(), 10);
				for (int i = 0; i < size; i++) {
					GoodsAttachInfo attachInfo = previewAttchs.get(i);
					SimpleAsyncImageView previewImageView = new SimpleAsyncImageView(getAppContext());
					previewImageView.setLayoutParams(layoutParams);
					previewImageView.setImageLoadTask(new GoodsImageTask(null, attachInfo, SdCardManager
							.getGoodsAttachPath(attachInfo), EImageType.JPEG));

					previewContainer.addView(previewImageView);
				}
			}
		}
	}

	/**
	 * Reads the usage JSON, sets emojiName to the server time divided by 1000 (replacing any
	 * earlier entry), saves it back, then broadcasts 2075. On a JSONException nothing is saved and
	 * 2075 is not sent. showGoodsInfo reads this key to disable the button.
	 */
	void recordEmojiUsage(String emojiName) {
		String dynamicEmojiInfoStr;
		JSONObject jsonObject;
		dynamicEmojiInfoStr = SharedPrefsFactory.getInstance().getSecondaryPrefs()
				.getString("SDKEY_USE_DYNAMIC_EMOJI_INFO", "");
		try {
			if (StringUtils.isBlank(dynamicEmojiInfoStr)) {
				jsonObject = new JSONObject();
			} else {
				jsonObject = new JSONObject(dynamicEmojiInfoStr);
			}
			jsonObject.put(emojiName, ServiceHelper.getInstance().getServerTime() / 1000);
			SharedPrefsFactory.getInstance().getSecondaryPrefs()
					.put("SDKEY_USE_DYNAMIC_EMOJI_INFO", jsonObject.toString());
			HandlerManager.getInstance().sendEmptyMessage(2075);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes right away when no download was started or it was cancelled; otherwise the dialog's
	 * positive button goes through FaceDownloadExitClickListener and the negative one through
	 * DialogDismissClickListener.
	 */
	@Override
	public void finish() {
		if (downloadTask == null || downloadTask.isCancelled()) {
			super.finish();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(getAppContext());
			builder.setTitle(StringResources.cao_zuo).setMessage(StringResources.shi_fou_que_ren_qu_xxz)
					.setPositiveButton(StringResources.que_ding, new FaceDownloadExitClickListener(this))
					.setNegativeButton(StringResources.qu_xiao, new DialogDismissClickListener(this)).create().show();
		}
	}

	/**
	 * Sends Back to finish and returns true, so the default Back handling cannot skip the download
	 * confirmation.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
