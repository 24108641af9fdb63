package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The header views of a BaseAct screen; BaseAct.createHeaderHolder fills them.
 */
public class TitleBar {

    public RelativeLayout headerContainer;

    public Button leftButton, leftTextButton, rightButton;

    public ImageView leftImage, rightImage;

    public TextView titleView;

    public View rightDot;
}
