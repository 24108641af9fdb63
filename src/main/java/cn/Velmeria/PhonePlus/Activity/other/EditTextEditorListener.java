package cn.Velmeria.PhonePlus.Activity.other;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

class EditTextEditorListener
    implements android.widget.TextView.OnEditorActionListener
{
    final EditTextActivity activity;

    EditTextEditorListener(EditTextActivity edittextactivity)
    {
        super();
        activity = edittextactivity;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        CharSequence charsequence = textview.getText();
        // onDone runs for any non-blank text, as the header's done button does.
        if (!TextUtils.isEmpty(charsequence) && TextUtils.getTrimmedLength(charsequence) > 0)
        {
            activity.onDone(charsequence.toString());
        }
        // Returning true consumes every editor action, including ones that did not call onDone.
        return true;
    }
}
