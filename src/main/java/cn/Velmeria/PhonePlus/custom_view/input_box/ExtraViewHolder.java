/*
 * Holds the root, icon, image and text views of one extra-function item, together with the owning
 * input box.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ExtraViewHolder {
    final MessageInputBox box;
    public ImageView iconView;
    public ImageView imageView;
    public View rootView;
    public TextView textView;

    public ExtraViewHolder(MessageInputBox box) {
        this.box = box;
    }
}
