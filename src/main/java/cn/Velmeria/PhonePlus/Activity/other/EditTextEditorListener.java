/*
 * Keyboard-action handler for the text editor that forwards non-blank text to onDone.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

class EditTextEditorListener
    implements android.widget.TextView.OnEditorActionListener
{
    final EditTextActivity activity;

    EditTextEditorListener(EditTextActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        // Text of only spaces, such as "  ", has trimmed length 0 and is ignored.
        CharSequence text = view.getText();
        // onDone runs for any non-blank text, as the header's done button does.
        if (!TextUtils.isEmpty(text) && TextUtils.getTrimmedLength(text) > 0)
        {
            activity.onDone(text.toString());
        }
        // Returning true consumes every editor action, including ones with blank text.
        return true;
    }
}
