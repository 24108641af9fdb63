/*
 * Lock screen shown when a gesture password is saved. launchIfSet starts it only for a non-blank
 * saved pattern and passes that pattern in the KEY_PASSWORD extra. onCreate shows the user's
 * avatar and hands the pattern and a GestureVerifyCallback to GestureLockView; the callback reads
 * failCount and errorView directly. Back is ignored, so the screen closes only on a match, through
 * the forgot-password dialog, or when a blank extra makes onCreate finish at once.
 */
package cn.Velmeria.PhonePlus.Activity.other.gesture_pwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.custom_view.gesture.GestureLockView;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.utils.StringUtils;

/**
 * This activity is for user to verify the password, if not being verified,
 * will forever exist, and prevent user from using other functions.
 */
public class GestureVerifyPwdAct extends BaseActivity {

    @Override
    protected int getBackgroundResource() {
        return DrawableResources.bg_gesture_password;
    }

    /**
     * Does nothing when no pattern is saved, so callers can invoke it unconditionally.
     */
    public static void launchIfSet(Activity ctx) {
        String password = SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_GESTURE_PASS", "");
        if (!StringUtils.isBlank(password)) {
            Intent i = new Intent(ctx, GestureVerifyPwdAct.class);
            i.putExtra("KEY_PASSWORD", password);
            ctx.startActivity(i);
        }
    }

    private GestureLockView gestureView;
    private SimpleAsyncImageView avatarView;
    TextView errorView;
    private TextView forgetView;
    /**
     * Starts at 0 for each new lock screen, so the five-try limit counts per launch.
     */
    int failCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_gesture_password);

        // Initial
        avatarView = (SimpleAsyncImageView) findViewById(ViewIds.gesture_password_avatar);
        errorView = (TextView) findViewById(ViewIds.gesture_password_error);
        forgetView = (TextView) findViewById(ViewIds.gesture_password_forget_pwd);
        avatarView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        forgetView.setVisibility(View.VISIBLE);

        AvatarImageLoader.displayUserAvatarCompat(avatarView, LoginSession.getInstance().getMasterInfo().getUserId());
        // Behaviour
        errorView.setVisibility(View.INVISIBLE);
        forgetView.setOnClickListener(new GestureForgetClickListener(this));
        Intent intent = getIntent();
        String pwdKey = intent.getStringExtra("KEY_PASSWORD");
        // Without a pattern there is nothing to check against, so the screen closes before any
        // gesture view is built.
        if (StringUtils.isBlank(pwdKey)) {
            finish();
            return;
        }

        // verify
        gestureView = new GestureLockView(this, pwdKey, new GestureVerifyCallback(this));
        gestureView.setParentView((FrameLayout) findViewByIdTyped(ViewIds.gesture_container));
        markStopped();
    }

    final void showForgetPasswordDialog() {
        // Passing this activity lets GestureVerifyDialogListener finish it after a correct login
        // password.
        GestureSettingAct.showVerifyDialog(GestureVerifyPwdAct.this);
    }

    @Override
    public void onBackPressed() {
        // back is ignored until the gesture is verified
    }
}
