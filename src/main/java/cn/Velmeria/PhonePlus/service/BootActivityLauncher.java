/*
 * Relaunches the activities listed in an intent. setOnline ignores its argument and reads the
 * Intent list stored under KEY_LIST. It then finishes every activity in ActivityStack and starts
 * either the single intent or the whole list as one back stack from the BootService context.
 */
package cn.Velmeria.PhonePlus.service;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

class BootActivityLauncher implements DataService {

    final BootService service;
    final Intent intent;

    BootActivityLauncher(BootService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void setOnline(boolean online) {
        @SuppressWarnings("unchecked")
        ArrayList<Intent> list = (ArrayList<Intent>) intent
                .getSerializableExtra("KEY_LIST");
        // A missing or empty list leaves the current activities untouched.
        if (list == null || list.size() <= 0) {
            return;
        }
        if (list.size() == 1) {
            ActivityStack.getInstance().finishAll();
            service.startActivity(list.remove(0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            ActivityStack.getInstance().finishAll();
            Intent[] intents = new Intent[list.size()];
            for (int i = 0; i < intents.length; ++i) {
                intents[i] = list.get(i);
            }
            Context context = service;
            // Starting activities from a Service context needs FLAG_ACTIVITY_NEW_TASK. Setting it
            // on the first intent lets startActivities stack the rest on top of it in that task.
            if (context == service) {
                intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivities(intents);
        }
    }
}
