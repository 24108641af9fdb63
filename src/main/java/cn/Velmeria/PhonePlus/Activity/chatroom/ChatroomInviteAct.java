/*
 * Shows a full-screen incoming invitation that wakes and unlocks the screen, with the inviter's
 * avatar and name, a ripple animation, refuse and accept buttons, and a once-a-second countdown.
 * It is built either from a GroupCommand, where only command 53 yields an intent, or from separate
 * user, room and group ids. The static activeCount lets one instance stay open, so a second
 * instance, or one started during a busy call, closes at once. handleMessage closes the screen on
 * messages 2037, 2183, 2213 and 2123 according to their data, and after a successful reply to a
 * group invite it opens GroupMessageDetailAct. finish stops the timer and clears the data service.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.AnimRes;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.group.GroupMessageDetailAct;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.GroupCommand;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.utils.CallStateUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;
import cn.Velmeria.PhonePlus.widget.RippleView;

import java.util.Timer;

/**
 * 加入聊天室邀请
 */
public class ChatroomInviteAct extends BaseActivity
{
    /**
     * Static, so it counts across all instances. It is incremented in onCreate and decremented in
     * finish.
     */
    private static int activeCount = 0;

    private RippleView rippleView;
    private String     subtitle;
    private Timer      timer;
    private CountdownTask timerTask;

    int                userId;
    int                chatroomId;
    int                groupId;
    int                meetingType;
    boolean            showInviteTip;

    int                timeoutSeconds = 45;

    @Override
    protected boolean shouldRegisterSession()
    {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // These window flags let the invite appear over the lock screen, dismiss the keyguard,
        // turn the screen on and keep it on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(LayoutIds.activity_chatroom_invite);

        Bundle bundle = getIntent().getExtras();
        // On the GroupCommand path chatroomId is never set and stays 0. For meeting type 1, a room
        // name longer than 5 characters is cut to its first 5 plus "...", so an 8-character name
        // shows as 5 characters and the ellipsis.
        GroupCommand groupCmd = (GroupCommand) bundle.getSerializable("KEY_GROUP_COMMAND");
        if(groupCmd!=null){
            this.groupId = groupCmd.getGroupId();
            this.userId = groupCmd.getSenderId();
            this.meetingType = groupCmd.getMeetingType();
            if(groupCmd.getMeetingType()==1){
                String roomName=groupCmd.getGroupHostName();
                if(!StringUtils.isBlank(roomName)&&roomName.length()>5){
                    roomName=roomName.substring(0,5)+"...";
                }
                subtitle = getString(StringResources.s_yao_qing_nin_jin_rtdjthy,roomName);
                showInviteTip = true;
            }
        }else{
            this.userId = bundle.getInt("KEY_USER_ID");
            this.chatroomId = bundle.getInt("KEY_CHATROOM_ID");
            this.groupId = bundle.getInt("KEY_GROUP_ID");
            this.subtitle = bundle.getString("KEY_GSUB");
            this.meetingType = bundle.getInt("KEY_GROUP_TYPE",0);
        }
        // Views are bound before the count check, so even an instance that closes at once has
        // them.
        initViews();

        ++activeCount;

        // Example: the first instance raises the count from 0 to 1 and stays. A second raises it
        // to 2, lowers it back to 1 and calls super.finish, which bypasses this class's finish, so
        // the count is not lowered twice and the first instance's timer is left running.
        if (CallStateUtils.isBusy() || activeCount > 1)
        {
            --activeCount;
            super.finish();
        } else
        {
            startCountdown();
            // The preference defaults to true, in which case endCall asks the data service to
            // resume.
            if (SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_CALL_NOTIFICATION", true))
                endCall();
            overridePendingTransition(AnimRes.slide_in_from_top, 0);
            // Only the instance that stays open registers for messages and runs the countdown.
            registerMessageIds(2183, 2213, 2123, 2037);
            markStopped();
        }
    }

    @Override
    protected boolean handleMessage(Message msg)
    {
        // false is returned for ids not listed below and for 2123 replies about another group.
        boolean result = false;
        Bundle data = msg.getData();

        switch (msg.what)
        {

            case 2037:
                if (data.getInt("KEY_STATE") == 13)
                {
                    finishWithAnimation(false);
                }
                result = true;
                break;
            case 2183:
                finishWithAnimation(true);
                result = true;
                break;
            case 2213:
                if (data.getInt("KEY_GROUP_ID") == groupId)
                {
                    finishWithAnimation(false);
                }
                result = true;
                break;
            case 2123:
                int targetGroupId;

                // Only replies for this screen's group are handled, and a missing group id counts
                // as 0.
                if ((targetGroupId = data.getInt("KEY_GROUP_ID", 0)) == groupId)
                {
                    // On result 0 the loading dialog is dismissed. A deal result of 0 then opens
                    // the group detail with chatroomId, and any other deal result slides the
                    // screen down. Any other result shows the failed icon and schedules the
                    // default delayed action, leaving the screen open.
                    if (data.getInt("KEY_RESULT", -1) == 0)
                    {
                        dismissLoadingDialog();
                        if (data.getInt("KEY_GROUP_DEALRESULT", -1) == 0)
                        {
                            GroupMessageDetailAct.start(getAppContext(), targetGroupId, chatroomId);
                            finish();
                        } else
                        {
                            finishWithAnimation(false);
                        }
                    } else
                    {
                        showLoadingDialog(PromptDialog.ICON_FAILED);
                        runDelayedDefault();
                    }
                    result = true;
                }
                break;

        }
        return result;

    }

    private void initViews()
    {
        ImageView chatroomInviteAvatar = (ImageView) findViewById(ViewIds.chatroom_inivte_avatar);
        rippleView = findViewByIdTyped(ViewIds.ripple_view);
        TextView chatroomInviteTitle = (TextView) findViewById(ViewIds.chatroom_inivte_title);
        TextView chattroomInviteUserName = (TextView) findViewById(ViewIds.chattroom_inivte_user_name);
        ImageButton chatroomInviteRefuseBtn = (ImageButton) findViewById(ViewIds.chatroom_invite_refuse_btn);
        ImageButton chatroomInviteAcceptBtn = (ImageButton) findViewById(ViewIds.chatroom_invite_accept_btn);
        // A blank subtitle keeps the title the layout already has.
        if (!StringUtils.isBlank(subtitle))
            chatroomInviteTitle.setText(subtitle);
        AvatarImageLoader.displayAvatarWidget(chatroomInviteAvatar, userId);
        NameResolver.bindName(chattroomInviteUserName, userId);

        // The refuse listener is given the logged-in user's id, and the accept listener gets only
        // this activity.
        int inTargetId = LoginSession.getInstance().getUserId();
        chatroomInviteRefuseBtn.setOnClickListener(new InviteClickListener(this,inTargetId));
        chatroomInviteAcceptBtn.setOnClickListener(new JoinClickListener(this));

        if(showInviteTip){
            findViewById(ViewIds.invite_tip).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示进度并回复加入群邀请
     */
    void replyToGroupInvite()
    {
        // The progress dialog stays up until the 2123 reply for this group dismisses it or
        // switches it to the failed icon.
        showLoadingDialog(PromptDialog.ICON_PROGRESS);
        ServiceHelper.getInstance().replyGroupJoin(groupId, 0);
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // The ripples start on resume and are pruned on pause, so they run only while the screen
        // is in front.
        rippleView.startRipples(3, 3000);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        rippleView.pruneRipples();
    }

    /**
     * 启动每秒执行一次的倒计时任务
     */
    public void startCountdown()
    {
        timer = new Timer();
        timerTask = new CountdownTask(this);
        // The task first runs 1 s after scheduling and then every 1 s on the Timer's own thread.
        timer.schedule(timerTask, 1000, 1000);
    }

    private void cancelTimer()
    {
        // Both references are nulled, so calling this a second time does nothing.
        if (timerTask != null)
        {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    void finishWithAnimation(boolean animation)
    {
        // The transition is chosen after finish: true slides the screen out upward, and false
        // slides it out downward.
        finish();
        if (animation)
            this.overridePendingTransition(0, AnimRes.slide_out_to_top);
        else
            this.overridePendingTransition(0, AnimRes.slide_out_to_bottom);
    }

    @Override
    public void finish()
    {
        // Paired with the increment in onCreate. The busy path skips this method, so it does not
        // decrement twice.
        --activeCount;
        cancelTimer();

        try
        {
            // A failure to clear is only printed and does not stop the screen from closing.
            ServiceHelper.getInstance().getDataService().clear();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        super.finish();
    }

    public void endCall()
    {
        try
        {
            ServiceHelper.getInstance().getDataService().resume();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed and closes the screen with the downward slide.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finishWithAnimation(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void start(int userId, int chatroomId, int groupId, String gsub,int groupType)
    {
        // The application context is used, which is why NEW_TASK is added before starting.
        Context context = PNApplication.getAppContext();
        Intent intent = createIntent(context, userId, chatroomId, groupId, gsub,groupType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(GroupCommand groupCmd)
    {
        Context context = PNApplication.getAppContext();
        Intent intent = createIntent(context, groupCmd);
        // A null intent, which comes from any command other than 53, starts nothing.
        if (intent != null)
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static Intent createIntent(Context context, int userId, int chatroomId, int groupId, String gsub,int groupType)
    {
        Intent intent = new Intent(context, ChatroomInviteAct.class);
        intent.putExtra("KEY_USER_ID", userId);
        intent.putExtra("KEY_CHATROOM_ID", chatroomId);
        intent.putExtra("KEY_GROUP_ID", groupId);
        intent.putExtra("KEY_GSUB", gsub);
        intent.putExtra("KEY_GROUP_TYPE",groupType);
        return intent;
    }

    public static Intent createIntent(Context context, GroupCommand groupCmd)
    {
        // Only command 53 yields an invite intent, and any other command returns null.
        if(groupCmd.getCommand()==53){
            Intent intent = new Intent(context, ChatroomInviteAct.class);
            intent.putExtra("KEY_GROUP_COMMAND", groupCmd);
            return intent;
        }
        return null;
    }
}
