/*
 * Plain holder of header view references: root view and layout, left, right and center buttons,
 * title text and two images, as returned by getHeader.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemViewHolder {

    public View rootView;

    public RelativeLayout rootLayout;

    public Button leftButton, rightButton, centerButton;

    public TextView titleText;

    public ImageView leftImage, rightImage;
}
