/*
 * Worker-side load for the group detail screen. It reads the group info into the activity's
 * cachedGroupInfo and the draft stored on the group's message item, then posts UpdateUiTask to the
 * UI thread with that draft.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.service.GroupInfoManager;
import cn.Velmeria.PhonePlus.service.ValueTask;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;

class LoadGroupTask extends ValueTask<GroupMessageDetailAct>{
	final GroupMessageDetailAct activity;
	LoadGroupTask(GroupMessageDetailAct activity,GroupMessageDetailAct context){
		super(context);
		this.activity=activity;
	}
	@Override
	public void run() {
		// The activity passed to the super constructor is read back through get(); a null result
		// skips all work.
		GroupMessageDetailAct ac = get();
		if (ac != null) {
			ac.cachedGroupInfo = GroupInfoManager.getInstance().loadGroupInfo(ac.groupId);
			MessageItem messageItem = MessageItemTable.queryByGroupId(String.valueOf(ac.groupId));


			// With no message item the draft is empty, and UpdateUiTask then leaves the input box
			// unchanged.
			String draftContent = messageItem != null ? messageItem.getDraftContent() : "";

			ac.runOnUiThread(new UpdateUiTask(this,ac,draftContent));
		}
	}
}
