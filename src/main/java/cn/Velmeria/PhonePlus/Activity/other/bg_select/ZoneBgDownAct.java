/*
 * Download screen for the zone background, fitting BaseBgDownAct with a fixed goods type, request
 * code and target id, and an adapter for default backgrounds. Choosing a background stores its
 * path in secondary prefs under the zone key. The default choice copies the bundled asset in a
 * ZoneBgDefaultLoadTask, which then calls applyBackground(String), while a local file is applied
 * at once. Applying sets the background, posts handler message 2096 and queues an upload when the
 * blog file list URL is not blank.
 */
package cn.Velmeria.PhonePlus.Activity.other.bg_select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.adapter.DefaultBackgroundAdapter;
import cn.Velmeria.PhonePlus.adapter.GoodsAdapter;
import cn.Velmeria.PhonePlus.model.GoodsInfo;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.upload.BackgroundManager;
import cn.Velmeria.PhonePlus.service.upload.TaskDispatcher;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ZoneBgDownAct extends BaseBgDownAct {

	private static String TAG = "ZoneBgDownAct";

	public static void launch(Context ctx) {
		ctx.startActivity(new Intent(ctx, ZoneBgDownAct.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bgUi.titleText.setText(StringResources.kong_jian_bei_jing);
	}

	@Override
	protected int getGoodsType() {
		return 3;
	}

	@Override
	protected int getTargetId() {
		return 0;
	}

	/**
	 * Nothing more is done with the loaded goods list for zone backgrounds.
	 */
	@Override
	protected void onListLoaded(ArrayList<GoodsInfo> list) {

	}

	@Override
	protected GoodsAdapter createAdapter() {
		return new DefaultBackgroundAdapter(this.getAppContext());
	}

	@Override
	protected int getRequestCode() {
		return 4098;
	}

	@Override
	protected void applyBackground(boolean useDefault, boolean useDownload, String filePath) {
		if (useDefault) {
			String zoneDefaultPath = SdCardManager.getZoneDefaultBgPath();
			SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_ZONE_BACKGROUND", zoneDefaultPath);
			ThreadPoolManager.getInstance().submitTask(new ZoneBgDefaultLoadTask(this, this, zoneDefaultPath));
		} else {
			SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_ZONE_BACKGROUND", filePath);
			// With useDownload true, only the preference changes here; this method neither sets
			// nor uploads a background.
			if (!useDownload) {
				applyBackground(filePath);
			}
		}
	}

	/**
	 * Shared last step for the copied default asset and for local files; it does not check that
	 * the file exists.
	 */
	final void applyBackground(String filePath) {
		File imageFile = new File(filePath);
		BackgroundManager.setBackground(imageFile);
		HandlerManager.getInstance().sendEmptyMessage(2096);
		String dispPath = PhonePlusApi.buildBlogFileListUrl();
		// A blank URL skips only the upload; the local background and the message still take
		// effect.
		if (!StringUtils.isBlank(dispPath)) {
			TaskDispatcher.getInstance().enqueue(true, 259, dispPath, filePath, "");
		}
	}

	@Override
	protected void appendExtras(JSONObject jo) {
		try {
			// Sends user id 0, the same value getTargetId returns.
			jo.put("KEY_USER_ID", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
