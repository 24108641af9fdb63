/*
 * Dialog button handler that calls handleCallByNumber with the key and value captured when it was
 * built.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.DialogInterface;

class HandleApiConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    final String key;
    final String value;
    final HandleApiCalls activity;

    HandleApiConfirmListener(HandleApiCalls activity, String key, String value)
    {
        super();
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Which button was pressed is ignored.
        activity.handleCallByNumber(key, value);
    }
}
