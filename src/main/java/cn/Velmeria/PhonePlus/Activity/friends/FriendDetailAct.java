/*
 * Shows one user's profile page. onCreate reads the target user id, an optional passed detail and
 * a friend flag from the intent, finds the views, and then calls loadUserDetail. loadUserDetail
 * fills the screen from the local friend table or a shared cache and asks the server for a newer
 * copy. Replies and other events arrive as the notification codes registered in onCreate and are
 * routed through handleMessage. It updates the flags isFriend and inBlacklist and rebinds views
 * through bindUserDetail. Clicks are handled by separate listener classes that receive this
 * activity, and the static start helpers build the launching intent.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseAct;
import cn.Velmeria.PhonePlus.Activity.other.TitleBar;
import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.GuideShade;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.IconButton;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.model.Friend;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.RemarkManager;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

/**
 * 好友详情
 */
public class FriendDetailAct extends BaseAct {

    /**
     * Detail currently on screen. It starts as the intent's KEY_DATA and is replaced by the
     * database row, a clone from the shared cache, or a server reply whose user id matches userId.
     */
    UserDetail userDetail;
    /**
     * Clone of this user's row in the friend table, or null when there is none. bindUserDetail
     * reads it only to choose the star icon.
     */
    Friend friend;
    int userId;
    /**
     * Starts from the KEY_CHECK extra. loadUserDetail only ever sets it to true (friend type > 0),
     * so a true flag from the intent stays true even when the stored row says otherwise.
     */
    boolean isFriend = false;
    /**
     * Set when the stored friend group id is -2. It makes showOperationDialog offer only the
     * single remove-from-blacklist item.
     */
    boolean inBlacklist = false;
    /**
     * Decides, together with myPhoneNumber, whether bindUserDetail shows the phone row. It must be
     * computed before the first bind.
     */
    boolean hasPhoneContact = false;

    /**
     * While true, the next 2015 notification is treated as the end of a blacklist removal rather
     * than an add-friend reply. handleMessage clears it on that message.
     */
    boolean removingFromBlacklist = false;

    /**
     * Read once here. When it is empty, the phone row stays hidden whatever hasPhoneContact says.
     */
    private String myPhoneNumber;

    SimpleAsyncImageView headImage;
    ImageView onlineStatusIcon;
    private TextView nameText;
    private TextView phoneplusNumberText;
    private TextView phoneNumberText;
    private TextView signatureText;
    private IconButton freeCallButton;
    private IconButton freeMessageButton;
    private IconButton addFriendButton;
    private Button blogButton;
    private TitleBar titleBar;
    private ViewGroup phoneLayout;
    private ImageView unregisteredPhoneIcon;
    ImageButton starButton;

    /**
     * Becomes non-null only once the first-run guide overlay has been inflated. While it is
     * non-null, the back key is swallowed and bindUserDetail re-lays out the overlay after
     * toggling the phone row.
     */
    GuideShade guideShade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_detail);
        // The start helpers always put KEY_DATA, possibly as null, so userDetail may be null here
        // until loadUserDetail fills it.
        userDetail = (UserDetail) getIntent().getExtras().get("KEY_DATA");
        // Falls back to 0 when the extra is absent.
        userId = getIntent().getIntExtra("KEY_USER_ID", 0);
        isFriend = getIntent().getBooleanExtra("KEY_CHECK", false);
        myPhoneNumber = LoginSession.getInstance().getMasterInfo().getPhoneNumber();
        titleBar = getHeaderHolder();
        titleBar.titleView.setText(StringResources.xiang_xi_zi_liao);
        titleBar.rightImage.setVisibility(View.VISIBLE);
        titleBar.rightImage
                .setImageResource(DrawableResources.ic_detail_info_more_selector);
        // Each code has a case in handleMessage. 2002 carries the detail reply,
        // 2015/2006/2012/2013 carry add, delete and blacklist results, 2065 marks the user as a
        // friend, 2003 reports avatar changes, and 2020/2021 trigger a refresh.
        registerNotifications(new int[]{2002,
                2015, 2006, 2065, 2003,
                2012, 2013, 2020, 2021});
        // titleBar must already be set before initViews runs, because initViews hides its right
        // button on the user's own profile. Views must be found before loadUserDetail binds data
        // into them.
        initViews();
        loadUserDetail();
    }

    /**
     * Source order: the database row wins over the intent detail, and the shared cache is
     * consulted only when both are null. For example, with no row and an intent detail present,
     * the intent detail is bound and then re-requested with its token. With nothing at all, a
     * progress dialog is shown and token 0 is requested. Either way, the reply comes back as 2002.
     */
    private void loadUserDetail() {
        Friend friendInDb = FriendDb.getFriend(userId);
        if (friendInDb != null)
            friend = friendInDb.clone();
        if (friendInDb != null && friendInDb.getFriendType() > 0) {
            isFriend = true;
        }
        // Group id -2 is how a stored friend is marked as blacklisted.
        if (friendInDb != null && friendInDb.getFriendGroupId() == -2) {
            inBlacklist = true;
        }

        // 始终以server为准，若server还未返回，暂时使用db的数据显示
        userDetail = friendInDb != null ? friendInDb : userDetail;

        // The cached object is cloned so that later edits to userDetail on this page are made on a
        // separate object.
        if (userDetail == null) {
            UserDetail shareCache = UserDetailManager.getInstance().getUserDetail(userId);
            if (shareCache != null)
                userDetail = shareCache.clone();
        }

        if (userDetail == null) {
            // db没有，等server数据
            showLoadingDialogNow(PromptDialog.ICON_PROGRESS, 0);
            UserDetailManager.getInstance().requestUserDetail(userId, 0);
        } else {
            // db有，尽快显示
            if (StringUtils.isEmpty(userDetail.getTel())) {
                //空手机号一定非通讯录好友
                hasPhoneContact = false;
            } else {
                //数据库查到即认为是
                hasPhoneContact = PNContactTable.existsContactByPhoneNumber(userDetail.getTel());
            }
            // Binding before the request lets local data show at once. The request carries the
            // local token, which onUserDetailResult later compares with the server's token.
            bindUserDetail(userDetail);

            // 同时拉一次最新数据
            UserDetailManager.getInstance().requestUserDetail(userId, userDetail.getToken());
        }
        // Listeners and the guide are set up in both branches, so the page is interactive even
        // while it waits for the first server reply.
        bindClickListeners();
        showGuide();
    }

    private void showGuide() {
        // The flag is stored before the overlay is inflated, so the guide appears only the first
        // time this check sees the flag unset. The ViewStub can be inflated only once.
        if (!SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_GUIDE_FRIEND_DETAIL", false)) {
            SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_GUIDE_FRIEND_DETAIL", true);
            guideShade = (GuideShade) ((ViewStub) findViewById(R.id.viewStub_guide)).inflate();
            guideShade.findViewById(ViewIds.guide_btn).setOnClickListener(new GuideButtonClickListener(this));
            int[] targets = {ViewIds.guide_target_online, ViewIds.guide_target_right_top_btn, ViewIds.guide_target_center, R.id.guide_target_bottom};
            // Views pair with the target ids by position, so both arrays must keep the same order
            // and length.
            View[] views = {onlineStatusIcon, titleBar.rightImage, phoneNumberText, freeCallButton};
            guideShade.bindTargets(targets, views);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of the back key is consumed while the guide is shown. The up event
        // and every other key reach the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int code = event.getKeyCode();
            if (code == KeyEvent.KEYCODE_BACK) {
                // 引导显示时屏蔽返回键
                if (guideShade != null) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        // This local variable shadows the field, which is why the field is written as this.userId
        // below.
        int userId;
        switch (msg.what) {
            case 2002:
                userId = bundle.getInt("KEY_USER_ID");
                // Detail replies for other users are ignored and the loading dialog is left as is.
                if (userId == this.userId) {
                    dismissLoadingDialog();
                    onUserDetailResult(bundle);
                }
                break;
            case 2006:
                handleDeleteFriendResult(bundle);
                break;
            case 2015:
                if (removingFromBlacklist) {
                    // 从黑名单移除，不是简单的加朋友
                    removingFromBlacklist = false;
                    showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.que_xiao_hei_ming_dang_cheng_gone);
                    postDefaultDelay();
                } else {
                    // 普通的加朋友
                    handleAddFriendResult(bundle);
                }
                break;
            case 2065:
                // Switches the page to the friend layout directly, just as a successful add-friend
                // does, without rebinding the rest of the detail.
                isFriend = true;
                titleBar.rightImage.setVisibility(View.VISIBLE);
                addFriendButton.setVisibility(View.GONE);
                blogButton.setVisibility(View.VISIBLE);
                starButton.setBackgroundResource(DrawableResources.ic_friend_detail_star_normal);
                ViewUtils.expandTouchArea(starButton, 0);
                break;
            case 2003:
                // 看看是不是好友的头像更新
                int[] updatedUserIds = bundle.getIntArray("KEY_INT_ARRAY");
                boolean friendHeadChanged = false;
                if (updatedUserIds != null) {
                    for (int id : updatedUserIds) {
                        if (id == this.userId) {
                            friendHeadChanged = true;
                            break;
                        }
                    }
                } else if (bundle.getInt("KEY_USER_ID", 0) == this.userId) {
                    friendHeadChanged = true;
                }
                if (!friendHeadChanged) {
                    return false;
                }

                AvatarImageLoader.displayUserAvatar(headImage, this.userId);
                // Rebinds from the stored row after an avatar change. isFriend and friend are not
                // changed here.
                Friend updatedFriend = FriendDb.getFriend(this.userId);
                if (updatedFriend != null) {
                    bindUserDetail(updatedFriend);
                }
                break;
            case 2012:
                handleBlacklistResult(bundle);
                break;
            case 2013:
                // A missing KEY_RESULT reads as -1 and so takes the failure branch.
                int result = bundle.getInt("KEY_RESULT", -1);
                if (result == 0) {
                    dismissLoadingDialog();
                    inBlacklist = false;
                    // The push layer (BlacklistRemoveTask) has already updated the stored blacklist.
                } else {
                    dismissLoadingDialog();
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.que_xiao_hei_ming_dang_shi_bai);
                    postDelayedMessage(2000);
                }
                break;

            case 2020:
            // The refresh runs on a pool thread and is given this activity.
            case 2021:
                // 刷新本页资料
                ThreadPoolManager.getInstance().submitTask(new DetailUpdateCallback(this));
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * On the user's own profile, it hides the call/message row, the add-friend button and the more
     * button, and shows the blog button. bindUserDetail repeats this choice when isFriend is
     * false.
     */
    private void initViews() {
        headImage = (SimpleAsyncImageView) findViewById(R.id.user_head_image);
        onlineStatusIcon = (ImageView) findViewById(R.id.wifi_or_3g_online);
        nameText = (TextView) findViewById(ViewIds.user_name);
        phoneplusNumberText = (TextView) findViewById(R.id.phoneplus_number);
        phoneNumberText = (TextView) findViewById(ViewIds.phone_number);
        signatureText = (TextView) findViewById(R.id.signiture);
        freeCallButton = (IconButton) findViewById(ViewIds.free_call);
        freeMessageButton = (IconButton) findViewById(ViewIds.free_message);
        addFriendButton = (IconButton) findViewById(ViewIds.add_friend);
        blogButton = (Button) findViewById(R.id.blog);
        phoneLayout = (ViewGroup) findViewById(R.id.phone_rl);
        unregisteredPhoneIcon = (ImageView) findViewById(R.id.phone_icon_unregistered);
        starButton = (ImageButton) findViewById(ViewIds.star_icon);

        if (userId == LoginSession.getInstance().getMasterInfo().getUserId()) {
            findView(ViewIds.call_or_message_layout).setVisibility(View.GONE);
            addFriendButton.setVisibility(View.GONE);
            titleBar.rightImage.setVisibility(View.GONE);
            blogButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gender 1 shows the woman icon and 0 the man icon. Any other value leaves the previous
     * drawable untouched. The name goes through RemarkManager with the field userId rather than
     * detail.getUserId().
     */
    void bindUserDetail(UserDetail detail) {
        if (detail.getGender() == 1) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(DrawableResources.ic_sex_woman, 0, 0, 0);
        } else if (detail.getGender() == 0) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(DrawableResources.ic_sex_man, 0, 0, 0);
        }

        AvatarImageLoader.displayUserAvatar(headImage, detail.getUserId());
        RemarkManager.bindRemark(userId, nameText, detail.getName(), RemarkManager.VipIcon.NORMAL);
        phoneplusNumberText.setText(getString(StringResources.feng_jia_hao, detail.getUserId()));

        // For example, if the user is in the address book but my own number is empty, the row is
        // still hidden. The guide overlay is re-laid out because its targets include
        // phoneNumberText.
        if (!hasPhoneContact || StringUtils.isEmpty(myPhoneNumber)) {
            // 是我的电话联系人且我有号码才显示
            phoneLayout.setVisibility(View.GONE);
            if (guideShade != null) {
                guideShade.requestLayout();
            }
        } else {
            phoneLayout.setVisibility(View.VISIBLE);
            if (guideShade != null) {
                guideShade.requestLayout();
            }
            phoneNumberText.setText(detail.getTel());
            // Product id 1 shows the register icon. Any other id hides the icon.
            if (detail.getProductId() == 1) {
                unregisteredPhoneIcon.setImageResource(DrawableResources.ic_register_friend);
            } else {
                unregisteredPhoneIcon.setVisibility(View.GONE);
            }
        }
        signatureText.setText(detail.getSignature());
        if (this.isFriend) {
            // 显示more
            titleBar.rightImage.setVisibility(View.VISIBLE);
            addFriendButton.setVisibility(View.GONE);
            blogButton.setVisibility(View.VISIBLE);
            if (friend != null) {
                // A star insert time of 0 means the friend is not starred. Without a stored
                // friend, the star background is left as it was.
                if (friend.getStarInsertTime() == 0) {
                    // 未星标
                    starButton.setBackgroundResource(DrawableResources.ic_friend_detail_star_normal);
                } else {
                    // 已星标
                    starButton.setBackgroundResource(DrawableResources.ic_friend_detail_star_press);
                }
                ViewUtils.expandTouchArea(starButton, 0);
            }
        } else {
            // 显示加朋友
            titleBar.rightImage.setVisibility(View.GONE);
            if (userId == LoginSession.getInstance().getMasterInfo().getUserId()) {
                addFriendButton.setVisibility(View.GONE);
                blogButton.setVisibility(View.VISIBLE);
            } else {
                addFriendButton.setVisibility(View.VISIBLE);
                blogButton.setVisibility(View.GONE);
            }
        }
        // Net status 1 or 3 shows the push icon and 2 shows the wifi icon. Any other status, or
        // offline, uses INVISIBLE, which keeps the icon's space in the layout.
        if (detail.getOnlineStatus() == 1) {
            onlineStatusIcon.setVisibility(View.VISIBLE);
            if (detail.getNetStatus() == 1) {
                onlineStatusIcon.setImageResource(DrawableResources.ic_push_online);
            } else if (detail.getNetStatus() == 2) {
                onlineStatusIcon.setImageResource(DrawableResources.ic_wifi_online);
            } else if (detail.getNetStatus() == 3) {
                onlineStatusIcon.setImageResource(DrawableResources.ic_push_online);
            } else {
                onlineStatusIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            onlineStatusIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void bindClickListeners() {
        // The free-call button and the phone row share the call action, and the avatar and the
        // blog button both open the blog.
        freeCallButton.setOnClickListener(new CallClickListener(this));
        freeMessageButton.setOnClickListener(new MessageClickListener(this));
        headImage.setOnClickListener(new BlogClickListener(this));
        titleBar.rightImage.setOnClickListener(new TitleMoreClickListener(this));
        addFriendButton.setOnClickListener(new AddFriendClickListener(this));
        blogButton.setOnClickListener(new BlogClickListener(this));
        phoneLayout.setOnClickListener(new CallClickListener(this));
        starButton.setOnClickListener(new StarClickListener(this));

    }

    /*
     * 设置联系人详细信息
     */
    private void onUserDetailResult(Bundle bundle) {
        // Only result 0 is used. The parsed detail replaces userDetail only when its user id
        // matches, so a reply for another user leaves the old detail in place. A token change, for
        // example from 3 to 5, starts a sync task. There is no sync on a first load, when
        // oldDetail is null. The refresh task then runs for any non-null detail.
        int result = bundle.getInt("KEY_RESULT", -1);
        if (result == 0) {
            UserDetail oldDetail = userDetail;
            UserDetail parsedDetail = (UserDetail) bundle.getSerializable("KEY_USER_DETAIL");
            if (parsedDetail != null && parsedDetail.getUserId() == userId)
                userDetail = parsedDetail;

            if (oldDetail != null && userDetail != null && oldDetail.getToken() != userDetail.getToken()) {
                // 版本有差异，需要同步
                syncUserDetail(oldDetail.getToken(), userDetail.getToken());
            }

            if (userDetail != null) {
                ThreadPoolManager.getInstance().submitTask(new DetailRefreshTask(this, this));
            }
        }
    }

    private void syncUserDetail(int localToken, int cloudToken) {
        // Submits the sync for this page's user id on the thread pool and passes this activity to
        // the task.
        ThreadPoolManager.getInstance().submitTask(new UserDetailSyncTask(this, this, userId));
    }

    public static void start(Context context, int userId) {
        // Opens the page with no passed detail and with isFriend starting false.
        startIntent(context, null, userId, false, false);
    }

    public static void startWithCheck(Context context, int userId, boolean check) {
        startIntent(context, null, userId, check, false);
    }

    public static void startWithDetail(Context context, UserDetail userDetail,
                                       boolean check) {
        // Here the flag goes to the KEY_CHECK slot, as in startWithCheck.
        startIntent(context, userDetail, userDetail.getUserId(), check, false);
    }

    /**
     * Every shown helper passes onlyFinish as false. The extras use the same keys that onCreate
     * reads back.
     */
    private static void startIntent(Context context, UserDetail userDetail, int userId, boolean check, boolean onlyFinish) {
        Intent intent = new Intent();
        intent.putExtra("KEY_DATA", userDetail);
        intent.putExtra("KEY_USER_ID", userId);
        intent.putExtra("KEY_CHECK", check);
        intent.putExtra("KEY_JUST_FINISH", onlyFinish);
        intent.setClass(context, FriendDetailAct.class);
        context.startActivity(intent);
    }

    /**
     * The blacklisted case offers one item; otherwise, five items are offered. The clicked
     * position is passed to OperationItemClickListener, so item order must stay in step with how
     * that listener reads positions.
     */
    final void showOperationDialog() {
        final CharSequence[] items;
        if (inBlacklist) {
            items = new CharSequence[]{getString(StringResources.qu_xiao_hei_ming_dan)};
        } else {
            items = new CharSequence[]{
                    getSelfContext().getString(StringResources.cha_kan_xiang_xi_zi_l),
                    getSelfContext().getString(StringResources.cha_kan_tong_hua_xiang_q),
                    getSelfContext().getString(StringResources.xiu_gai_bei_zhu_ming),
                    getSelfContext().getString(StringResources.shan_chu_hao_you),
                    getSelfContext().getString(StringResources.jia_ru_hei_ming_dan)};
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getSelfContext());
        builder.setTitle(getSelfContext().getString(StringResources.cao_zuo));
        builder.setItems(items, new OperationItemClickListener(this));
        builder.create();
        builder.show();
    }

    private void handleAddFriendResult(Bundle bundle) {
        // A missing KEY_RESULT reads as -1 and counts as failure.
        int resultCode = bundle.getInt("KEY_RESULT", -1);
        int friendType = bundle.getInt("KEY_FRIEND_TYPE");
        // 1040003 is treated the same as 0. Friend type 0 means only a request was sent, so the
        // page stays in the non-friend layout.
        if (resultCode == 0 || resultCode == 1040003) {
            if (friendType == 0) {
                showLoadingDialog(PromptDialog.ICON_OK, StringResources.hao_you_qing_qiu_yi_fa_cong);
            } else {
                showLoadingDialog(PromptDialog.ICON_OK, StringResources.tian_jia_cheng_gong);
                isFriend = true;
                titleBar.rightImage.setVisibility(View.VISIBLE);
                addFriendButton.setVisibility(View.GONE);
                blogButton.setVisibility(View.VISIBLE);
                starButton.setBackgroundResource(DrawableResources.ic_friend_detail_star_normal);
                ViewUtils.expandTouchArea(starButton, 0);
            }
        } else {
            showLoadingDialog(PromptDialog.ICON_FAILED, StringResources.tian_jia_shi_bai);
        }
        postDefaultDelay();
    }

    /**
     * 处理删除好友操作返回结果
     *
     * @param bundle
     */
    private void handleDeleteFriendResult(Bundle bundle) {
        // Deletions for other users are ignored. On success the page closes, because there is no
        // longer a friend to show.
        if (bundle.getInt("KEY_USER_ID", 0) != userId) {
            return;
        }
        int resultCode = bundle.getInt("KEY_RESULT", -1);
        if (resultCode == 0) {
            finish();
        } else {
            showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.shan_chu_hao_you_shi_b);
            postDefaultDelay();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK and non-null data rebinds the remark, using the currently
        // shown name as the fallback text. Everything else goes to the superclass.
        if (requestCode == 1
                && resultCode == RESULT_OK && data != null) {
            RemarkManager.bindRemark(userId, nameText, nameText.getText().toString(),
                    RemarkManager.VipIcon.NORMAL);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Public entry point that opens the same operation dialog.
     */
    public void showOperationMenu() {
        showOperationDialog();
    }

    private void handleBlacklistResult(Bundle bundle) {
        // Results for other users are ignored. On success, the dialog's dismissal is handed to
        // DismissListener.
        if (bundle.getInt("KEY_USER_ID", 0) != userId) {
            return;
        }
        int resultCode = bundle.getInt("KEY_RESULT", -1);
        if (resultCode == 0) {
            showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.yi_jia_ru_hei_ming_d).setOnDismissListener(new DismissListener(this));
        } else {
            showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.jia_ru_hei_ming_dan_shi_bai);
        }
        postDefaultDelay();
    }
}
