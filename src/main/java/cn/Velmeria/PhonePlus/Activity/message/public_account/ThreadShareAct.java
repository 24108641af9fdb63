/*
 * Share sheet for a thread: builds a three-column grid of platform options from the intent, lets
 * each option start its share, and reports shares to the server through shareToPlatform. start
 * opens it for a result, and that result's share_type extra carries the platform code. It also
 * takes WeChat SDK callbacks: onCreate and onNewIntent pass their intent to the IWXAPI held by
 * ShareManager handler 6, and onReq and onResp forward to that same handler. The WeChat options
 * read wxApi to decide whether to report a share at once.
 */
package cn.Velmeria.PhonePlus.Activity.message.public_account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.ShareBaseAct;
import cn.Velmeria.PhonePlus.adapter.ShareOptionAdapter;
import cn.Velmeria.PhonePlus.model.ShareOption;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;
import cn.Velmeria.PhonePlus.service.contact.WeChatShareHandler;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.List;

public class ThreadShareAct extends ShareBaseAct implements IWXAPIEventHandler {

	private List<ShareOption> shareItems;

	private ShareOptionAdapter shareAdapter;
	private GridView shareGrid;

	/**
	 * Null when ShareManager handler 6 holds no API; the WeChat options then skip their report.
	 */
	IWXAPI wxApi;

	public static void start(Activity context, int requestCode, String url, String title, String content, String path, String actionId, String shareType) {
		context.startActivityForResult(buildIntent(context, url, title, content, path, actionId, shareType), requestCode);
	}

	private static final Intent buildIntent(Context context, String url, String title, String content, String path, String actionId, String shareType) {
		Intent intent = new Intent(context, ThreadShareAct.class);
		intent.putExtra("KEY_URL", url);
		intent.putExtra("KEY_TITLE", title);
		intent.putExtra("KEY_CONTENT", content);
		intent.putExtra("KEY_PATH", path);
		intent.putExtra("KEY_ACTION_ID", actionId);
		intent.putExtra("KEY_SHARE_TYPE", shareType);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initShareOptions();
		// handleIntent passes WeChat callback data in this intent on to onReq or onResp; a null
		// API skips it.
		wxApi = (IWXAPI) ShareManager.getInstance().getHandler(6).getData();
		if (wxApi != null) {
			wxApi.handleIntent(getIntent(), this);
		}
	}

	private void initShareOptions() {
		Intent intent = getIntent();
		String url = intent.getStringExtra("KEY_URL");
		String title = intent.getStringExtra("KEY_TITLE");
		String content = intent.getStringExtra("KEY_CONTENT");
		String path = intent.getStringExtra("KEY_PATH");
		String actionId = intent.getStringExtra("KEY_ACTION_ID");
		String sortType = intent.getStringExtra("KEY_SHARE_TYPE");

		shareItems = new ArrayList<ShareOption>();
		// A blank share type shows only the two WeChat options; otherwise each option appears when
		// its digit occurs anywhere in the string. For example, "1,3" gives WeChat friends plus,
		// if QQ is installed, QQ friends, and "15" matches both 1 and 5.
		if (StringUtils.isBlank(sortType) || sortType.contains(String.valueOf(1))) {
			shareItems.add(new ShareOption(DrawableResources.bg_share_to_wechat, StringResources.wei_xin_hao_you, new WeChatFriendShareOption(this, title, content, path, url, actionId), true, false));
		}
		if (StringUtils.isBlank(sortType) || sortType.contains(String.valueOf(2))) {
			shareItems.add(new ShareOption(DrawableResources.bg_share_to_wechat_moments, StringResources.wei_xin_peng_you_quan, new WeChatMomentsShareOption(this, title, content, path, url, actionId), true, false));
		}
		// QQ options need both the QQ package installed and their digit, so a blank share type
		// never shows them.
		if (DeviceUtil.isAppInstalled(getAppContext(), "com.tencent.mobileqq") && !StringUtils.isBlank(sortType) && sortType.contains(String.valueOf(3))) {
			shareItems.add(new ShareOption(DrawableResources.bg_share_to_qq_friends, StringResources.qq_hao_you, new QqFriendShareOption(this, title, content, path, url, actionId), true, false));
		}
		if (DeviceUtil.isAppInstalled(getAppContext(), "com.tencent.mobileqq") && !StringUtils.isBlank(sortType) && sortType.contains(String.valueOf(4))) {
			shareItems.add(new ShareOption(DrawableResources.bg_share_to_qzone, StringResources.qq_kong_jian, new QzoneShareOption(this, title, content, path, url, actionId), true, false));
		}
		if (!StringUtils.isBlank(sortType) && sortType.contains(String.valueOf(5))) {
			shareItems.add(new ShareOption(DrawableResources.bg_share_to_weibo, StringResources.xin_lang_wei_bo, new WeiboShareOption(this, title, content, path, url, actionId), true, false));
		}
		// The 3 passed to the adapter is the same value set as the grid's column count below.
		shareAdapter = new ShareOptionAdapter(this, shareItems, 3);
		shareGrid = (GridView) findViewById(ViewIds.share_option_grid);
		shareGrid.setNumColumns(3);
		shareGrid.setAdapter(shareAdapter);
	}

	/**
	 * Sends the share report for actionId and platform, whose answer lands in ShareResultHandler,
	 * then sets an OK result carrying the platform as share_type.
	 */
	void shareToPlatform(String actionId, int platform) {
		PhonePlusApi.sendRequest(new ShareResultHandler(this, "ThreadShareAct", actionId, platform));
		Intent intent = new Intent();
		intent.putExtra("share_type", platform);
		setResult(RESULT_OK, intent);
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see this one, then lets the WeChat
		// API read it.
		setIntent(intent);
		wxApi = (IWXAPI) ShareManager.getInstance().getHandler(6).getData();
		if (wxApi != null) {
			wxApi.handleIntent(intent, this);
		}
	}

	@Override
	public void onReq(BaseReq req) {
		((WeChatShareHandler) ShareManager.getInstance().getHandler(6)).onReq(req);
	}

	@Override
	public void onResp(BaseResp resp) {
		((WeChatShareHandler) ShareManager.getInstance().getHandler(6)).onResp(resp);
	}
}
