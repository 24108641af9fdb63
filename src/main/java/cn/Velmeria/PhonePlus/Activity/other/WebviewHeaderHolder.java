/*
 * Plain holder of web view header references: root layout, left, right and center buttons, title
 * text and left and right images.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WebviewHeaderHolder {

    public RelativeLayout rootLayout;

    public Button leftButton, rightButton, centerButton;
    
    public TextView titleText;
    
    public ImageView leftImage, rightImage;
}
