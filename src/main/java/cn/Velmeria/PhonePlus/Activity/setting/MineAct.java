/*
 * Builds the account tab: a fragment that inflates its layout once, attaches a click listener to
 * each row, and fills the profile, gold, call-duration and privilege counters. Gold and call
 * duration come from a CursorLoader over the user honey table filtered by userId. Profile, sign-in
 * and tip-dot states come from LoginSession, UserDetailManager, per-user shared preferences and
 * TipDot factories. Messages subscribed in onCreateView reach handleMessage, which refreshes views
 * at once or, while paused, ORs a bit into messageFlags to be read back through hasMessageFlag.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseFragment;
import cn.Velmeria.PhonePlus.Activity.other.OfferWallHelper;
import cn.Velmeria.PhonePlus.custom_view.AdvertBanner;
import cn.Velmeria.PhonePlus.custom_view.MineComplexButton;
import cn.Velmeria.PhonePlus.custom_view.MineComplexButtonViews;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.drawables.PlaceholderDrawable;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener.EAlertType;
import cn.Velmeria.PhonePlus.model.HoneyTask;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.model.UserHoney;
import cn.Velmeria.PhonePlus.service.AppConfigManager;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.data.db.UserHoneyDao;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.service.dot.MineTipDot;
import cn.Velmeria.PhonePlus.service.dot.TaskListTipDot;
import cn.Velmeria.PhonePlus.service.dot.TipDot;
import cn.Velmeria.PhonePlus.service.http.JsonResultCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.AmountRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.model.BalanceResponse;
import cn.Velmeria.PhonePlus.service.http_handlers.model.PhoneCheckRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.model.PlainResponse;
import cn.Velmeria.PhonePlus.service.http_handlers.model.PriceResponse;
import cn.Velmeria.PhonePlus.service.http_handlers.model.SimpleRequestW;
import cn.Velmeria.PhonePlus.service.upload.TaskDispatcher;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 我
 */
public class MineAct extends BaseFragment implements LoaderCallbacks {

    /**
     * User whose honey row and profile are shown; set in onCreate and replaced by message 2001, so
     * the loader selection and updateAccountInfo both follow it.
     */
    int userId = 0;


    /**
     * 界面暂停时积累的待刷新标记位
     */
    int messageFlags = 0;

    /**
     * 头像
     */
    private ImageView avatarView;
    /**
     * 用户名
     */
    private TextView nameView;
    /**
     * 账号
     */
    private TextView numberView;

    /**
     * Root view inflated once and kept across onCreateView calls, so initViews and its listener
     * wiring run only for the first inflation.
     */
    private ViewGroup contentView;

    /**
     * 签到
     */
    private TextView signText;
    private ImageView signTipView;

    /**
     * Latest row read by the loader, or null when no row matched; showHoneyExchangeDialog reads
     * its diamond count.
     */
    private UserHoney userHoney;

    /**
     * 设置
     */
    private RelativeLayout setting;

    /**
     * Dot on the settings row, shown when MineTipDot reports a version or call-land dot; message
     * 2095 re-evaluates it.
     */
    ImageView settingDot;

    private ImageView earnGoldDot;

    private RelativeLayout earnGoldLayout;

    private RelativeLayout rechargeGoldLayout;

    ImageView goldMallDot;


    private RelativeLayout activityLayout;

    private TextView activityText;

    private RelativeLayout pointsClubLayout;

    private View clubGroupContainer;

    ImageView activityDot;


    /**
     * Holder for the gold counter; null until initViews runs, which is why updateHoneyFromCursor
     * checks it before writing.
     */
    MineComplexButtonViews goldButton;

    MineComplexButtonViews callDurationButton;

    private MineComplexButtonViews privilegeButton;

    /**
     * Time of the last account-balance request, used by refreshAccountInfoIfDue as a 10 second
     * throttle; starting at 0 lets the first call through.
     */
    private long lastInfoRefreshTime;

    /**
     * Keeps the diamond notice to one display per fragment instance, even though the amount
     * request is sent on every qualifying call.
     */
    private boolean diamondDialogShown;

    /**
     * Set only when initVelmeriaView takes the is170() branch; otherwise it stays null.
     */
    MineBalanceHolder velmeriaHolder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to the last logged-in user when the session has no master user id yet, so the
        // loader still has a user to filter on.
        userId = LoginSession.getInstance().getMasterInfo().getUserId();
        if (userId == 0) {
            userId = LoginSession.getLastLoginUserId();
        }


        // Queues dispatcher task 65541 against the server URL; onActivityResult code 1 and message
        // 2181 queue the same task again.
        TaskDispatcher.getInstance()
                .enqueue(true, 65541, PhonePlusApi.buildServerUrl(),
                        null, null);

        // Loader 0 must be created here, because onCreateView calls getLoader(0).forceLoad() and
        // would have no loader otherwise.
        getLoaderManager().initLoader(0, null, this);
    }

    /**
     * Lists every message id that handleMessage has a case for; any id not handled there makes
     * handleMessage return false.
     */
    private void registerMessageIds() {
        subscribeMessages(2001, 2036, 2003,
                2091,
                2095, 2092,
                2180, 2181, 2185, 2089, 2189,
                2196,
                2205);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation, including the ones that reuse contentView, so the
        // subscriptions are renewed each time the view returns.
        registerMessageIds();

        if (contentView == null) {
            contentView = (ViewGroup) inflater.inflate(LayoutIds.activity_mine, container, false);
            initViews(contentView);
        }

        // Forces a fresh read of the honey row each time the view is created, instead of relying
        // only on the loader's cached cursor.
        getLoaderManager().getLoader(0).forceLoad();

        // Passing 2 selects the props-count bit checked in updatePropsCount, the same bit that
        // messages 2180, 2181 and 2205 set while paused.
        updatePropsCount(2);

        updateAccountInfo();

        return detachView(contentView);
    }

    /**
     * Instantiate and return a new Loader for the given ID.
     *
     * @param id   The ID whose loader is to be created.
     * @param args Any arguments supplied by the caller.
     * @return Return a new Loader instance that is ready to start loading.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == 0) {
            // The selection argument is fixed to userId when the loader is created. Message 2001
            // restarts the loader after changing userId, so the new user's row is read.
            return new CursorLoader(getAppContext(), UserHoneyDao.getUserUri(), UserHoneyDao.columns, "user_id = ?", new String[] { String.valueOf(userId) }, null);
        }
        return null;
    }

    /**
     * Appends the unit string to the number and styles only the unit. Example: count 35 gives "35"
     * followed by the unit; startPos is 2, so the color and half-size spans cover index 2 to the
     * end and the digits keep the default style.
     */
    private CharSequence formatCountWithUnit(int count, int unitRes) {
        SpannableStringBuilder sb = new SpannableStringBuilder(String.valueOf(count));
        int startPos = sb.length();
        sb.append(StringUtils.getStringRes(unitRes));
        sb.setSpan(new ForegroundColorSpan(0xff8e8e93), startPos, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new RelativeSizeSpan(0.5f), startPos, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Called when a previously created loader has finished its load.  Note
     * that normally an application is <em>not</em> allowed to commit fragment
     * transactions while in this call, since it can happen after an
     * activity's state is saved.
     *
     * @param loader The Loader that has finished.
     * @param data   The data generated by the Loader.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The cast relies on loader 0 being a CursorLoader, the only kind onCreateLoader returns.
        updateHoneyFromCursor(loader, (Cursor) data);
    }

    /**
     * Called when a previously created loader is being reset, and thus
     * making its data unavailable.  The application should at this point
     * remove any references it has to the Loader's data.
     *
     * @param loader The Loader that is being reset.
     */
    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * 更新金币视图
     *
     * @param loader
     * @param cursor
     */
    public void updateHoneyFromCursor(Loader<Cursor> loader, Cursor cursor) {
        // Only loader 0 is handled; any other id leaves userHoney and the counters untouched.
        switch (loader.getId()) {
            case 0:
                // A null, closed or empty cursor clears userHoney, so the counters below fall back
                // to 0 and do not keep an earlier user's values.
                if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                    userHoney = UserHoneyDao.cursorToUserHoney(cursor);
                } else {
                    userHoney = null;
                }
                int honey = 0;
                int callDuration = 0;
                if (null != userHoney) {
                    honey = userHoney.getHoney();

                    callDuration = userHoney.getCallDurationInMinutes();

                }
                // Both holders are null until initViews has run, so a load that finishes earlier
                // only updates userHoney.
                if (goldButton != null) {
                    goldButton.primaryText.setText(formatCountWithUnit(honey, StringResources.ge));
                }
                if (callDurationButton != null) {
                    callDurationButton.primaryText.setText(
                            formatCountWithUnit(callDuration, StringResources.fen));
                }
        }
    }

    @Override
    public void onResume() {
        // Refreshes throttled account info, re-checks today's sign-in state and asks the server
        // for gold tip data before the base class resumes.
        refreshAccountInfoIfDue();
        updateSignState();
        requestHoneyInfo();
        // Posted rather than run directly, so MineRefreshTask runs on the main handler after this
        // method and super.onResume() have returned.
        HandlerManager.getMainHandler().post(new MineRefreshTask(this));

        super.onResume();
    }


    /**
     * Does nothing while userHoney is null or holds no diamonds. Otherwise it sends an
     * AmountRequest with the diamond count on every call, but shows the non-cancelable notice only
     * once per instance.
     */
    final void showHoneyExchangeDialog() {
        if (null != userHoney && userHoney.getDiamond() > 0) {
            PhonePlusApi.sendRequest(new JsonResultCallback(new AmountRequest(userHoney.getDiamond()), PlainResponse.class, null));

            if (!diamondDialogShown) {
                diamondDialogShown = true;
                new android.support.v7.app.AlertDialog.Builder(getAppContext())
                        .setTitle(StringResources.ti_shi)
                        .setMessage(getString(StringResources.you_yu_suo_you_huo_btywjbnsydd_zsjaz110_blwnd,
                                userHoney.getDiamond()))
                        .setPositiveButton(StringResources.zhi_dao_le, null)
                        .show()
                        .setCancelable(false);
            }
        }
    }

    /**
     * True only when every bit of flag is set. Example: with messageFlags 0x21,
     * hasMessageFlag(0x20) is true but hasMessageFlag(0x22) is false, because bit 2 is clear.
     */
    boolean hasMessageFlag(int flag) {
        return (messageFlags & flag) == flag;
    }

    /**
     * Looks up each row and attaches its listener, then sets the initial sign, VIP, reset-task,
     * settings-dot, gold-mall-dot, activity and points-club state. It must run before any handler
     * that writes to these fields.
     */
    private void initViews(View contentView) {
        signText = (TextView) contentView.findViewById(ViewIds.mine_sign);

        AdvertBanner banner = ViewUtils.findView(contentView, ViewIds.mine_banner);
        banner.setOnPageClickListener(new AdvertBannerClickListener(this));
        banner.loadAdverts();

        RelativeLayout profileLayout = (RelativeLayout) contentView.findViewById(ViewIds.mine_profile_layout);
        avatarView = (ImageView) contentView.findViewById(ViewIds.mine_profile_item_avatar);
        nameView = (TextView) contentView.findViewById(ViewIds.mine_profile_data_name);
        numberView = (TextView) contentView.findViewById(ViewIds.mine_profile_data_number);

        // Gold counter and call-duration counter share one GoldTipClickListener instance.
        profileLayout.setOnClickListener(new PersonalProfileClickListener(this, 1000));

        signTipView = (ImageView) contentView.findViewById(ViewIds.get_honey_tip);
        signText.setOnClickListener(new DailySignInClickListener(this).setAlert(EAlertType.TOAST, getAppContext()));

        updateSignState();

        updateVipIcon();
        updateResetTaskDot();

        goldButton = ((MineComplexButton) contentView.findViewById(ViewIds.complex_gold)).getHolder();
        goldButton.secondaryText.setText(StringResources.jin_bi);
        GoldTipClickListener tipListener = new GoldTipClickListener(this, 1000);
        goldButton.divider.setOnClickListener(tipListener);

        callDurationButton = ((MineComplexButton) contentView.findViewById(ViewIds.complex_call_duration)).getHolder();
        callDurationButton.secondaryText.setText(StringResources.mian_fei_shi_chang);
        callDurationButton.divider.setOnClickListener(tipListener);

        privilegeButton = ((MineComplexButton) contentView.findViewById(ViewIds.complex_privilege)).getHolder();
        privilegeButton.secondaryText.setText(StringResources.hui_yuan_te_quan);
        privilegeButton.divider.setOnClickListener(new ServiceUrlClickListener(this));

        setting = (RelativeLayout) contentView.findViewById(ViewIds.setting);
        settingDot = (ImageView) contentView.findViewById(ViewIds.setting_dot);
        setting.setOnClickListener(new SettingClickListener(this));
        // Only turns the settings dot on here; hiding it again is left to message 2095.
        if (TipDot.getTipDotFactory(MineTipDot.class).isHasVersionDot() || TipDot.getTipDotFactory(MineTipDot.class).isHasCallLandDot()) {
            ViewUtils.setVisibilityIfChanged(settingDot, View.VISIBLE);
        }

        earnGoldLayout = (RelativeLayout) contentView.findViewById(ViewIds.earn_gold);
        earnGoldLayout.setOnClickListener(new WeChatClickListener(this));

        rechargeGoldLayout = (RelativeLayout) contentView.findViewById(ViewIds.recharge_gold);
        rechargeGoldLayout.setOnClickListener(new RechargeClickListener(this));

        View goldMallButton = contentView.findViewById(ViewIds.gold_mall);
        goldMallButton.setOnClickListener(new ShopClickListener(this));

        // Must run after the views above are found, since it may remove the velmeria row and
        // inflate a stub into the same layout.
        initVelmeriaView(contentView);

        pointsClubLayout = (RelativeLayout) contentView.findViewById(ViewIds.points_club);
        pointsClubLayout.setOnClickListener(new SdCardCheckClickListener(this).setAlert(EAlertType.TOAST, getAppContext()));

        activityLayout = (RelativeLayout) contentView.findViewById(ViewIds.activity);
        activityText = (TextView) contentView.findViewById(ViewIds.activity_text);
        activityDot = (ImageView) contentView.findViewById(ViewIds.activity_dot);
        activityLayout.setOnClickListener(new ActivityUrlClickListener(this));

        earnGoldDot = (ImageView) contentView.findViewById(ViewIds.earn_gold_dot);
        goldMallDot = (ImageView) contentView.findViewById(ViewIds.gold_mall_dot);
        if (TipDot.getTipDotFactory(MineTipDot.class).isHasGoldMallDot()) {
            ViewUtils.setVisibilityIfChanged(goldMallDot, View.VISIBLE);
        }
        clubGroupContainer = contentView.findViewById(ViewIds.club_group_container);
        // Activity visibility must be known before updateActivityDot, because that method only
        // shows the dot when activityLayout is visible.
        updateActivityAndPoints();
        updateActivityDot();
    }

    private void refreshAccountInfoIfDue() {
        // Requests account balance only when AppConfigManager.is170() is true and at least 10 000
        // ms have passed. Example: after a request at time t, resuming at t+4000 sends nothing and
        // resuming at t+10000 sends one.
        if (AppConfigManager.getInstance().is170() && System.currentTimeMillis() - lastInfoRefreshTime >= 10_000) {
            lastInfoRefreshTime = System.currentTimeMillis();

           // The phone number has its prefix stripped by StringUtils before it goes into
           // PhoneCheckRequest; the reply is parsed as BalanceResponse and handed to
           // MineInfoCallback.
           String phone = StringUtils.stripChinaPrefix(LoginSession.getInstance().getMasterInfo().getPhoneNumber());
           JsonResultCallback callback = new JsonResultCallback(new PhoneCheckRequest(phone), BalanceResponse.class,
                   new MineInfoCallback(this, this));
           PhonePlusApi.sendRequest(callback);
        }
    }

    private void initVelmeriaView(View contentView) {
        ViewGroup mGroup = (ViewGroup) contentView.findViewById(ViewIds.velmeria_group);
        View mVelmeria = contentView.findViewById(ViewIds.velmeria);

        // In the is170() branch the plain velmeria row is removed and its group hidden, and the
        // mobile stub is inflated and wrapped in MineBalanceHolder. The other branch shows the row
        // and makes it open BuyCardClickListener.
        if (AppConfigManager.getInstance().is170()) {
            mGroup.removeView(mVelmeria);
            mGroup.setVisibility(View.GONE);

            View moblieView = ((ViewStub) contentView.findViewById(ViewIds.stub_view_velmeria_mobile)).inflate();
            velmeriaHolder = new MineBalanceHolder(this, moblieView);
        } else {
            ViewUtils.setVisibilityIfChanged(mVelmeria, View.VISIBLE);
            mVelmeria.setOnClickListener(new BuyCardClickListener(this));
        }
    }

    /**
     * Signed-in state is per calendar day: the server time formatted as yyyyMMdd is compared with
     * the date stored under SDKEY_DAILY_QUEST. Any mismatch, including an unset key, shows the
     * sign prompt and sets the MineTipDot sign flag.
     */
    private void updateSignState() {
        if (LoginSession.getInstance().getUserId() > 0) {
            long time = ServiceHelper.getInstance().getServerTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String dateStr = sdf.format(time);
            boolean activated = !dateStr.equals(SharedPrefsProvider.getCurrentUserPrefs().getString("SDKEY_DAILY_QUEST", ""));
            if (activated) {
                signText.setText(StringResources.qian_dao);
                signTipView.setVisibility(View.VISIBLE);
            } else {
                signText.setText(StringResources.yi_qian_dao);
                signTipView.setVisibility(View.GONE);
            }
            TipDot.getTipDotFactory(MineTipDot.class).setHasSignDot(activated);
        }
    }

    /**
     * Same day comparison as updateSignState, against SDKEY_RESET_TASK_DATE, feeding
     * TaskListTipDot's reset-task flag; it touches no view directly.
     */
    private void updateResetTaskDot() {
        if (LoginSession.getInstance().getUserId() > 0) {
            long time = ServiceHelper.getInstance().getServerTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String dateStr = sdf.format(time);
            boolean activated = !dateStr.equals(SharedPrefsProvider.getCurrentUserPrefs().getString("SDKEY_RESET_TASK_DATE", ""));
            TipDot.getTipDotFactory(TaskListTipDot.class).setHasResetTask(activated);
        }
    }

    /**
     * Shows the activity dot when the stored SDKEY_LATEST_ACTIVITY_URL differs from the configured
     * activity URL. This method never hides the dot; it only raises it and marks MineTipDot.
     */
    final void updateActivityDot() {
        if (LoginSession.getInstance().getUserId() > 0) {
            String latestUrl = AppConfigManager.getInstance().getActivityUrl();

            if (activityDot != null && ViewUtils.isVisible(activityLayout)) {
                String url = SharedPrefsProvider.getCurrentUserPrefs().getString("SDKEY_LATEST_ACTIVITY_URL", "");

                if (!url.equals(latestUrl)) {
                    ViewUtils.setVisibilityIfChanged(activityDot, View.VISIBLE);
                    TipDot.getTipDotFactory(MineTipDot.class).setHasActivityDot(true);
                }
            }
        }
    }

    /**
     * The activity row needs both a non-blank URL and a non-blank name to appear. The points-club
     * row appears only when OfferWallHelper.isPositive accepts the configured index, which also
     * initialises the SDK for that index. The club container then mirrors the club row's
     * visibility.
     */
    private void updateActivityAndPoints() {
        String activityUrl = AppConfigManager.getInstance().getActivityUrl();
        String activityName = AppConfigManager.getInstance().getActivityName();

        if (activityLayout != null && activityText != null) {
            if (StringUtils.isBlank(activityUrl) || StringUtils.isBlank(activityName)) {
                ViewUtils.setVisibilityIfChanged(activityLayout, View.GONE);
            } else {
                activityText.setText(activityName);
                ViewUtils.setVisibilityIfChanged(activityLayout, View.VISIBLE);
            }
        }

        int clubIndex = AppConfigManager.getInstance().getPointsClub();
        if (OfferWallHelper.isPositive(clubIndex)) {
            ViewUtils.setVisible(pointsClubLayout, true);

            OfferWallHelper.initSdk(clubIndex, null);
        } else {
            ViewUtils.setVisible(pointsClubLayout, false);
        }

        if (!ViewUtils.isVisible(pointsClubLayout)) {
            ViewUtils.setVisible(clubGroupContainer, false);
        } else {
            ViewUtils.setVisible(clubGroupContainer, true);
        }
    }

    /**
     * Reads the phone number from the session but the name and avatar from userId, which message
     * 2001 may have changed. A missing UserDetail gives an empty name.
     */
    final void updateAccountInfo() {
        String phoneNumber = StringUtils.stripChinaPrefix(LoginSession.getInstance().getMasterInfo().getPhoneNumber());
        numberView.setText(getString(StringResources.zhang_hao_s, phoneNumber));

        final UserDetail detail = UserDetailManager.getInstance().getUserDetail(userId);
        String userName = "";
        if (null != detail) {
            userName = detail.getName();
        }
        // Names longer than 7 characters are cut to 7 and followed by "...". Example: a
        // 10-character name shows its first 7 characters plus "..."; a 7-character name is shown
        // whole.
        int maxLen = 7;
        if (userName.length() > maxLen) {
            StringBuffer sbBuf = new StringBuffer(userName.substring(0, maxLen));
            sbBuf.append("...");
            nameView.setText(sbBuf.toString());
        } else {
            nameView.setText(userName);
        }

        AvatarImageLoader.displayAvatarWidget(avatarView, userId);
    }

    /**
     * Sends a fresh SimpleRequestW on every resume; the PriceResponse goes to GoldTipCallback with
     * this fragment.
     */
    private void requestHoneyInfo() {
        JsonResultCallback callback = new JsonResultCallback(
                new SimpleRequestW(), PriceResponse.class,
                new GoldTipCallback(this, this));
        PhonePlusApi.sendRequest(callback);
    }

    /**
     * 按会员等级显示或隐藏用户名旁的会员图标
     */
    final void updateVipIcon() {
        // Looks up the session's master user id rather than the userId field; a missing row or a
        // level of 0 or below clears the right-hand drawable.
        UserHoney inner = UserHoneyDao.findByUserId(
                LoginSession.getInstance().getMasterInfo().getUserId());
        boolean supported =
                null != inner && inner.getLevel() > 0;
        if (supported) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableResources.ic_vip_large, 0);
        } else {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Only bit 2 of flags is acted on; other bits are ignored. A missing SDKEY_PROPS_COUNT reads
     * as 0 and is shown; a negative count leaves the previous text unchanged.
     */
    void updatePropsCount(int flags) {
        if (LoginSession.getInstance().getUserId() > 0) {
            if ((flags & 2) == 2) {
                int count = SharedPrefsProvider.getCurrentUserPrefs().getInt("SDKEY_PROPS_COUNT", 0);

                if (count >= 0) {
                    privilegeButton.primaryText.setText(formatCountWithUnit(count, StringResources.xiang));
                }
            }
        }
    }


    /**
     * Receive the result from a previous call to
     * {@link #startActivityForResult(Intent, int)}.  This follows the
     * related Activity API as described there in
     * {@link Activity#onActivityResult(int, int, Intent)}.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 re-queues the same dispatcher task as onCreate; every other code is
        // passed to the base fragment.
        switch (requestCode) {
            case 1:

                TaskDispatcher.getInstance()
                        .enqueue(true, 65541, PhonePlusApi.buildServerUrl(),
                                null, null);

                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        boolean isHandle = true;

        // Each refresh case checks isPaused(): while paused it sets a messageFlags bit (1 account
        // info, 2 props count, 0x20 VIP icon, 0x40 activity dot) instead of touching views.
        // Returning false for unknown ids leaves them to other handlers.
        switch (msg.what) {
            case 2001: {
                // The default ~0, which is -1, means a message without KEY_RESULT is not treated
                // as success, so userId only changes on an explicit 0 result with a non-zero user
                // id.
                int result = bundle.getInt("KEY_RESULT",
                        ~0);
                int targetUserId = bundle.getInt(
                        "KEY_USER_ID");
                /**刷新**/
                if (targetUserId != 0 && result == 0) {
                    userId = targetUserId;
                    getLoaderManager().restartLoader(0, null, this);
                    if (isPaused()) {
                        messageFlags |= 1;
                    } else {
                        updateAccountInfo();
                    }
                }
                break;
            }
            case 2003: {
                // 仅处理当前登录用户
                if (bundle.getInt("KEY_USER_ID") == LoginSession.getInstance().getMasterInfo().getUserId()) {
                    if (isPaused()) {
                        messageFlags |= 1;
                    } else {
                        updateAccountInfo();
                    }
                }
                break;
            }
            case 2036: {
                // Only flag value 257 triggers an account info refresh; other flags are consumed
                // but ignored.
                if (bundle.getInt("KEY_FLAG") == 257) {
                    if (isPaused()) {
                        messageFlags |= 1;
                    } else {
                        updateAccountInfo();
                    }
                }
                break;
            }
            case 2089:
            case 2189: {
                if (isPaused()) {
                    messageFlags |= 0x20;
                } else {
                    updateVipIcon();
                }
                break;
            }
            case 2092: {
                // 签到结果
                if (LoginSession.getInstance().getUserId() > 0) {
                    int taskId = bundle.getInt("KEY_TASK_ID", 0);
                    // Only task 2000101 closes the loading dialog and changes sign state; the VIP
                    // icon refresh below still runs for any task id while logged in.
                    if (taskId == 2000101) {
                        getBaseAct().dismissLoadingDialog();
                        int result = bundle.getInt("KEY_RESULT", -1);
                        // Results 0 and 1020027 both store today's date under SDKEY_DAILY_QUEST
                        // and switch the row to the signed state. Only 0 shows the reward
                        // description for 2500 ms; 1020027 shows the warning text instead.
                        if (result == 0 || result == 1020027) {
                            long time = ServiceHelper.getInstance().getServerTime();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                            String dateStr = sdf.format(time);
                            SharedPreferences pref = SharedPrefsProvider.getCurrentUserPrefs();
                            pref.edit().putString("SDKEY_DAILY_QUEST", dateStr).apply();

                            signText.setText(StringResources.yi_qian_dao);
                            signTipView.setVisibility(View.GONE);
                            TipDot.getTipDotFactory(MineTipDot.class).setHasSignDot(false);

                            if (0 == result) {
                                // A missing KEY_HONEYTASK leaves the dialog text empty rather than
                                // failing.
                                HoneyTask honeyTask = (HoneyTask) bundle.getSerializable("KEY_HONEYTASK");
                                String content = "";
                                if (null != honeyTask) {
                                    content = honeyTask.getDesc();
                                }
                                getBaseAct().showLoadingDialogText(PromptDialog.ICON_GOLD,
                                        content);
                                getBaseAct().runDelayed(2500);
                            } else {
                                getBaseAct().showLoadingDialogNow(PromptDialog.ICON_WARNING,
                                        StringResources.nin_jin_tian_yi_jing_qgdl);

                                getBaseAct().runDelayedDefault();
                            }
                        } else {
                            getBaseAct().showLoadingDialogNow(PromptDialog.ICON_SIGN_FAILED,
                                    StringResources.qian_dao_shi_bai);

                            getBaseAct().runDelayedDefault();
                        }
                    }
                    if (isPaused()) {
                        messageFlags |= 0x20;
                    } else {
                        updateVipIcon();
                    }
                }
                break;
            }
            case 2095: {
                if (null != settingDot) {
                    // Unlike the other dots, the settings dot becomes INVISIBLE rather than GONE,
                    // so it keeps its layout space.
                    ViewUtils.setVisibilityIfChanged(settingDot,
                            TipDot.getTipDotFactory(MineTipDot.class).isHasVersionDot() || TipDot.getTipDotFactory(MineTipDot.class).isHasCallLandDot() ? View.VISIBLE : View.INVISIBLE);
                }
                if (null != earnGoldDot) {
                    ViewUtils.setVisibilityIfChanged(earnGoldDot, TipDot.getTipDotFactory(TaskListTipDot.class).hasDot() ? View.VISIBLE : View.GONE);
                }
                if (null != goldMallDot) {
                    ViewUtils.setVisibilityIfChanged(goldMallDot, TipDot.getTipDotFactory(MineTipDot.class).isHasGoldMallDot() ? View.VISIBLE : View.GONE);
                }
                break;
            }
            case 2180: {
                if (isPaused()) {
                    messageFlags |= 2;
                } else {
                    updatePropsCount(2);
                }
                break;
            }
            case 2181: {
                // Re-queues the dispatcher task before scheduling the props count refresh.
                TaskDispatcher.getInstance()
                        .enqueue(true, 65541,
                                PhonePlusApi.buildServerUrl(), null, null);

                if (isPaused()) {
                    messageFlags |= 2;
                } else {
                    updatePropsCount(2);
                }
                break;
            }
            case 2185: {
                // 兑换码结果
                if (!isPaused()) {
                    int result = msg.getData().getInt("KEY_RESULT");
                    getBaseAct().dismissLoadingDialog();
                    String content = msg.getData().getString("KEY_CONTENT", "");

                    // Result 0 shows KEY_CONTENT in the exchange popup; codes -1 to -5 each map to
                    // their own message; any other value gets the generic failure text.
                    if (0 == result) {
                        showExchangeCodePopup(content);
                    } else if (-1 == result) {
                        showMessageDialog(StringResources.dui_huan_shi_bai);//兑换失败
                    } else if (-2 == result) {
                        showMessageDialog(StringResources.huo_dong_yi_guo_qi);//活动已过期
                    } else if (-4 == result) {
                        showMessageDialog(StringResources.dui_huan_ma_wu_xiao);//兑换码无效
                    } else if (-3 == result) {
                        showMessageDialog(StringResources.dui_huan_ma_da_dao_dhsxwfdh);//兑换码达到兑换上限无法兑换
                    } else if (-5 == result) {
                        showMessageDialog(StringResources.dui_huan_ma_zai_ben_chdysyg);
                    } else {
                        showMessageDialog(StringResources.dui_huan_shi_bai);
                    }

                }
                break;
            }
            case 2196: {
                // Visibility of the activity and points-club rows is updated even while paused;
                // only the activity dot is deferred through bit 0x40.
                updateActivityAndPoints();
                if (isPaused()) {
                    messageFlags |= 0x40;
                } else {
                    updateActivityDot();
                }
                break;
            }
            case 2205: {
                if (isPaused()) {
                    messageFlags |= 2;
                } else {
                    updatePropsCount(2);
                }
                break;
            }
            default:
                isHandle = false;
                break;

        }

        return isHandle;
    }

    /**
     * Builds a non-cancelable dialog whose single button only closes it, so the user has to press
     * that button to leave it.
     */
    void showMessageDialog(int resId) {
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(getAppContext());
        dialog.setTitle(StringResources.ti_shi);
        dialog.setMessage(resId);
        dialog.setCancelable(false);
        dialog.setPositiveButton(StringResources.wo_zhi_dao_le, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    /**
     * 弹出兑换码提示
     *
     * @param code
     */
    private void showExchangeCodePopup(String code) {
        // The popup covers the whole screen and gets the placeholder background. Outside touches
        // and focus are turned off after construction, so the i_know view's click listener is what
        // dismisses it.
        View popupView = View.inflate(getAppContext(), LayoutIds.activity_exchange_code, null);
        TextView iknow = (TextView) popupView.findViewById(ViewIds.i_know);
        TextView game = (TextView) popupView.findViewById(ViewIds.titletip);

        final PopupWindow popWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popWindow.setOutsideTouchable(false);
        popWindow.setFocusable(false);
        popWindow.setBackgroundDrawable(new PlaceholderDrawable());
        popWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        popWindow.update();
        // The text is set after the popup is shown; the popup holds the same view, so the new text
        // still appears.
        game.setText(code);
        iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

}
