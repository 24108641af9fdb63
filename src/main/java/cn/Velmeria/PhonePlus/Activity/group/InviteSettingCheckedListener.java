package cn.Velmeria.PhonePlus.Activity.group;

import android.widget.CompoundButton;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

import java.math.BigInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群空间“允许成员邀请”开关：修改群状态，结果在群设置结果中处理
 */
class InviteSettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GroupSpaceAct activity;

    InviteSettingCheckedListener(GroupSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.pendingInviteToggle = true;
        activity.inviteCode = isChecked ? "000" : "100";
        JSONObject object = new JSONObject();
        try {
            object.put("gs", Integer.parseInt(new BigInteger(activity.inviteCode, 2).toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.she_zhi_zhong);
        ServiceHelper.getInstance().updateGroupInfo(activity.groupInfo.getGroupId(), object.toString());
    }
}
