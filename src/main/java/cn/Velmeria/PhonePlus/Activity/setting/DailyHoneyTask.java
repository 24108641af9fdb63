/*
 * Daily check-in task screen built on BaseTaskAct. start opens it with task id 2000101; loadData
 * and onDetailLoaded fill in fixed texts, and the detail button overrides return an empty text and
 * GONE. When message 2092 arrives for task 2000101, handleMessage locks the detail button for
 * result 0 or 1020027, showing the earned honey on 0 and an already-done warning on 1020027; any
 * other result shows a failure prompt. The message is then always passed on to BaseTaskAct.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.HoneyTask;
import cn.Velmeria.PhonePlus.model.HoneyTaskDetail;

/**
 * 每日签到任务界面
 *
 */
public class DailyHoneyTask extends BaseTaskAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getHeader().titleText.setText(StringResources.mei_ri_qian_dao);
		findViews();
	}

	private void findViews() {
		
	}

	@Override
	protected void onDetailLoaded(HoneyTaskDetail honeyTaskDetail) {
		honeyTaskDetail.setTaskType(0);
		honeyTaskDetail.setTaskDetail(getString(StringResources.yong_hu_mei_ri_ke_qdyc));
	}
	
	public static void start(Activity context) {
		Intent intent = new Intent(context, DailyHoneyTask.class);
		intent.putExtra("KEY_TASK_ID", 2000101);
		context.startActivity(intent);
	}
	
	@Override
	protected String getDetailButtonText() {
		
		return "";
	}
	
	@Override
	protected int getDetailButtonVisibility() {
		
		return View.GONE;
	}
	

	
	@Override
	protected boolean handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		int result = bundle.getInt("KEY_RESULT", -1);
		switch (msg.what) {
		case 2092:
			// 2092 replies for other task ids are skipped here and only reach the base class.
			if (bundle.getInt("KEY_TASK_ID", 0) == 2000101) {// 每日签到
				dismissLoadingDialog();
				// 1020027 locks the button just like success, so it ends disabled whether the
				// check-in happened now or earlier.
				if (result == 0 || result == 1020027) {
					detailButton.setEnabled(false);
					detailButton.setText(StringResources.yi_cai_mi);
					detailButton.setTextColor(Color.parseColor("#fcdfa5"));
					if (result == 0){
						HoneyTask honeyTask = (HoneyTask) bundle.getSerializable("KEY_HONEYTASK");
						// The honey amount from the returned HoneyTask is formatted into the
						// congratulation string.
						showLoadingDialogText(PromptDialog.ICON_GOLD,this.getString(StringResources.gong_xi_ni_cai_dao_dfmfxgpy, honeyTask.getHoney()));
						runDelayedDefault();
					}else{
						showLoadingDialogNow(PromptDialog.ICON_WARNING, StringResources.ni_jing_tian_yi_jing_cai_guo_mi_l);
						runDelayedDefault();
					}
				} else {
					showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.cai_mi_shi_bai);
					runDelayedDefault();
				}
			}
			break;
		default:
			break;
		}
		return super.handleMessage(msg);
	}
	
	@Override
	protected void loadData() {
		typeView.setText(StringResources.ri_chang_ren_wu);
		rewardView.setText(StringResources.jia_60_120_jin_bi);
		illustrationView.setText(StringResources.mei_ri_ke_qian_dao_yclxqdkhdgdjb);
	}

}
