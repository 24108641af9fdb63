/*
 * Shows a grid of share targets for a link and passes WeChat and Weibo callback intents on to the
 * handlers that ShareManager holds. onCreate builds the option list and grid, then gives the
 * launch intent to the WeChat API taken from handler 6. onNewIntent does the same for each later
 * intent and also hands it to the Weibo API from handler 5. Each share option gets this activity
 * as its constructor argument, and the protected getters supply the link, title, text and a local
 * PNG path.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.GridView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.ShareBaseAct;
import cn.Velmeria.PhonePlus.adapter.ShareOptionAdapter;
import cn.Velmeria.PhonePlus.model.ShareOption;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;
import cn.Velmeria.PhonePlus.service.contact.WeChatShareHandler;
import cn.Velmeria.PhonePlus.service.contact.WeiboManager;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import com.sina.weibo.sdk.api.IWeiboAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class LangmaMobileShareAct extends ShareBaseAct implements IWXAPIEventHandler {
	/**
	 * 微信api
	 */
	private IWXAPI wxApi;

	/**
	 * 微博api
	 */
	private IWeiboAPI weiboApi;

	private GridView shareGrid;

	private ShareOptionAdapter shareAdapter;

	private List<ShareOption> shareItems;

	/**
	 * The URL is passed as the "KEY_URL" extra, which getShareUrl reads back. If the screen
	 * is started without it, that method returns null.
	 */
	public static void start(Context context, String qrCardUrl) {
		Intent intent = new Intent(context, LangmaMobileShareAct.class);
		intent.putExtra("KEY_URL", qrCardUrl);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupShareOptions();
		// 处理分享结果
		wxApi = ((IWXAPI) ShareManager.getInstance().getHandler(6).getData());
		if (wxApi != null) {
			wxApi.handleIntent(getIntent(), this);
		}
	}

	private void setupShareOptions() {
		ViewUtils.setVisible(descriptionView, false);
		// Options are added in display order, so an option's grid cell follows its position in
		// this list.
		shareItems = new ArrayList<ShareOption>();
		shareItems.add(new ShareOption(DrawableResources.bg_share_to_wechat, StringResources.wei_xin_hao_you, new WeChatFriendShare(this), true, false));
		shareItems.add(new ShareOption(DrawableResources.bg_share_to_wechat_moments, StringResources.wei_xin_peng_you_quan, new WeChatMomentsShare(this), true, false));
		shareItems.add(new ShareOption(DrawableResources.bg_share_to_weibo, StringResources.xin_lang_wei_bo, new WeiboShare(this), true, false));
		// The two QQ options are added only when the package "com.tencent.mobileqq" is installed.
		// The grid therefore has 3 cells (one row of three) or 5 cells (a full row and a row of
		// two).
		if (DeviceUtil.isAppInstalled(getAppContext(), "com.tencent.mobileqq")) {
			shareItems.add(new ShareOption(DrawableResources.bg_share_to_qq_friends, StringResources.qq_hao_you, new QqFriendShare(this), true, false));
			shareItems.add(new ShareOption(DrawableResources.bg_share_to_qzone, StringResources.qq_kong_jian, new QqZoneShare(this), true, false));
		}
		// The same 3 is given to the adapter and to setNumColumns, so change both together.
		shareAdapter = new ShareOptionAdapter(this, shareItems, 3);
		shareGrid = ((GridView) findViewById(ViewIds.share_option_grid));
		shareGrid.setNumColumns(3);
		shareGrid.setAdapter(shareAdapter);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent replaces the stored intent, so later getIntent calls, including getShareUrl,
		// see this intent rather than the one the screen was launched with.
		setIntent(intent);

		// Handler 5 is cast to WeiboManager, which supplies the Weibo API and also acts as the
		// listener for the response.
		WeiboManager weiboManager = (WeiboManager) ShareManager.getInstance().getHandler(5);
		weiboApi = weiboManager.getWeiboApi();
		if (weiboApi != null) {
			weiboApi.responseListener(intent, weiboManager);
		}

		wxApi = ((IWXAPI) ShareManager.getInstance().getHandler(6).getData());
		if (wxApi != null) {
			wxApi.handleIntent(intent, this);
		}
	}

	/**
	 * onReq and onResp only relay WeChat events to handler 6, cast to WeChatShareHandler, which
	 * does the actual handling.
	 */
	@Override
	public void onReq(BaseReq req) {
		((WeChatShareHandler) ShareManager.getInstance().getHandler(6)).onReq(req);
	}

	// 微信分享的结果回调
	@Override
	public void onResp(BaseResp resp) {
		((WeChatShareHandler) ShareManager.getInstance().getHandler(6)).onResp(resp);
	}

	protected String getShareUrl() {
		return getIntent().getStringExtra("KEY_URL");
	}

	/**
	 * Decodes the bundled drawable and writes it once as TEMP_DIR + "langma170.png". An existing
	 * file is reused without being rewritten, and the path is returned only if the file exists
	 * afterwards.
	 */
	protected String saveQrImage() {
		Bitmap qrBitmap = BitmapFactory.decodeResource(getResources(), DrawableResources.ic_langma_170);

		// 将bitmap写入到文件中
		File tempDir = new File(SdCardManager.TEMP_DIR);
		// mkdir creates only the last directory in the path, so the parent of TEMP_DIR must
		// already exist.
		if (!tempDir.exists()) {
			tempDir.mkdir();
		}
		File qrFile = new File(SdCardManager.TEMP_DIR + "langma170.png");
		if (!qrFile.exists()) {
			try {

				qrFile.createNewFile();
				FileOutputStream fos;
				fos = new FileOutputStream(qrFile);
				// PNG is lossless, so the quality of 100 has no effect. If compress reports
				// failure, the file is deleted so that the next call tries again instead of
				// reusing a bad file.
				boolean written = qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
				if (!written) {
					qrFile.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failed write deletes any partial file, so this call returns null and the next
				// call retries.
				qrFile.delete();
			}
		}
		if (qrFile.exists()) {
			return SdCardManager.TEMP_DIR + "langma170.png";
		} else {
			return null;
		}
	}

	protected String getShareTitle() {
		return getResources().getString(StringResources.lang_ma_yi_dong);
	}

	protected String getShareContent() {
		return getResources().getString(StringResources.feng_jia_lang_ma_yi_dong_lhztc);
	}
}
