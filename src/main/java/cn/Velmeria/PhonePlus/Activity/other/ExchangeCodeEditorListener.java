package cn.Velmeria.PhonePlus.Activity.other;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.utils.DeviceUtil;

class ExchangeCodeEditorListener
    implements android.widget.TextView.OnEditorActionListener
{
    final ExchangeCodeAct activity;

    ExchangeCodeEditorListener(ExchangeCodeAct activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        boolean flag;
        // 6 is EditorInfo.IME_ACTION_DONE. Other actions are left for default handling.
        if (actionId == 6)
        {
            // The keyboard is hidden before the activity step runs.
            DeviceUtil.hideSoftInput((Activity)activity.getAppContext());
            activity.ensureLayoutInflated();
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }
}
