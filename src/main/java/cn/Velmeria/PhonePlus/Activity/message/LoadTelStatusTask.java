/*
 * Sets keyboardVisible for the activity held by ValueRunnable. It is false when the contact's
 * phone number is blank. Otherwise it is true only if a saved contact has that number.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.utils.StringUtils;

// 加载电话状态
class LoadTelStatusTask extends ValueRunnable<SingleMessageDetailBaseAct>{

    final SingleMessageDetailBaseAct activity;

    LoadTelStatusTask(SingleMessageDetailBaseAct act, SingleMessageDetailBaseAct current) {
        super(current);
        activity = act;
    }

    @Override
    public void run() {
        SingleMessageDetailBaseAct act = getValue();
        // A null activity ends the task with nothing changed.
        if (act != null) {
            // 设置电话显示状态
            if (StringUtils.isBlank(act.userDetail.getTel())){
                // 没有号码
                act.keyboardVisible = false;
            }else {
                // 获取联系人是否存在
                act.keyboardVisible = PNContactTable.existsContactByPhoneNumber(act.userDetail.getTel());
            }
        }
    }
}
