/*
 * Shows the signed-in user's honey summary: the user's name, avatar, honey count and a call-time
 * figure, with rows that open the daily task and invite task screens. onCreate registers message
 * ids 2090 and 2092 and takes a UserHoney from the intent, or builds one for the current user. It
 * asks ServiceHelper for task changes, then fills the views. Later, handleMessage refreshes the
 * counts from a UserHoney carried by 2090, and on a successful 2092 carrying a HoneyTask it
 * submits a HoneyLoadTask to the thread pool. A first-run guide is laid over the detail row once
 * the window is attached.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.setting.DailyHoneyTask;
import cn.Velmeria.PhonePlus.Activity.setting.InviteTaskAct;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.model.HoneyTask;
import cn.Velmeria.PhonePlus.model.UserHoney;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.utils.GuideUtils;

public class MyHoney extends BaseActivity implements OnClickListener {
    private ItemViewHolder titleBar;

    private RelativeLayout dayOneHoneyLayout;
    private RelativeLayout shareTopicLayout;
    private SimpleAsyncImageView honeyAvatar;
    private TextView        honeyName;
    private RelativeLayout  detailLayout;
    int myUserId;

    private UserHoney userHoney;
    /**
     * In initViews, a name with this many characters or more is cut to this length and then has
     * "..." appended.
     */
    private int       maxNameLength = 8;
    TextView goldCount, callDuration;

    ImageView detailRedTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These are the two ids that handleMessage acts on.
        registerMessageIds(new int[]{2090, 2092});

        setContentView(LayoutIds.activity_my_honey);

        // The extra is optional. When it is absent, the change request uses the current user and a
        // time of 0, and a new UserHoney for that user is created so initViews gets a non-null
        // object.
        userHoney = (UserHoney) getIntent().getSerializableExtra("KEY_USERHONEY");
        if(userHoney!=null){
            ServiceHelper.getInstance().requestTaskChange(userHoney.getUserId(),(int)userHoney.getChangeTime());
        }else{
            int currentUserId = LoginSession.getInstance().getMasterInfo().getUserId();
            ServiceHelper.getInstance().requestTaskChange(currentUserId,0);

            userHoney = new UserHoney(currentUserId);
        }

        initViews();
    }

    @Override
    public void onAttachedToWindow() {
        // onCreate has already run initViews by the time the window attaches, so detailLayout is
        // non-null when it is passed as the guide's target view.
        GuideUtils.showGuideOnce(this, "SDKEY_GUIDE_GET_GOLD", LayoutIds.guide_my_honey, new int[]{ViewIds.guide_target}, new View[]{detailLayout}, null);
    }

    private void initViews() {
        titleBar = getHeader();
        titleBar.titleText.setText(StringResources.jin_bi_ren_wu);
        titleBar.leftButton.setOnClickListener(new HoneyCloseClickListener(this));
        titleBar.centerButton.setVisibility(View.GONE);

        dayOneHoneyLayout = (RelativeLayout) findViewById(ViewIds.day_one_honey_rl);
        shareTopicLayout = (RelativeLayout) findViewById(ViewIds.share_topic_rl);

        honeyName = (TextView) findViewById(ViewIds.my_honey_name);
        honeyAvatar = (SimpleAsyncImageView) findViewById(ViewIds.my_honey_avatar);
        // myUserId is set here and later filters message 2090, so updates that carry another
        // user's id are ignored.
        myUserId = LoginSession.getInstance().getMasterInfo().getUserId();

        goldCount = (TextView) findViewById(ViewIds.gold_count);
        detailRedTip=(ImageView)findViewById(ViewIds.detail_red_tip);
        detailLayout = (RelativeLayout) findViewById(ViewIds.my_honey_detail_rl);
        callDuration = (TextView) findViewById(ViewIds.call_duration);

        String userRealName = UserDetailManager.getInstance().getUserDetail(myUserId).getName();

        // Example with maxNameLength 8: a 10-character name keeps its first 8 characters and gets
        // "...". An 8-character name also gets "..." because the test is >=. A 7-character name is
        // shown unchanged.
        if(userRealName.length() >= maxNameLength){
            String subName = userRealName.substring(0, maxNameLength);
            String dot = new StringBuffer().append(subName).append("...").toString();
            honeyName.setText(dot);
        }else{
            honeyName.setText(userRealName);
        }

        // Always true here, because onCreate assigns userHoney on both branches. A UserHoney built
        // from only a user id shows whatever values it holds by default.
        if(userHoney!=null){
            goldCount.setText(String.valueOf(userHoney.getHoney()));
            // getCallTime is divided by 60 with integer division, so 150 gives 2 and any value
            // below 60 gives 0. handleMessage uses the same formula.
            callDuration.setText(getString(StringResources.ke_yong_yu_mian_fei_thdfz, userHoney.getCallTime()/60));
        }

        AvatarImageLoader.displayUserAvatarCompat(honeyAvatar, myUserId);

        dayOneHoneyLayout.setOnClickListener(this);
        shareTopicLayout.setOnClickListener(this);
        // The detail row has its own listener instead of this activity, so onClick only has to
        // tell the two task rows apart.
        detailLayout.setOnClickListener(new HoneyDetailClickListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns false on every path, including the handled ones. Message 2090 updates the counts
     * only for myUserId. Message 2092 acts only when KEY_RESULT is 0 (a missing result reads as
     * -1) and a HoneyTask is present.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        Bundle msgBundle = msg.getData();
        int userId = msgBundle.getInt("KEY_USER_ID");

        switch (msg.what) {
            case 2090:
                if(userId==myUserId){
                    UserHoney honey = (UserHoney) msgBundle.getSerializable("KEY_USERHONEY");
                    if(honey!=null){
                        goldCount.setText(String.valueOf(honey.getHoney()));
                        callDuration.setText(getString(StringResources.ke_yong_yu_mian_fei_thdfz, honey.getCallTime()/60));
                    }
                }
                break;
            case 2092:
                int result = msgBundle.getInt("KEY_RESULT", -1);
                switch (result) {
                    case 0:
                        HoneyTask ret = (HoneyTask) msgBundle.getSerializable("KEY_HONEYTASK");
                        if (ret == null) {
                            return false;
                        }
                        // The reload goes through the ThreadPoolManager instead of running inside
                        // the message handler, and HoneyLoadTask receives this activity as both
                        // constructor arguments.
                        ThreadPoolManager.getInstance().submitTask(new HoneyLoadTask(this,this));
                        break;
                }
                break;
            default:
                return false;
        }
        return false;
    }

    /**
     * Dispatches by view id, so clicks from any other view do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.day_one_honey_rl) {
            DailyHoneyTask.start(this);
        } else if (id == ViewIds.share_topic_rl) {
            InviteTaskAct.start(this);
        }
    }
}
