/*
 * Bottom share sheet shown over a translucent background. Its content slides up on open, and on
 * back press it slides back down while the backdrop fades. The cancel button and backdrop taps go
 * to listeners built with this activity. Activity results are passed on to weiboHandler when one
 * is set. descriptionView and shareType are open to subclasses, and message 2092 with result 0 and
 * an attached task shows a gold prompt with the task's honey count.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.AnimRes;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.HoneyTask;

public class ShareBaseAct extends BaseActivity {


    private TextView cancelView;
    private View bgView;
    private View inviteLayout;
    protected TextView descriptionView;
    public int shareType;
    public com.weibo.sdk.android.a.a weiboHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleMessage acts only on 2092, the id registered here.
        registerMessageIds(new int[]{2092});
        setContentView(LayoutIds.activity_share_option);
        overridePendingTransition(AnimRes.fade_in_anim,
                AnimRes.fade_out_anim);
        initViews();
        Animation anima = AnimationUtils.loadAnimation(this, AnimRes.slide_in_from_bottom);
        // 300 / 2 gives a 150 ms slide-in, matching the slide-out. setAnimation without
        // startAnimation makes it begin when the layout is first drawn.
        anima.setDuration(300 / 2);
        inviteLayout.setAnimation(anima);

    }

    @Override
    protected int getBackgroundResource() {
        return DrawableResources.translucent_background;
    }

    private void initViews() {
        bgView = findViewById(ViewIds.bg_view);

        inviteLayout = findViewById(ViewIds.invite_layout);

        cancelView = (TextView) findViewById(ViewIds.cancel);
        descriptionView = (TextView) findViewByIdTyped(ViewIds.description);

        cancelView.setOnClickListener(new ShareClickListener(this));

        bgView.setOnClickListener(new ShareRetryClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach weiboHandler only when a subclass or caller has set it.
        if (weiboHandler != null)
            weiboHandler.a(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        // Only the back-key down event is intercepted, and it returns true so default back
        // handling does not run for it; every other event takes the normal path.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            startExitAnimation();
        } else {
            result = super.dispatchKeyEvent(event);
        }

        return result;

    }

    protected  void startExitAnimation(){
        Animation anima = AnimationUtils.loadAnimation(this, AnimRes.slide_out_to_bottom);
        anima.setDuration(300 / 2);
        anima.setFillEnabled(true);
        // fillAfter keeps the layout at its slid-out position once the animation ends, so it does
        // not snap back.
        anima.setFillAfter(true);
        inviteLayout.setAnimation(anima);
        anima.setAnimationListener(new ShareBaseAnimationListener(this));
        inviteLayout.startAnimation(anima);
        Animation bganima = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        bganima.setFillAfter(true);
        bgView.setAnimation(anima);
        bgView.startAnimation(bganima);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        boolean handled = false;
        switch (msg.what) {
            case 2092:
                int result = bundle.getInt("KEY_RESULT", -1);
                // Only result 0 with a non-null task shows the prompt and starts
                // runDelayedDefault; a missing KEY_RESULT reads as -1 and does nothing. The method
                // returns false whatever the message.
                if (result == 0) {
                    HoneyTask honeyTask = (HoneyTask) bundle.getSerializable("KEY_HONEYTASK");
                    if (honeyTask != null) {
                        showLoadingDialogText(PromptDialog.ICON_GOLD, getString(StringResources.jia_d_jin_bi, honeyTask.getHoney()));
                        runDelayedDefault();
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }
}
