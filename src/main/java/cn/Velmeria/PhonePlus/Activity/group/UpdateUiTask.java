/*
 * UI-thread half of LoadGroupTask. It applies the locally loaded group info to the detail
 * activity, restores the draft into the input box, sets speaker info and the title, builds the
 * views and hides the loading dialog. Nothing happens when cachedGroupInfo is null.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.dot.GroupTipDot;
import cn.Velmeria.PhonePlus.service.dot.TipDot;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class UpdateUiTask extends ValueRunnable{
	final LoadGroupTask parentTask;
	final GroupMessageDetailAct activity;
	final String noticeText;
	UpdateUiTask(LoadGroupTask parentTask,GroupMessageDetailAct activity,String noticeText){
		this.parentTask=parentTask;
		this.activity=activity;
		this.noticeText=noticeText;
	}
	@Override
	public void run() {
		if (activity.cachedGroupInfo != null) {

			// The edit-meeting tip dot is raised only for the group creator and only while
			// SDKEY_EDIT_CONFERENCE is true, which is also its value when unset.
			if (LoginSession.getInstance().getMasterInfo().getUserId() == activity.cachedGroupInfo.getGroupCreatorId()
					&& SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_EDIT_CONFERENCE", true)) {
				TipDot.getTipDotFactory(GroupTipDot.class).setHasEditMeetingDot(true);
			}

			activity.applyGroupInfo(activity.cachedGroupInfo);
			activity.groupName = activity.cachedGroupInfo.getGroupName();
			activity.onAttachReady();
			// The cursor is placed at noticeText.length(), the length of the raw draft, not of the
			// built emoji text.
			if (!StringUtils.isBlank(noticeText)) {
				activity.inputBox.getViewHolder().editText.setText(StringUtils.buildEmojiText(noticeText, false));
				activity.inputBox.getViewHolder().editText.setSelection(noticeText.length());
			}
			// The speaker caps fall back to 20 when groupInfo is null.
			activity.chatTopFragment.setSpeakerInfo(activity.groupId, activity.groupInfo != null ? activity.groupInfo.getChatroomSpeakCaps() : 20, null);

			// The member count falls back to 0 when there is no cached info.
			activity.updateTitle(activity.groupName, activity.cachedGroupInfo != null ? activity.cachedGroupInfo.getGroupMemeberCount() : 0);
			activity.initViews();

			activity.dismissLoadingDialog();
		}
	}
}
