package cn.Velmeria.PhonePlus.Activity.other;

import android.content.DialogInterface;

/**
 * Confirm button: passes the stored key and value to handleCallByNumber.
 */
class HandleApiConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    final String key;
    final String value;
    final HandleApiCalls activity;

    HandleApiConfirmListener(HandleApiCalls handleapicalls, String s, String s1)
    {
        super();
        activity = handleapicalls;
        key = s;
        value = s1;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.handleCallByNumber(key, value);
    }
}
