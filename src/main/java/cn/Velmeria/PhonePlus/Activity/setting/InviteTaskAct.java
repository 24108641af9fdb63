/*
 * Configures the shared BaseTaskAct screen for the invite-friends task. It sets the title, the
 * detail button's label and click listener, and fixed texts for type, reward and description. The
 * screen is launched with task id 0. onDetailLoaded overwrites the loaded task's type with 0 and
 * its detail with the same description resource.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.HoneyTaskDetail;
import cn.Velmeria.PhonePlus.utils.StringUtils;

/**
 * 邀请好友任务 
 */
public class InviteTaskAct extends BaseTaskAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getHeader().titleText.setText(StringResources.yao_qing_hao_you);
		detailButton.setOnClickListener(new InviteTaskWeChatClickListener(this));
	}

	@Override
	protected void onDetailLoaded(HoneyTaskDetail task) {
		task.setTaskType(0);
		task.setTaskDetail(getString(StringResources.cheng_gong_fen_xiang_yao_qing_xxdsjptkhdmrmgptx1_c));
	}

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, InviteTaskAct.class);
		intent.putExtra("KEY_TASK_ID", 0);
		activity.startActivity(intent);
	}

	@Override
	protected String getDetailButtonText() {
		return StringUtils.getStringRes(StringResources.yao_qing_hao_you);
	}

	@Override
	protected int getDetailButtonVisibility() {
		// Returning 0, the value of View.VISIBLE, shows the detail button.
		return 0;
	}

	@Override
	protected void loadData() {
		typeView.setText(StringResources.ri_chang_ren_wu);
		// The reward text is the jia_d_jin_bi format filled with 40.
		rewardView.setText(StringUtils.formatStringRes(StringResources.jia_d_jin_bi, 40));
		illustrationView.setText(StringResources.cheng_gong_fen_xiang_yao_qing_xxdsjptkhdmrmgptx1_c);
	}

}
