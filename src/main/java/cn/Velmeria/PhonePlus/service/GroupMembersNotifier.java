package cn.Velmeria.PhonePlus.service;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.service.http.HttpCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupMembersResponse;

/**
 * Sends the answer to GroupManager.requestMembers as message 2140: KEY_TASK_FLAG is the caller's
 * tag, KEY_RESULT the code (0 = ok) and KEY_DATA the members and guests.
 */
final class GroupMembersNotifier implements HttpCallback<GroupMembersResponse> {
    final String tag;

    GroupMembersNotifier(String tag) {
        this.tag = tag;
    }

    @Override
    public void onSuccess(GroupMembersResponse response) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TASK_FLAG", tag);
        bundle.putInt("KEY_RESULT", response.code);
        if (response.isSuccess()) {
            bundle.putSerializable("KEY_DATA", response.allMembers);
        }
        HandlerManager.getInstance().sendMessage(2140, bundle);
    }

    @Override
    public void onError(int errorCode) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TASK_FLAG", tag);
        bundle.putInt("KEY_RESULT", errorCode);
        HandlerManager.getInstance().sendMessage(2140, bundle);
    }
}
