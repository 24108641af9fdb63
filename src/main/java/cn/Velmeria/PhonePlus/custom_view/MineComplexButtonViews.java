/*
 * Holder for a complex button's views: an icon, three text lines and a divider, all public and
 * none set here.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MineComplexButtonViews {

    public ImageView icon;
    public TextView primaryText;
    public TextView secondaryText;
    public TextView tertiaryText;
    public View divider;

    final MineComplexButton owner;

    public MineComplexButtonViews(MineComplexButton owner) {
        this.owner = owner;
    }
}
