/*
 * Screen that switches the gesture password on or off and offers to draw it again. Its state lives
 * in secondary prefs under SDKEY_GESTURE_PASS_SWITCH and SDKEY_GESTURE_PASS. loadSavedState
 * rereads these on every onResume, so returning from GestureSetPwdAct shows whatever that screen
 * saved. GestureSwitchListener and GestureResetClickListener hold this activity and use its
 * package-visible ready, setPwdLayout and savedPassword fields. The static showVerifyDialog is
 * also used by GestureVerifyPwdAct.
 */
package cn.Velmeria.PhonePlus.Activity.other.gesture_pwd;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.Switch;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

/**
 * Settings for the gesture password: turns it on or off and lets the user set it again.
 */
public class GestureSettingAct extends BaseActivity {

    private Switch switchView;
    boolean ready = false; // When loading the layout, don`t need to record switch events
    /**
     * Shown only while the switch is on.
     */
    RelativeLayout setPwdLayout;
    private boolean switchOn;
    /**
     * When blank, turning the switch on opens GestureSetPwdAct instead of saving the switch state.
     */
    String savedPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_gesture_setting);
        initViews();
    }

    private void initViews() {
        getHeader().titleText.setText(StringResources.shou_shi_mi_ma);
        switchView = (Switch) findViewById(ViewIds.gesture_setting_switch);
        setPwdLayout = (RelativeLayout) findViewById(ViewIds.gesture_setting_set_pws);
        switchView.setOnCheckedChangeListener(new GestureSwitchListener(this));
        setPwdLayout.setOnClickListener(new GestureResetClickListener(this));
    }

    /*
     * Reloads the saved switch state and password into the layout
     */
    private void loadSavedState() {
        // Example: the user turns the switch on with no saved pattern and backs out of
        // GestureSetPwdAct. Nothing was stored, so this reads false and the switch is set back
        // off.
        switchOn = SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_GESTURE_PASS_SWITCH", false);
        savedPassword = SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_GESTURE_PASS", "");
        switchView.setChecked(switchOn);
        // Set after setChecked, so any listener call that setChecked triggers still sees the
        // earlier value.
        ready = true;
        if (switchOn) {
            setPwdLayout.setVisibility(View.VISIBLE);
        } else {
            setPwdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // Running here rather than in onCreate picks up changes made by GestureSetPwdAct while
        // this screen was paused.
        loadSavedState();
        super.onResume();
    }

    /**
     * ctx must be a BaseActivity, since GestureVerifyDialogListener casts to it to report a wrong
     * password.
     */
    public static void showVerifyDialog(final Context ctx) {
        final EditText verifyPwdEdit = new EditText(ctx);
        verifyPwdEdit.setSingleLine(true);
        verifyPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The typed password is masked and limited to 20 characters.
        verifyPwdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });

        AlertDialog.Builder verifyDialog = new AlertDialog.Builder(ctx);
        verifyDialog.setTitle(StringResources.yan_zheng_mi_ma);
        verifyDialog.setMessage(StringResources.xu_yan_zheng_nin_de_dlmm);
        verifyDialog.setView(verifyPwdEdit);
        // A null cancel listener just dismisses the dialog.
        verifyDialog.setNegativeButton(StringResources.qu_xiao, null);

        verifyDialog.setPositiveButton(StringResources.que_ding, new GestureVerifyDialogListener(verifyPwdEdit, ctx));
        verifyDialog.show();
    }
}
