/*
 * Runs a one-to-one chat screen: static start methods pack the peer's user id, group id, assist
 * text and either a selection position or a message to resend into an Intent, and onCreate turns
 * those extras into session state and a header. initSessionConfig must run before initViews,
 * because the header branch reads userConfig, and prepareMediaMessage runs last so the views and
 * input box it fills already exist. Background tasks report back through the handler, and
 * handleMessage dispatches on msg.what to update the friend-request row, dialogs and the
 * lucky-money flow, passing anything it does not consume to the superclass. The static lastUserId
 * is shared by all instances to stop a second screen for the same peer, and honeyPosted with
 * contentPending carries pending post content into the next outgoing extra built by
 * newExtraObject.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.StyleResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.message.lucky_money.LuckyMoneyDetailAct;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.common.Typed.EImageType;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.input_box.EMsgExtraFunctions;
import cn.Velmeria.PhonePlus.custom_view.input_box.FaceVisibilityListener;
import cn.Velmeria.PhonePlus.custom_view.input_box.ExtraFunctionClickListener;
import cn.Velmeria.PhonePlus.custom_view.input_box.MessageInputBox;
import cn.Velmeria.PhonePlus.model.CallInfo;
import cn.Velmeria.PhonePlus.model.HoneyPosted;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.CallLauncher;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.SdCardManager.UserDir;
import cn.Velmeria.PhonePlus.service.ActivityStack;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.UserConfigManager;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;
import cn.Velmeria.PhonePlus.utils.CallStateUtils;
import cn.Velmeria.PhonePlus.utils.FileUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;
import cn.Velmeria.PhonePlus.model.LuckyMoney;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleMessageDetailAct extends SingleMessageDetailBaseAct implements FaceVisibilityListener, ExtraFunctionClickListener {
    /**
     * Peer id of the chat opened last through a start method; static, so every instance shares it.
     * The start methods compare against it before opening a screen, and onDestroy resets it to 0
     * when the matching screen closes.
     */
    private static int lastUserId;
    /**
     * Copied from the peer's UserConfig in initSessionConfig; being static, it holds the value of
     * whichever chat was initialised most recently.
     */
    public static boolean showSendState = false;
    /**
     * Dismissed in handleMessage cases 1 and 2065, and only when it is non-null and currently
     * showing.
     */
    private PopupWindow popupWindow;
    private ItemViewHolder headerHolder;
    /**
     * Loaded from UserConfigManager for the intent's user id. initViews, newExtraObject and case 1
     * of handleMessage dereference it without a null check, so it must be loaded before any of
     * them runs.
     */
    UserConfig userConfig;
    /**
     * Post data from the KEY_EXTRA_DATA extra; when present, newExtraObject may copy its content
     * and thread id into one outgoing message.
     */
    HoneyPosted honeyPosted;
    /**
     * Recycled in onDestroy when non-null.
     */
    private Bitmap bitmap;
    /**
     * 语音请求布局
     */
    private RelativeLayout voiceCallRequestLayout;
    /**
     * 拒绝按钮
     */
    private ImageButton voiceCallRefuseButton;
    /**
     * 接受语音聊天按钮
     */
    private ImageButton voiceCallAcceptButton;
    /**
     * 语音聊天请求中显示的对方名字
     */
    private TextView voiceCallName;
    /**
     * 语音通话信息
     */
    private LinearLayout voiceCallTimeLayout;
    /**
     * 语音通话信息
     */
    CallInfo callInfo;
    /**
     * 蜜芽帖内容待发
     */
    private boolean contentPending = false;

    long lastVoiceCallClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes the handler to these message ids. Ids that have no case in handleMessage,
        // such as 2097, fall through to the superclass handler.
        registerMessageIds(new int[]{2097, 4, 2038});
        registerMessageIds(new int[]{2081, 2220, 2221});
        // Must precede initViews, which reads userConfig.getFromType() for non-system chats.
        initSessionConfig();
        initViews();
        // Routes taps on the input box's extra-function items to onClick(EMsgExtraFunctions, View)
        // below.
        inputBox.setOnFunctionItemClickListener(this);
        // Only startWithMessage puts this extra. When it is present, the message is rebuilt and
        // sent once the header and input box exist.
        PNMessage msg = (PNMessage) getIntent().getSerializableExtra("KEY_PN_MESSAGE");
        if (msg != null) {
            prepareMediaMessage(msg);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isShow) {

    }

    @Override
    protected void onInputBoxInit(MessageInputBox inputBox) {
        // The boolean is the first-voice-call flag, read with a default of true; onClick clears it
        // after the first call and hides the marker images on both CALL function views.
        inputBox.addFunctions(EMsgExtraFunctions.CALL, 3, SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_FIRST_VOICE_CALL", true));
        inputBox.addFunctions(EMsgExtraFunctions.PHOTO, 3, false);
        inputBox.addFunctions(EMsgExtraFunctions.ALBUM, 3, false);
        inputBox.addFunctions(EMsgExtraFunctions.VIDEO, 3, false);
        inputBox.addFunctions(EMsgExtraFunctions.CARD, 1, false);
        inputBox.addFunctions(EMsgExtraFunctions.LOCATION, 1, false);
        inputBox.addFunctions(EMsgExtraFunctions.WHISPER, 3, false);
        inputBox.setOnPrivateModeChangeListener(this);
    }

    /**
     * Returns without starting when userId is 0, or when it equals lastUserId and ActivityStack
     * finds and pops an existing instance; && binds tighter than ||, so the stack lookup runs only
     * when the ids match. For example, with lastUserId 42 and a screen on the stack, a call for 42
     * returns early and the message is not resent, while a call for 43 opens a new screen and sets
     * lastUserId to 43.
     */
    public static void startWithMessage(Context context, int userId, PNMessage message) {
        if (userId == 0 || userId == lastUserId && ActivityStack.getInstance().findAndPopActivity(SingleMessageDetailAct.class) != null) {
            return;
        }
        lastUserId = userId;
        Intent intent = new Intent(context, SingleMessageDetailAct.class);
        intent.putExtra("KEY_USER_ID", userId);
        // For one-to-one chats the group id is the peer id as a string, matching what start and
        // startWithType pass.
        intent.putExtra("KEY_GROUP_ID", String.valueOf(userId));
        intent.putExtra("KEY_ASSIST", "");
        intent.putExtra("KEY_PN_MESSAGE", message);
        context.startActivity(intent);

    }

    public static void start(Context context, int userId) {

        // Passes -1 as the selection position and an empty assist text.
        startWithAssist(context, userId, String.valueOf(userId), "", -1);
    }

    public static void startWithType(Context context, int userId, int selectionPosition) {

        startWithAssist(context, userId, String.valueOf(userId), "", selectionPosition);
    }

    /**
     * Uses the same duplicate guard as startWithMessage, but stores a selection position and no
     * message.
     */
    public static void startWithAssist(Context context, int userId, String groupId, String assist, int selectionPosition) {
        if (userId == 0 || userId == lastUserId && ActivityStack.getInstance().findAndPopActivity(SingleMessageDetailAct.class) != null) {
            return;
        }
        lastUserId = userId;
        Intent intent = new Intent(context, SingleMessageDetailAct.class);
        intent.putExtra("KEY_USER_ID", userId);
        intent.putExtra("KEY_GROUP_ID", groupId);
        intent.putExtra("KEY_ASSIST", assist);
        intent.putExtra("KEY_SELECTION_POSITION", selectionPosition);
        context.startActivity(intent);
    }


    /**
     * 根据启动参数初始化会话配置
     */
    private void initSessionConfig() {
        // 0 means the extra is absent; in that case the whole setup is skipped and userConfig
        // stays unset.
        int userId = getIntent().getIntExtra("KEY_USER_ID", 0);
        if (userId != 0) {
            userConfig = UserConfigManager.getInstance().getUserConfig(userId);
            showSendState = userConfig.isShowSendState();

            // No start method in this class puts KEY_TYPE, so -1 (absent) is the usual value. A
            // differing type is written to the in-memory config, and ServiceCallRunnable runs on
            // the thread pool.
            int circleType = getIntent().getIntExtra("KEY_TYPE", -1);
            if (circleType != -1) {
                if (userConfig.getFromType() != circleType) {
                    userConfig.setFromType(circleType);
                    ThreadPoolManager.getInstance().submitTask(new ServiceCallRunnable(this));
                }
            }
            honeyPosted = (HoneyPosted) getIntent().getSerializableExtra("KEY_EXTRA_DATA");
            if (honeyPosted != null) {
                // Input stays disabled until handleMessage receives what == 2, which re-enables it
                // and sets contentPending from arg1.
                contentPending = false;
                inputBox.setInputable(false);
                // Runs off the UI thread and gets the handler so it can post its result back.
                ThreadPoolManager.getInstance().submitTask(new SaveAssistMessageTask(this, getHandler(), userId));
            } else if (userConfig.getFriendsState() != 0) { //好友状态
            }
            String assist = getIntent().getStringExtra("KEY_ASSIST");
            if (!StringUtils.isBlank(assist)) {
                // Posting defers the runnable to the edit text's message queue, so it runs after
                // onCreate has finished building the screen.
                inputBox.getViewHolder().editText.post(new SetSubtitleRunnable(this, assist));
            }

        }
    }


    private void initViews() {
        View v;
        // 系统会话使用系统头部
        if (userId == 10000) {
            v = View.inflate(this.getAppContext(), LayoutIds.sys_header, null);
        } else {
            // setSourceType(0) is applied only when the config's from-type is 102.
            if (userConfig.getFromType() == 102) {
                setSourceType(0);
            }
            v = createHeaderView();
            // Ids 2015, 2018, 2065, 2006 and 2030 have cases in handleMessage; 2086 has none here
            // and goes to the superclass.
            registerMessageIds(new int[]{2015, 2018, 2065, 2086, 2006, 2030});
        }
        setHeaderView(v);
        // Must follow setHeaderView, because initHeader fetches the holder through getHeader.
        initHeader();
    }

    /**
     * 创建包含好友请求与语音通话条目的头部。
     */
    private View createHeaderView() {
        View v = View.inflate(this.getAppContext(), LayoutIds.view_msg_detail_header, null);
        addFriendButton = (ImageButton) v.findViewById(ViewIds.btn_add);
        cancelFriendButton = (ImageButton) v.findViewById(ViewIds.btn_cancel);
        topAddTip = (TextView) v.findViewById(ViewIds.top_add_tip);
        bottomAddTip = (TextView) v.findViewById(ViewIds.bottom_add_tip);
        addFriendLayout = (RelativeLayout) v.findViewById(ViewIds.msg_request_add_friend_rl);

        voiceCallRequestLayout = (RelativeLayout) v.findViewById(ViewIds.msg_voice_call_request);
        voiceCallName = (TextView) v.findViewById(ViewIds.voicecall_name);
        voiceCallRefuseButton = (ImageButton) v.findViewById(ViewIds.voicecall_refuse_btn);
        voiceCallAcceptButton = (ImageButton) v.findViewById(ViewIds.voicecall_accept_btn);

        // The voice-call request row starts hidden; nothing in this class makes it visible.
        voiceCallRequestLayout.setVisibility(View.GONE); //隐藏语音通话请求条目
        // userDetail comes from the base class and must be non-null here.
        NameResolver.bindName(voiceCallName, userId, userDetail.getName());

        voiceCallTimeLayout = (LinearLayout) v.findViewById(ViewIds.msg_voice_call_time_rl);

        View titleVoiceView = View.inflate(this.getAppContext(), LayoutIds.view_tiltle_voice_call, null);
        titleVoiceView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The inflated title view fills the time row, which starts hidden and opens the voice chat
        // through VoiceChatClickListener when tapped.
        voiceCallTimeLayout.addView(titleVoiceView);
        voiceCallTimeLayout.setVisibility(View.GONE);
        voiceCallTimeLayout.setOnClickListener(new VoiceChatClickListener(this));

        addFriendButton.setOnClickListener(new RefuseFriendClickListener(this));
        voiceCallAcceptButton.setOnClickListener(new VoiceCallAcceptClickListener(this));
        voiceCallRefuseButton.setOnClickListener(new RefreshClickListener(this));
        // The button was just inflated, so whether the state query is submitted depends on the
        // visibility the layout gives it.
        requestFriendAdd(userId);
        return v;
    }


    @Override
    protected void onUserDetailChanged(UserDetail newDetail) {
        super.onUserDetailChanged(newDetail);
        // headerHolder is null until initHeader runs, so early updates are skipped.
        if (newDetail != null && headerHolder != null) {
            NameResolver.bindName(headerHolder.titleText, userId, newDetail.getName());
        }
    }

    /**
     * Reloads the config for the current peer and refreshes the title's right-hand drawable. The
     * drawable is ic_msg_notify when notifications are off, and it is cleared when they are on or
     * when no config exists. headerHolder must already be set.
     */
    private void refreshUserConfig() {
        userConfig = UserConfigManager.getInstance().getUserConfig(userId);
        if (userConfig == null) {
            headerHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            headerHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, userConfig.isMsgNotifiable() ? 0
                    : DrawableResources.ic_msg_notify, 0);
        }
    }

    private void initHeader() {
        ItemViewHolder holder = getHeader();
        // Kept for refreshUserConfig, onUserDetailChanged and message 2081, which all update the title
        // later.
        headerHolder = holder;
        // The name is bound before refreshUserConfig so the title text exists when its drawable is
        // set.
        NameResolver.bindName(holder.titleText, userId, userDetail.getName());
        refreshUserConfig();
        holder.rightImage.setVisibility(View.VISIBLE);
        holder.rightImage.setImageResource(DrawableResources.icon_single_msg_set_selector);
        // The right image becomes the chat settings button.
        holder.rightImage.setOnClickListener(new GroupSettingClickListener(this));
    }

    /**
     * 返回 true 表示消息已处理，否则交给父类处理。
     */
    @Override
    protected boolean handleMessage(Message msg) {
        // Cases that return true directly skip the superclass. Cases that break with handled still
        // false (case 1's visible branches, 4 and 2065) also pass the message to
        // super.handleMessage.
        boolean handled = false;
        Bundle bundle = msg.getData();
        // Read once and shared by cases 2220 and 2221.
        int result = bundle.getInt("KEY_RESULT", -1);
        switch (msg.what) {
            case 1: {
                int friendsState = msg.arg1;
                // Order of checks: strangers refused, then config friend state 0, then the state
                // in arg1. The first two hide the row and consume the message.
                if (userConfig.getIsRefuseFriendRq() == 1) { //是否拒绝陌生人消息
                    addFriendLayout.setVisibility(View.GONE);
                    return true;
                } else {
                    if (userConfig.getFriendsState() == 0) { //是否为好友
                        addFriendLayout.setVisibility(View.GONE);
                        return true;
                    } else {
                        if (friendsState == 0) {
                            // A showing popup is closed before the request row is shown so the two
                            // do not overlap.
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                            addFriendLayout.setVisibility(View.VISIBLE);
                            topAddTip.setText(getString(StringResources.qing_qiu_tian_jia_nwtdhy));
                            bottomAddTip.setText(StringResources.shi_fou_jieshou_ta_de_tian_jia_qing_qiu);
                            addFriendButton.setBackgroundResource(DrawableResources.btn_agree_friend_request);
                            // The cancel listener is attached each time the row is shown for a
                            // pending request.
                            cancelFriendButton.setOnClickListener(new DeleteChatClickListener(this));
                        } else {
                            addFriendLayout.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            }
            case 2:
                // arg1 == 1 marks the post content as pending; newExtraObject consumes it on the
                // next send.
                contentPending = msg.arg1 == 1;
                inputBox.setInputable(true);
                handled = true;
                break;
            case 4: {
                String draft = (String) msg.obj;
                if (!StringUtils.isBlank(draft)) {
                    // Posted to the edit text's queue, as with the assist text in
                    // initSessionConfig; a blank draft is ignored.
                    inputBox.getViewHolder().editText.post(new SetHeaderRunnable(this, draft));
                }
                break;
            }
            case 2006:
                // Finishes only when the bundle names this peer and reports result 0.
                finishOnResult(msg.getData());
                return true;
            case 2015:
                // Returns false when the result is for another user, so the superclass handles it.
                handled = handleAddFriendResult(msg.getData());
                break;
            case 2018:
                // True only when a new state query was actually submitted.
                handled = requestFriendAdd(userId);
                break;
            case 2030:
                refreshUserConfig();
                return true;
            case 2038: {
                if (bundle.getInt("KEY_RESULT", -1) == 0) {
                    showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.she_zhi_cheng_gong);
                    runDelayedDefault();
                    UserDetail detail = UserDetailManager.getInstance().getUserDetail(LoginSession.getInstance().getMasterInfo().getUserId());
                    // Sets bit 2 (value 4) of the logged-in user's switch flag, e.g. 0b0001
                    // becomes 0b0101, then persists the detail and redraws the list.
                    detail.setSwitchFlag(detail.getSwitchFlag() | (1 << 2));
                    UserDetailDao.insertDetail(detail);
                    adapter.notifyDataSetChanged();
                } else {
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.she_zhi_shi_bai);
                    runDelayedDefault();
                }
                return true;
            }
            case 2065:
                addFriendLayout.setVisibility(View.GONE);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case 2081: {
                int changedUserId = bundle.getInt("KEY_USER_ID", 0);
                if (changedUserId == this.userId) {
                    // Rebinds the header title for this peer, passing the current title text as
                    // the fallback name.
                    NameResolver.bindName(headerHolder.titleText, this.userId, headerHolder.titleText.getText().toString());
                }
                handled = true;
                break;
            }

            //下面的case是处理红包请求返回的结果的
            case 2220: {
                dismissLoadingDialog();
                if (result == 0) {
                    long redId = bundle.getLong("KEY_RED_ID");
                    PNMessage redPacketMsg = PNMessageTable.getByRedId(redId);
                    // On success, looks up the stored message by red id and sends
                    // LuckyMoneyCallback with that id and "0"; the lookup result may be null.
                    PhonePlusApi.sendRequest(new LuckyMoneyCallback(this, "SingleMessageDetailAct", redId, "0", redPacketMsg));
                } else {
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.ling_qu_shi_bai);
                    runDelayedDefault();
                }
                return true;
            }
            case 2221: {
                long redId = bundle.getLong("KEY_RED_ID");
                PNMessage redmessage = PNMessageTable.getByRedId(redId);
                // A successful query with no stored message is consumed without any UI change.
                if (result == 0 && redmessage == null) {
                    return true;
                }
                int masterUserId = LoginSession.getInstance().getMasterInfo().getUserId();
                if (result == 0) {
                    short direction = redmessage.getDirection();
                    LuckyMoney result2 = LuckyMoney.fromJsonString(redmessage.getContent());
                    dismissLoadingDialog();
                    long nowTime = TimeUtils.getServerTime();
                    // The expiry time is normalised before being compared with server time. For
                    // example, an expiry of 1000 against a server time of 2000 shows the expired
                    // dialog instead of opening the packet.
                    if (TimeUtils.normalizeTimestamp(result2.getExpireDate()) < nowTime) {
                        showExpiredDialog(getAppContext(), result2.getExpireDate());
                    } else {
                        // Direction 1 opens the detail screen and direction 0 the open-packet
                        // dialog; any other direction only dismisses the loading dialog.
                        if (direction == 1) {
                            LuckyMoneyDetailAct.start(getAppContext(), false, redmessage, true, null);
                        } else if (direction == 0) {
                            showLuckyMoneyDialog(masterUserId, redmessage.getIntId(), redmessage.getSenderName(), result2.getRedId(), result2.getContent());
                        }
                    }
                } else {
                    int errorCode = bundle.getInt("KEY_ERROR", -1);
                    // Errors -102 and -103 with a stored message trigger a follow-up list request,
                    // and the loading dialog stays up for it. Error -101 and every other code
                    // dismiss it and show a toast.
                    if ((errorCode == -102 || errorCode == -103) && redmessage != null) {
                        short direction = redmessage.getDirection();
                        PhonePlusApi.sendRequest(new LuckyMoneyListCallback(this, "SingleMessageDetailAct", redId, "0", direction, redmessage));
                    } else if (errorCode == -101) {
                        dismissLoadingDialog();
                        showToastById(StringResources.hong_bao_bu_cun_zai);
                    } else {
                        dismissLoadingDialog();
                        showToastById(StringResources.cha_xun_chao_shi);
                    }
                }
                return true;
            }
            default:
                break;
        }
        if (!handled) {
            return super.handleMessage(msg);
        }
        return handled;
    }

    /**
     * Shows a prompt whose message embeds the expiry time formatted by
     * TimeUtils.formatChineseDate; its single positive button uses DismissDialogListener.
     */
    private void showExpiredDialog(Context context, long expireTime) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(StringResources.ti_shi);
        dialog.setMessage(context.getString(StringResources.gai_hong_bao_yi_yu_s_gq, TimeUtils.formatChineseDate(expireTime)));
        dialog.setPositiveButton(StringResources.zhi_dao_le, new DismissDialogListener(this));
        dialog.show();
    }

    /**
     * Called from case 2221 with the logged-in user id, the stored message's getIntId(), its
     * sender name, the red id and the packet content. The avatar and name are bound from
     * friendUserId and friendUserName.
     */
    private void showLuckyMoneyDialog(int userId, int friendUserId, String friendUserName, long redId, String leaveMessage) {
        Dialog redPacketDialog = new Dialog(this.getAppContext(), StyleResources.Dialog_FuckScreen);
        redPacketDialog.setContentView(LayoutIds.dialog_lucky_money);
        Window redPacketWindow = redPacketDialog.getWindow();
        ImageView redPacketIcon = (ImageView) redPacketWindow.findViewById(ViewIds.lucky_money_avatar);
        AvatarImageLoader.displayAvatarWidget(redPacketIcon, friendUserId);
        TextView redPacketName = (TextView) redPacketWindow.findViewById(ViewIds.lucky_money_name);
        NameResolver.bindName(redPacketName, friendUserId, friendUserName);
        TextView message = (TextView) redPacketWindow.findViewById(ViewIds.lucky_money_message);
        message.setText(leaveMessage);
        redPacketWindow.findViewById(ViewIds.close_dialog).setOnClickListener(new CloseDialogClickListener(this, redPacketDialog));
        // ConfirmClickListener receives the ids and the dialog itself, so it can act on the packet
        // and close the dialog; the close button gets the dialog for the same reason.
        redPacketWindow.findViewById(ViewIds.open_lucky_money).setOnClickListener(new ConfirmClickListener(this, userId, friendUserId, redId, redPacketDialog));
        redPacketDialog.show();
    }

    private boolean handleAddFriendResult(Bundle bundle) {
        boolean handled = true;
        int result = bundle.getInt("KEY_RESULT", -1);
        int type = bundle.getInt("KEY_FRIEND_TYPE");
        // Handles only results for the current peer; any other id returns false so the superclass
        // sees the message.
        if (userDetail.getUserId() == bundle.getInt("KEY_USER_ID")) {
            // Results 0 and 1040003 both take the success path. A friend type of 0 shows the
            // request-sent text, and any other type shows the added text.
            if (result == 0 || result == 1040003) {

                if (type == 0) {
                    showLoadingDialogDelayed(PromptDialog.ICON_OK, StringResources.hao_you_qing_qiu_yi_fa_cong);
                } else {
                    showLoadingDialogDelayed(PromptDialog.ICON_OK, StringResources.tian_jia_cheng_gong);
                }
                runDelayedDefault();
            } else {
                showLoadingDialogDelayed(PromptDialog.ICON_FAILED, StringResources.tian_jia_shi_bai);
                runDelayedDefault();
            }
        } else {
            handled = false;
        }
        return handled;
    }

    private TextView topAddTip;
    private TextView bottomAddTip;

    RelativeLayout addFriendLayout;
    private ImageButton addFriendButton;
    private ImageButton cancelFriendButton;

    /**
     * Submits MessageStateQueryTask only when the add button exists and is visible, and returns
     * whether it did. The button is null for the system header, so nothing is queried there.
     */
    private boolean requestFriendAdd(int userId) {
        boolean handled = false;
        if (addFriendButton != null && addFriendButton.getVisibility() == View.VISIBLE) {
            ThreadPoolManager.getInstance().submitTask(new MessageStateQueryTask(this, getHandler(), userId));
            handled = true;
        }
        return handled;
    }


    @Override
    public JSONObject newExtraObject(int mediaType) {
        JSONObject extra = super.newExtraObject(mediaType);
        // Only from-type 102 adds fields: ns=1 and ft=102.
        if (userConfig.getFromType() == 102) {
            try {
                extra.put("ns", 1);
                extra.put("ft", 102);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (contentPending) {
                // Pending content is cleared before it is read, so it is attached to at most one
                // message even if it is blank or reading it throws. For example, after case 2 with
                // arg1 1, the first send builds {ns:0, ft:102, nc:…, tid:…} and the next builds
                // {ns:1, ft:102}.
                contentPending = false;
                try {
                    String content = honeyPosted.getContent();
                    if (!StringUtils.isBlank(content)) {
                        extra.put("nc", content);
                        extra.put("ns", 0);
                        extra.put("tid", honeyPosted.getThreadID());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return extra;
    }

    @Override
    public int getMessageType() {
        // Returns the intent's user id, or 0 when the extra is absent.
        return getIntent().getIntExtra("KEY_USER_ID", 0);
    }

    @Override
    public void clearDraft() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // Request code 2 with RESULT_OK closes the chat; the superclass still receives every
            // result afterwards.
            case 2:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        if (bitmap != null) {
            bitmap.recycle();
        }
        // Closed, the chat opened last is no longer the one a start with its id returns to.
        if (lastUserId == userId) {
            lastUserId = 0;
        }
        super.onDestroy();
    }

    private void finishOnResult(Bundle bundle) {
        // Requires both this peer's id and result 0; either mismatch leaves the screen open.
        if (bundle.getInt("KEY_USER_ID", 0) == userId && bundle.getInt("KEY_RESULT", -1) == 0) {
            finish();
        }
    }

    @Override
    public boolean onClick(EMsgExtraFunctions function, View v) {
        // Only CALL returns true; every other function returns false.
        boolean next = true;
        switch (function) {
            case CALL:
                try {
                    // The data service is a remote service, hence the RemoteException catch; a
                    // null service or no network shows the network toast.
                    if (ServiceHelper.getInstance().getDataService() != null && ServiceHelper.getInstance().getDataService().isNetworkAvailable()) {
                        if (ServiceHelper.getInstance().getDataService() != null && CallStateUtils.isBusy()) {
                            // While a call is in progress, only a call in state 2 with this same
                            // peer reopens VoiceChatAct; any other busy state shows a toast. The
                            // break inside this branch exits the switch and skips the dial and
                            // flag code below.
                            if (callInfo != null && callInfo.getState() == 2 && callInfo.getUserId() == userId) {
                                VoiceChatAct.startCall(this, 1, userId);
                            } else {
                                Toast.makeText(getAppContext(), StringResources.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT).show();
                            }
                            break;
                        }

                        // Empty tel and name are passed when userDetail is null.
                        String tel = "";
                        String name = "";
                        if (userDetail != null) {
                            tel = userDetail.getTel();
                            name = userDetail.getName();
                        }
                        CallLauncher.tryCall(this, userId, tel, name, true);

                        //取消首次 打电话红点
                        if (SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_FIRST_VOICE_CALL", true)) {
                            SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_FIRST_VOICE_CALL", Boolean.valueOf(false));
                            inputBox.getFunctionView(function, true).imageView.setVisibility(View.GONE);
                            inputBox.getFunctionView(function, false).imageView.setVisibility(View.GONE);
                        }
                    } else {
                        showToastById(StringResources.dang_qian_wang_luo_bu_ky);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case PHOTO:
                next = false;
                break;
            case ALBUM:
                next = false;
                break;
            case VIDEO:
                next = false;
                break;
            case CARD:
                next = false;
                break;
            default:
                next = false;
                break;
        }
        return next;
    }

    @Override
    public String getEmojiCode(String emojName, int type) {
        // Delegates the URL construction to PhonePlusApi.buildFileUrl with the same name and type.
        return PhonePlusApi.buildFileUrl(emojName, type);
    }

    @Override
    public String getExtraName(int mediaType) {
        // Maps media type to storage directory: 1 voice, 2 image, 8 text, 6 video, 7 voice image;
        // any other type uses the general SMS directory. prepareMediaMessage appends a generated
        // file name to the result.
        return mediaType == 1 ? SdCardManager.getUserDirPath(UserDir.SMS_VOICE) : mediaType == 2 ? SdCardManager.getUserDirPath(UserDir.SMS_IMAGE)
                : mediaType == 8 ? SdCardManager.getUserDirPath(UserDir.SMS_TEXT) : mediaType == 6 ? SdCardManager.getUserDirPath(UserDir.SMS_VIDEO)
                        : mediaType == 7 ? SdCardManager.getUserDirPath(UserDir.SMS_VOICE_IMAGE) : SdCardManager.getUserDirPath(UserDir.SMS);
    }

    /**
     * 根据传入的消息重新生成并发送一条同类消息
     */
    private void prepareMediaMessage(PNMessage msg) {
        String json = msg.getSmsJson();

        // A blank JSON string does nothing. Each branch rebuilds a new message of the same media
        // type from the source message and its JSON.
        if (!StringUtils.isBlank(json)) {
            try {
                JSONObject sourceJson = new JSONObject(json);
                // Text (type 0) is only placed in the edit box with emoji markup; it is not sent.
                if (msg.getMediaType() == 0) {
                    String text = sourceJson.optString("c");
                    if (!StringUtils.isBlank(text)) {
                        inputBox.getViewHolder().editText.setText(StringUtils.buildEmojiText(text, false));
                    }
                } else if (msg.getMediaType() == 1) {
                    File f = new File(msg.getVoiceFilePath());
                    if (f.exists()) {
                        // The voice file is copied under a new name from getEmojiText(1) so the
                        // new message owns its own file.
                        String fileName = getEmojiText(1);
                        String path = getExtraName(1) + fileName;
                        FileUtils.copyFile(f, new File(path));
                        PNMessage m = createMessage(1);
                        JSONObject extra = newExtraObject(1);
                        // getInt throws when "t" is missing, and the catch below then ends the
                        // method without inserting or uploading.
                        int time = sourceJson.getInt("t");
                        extra.put("t", time);
                        extra.put("f", fileName);
                        m.setVoiceFilePath(path);
                        m.setContent(String.valueOf(time));
                        m.setTime(time);
                        m.setAssist(extra.toString());
                        // The list refreshes only when the insert returns non-null, but the upload
                        // below is started either way. Its last argument is 0 for from-type 102
                        // and -1 otherwise.
                        if (PNMessageTable.insertMessage(m) != null) {
                            refreshMessages(true);
                        }
                        PhonePlusApi.getInstance().uploadFile("", m.getSeqId(), m.getVoiceFilePath(), m.getMediaType(),
                                userConfig.getFromType() != 102 ? -1 : 0);

                    }
                } else if (msg.getMediaType() == 2) {
                    File f = new File(msg.getLargeFilePath());
                    if (f.exists()) {
                        String origin = getEmojiText(2);
                        String path = getExtraName(2) + origin;
                        String thumbName = origin + "_s";
                        String thumbPath = getExtraName(2) + thumbName;
                        PNMessage m = createMessage(2);
                        JSONObject extra = newExtraObject(2);
                        // Two JPEG files are written from the source image: the full one with a
                        // limit argument of 720*1024 = 737280 and the thumbnail, named with an _s
                        // suffix, with 60*1000 = 60000. The message is sent only when both
                        // compressions succeed.
                        if (BitmapUtils.compressImageFile(EImageType.JPEG, path, msg.getLargeFilePath(), 720 * 1024)
                                && BitmapUtils.compressImageFile(EImageType.JPEG, thumbPath, msg.getLargeFilePath(), 60 * 1000)
                                ) {
                            m.setLargeFilePath(path);
                            m.setSmallFilePath(thumbPath);
                            extra.put("f", origin);
                            sendAlbumMessage(true, true, extra, m);
                        }
                    }
                } else if (msg.getMediaType() == 6) {
                    File file = new File(msg.getLargeFilePath());
                    File smallFile = new File(msg.getSmallFilePath());
                    if (file.exists()) {
                        String fileName = getEmojiText(6);
                        String path = getExtraName(6) + fileName;
                        String thumbName = fileName + "_s";
                        String thumbPath = getExtraName(6) + thumbName;
                        // The video is always copied, but the thumbnail only if it exists; the
                        // thumb path is set on the message either way.
                        FileUtils.copyFile(file, new File(path));
                        if (smallFile.exists()) {
                            FileUtils.copyFile(smallFile, new File(thumbPath));
                        }
                        PNMessage m = createMessage(6);
                        JSONObject extra = newExtraObject(6);
                        m.setLargeFilePath(path);
                        m.setSmallFilePath(thumbPath);
                        extra.put("f", fileName);
                        sendCardMessage(path, true, extra, m);
                    }
                } else if (msg.getMediaType() == 9) {
                    JSONObject extra = newExtraObject(9);
                    PNMessage m = createMessage(9);
                    // Only un and uid are carried over from the source; pn is sent empty.
                    extra.put("un", sourceJson.optString("un"));
                    extra.put("pn", "");
                    extra.put("uid", sourceJson.optInt("uid"));
                    sendLocationMessage(extra, m);
                } else if (msg.getMediaType() == 10) {
                    JSONObject extra = newExtraObject(10);
                    PNMessage m = createMessage(10);
                    // Copies the ltt, lgt and l fields unchanged into the new extra.
                    extra.put("ltt", sourceJson.optString("ltt"));
                    extra.put("lgt", sourceJson.optString("lgt"));
                    extra.put("l", sourceJson.optString("l"));
                    sendChatroomMessage(extra, m);
                } else if (msg.getMediaType() == 8) {
                    File file = new File(msg.getLargeFilePath());
                    if (file.exists()) {
                        String fileName = getEmojiText(8);
                        String path = getExtraName(8) + fileName;
                        FileUtils.copyFile(file, new File(path));
                        PNMessage m = createMessage(8);
                        JSONObject extra = newExtraObject(8);
                        // Keeps the original content and copies the file under a new name before
                        // sending.
                        m.setContent(msg.getContent());
                        m.setLargeFilePath(path);
                        extra.put("f", fileName);
                        sendMessage(extra, m);
                    }
                } else if (msg.getMediaType() == 11) {
                    PNMessage m = createMessage(11);
                    JSONObject extra = newExtraObject(11);
                    JSONObject gifJson = new JSONObject(json);
                    int gifId = gifJson.optInt("gifid");
                    int kId = gifJson.optInt("kid");
                    // Sends only when both gifid and kid are non-zero. Local paths and market URLs
                    // are derived from them, the small variant with flag 0 and the large with 1.
                    if (gifId != 0 && kId != 0) {
                        m.setSmallFilePath(SdCardManager.getGifPath(kId, gifId, true));
                        m.setLargeFilePath(SdCardManager.getGifPath(kId, gifId, false));
                        m.setSmallFileUrl(PhonePlusApi.buildMarketUrlWithIds(kId, gifId, 0));
                        m.setLargeFileUrl(PhonePlusApi.buildMarketUrlWithIds(kId, gifId, 1));
                        extra.put("gifid", gifId);
                        extra.put("kid", kId);
                        extra.put("st", 101); //设置消息的类型
                        sendWhisperMessage(extra, m);
                    }
                }
            } catch (JSONException e) {
                // JSON parse or put failures end the method here, after any file copies already
                // made.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs once the window exists, so the dialog can attach to the activity.
        showGuideDialog();
    }

    /**
     * 首次进入时显示引导
     */
    private void showGuideDialog() {
        // The flag is stored as true before the dialog is shown, so the guide appears once for as
        // long as the preference persists. The dialog cannot be cancelled with back; tapping the
        // guide container dismisses it.
        if (!SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_GUIDE_GROUP", false)) {
            SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_GUIDE_GROUP", Boolean.valueOf(true));
            Dialog detailDialog = new Dialog(asBaseActivity(), StyleResources.Dialog_FuckScreen);
            detailDialog.setContentView(LayoutIds.guide_group_msg);
            detailDialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            detailDialog.setCancelable(false);
            detailDialog.getWindow().findViewById(ViewIds.guide_container).setOnClickListener(new DismissOnClickListener(this, detailDialog));
            detailDialog.show();
        }
    }
}
