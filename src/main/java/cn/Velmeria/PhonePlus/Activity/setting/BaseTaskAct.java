/*
 * Base screen showing one task's type, reward and description. onCreate sets the layout, registers
 * message 2091 and finds the four views. It then asks the subclass for the detail button's text
 * and visibility before calling the subclass's loadData. When 2091 arrives with result 0, the task
 * is read from the bundle, wrapped in a HoneyTaskDetail, passed to onDetailLoaded and then bound
 * to the views. Any other result shows a failure prompt with a dismiss listener attached.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.HoneyTask;
import cn.Velmeria.PhonePlus.model.HoneyTaskDetail;

public abstract class BaseTaskAct extends BaseActivity {

	protected TextView typeView;
	protected TextView rewardView;
	protected TextView illustrationView;
	protected Button detailButton;

	private HoneyTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_base_task);
		// Done before setupViews calls loadData, so message 2091 is registered before any load
		// starts.
		registerMessageIds(new int[] { 2091 });
		findViews();
		setupViews();
	}

	private void findViews() {
		typeView = (TextView) findViewById(ViewIds.task_type);
		rewardView = (TextView) findViewById(ViewIds.task_reward);
		illustrationView = (TextView) findViewById(ViewIds.task_illustration);
		detailButton = (Button) findViewById(ViewIds.task_detail_button);
	}

	private void setupViews() {
		detailButton.setText(getDetailButtonText());
		int visibility = getDetailButtonVisibility();
		
		// Only the three View visibility constants are applied; any other value leaves the
		// button's layout visibility unchanged.
		if(visibility==View.VISIBLE || visibility==View.INVISIBLE || visibility==View.GONE)
		detailButton.setVisibility(visibility);
		loadData();
	}

	@Override
	protected boolean handleMessage(Message msg) {

		Bundle data = msg.getData();
		// Set to -1 when the bundle carries no result, which takes the failure branch below.
		int result = data.getInt("KEY_RESULT", -1);

		switch (msg.what) {
		case 2091:

			if (result == 0) {

				dismissLoadingDialog();
				task = (HoneyTask) data.getSerializable("KEY_HONEYTASK");

				if (task != null) {
				}
				
				// onDetailLoaded runs before bindDetail, so the subclass sees the detail before
				// the shared views are filled.
				HoneyTaskDetail detail = new HoneyTaskDetail();
				detail.setInfo(task);
				onDetailLoaded(detail);
				bindDetail(detail);

			} else {
				showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.jia_zai_shi_bai);
				getLoadingDialog().setOnDismissListener(new BaseTaskDismissListener(this));
				runDelayedDefault();
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Task types 0 and 1 pick their labels, and any other type leaves typeView unchanged. The
	 * whole reward string, formatted with the honey amount, is colored #FF8A0D.
	 */
	private void bindDetail(HoneyTaskDetail detail) {

		if (detail.getTaskType() == 0) {
			typeView.setText(StringResources.ri_chang_ren_wu);
		} else if (detail.getTaskType() == 1) {
			typeView.setText(StringResources.mu_biao_ren_wu);
		}

		String text = getString(StringResources.jia_feng_mi, detail.getHoney());
		SpannableStringBuilder spanBulder = new SpannableStringBuilder(text);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF8A0D"));
		spanBulder.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		rewardView.setText(spanBulder);

		illustrationView.setText(detail.getTaskDetail());

	}

	/**
	 * Called at the end of setup, after the detail button's text and visibility are applied.
	 */
	protected abstract void loadData();
	
	protected abstract int getDetailButtonVisibility();

	protected abstract String getDetailButtonText();

	protected abstract void onDetailLoaded(HoneyTaskDetail detail);

}
