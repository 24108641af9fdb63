package cn.Velmeria.PhonePlus.Activity.other.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.call.random_chat.RandomChatAct;
import cn.Velmeria.PhonePlus.Activity.setting.LangmaMobileAct;
import cn.Velmeria.PhonePlus.Activity.setting.PersonalProfileAct;
import cn.Velmeria.PhonePlus.Activity.wxapi.WXEntryActivity2;
import cn.Velmeria.PhonePlus.model.TaskInfo;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

/**
 * The tasks the task center knows, by task number: the icon and button text of the row, and what
 * doing the task opens. Rows of other task numbers are not shown. The sharing tasks
 * (2000201 to 2000205) are done in the share panel, which reports the share to the server.
 */
enum TaskType {
	SIGN_IN(2000101, DrawableResources.ic_task_sign_selector, StringResources.qu_qian_dao),
	WECHAT_FRIEND_SHARE(2000201, DrawableResources.ic_task_wechat, StringResources.fen_xiang),
	WECHAT_MOMENTS_SHARE(2000202, DrawableResources.ic_task_wechat_moments, StringResources.fen_xiang),
	WEIBO_SHARE(2000203, DrawableResources.ic_task_weibo, StringResources.fen_xiang),
	QQ_FRIEND_SHARE(2000204, DrawableResources.ic_task_qq, StringResources.fen_xiang),
	QZONE_SHARE(2000205, DrawableResources.ic_task_qzone, StringResources.fen_xiang),
	COMPLETE_PROFILE(2000502, DrawableResources.ic_task_complete_mine_info, StringResources.qu_wan_shan),
	UPLOAD_AVATAR(2000501, DrawableResources.ic_task_upload_photo, StringResources.qu_shang_chuan),
	DATE(2000604, DrawableResources.ic_task_date, StringResources.qu_yue_hui),
	M170_CARD(2000701, DrawableResources.ic_task_m170_3yuan, StringResources.qu_gou_ka),
	/**
	 * The monthly gift is always ready to collect; no task number for it appears in this build.
	 */
	PHONE_PLUS_MONTH_GIFT(-1, DrawableResources.icon_month_task, StringResources.ling_jin_bi);

	final int taskSn;
	final int iconResId;
	final int actionNameResId;
	/**
	 * Label recorded when a reward is collected; none of these tasks records one.
	 */
	final String baiduLable = null;

	TaskType(int taskSn, int iconResId, int actionNameResId) {
		this.taskSn = taskSn;
		this.iconResId = iconResId;
		this.actionNameResId = actionNameResId;
	}

	static TaskType ofTaskId(int taskSn) {
		for (TaskType type : values()) {
			if (type.taskSn == taskSn) {
				return type;
			}
		}
		return null;
	}

	/**
	 * The row's tip shows what the task gives: free minutes when it has a duration, else gold.
	 */
	void setGift(TextView tipView, TaskInfo task) {
		Context context = tipView.getContext();
		if (task.getDurationInMinutes() > 0) {
			tipView.setText(context.getString(StringResources.d_fen_zhong, task.getDurationInMinutes()));
		} else {
			tipView.setText(context.getString(StringResources.jia_d_jin_bi, task.getPrize()));
		}
		tipView.setVisibility(View.VISIBLE);
	}

	/**
	 * Starts the task of a row that is not done yet.
	 */
	void exec(TaskListAdapter adapter) {
		Context context = adapter.getContext();
		switch (this) {
			case SIGN_IN:
				ServiceHelper.getInstance().requestTaskStatus(2000101);
				break;
			case WECHAT_FRIEND_SHARE:
			case WECHAT_MOMENTS_SHARE:
			case WEIBO_SHARE:
			case QQ_FRIEND_SHARE:
			case QZONE_SHARE:
				WXEntryActivity2.start((Activity) context, false);
				break;
			case COMPLETE_PROFILE:
			case UPLOAD_AVATAR:
				PersonalProfileAct.start(context);
				break;
			case DATE:
				context.startActivity(new Intent(context, RandomChatAct.class));
				break;
			case M170_CARD:
				LangmaMobileAct.start(context);
				break;
			default:
				break;
		}
	}
}
