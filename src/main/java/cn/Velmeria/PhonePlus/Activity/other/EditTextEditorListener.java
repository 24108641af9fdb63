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
        // onDone runs only for non-blank text that equals defaultValue.
        if (!TextUtils.isEmpty(charsequence) && TextUtils.getTrimmedLength(charsequence) > 0 && charsequence.toString().equals(activity.defaultValue))
        {
            activity.onDone(charsequence.toString());
        }
        // Returning true consumes every editor action, including ones that did not call onDone.
        return true;
    }
}
