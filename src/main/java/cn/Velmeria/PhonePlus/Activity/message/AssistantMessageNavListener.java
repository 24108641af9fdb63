/*
 * Opens PhoneNestAssistantAct on click, using the detail activity itself as the intent's context,
 * so no new-task flag is needed.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.content.Intent;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.PhoneNestAssistantAct;

class AssistantMessageNavListener implements View.OnClickListener {
    final AssistantMessageDetailAct activity;

    AssistantMessageNavListener(AssistantMessageDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,PhoneNestAssistantAct.class);
        activity.startActivity(intent);
    }
}
