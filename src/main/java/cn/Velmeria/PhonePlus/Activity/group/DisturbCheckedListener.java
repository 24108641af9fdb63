package cn.Velmeria.PhonePlus.Activity.group;

import android.widget.CompoundButton;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

/**
 * 群空间“消息免打扰”开关：设置群消息屏蔽标记，结果在 2157 中处理
 */
class DisturbCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GroupSpaceAct activity;

    DisturbCheckedListener(GroupSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.she_zhi_zhong);
        // Checked maps to flag 0 and unchecked to 1, as the 2157 handler reads it back.
        ServiceHelper.getInstance().setGroupFlag(activity.groupInfo.getGroupId(), isChecked ? 0 : 1);
    }
}
