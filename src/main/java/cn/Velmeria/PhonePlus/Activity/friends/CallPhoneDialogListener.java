/*
 * Dialog button handler on the contact detail screen that starts a call to the contact's first
 * phone entry, passing its type, number and contact name with CallLandType.CALL_AUTO.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.CallInfo;
import cn.Velmeria.PhonePlus.service.CallLauncher;

class CallPhoneDialogListener implements DialogInterface.OnClickListener {
    final ContactDetailActivity activity;

    CallPhoneDialogListener(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null or empty phone array, as set when no system contact id was found, shows the
        // failure toast instead of calling; the button index is not checked.
        if (activity.contactInfo.phones == null || activity.contactInfo.phones.length == 0) {
            activity.showToastById(StringResources.hu_jiao_shi_bai);
        } else {
            CallLauncher.callInternal(activity.contactInfo.phones[0].type, activity.contactInfo.phones[0].number,
                    activity.contactInfo.contactName, CallInfo.CallLandType.CALL_AUTO, activity.getAppContext(), true);
        }
    }
}
