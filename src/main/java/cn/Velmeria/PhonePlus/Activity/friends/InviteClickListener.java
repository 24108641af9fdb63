package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.utils.StringUtils;

/** Invite button of {@link ContactDetailAct}: opens the SMS composer with the invitation text. */
class InviteClickListener implements View.OnClickListener {
    final ContactDetailAct activity;

    InviteClickListener(ContactDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String number = activity.contact.getPhoneNumber();
        if (StringUtils.isEmpty(number)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + StringUtils.stripChinaPrefix(number)));
            intent.putExtra("sms_body", activity.getString(StringResources.he_wo_yi_qi_wan_fmbfmsyk));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
