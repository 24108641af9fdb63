/*
 * Collects a name and an optional password for a new chatroom, then asks the service layer to
 * create it for the logged-in user. The name field is prefilled from the user's own display name,
 * and the title bar's right button runs createRoom. createRoom checks call state, connectivity and
 * password length before it shows a progress dialog and sends the request. Replies arrive as
 * message codes 2125, 2127 and 2166, which onCreate registers. handleMessage reacts to them by
 * dismissing the dialog and reporting failure, or by opening the hall and then finishing this
 * screen.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseAct;
import cn.Velmeria.PhonePlus.Activity.other.TitleBar;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.utils.CallStateUtils;

public class ChatroomCreateAct extends BaseAct {

    private EditText nameInput;
    private EditText passwordInput;

    /**
     * Launches this activity from the given Context using an explicit intent, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChatroomCreateAct.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_chatroom_create);
        // Views are set up before the notifications are registered, so any reply that arrives
        // finds the fields already bound.
        initViews();

        //  ---------- 监听通知 ----------
        registerNotifications(new int[]{2125, 2127, 2166});
    }

    private void initViews() {
        final TitleBar titleBar = getHeaderHolder();
        titleBar.titleView.setText(StringResources.jian_li_yu_yin_hui_y);
        titleBar.rightButton.setText(StringResources.xia_yi_bu);
        titleBar.rightButton.setVisibility(View.VISIBLE);

        nameInput = (EditText) findViewById(ViewIds.chatroom_create_name);
        // Every edit to the name toggles the right button, so an empty name cannot start
        // createRoom from the title bar.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    titleBar.rightButton.setEnabled(false);
                } else {
                    titleBar.rightButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // nothing
            }
        });

        passwordInput = (EditText) findViewById(ViewIds.chatroom_create_password);

        // 下一步按钮
        titleBar.rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                createRoom();
            }
        });

        // Setting this text fires the watcher above, so the right button starts enabled whenever
        // the generated name is non-empty.
        nameInput.setText(getString(StringResources.s_de_hui_yi, UserDetailManager.getInstance().getUserDetail(LoginSession.getInstance().getMasterInfo().getUserId()).getName()));
    }

    final void createRoom() {
        // The busy check comes first. While a call is in progress, only a notice is shown and the
        // service is never contacted.
        if (CallStateUtils.isBusy()) {
            AlertDialog.Builder adBuilder = new AlertDialog.Builder(this);
            adBuilder.setMessage(StringResources.ni_zheng_zai_yu_liao_bu_yxly);
            adBuilder.setTitle(StringResources.ti_shi);
            adBuilder.setPositiveButton(StringResources.que_ding, null);
            adBuilder.create().show();
            return;
        }

        // If the remote call throws, the trace is printed and creation carries on as if the
        // connection were up.
        try {
            if (!ServiceHelper.getInstance().getDataService().isConnected()) {
                postStringResource(StringResources.dang_qian_wang_luo_bu_ky);
                return;
            }
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }

        String roomName = nameInput.getText().toString();
        String password = passwordInput.getText().toString();
        // An empty password means no password and passes. One to five characters are rejected:
        // "abc" (length 3) shows this dialog, while "abcdef" passes. No upper bound is checked
        // here.
        if (password.length() > 0 && password.length() < 6) {
            AlertDialog.Builder adBuilder = new AlertDialog.Builder(this);
            adBuilder.setMessage(StringResources.hui_yi_mi_ma_zhang_dxzw6_20_gzfqsyzmsz);
            adBuilder.setTitle(StringResources.ti_shi);
            adBuilder.setPositiveButton(StringResources.que_ding, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // nothing
                }
            });
            adBuilder.create().show();
            return;
        }

        // This dialog stays up until handleMessage dismisses it, either on a non-zero 2125 result
        // or on any 2127.
        showLoadingDialogNow(PromptDialog.ICON_PROGRESS,
                StringResources.chuang_jiang_zhong);
        // The first argument is the creator's display name, which is separate from the typed room
        // name.
        ServiceHelper.getInstance().createChatRoom(UserDetailManager.getInstance().getUserDetail(LoginSession.getInstance().getMasterInfo().getUserId()).getName(), 0, roomName, password, 0, 0);
        // Counted as soon as the request is sent, whatever its outcome, and only when a password
        // was given.
        if(password.length() > 0){
            PNApplication.recordEvent("103","语音会议密码设置次数");
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean hasMsg = true;
        // Message codes without data still yield an empty bundle, so result reads as 0 for them,
        // as it does for 2166.
        int result = msg.getData().getInt("KEY_RESULT");
        switch (msg.what) {
            case 2125: {
                switch (result) {
                    // A zero 2125 result keeps the progress dialog showing while the 2127 reply is
                    // awaited.
                    case 0:
                        break;

                    // Confirming closes this screen, while cancelling keeps the form open for
                    // another try.
                    case 19: {
                        dismissLoadingDialog();
                        AlertDialog.Builder adBuilder = new AlertDialog.Builder(this);
                        adBuilder.setMessage(StringResources.ni_zhi_qian_chuang_jian_dyyhy);
                        adBuilder.setTitle(StringResources.ti_shi);
                        adBuilder.setPositiveButton(StringResources.que_ding, new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ChatroomCreateAct.this.finish();
                            }
                        });
                        adBuilder.setNegativeButton(StringResources.qu_xiao, null);
                        adBuilder.create().show();
                    }
                    break;

                    default:
                        dismissLoadingDialog();
                        postStringResource(StringResources.chuang_jian_shi_bai_qing_shzs);
                        break;
                }
            }
            break;

            case 2127: {
                dismissLoadingDialog();
                switch (result) {
                    case 0:
                        // Success opens the hall instead of finishing right away. The delayed 2166
                        // comes back through case 2166 below.
                        ChatroomHallAct.start(this, true);
                        // closes this screen shortly after the hall is opened
                        HandlerManager.getInstance().sendEmptyDelayed(2166, 1700L);
                        break;

                    default:
                        postStringResource(StringResources.chuang_jian_shi_bai_qing_shzs);
                        break;
                }
            }
            break;

            case 2166:
                finish();
                break;

            default:
                // Codes not listed here are reported as unhandled by returning false.
                hasMsg = false;
                break;
        }
        return hasMsg;
    }
}
