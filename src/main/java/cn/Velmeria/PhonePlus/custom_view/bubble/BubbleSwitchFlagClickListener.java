/*
 * On click, sets the bit with value 4 in the user's switch flag and sends it as JSON under key
 * "switch" through `setAssistInfo`. It then shows a progress dialog on the date bubble's activity.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

import org.json.JSONException;
import org.json.JSONObject;

class BubbleSwitchFlagClickListener implements View.OnClickListener {
    final BubbleDate date;
    final UserDetail detail;

    BubbleSwitchFlagClickListener(BubbleDate date, UserDetail detail) {
        this.date = date;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        int switchFlag = detail.getSwitchFlag();
        // OR keeps the existing bits: a flag of 3 becomes 7, and a flag already holding 4 stays
        // unchanged.
        switchFlag |= 4;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("switch", switchFlag);
            ServiceHelper.getInstance().setAssistInfo(jsonObject.toString());
            // The date bubble's context must be a `BaseActivity`, or this cast throws
            // `ClassCastException` after the request has already gone out.
            BaseActivity activity = (BaseActivity) date.getContext();
            activity.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.she_zhi_zhong);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
