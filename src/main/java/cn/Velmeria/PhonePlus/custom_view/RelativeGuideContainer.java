/*
 * A RelativeLayout with no behaviour of its own: its constructors only forward to the parent. It
 * differs only in implementing AvatarMarker, which requires no members here.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeGuideContainer extends RelativeLayout implements AvatarMarker {

    public RelativeGuideContainer(Context context) {
        super(context);
    }

    public RelativeGuideContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeGuideContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
