/*
 * Keyboard-action handler that submits the exchange code when the IME "done" action fires.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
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
        // Other actions are left for default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            // The soft keyboard is hidden before submitCode runs.
            DeviceUtil.hideSoftInput((Activity)activity.getAppContext());
            activity.submitCode();
            // true marks the action as handled.
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }
}
