/*
 * Screen for drawing a new gesture password. onCreate only builds the title, the error text and a
 * GestureLockView. All the two-step draw-and-confirm logic lives in GestureSetPwdCallback, which
 * reads and writes firstDone, firstPattern, firstPatternSize, titleView and errorView directly.
 */
package cn.Velmeria.PhonePlus.Activity.other.gesture_pwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.gesture.GestureLockView;

/**
 * This is for input setting password for the first time.
 * It will ask to input for 2 times to verify. If not match, and then reset flow
 */
public class GestureSetPwdAct extends BaseActivity {
    @Override
    protected int getBackgroundResource() {
        return DrawableResources.bg_gesture_password;
    }

    /**
     * The only launch path in the shown code, used both when the switch is turned on without a
     * saved pattern and from the reset row.
     */
    public static final void start(Context ctx) {
        Intent intent = new Intent(ctx, GestureSetPwdAct.class);
        ctx.startActivity(intent);
    }

    private GestureLockView gestureView;
    int firstPatternSize;
    TextView titleView;
    TextView errorView;
    /**
     * False while waiting for the first drawing, true while waiting for the confirming one.
     */
    boolean firstDone = false;
    String firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_gesture_password);

        // initialize
        titleView = (TextView) findViewById(ViewIds.gesture_password_title);
        titleView.setVisibility(View.VISIBLE);
        errorView = (TextView) findViewById(ViewIds.gesture_password_error);
        errorView.setVisibility(View.INVISIBLE);

        // Built without a stored pattern, unlike the verify screen, so every drawing goes to
        // onFinished.
        gestureView = new GestureLockView(this, new GestureSetPwdCallback(this));
        gestureView.setParentView((FrameLayout) findViewByIdTyped(ViewIds.gesture_container));
    }
}
