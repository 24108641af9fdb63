/*
 * Done-button handler that passes the edit text's current content to EditTextActivity.onDone as
 * is.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class EditTextConfirmListener
    implements android.view.View.OnClickListener
{
    final EditTextActivity activity;

    EditTextConfirmListener(EditTextActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onDone(activity.editText.getText().toString());
    }
}
