package cn.Velmeria.PhonePlus.Activity.other;

import android.os.Message;
import android.widget.Toast;

/**
 * The BaseAct handler: text posted by postHandlerMessage (what -1000) is shown as a toast; other
 * messages go to the screen's handleMessage, and the account notices 2024 (account problem) and
 * 2025 (logged in elsewhere) are handled here when the screen leaves them.
 */
class MessageCallback implements android.os.Handler.Callback {
    final BaseAct act;

    MessageCallback(BaseAct act) {
        this.act = act;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == -1000) {
            Toast.makeText(act.getSelfContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
            return true;
        }
        if (act.handleMessage(msg)) {
            return true;
        }
        switch (msg.what) {
            case 2024:
                if (!act.isPaused()) {
                    act.showDialog(act.getSelfContext(), msg.getData().getInt("KEY_RESULT", 1020023));
                }
                return true;
            case 2025:
                if (!act.isPaused()) {
                    MainAct.launch(act, false, true);
                }
                return true;
        }
        return false;
    }
}
