/*
 * Selection screen for the zone background. It retitles the shared select UI, hides the title row
 * and sends the reset row to ZoneBgDownAct. A chosen image is moved to the fixed zone background
 * path, then set as the background, stored in secondary prefs and announced with handler message
 * 2096. It is queued for upload when the upload URL is not blank. The crop is square and follows
 * the screen width.
 */
package cn.Velmeria.PhonePlus.Activity.other.bg_select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.upload.BackgroundManager;
import cn.Velmeria.PhonePlus.service.upload.TaskDispatcher;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.io.File;

public class ZoneBgSelectAct extends BaseBgSelectAct {

	public static void launch(Context ctx) {
		ctx.startActivity(new Intent(ctx, ZoneBgSelectAct.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bgUi.titleText.setText(StringResources.kong_jian_bei_jing_she_zhi);
		views.titleView.setVisibility(View.GONE);
		views.resetLayout.setOnClickListener(new ZoneBgSelectClickListener(this));
	}

	@Override
	protected void onImageSelected(String filePath) {
		File oldFile = new File(filePath);
		File newFile = new File(SdCardManager.getZoneBackgroundPath());
		// If the rename fails, nothing is applied or stored and the image stays at its original
		// path.
		if (oldFile.renameTo(newFile)) {
			filePath = newFile.getPath();

			BackgroundManager.setBackground(newFile);
			SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_ZONE_BACKGROUND", filePath);
			HandlerManager.getInstance().sendEmptyMessage(2096);
			String dispPath = PhonePlusApi.buildBlogFileListUrl();
			if (!StringUtils.isBlank(dispPath)) {
				TaskDispatcher.getInstance().enqueue(true, 259, dispPath, filePath, "");
			}
		}
	}

	@Override
	protected int getCropWidth() {
		// The screen width is clamped to 500..1500: a 1080 px screen gives 1080, a 480 px screen
		// gives 500 and a 1600 px screen gives 1500.
		return Math.max(500, Math.min(getResources().getDisplayMetrics().widthPixels, 1500));
	}

	@Override
	protected int getCropHeight() {
		// The height uses the same width-based formula, so the crop is always square.
		return Math.max(500, Math.min(getResources().getDisplayMetrics().widthPixels, 1500));
	}

}
