package cn.Velmeria.PhonePlus.custom_view;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.widget.FrameLayout;

import java.io.Serializable;

/**
 * Full-screen avatar preview: the avatar zooms out of the spot it was tapped at (the Location) to
 * fill the width, and back into it on exit.
 */
public class AvatarView extends FrameLayout {

    /**
     * Where the tapped avatar was on screen: its width and its top-left corner below the status bar.
     */
    public static class Location implements Serializable {
        private static final long serialVersionUID = 1L;
        final int width;
        final int left;
        final int top;

        public Location(int width, int height, int left, int top) {
            this.width = width;
            this.left = left;
            this.top = top;
        }
    }

    public final AvatarAnimationView animView;
    /** Turns the touches on this view into the taps and long presses of animView. */
    public final GestureDetector touchHandler;

    public AvatarView(Activity activity, Location location) {
        super(activity);
        animView = new AvatarAnimationView(activity);
        animView.setup(activity, location.width, new PointF(location.left, location.top));
        animView.setOnLongPressListener(new EmptyAvatarCallback(this));
        addView(animView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchHandler = new GestureDetector(activity, animView);
    }

    public void setDefaultSRC(Drawable drawable) {
        animView.setImageDrawable(drawable);
    }
}
