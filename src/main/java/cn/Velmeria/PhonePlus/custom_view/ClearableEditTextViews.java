/*
 * Holder for the views of a clearable field: its root, text input and clear button, all public and
 * none set here.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class ClearableEditTextViews {

    public View rootView;
    public EditText editText;
    public ImageView clearButton;

    final ClearableEditText owner;

    public ClearableEditTextViews(ClearableEditText owner) {
        this.owner = owner;
    }
}
