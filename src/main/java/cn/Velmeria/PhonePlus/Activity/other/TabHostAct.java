package cn.Velmeria.PhonePlus.Activity.other;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.call.CallFragment;
import cn.Velmeria.PhonePlus.Activity.friends.ContactsFragment;
import cn.Velmeria.PhonePlus.Activity.message.MessageAct;
import cn.Velmeria.PhonePlus.Activity.setting.EditPasswordAct;
import cn.Velmeria.PhonePlus.Activity.setting.MineAct;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.custom_view.AdvertDialog;
import cn.Velmeria.PhonePlus.custom_view.Dialpad;
import cn.Velmeria.PhonePlus.custom_view.OnDialPadKeyListener;
import cn.Velmeria.PhonePlus.custom_view.TabHostButton;
import cn.Velmeria.PhonePlus.model.HoneyTask;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.model.UserHoney;
import cn.Velmeria.PhonePlus.model.Version;
import cn.Velmeria.PhonePlus.service.AppConfigManager;
import cn.Velmeria.PhonePlus.service.ActivityStack;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.NotificationHelper;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.UiStateHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.VersionManager;
import cn.Velmeria.PhonePlus.service.data.db.MasterInfoTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.db.NewFriendTable;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.service.data.provider.ContentCursorLoader;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.service.dot.MineTipDot;
import cn.Velmeria.PhonePlus.service.dot.TaskListTipDot;
import cn.Velmeria.PhonePlus.service.dot.TipDot;
import cn.Velmeria.PhonePlus.service.http.JsonResultCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.PhoneRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.model.StateResponse;
import cn.Velmeria.PhonePlus.service.trace.MethodTracer;
import cn.Velmeria.PhonePlus.service.upload.TaskDispatcher;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.widget.AddButtonPopup;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class TabHostAct extends BaseActivity implements LoaderCallbacks<Cursor>, OnPageChangeListener, OnDialPadKeyListener {
	/**
	 * 手机栏
	 */
	private View phoneBar;
	private TextView titleView;
	private TextView phoneNumberView;
	private TextView phoneAttributionView;
	AddButtonPopup phoneWidget;
	private long lastRefreshTime;

	private final List<TabHostButton> tabButtons = new ArrayList<TabHostButton>(4);
	private final List<Integer> tabTitles = new ArrayList<Integer>(4);
	private long lastSyncTime = 0;
	private int pendingTabIndex = 0;
	private boolean paused = false; // 是否处于暂停状态
	private boolean waitingLogin = false;
	Dialpad dialPad;
	AlertDialog alertDialog;
	int currentIndex = 0;
	long sessionStartTime = 0;
	private TabHostButton selectedTabButton;
	private TabPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private Animation openAnim;
	private Animation closeAnim;
	private Version pendingVersion;
	boolean showRewardDialog;
	String rewardInfo;
	private int honeyNum;
	private boolean honeyUnchanged = true;
	boolean animateOnAdd = true;

	final ArrayList<BooleanChangeListener> pageListeners = new ArrayList<BooleanChangeListener>(2);
	private final ArrayList<StringResultListener> keyListeners = new ArrayList<StringResultListener>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MethodTracer.flush();
		MethodTracer.setEnabled(false);
		UiStateHelper.clearActiveTime();
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_tab_host);
		initRotateAnimations();
		initTabs();
		registerMessages();
		registerAccountListener();

		LoaderManager loaderManager = getSupportLoaderManager();
		loaderManager.initLoader(0, null, this).forceLoad();
		loaderManager.initLoader(1, null, this).forceLoad();
	}

	private void registerMessages() {
		registerMessageIds(2001, 2062, 2064, 2079, 2089, 2091, 2092, 2090, 2095, 2102, 2106, 2196, 2197, 2137);
	}

	final boolean isLoginExpired() {
		final int userId = LoginSession.getInstance().getLastLoginUserId();
		if (userId > 0) {
			SharedPreferences prefs = SharedPrefsProvider.getPrefs(userId);
			long interval = prefs.getLong("KEY_LOGIN_INTERVAL", -1);
			long now = TimeUtils.getServerTime();
			if (interval == -1 || ((interval + 7 * 24 * 3600 * 1000) >= now)) {
				return false;
			}

			return true;
		}

		return true;
	}

	private void registerAccountListener() {
		ServiceHelper.getInstance().whenConnected(new TabHostLoginCallback(this));
	}

	final void requestPeriodicRefresh() {
		// 距上次请求超过3分钟时才再次请求
		if (AppConfigManager.getInstance().is170() && SystemClock.uptimeMillis() - lastRefreshTime >= 180000) {
			lastRefreshTime = SystemClock.uptimeMillis();
			JsonResultCallback callback = new JsonResultCallback(new PhoneRequest(), StateResponse.class, new TabHostOverdueListener(this));
			PhonePlusApi.sendRequest(callback);
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		if (id == 0) {
			return new ContentCursorLoader(this, "SELECT SUM(un_read_count) FROM TMessageItem", null,
					MessageItemTable.baseUri);
		} else if (1 == id) {
			String sql = "SELECT COUNT(*) FROM (select e.userid as userid , e.read_state as read_state , e.timestamp as timestamp , 0 as _id ," +
					" e.state as state , e.aname as aname  , e.from_type as from_type , e.from_name as from_name , e.bname as bname " +
					" from (select a.userid , a.read_state , a.timestamp , 0 as _id , a.state , a.name as aname , a.from_type , a.from_name ," +
					" b.name as bname from TNewFriend a , TPNContact b where a.userid = b.user_id and b.type = 1 and a.from_type = 1" +
					" union all select userid , read_state , timestamp , 0 as _id , state , name as aname , from_type , from_name ," +
					" '' as bname from TNewFriend where from_type = 0) e where e.read_state = 0 order by e.timestamp DESC)";
			return new ContentCursorLoader(this, sql, null, NewFriendTable.contentUri, PNContactTable.contentUri);
		}
		return null;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        updateTipCount(loader, data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

    public void updateTipCount(Loader<Cursor> loader, Cursor data) {
        int count = 0;
        if (data != null && data.moveToFirst()) {
            count = data.getInt(0);
        }
        if (loader.getId() == 0) {
            setTabTip(2, count);
        }else if (1 == loader.getId()){
            setTabTip(1, count);
        }
    }

	private void setTabTip(int tabIndex, int count){
		TabHostButton itemButton = getTabButton(tabIndex);
		if (itemButton != null) {
			itemButton.setTip(count);
		}
	}
	
	@Override
	protected boolean shouldHideKeyboardOnTouch() {
		return true;
	}

	final boolean checkLaunchState() {
		if (getIntent().getBooleanExtra("KEY_CHECK", false)) {
			boolean isLoggedIn = false;
			try {
				isLoggedIn = ServiceHelper.getInstance().getDataService().isLoggedIn();
			} catch (Exception ignore) {
			}

			MasterInfo masterInfo = LoginSession.getInstance().getMasterInfo();
			if (StringUtils.isBlank(masterInfo.getAuthKey())) {
				MasterInfo queryByUserId = MasterInfoTable.queryByUserId(LoginSession.getInstance().getLastLoginUserId());
				if (queryByUserId != null) {
					LoginSession.getInstance().setMasterInfo(queryByUserId);
					masterInfo = queryByUserId;
				}
			}

			if (StringUtils.isBlank(masterInfo.getAuthKey())) {
				MainAct.launch(getAppContext(), true, false);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
				return false;
			}
			if (isLoggedIn) {
				if (!checkUserProfile()) {
					return false;
				}

				if (!VersionManager.isDownloading()) {
					VersionManager.checkForUpdate("TabHostAct");
				}

				showFirstLaunchGuide();
				TaskDispatcher.getInstance().startProcessing();
			} else {
				waitingLogin = true;
			}
		} else {
			if (!VersionManager.isDownloading()) {
				VersionManager.checkForUpdate("TabHostAct");
			}

			showFirstLaunchGuide();
			NotificationHelper.setMuted(true);
		}

		setCurrentTab(getSavedTabIndex());
		requestUserData(true);
		updateVersionDot();
		updateActivityDot();
		updateMineDot();
		refreshTabData(false);

		return true;
	}

	private void updateVersionDot() {
		try {
			String jsonString = ServiceHelper.getInstance().getDataService().getUpdateConfig();
			if (!StringUtils.isBlank(jsonString) && !VersionManager.isDownloading()) {
				JSONObject jsonObject = new JSONObject(jsonString);
				int needWizard = jsonObject.optInt("KEY_NEED_WIZARD", 0);
				int latestVersion = jsonObject.optInt("KEY_LATEST_CLIENT_VERSION", 0);
				boolean hasUpdateDot = latestVersion > VersionManager.getVersionCode() && VersionManager.isBit1Set((byte)needWizard);
				TipDot.getTipDotFactory(MineTipDot.class).setHasVersionDot(hasUpdateDot);
			}
		} catch (Exception ignore) {
		}
	}

	void handleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras == null) {
			extras = new Bundle();
		}

		ActivityStack.getInstance().finishAllExceptTop();
		setCurrentTab(extras.getInt("KEY_INDEX", getSavedTabIndex()));
		if ("VersionManager".equals(extras.getString("KEY_TASK_FLAG"))) {
			VersionManager.attachDownloadUi(this);
		}

		switch (extras.getInt("KEY_FUNCTION", -1)) {
			case 3:
				refreshTabData(true);
				break;
		}
	}

	private boolean checkUserProfile() {
		MasterInfo masterInfo = LoginSession.getInstance().getMasterInfo();
		if (StringUtils.isBlank(masterInfo.getAuthKey())) {
			ThreadPoolManager.getInstance().submitTask(new TabHostLoadRunnable(this));
		}
		if (masterInfo.getUserId() != 0) {
			SharedPreferences prefs = SharedPrefsProvider.getCurrentUserPrefs();
			honeyNum = prefs.getInt("SDKEY_MY_HONEY_NUM", -1);
			ServiceHelper.getInstance().requestTaskChange(masterInfo.getUserId(), 0);
		}
		try {
			if (!StringUtils.isBlank(masterInfo.getAuthKey())) {
				UserDetail userDetail = UserDetailManager.getInstance().getUserDetail(masterInfo.getUserId());
				if (userDetail != null && StringUtils.isBlank(userDetail.getName())) {
					Intent intent = new Intent(this, CompleteUserDetailAct.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("KEY_IS_THIRD_ACCOUNT", masterInfo.getAccountType() > 2);
					startActivity(intent);
					overridePendingTransition(0, 0);
					finish();
					return false;
				} else if (masterInfo.getAccountType() <= 2 && StringUtils.isBlank(LoginSession.getInstance().getMasterInfo().getPassword())) {
					EditPasswordAct.start(this, true, false, true);
					overridePendingTransition(0, 0);
					finish();
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		NotificationHelper.setMuted(true);
		MiPushClient.a(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");

		return true;
	}

	private void setContactsBadge(int increment) {
		TabHostButton phoneButton = getTabButton(2);
		if (phoneButton != null) {
			phoneButton.subtractTip(increment);
		}
	}

	public Dialpad getDialPad() {
		return dialPad;
	}

	final boolean hasPhoneNumber() {
		return !StringUtils.isBlank(LoginSession.getInstance().getMasterInfo().getPhoneNumber());
	}

	private void findPhoneBarViews() {
		phoneBar = findViewById(ViewIds.phone_bar);
		titleView = (TextView) findViewById(ViewIds.title);
		phoneNumberView = (TextView) findViewById(ViewIds.phone_number);
		phoneAttributionView = (TextView) findViewById(ViewIds.phone_attribution);
		findViewById(ViewIds.btn_add).setOnClickListener(new TabHostMenuClickListener(this));
	}

	private void initRotateAnimations() {
		openAnim = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		openAnim.setInterpolator(new LinearInterpolator());
		openAnim.setDuration(100);
		openAnim.setFillAfter(true);
		closeAnim = new RotateAnimation(45, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		closeAnim.setInterpolator(new LinearInterpolator());
		closeAnim.setDuration(100);
		closeAnim.setFillAfter(true);
	}

	void toggleRotateAnimation(View view) {
		view.startAnimation(view.getAnimation() == openAnim ? closeAnim : openAnim);
	}

	private void initDialPad() {
		dialPad = (Dialpad) findViewByIdTyped(ViewIds.dialpad);
		dialPad.hideCallFrame();
		dialPad.setOnKeyListener(this);
	}

	@Override
	public boolean onKey(Dialpad source, int keyCode, char ch, boolean longPress) {
		Editable text = phoneNumberView.getEditableText();
		switch (keyCode) {
			case 0:
				if (longPress) {
					text.append('+');
					PNApplication.recordEvent("106", "长按键盘0次数");
				} else {
					text.append(ch);
				}
				break;
			case 13: // 删除键
				if (text.length() > 0) {
					if (longPress) {
						text.delete(0, text.length());
					} else {
						text.delete(text.length() - 1, text.length());
					}
				}
				break;
			case 12:
				if (longPress) return false;

				if (LoginSession.getInstance().getUserId() > 0 && text.length() > 0) {
					for (StringResultListener listener : keyListeners) {
						listener.onFailure(text.toString());
					}
					long endTime = SharedPrefsProvider.getCurrentUserPrefs().getLong("SDKEY_CALL_VALID_DATE", 0);
					if (endTime > TimeUtils.getServerTime()) {
						text.delete(0, text.length());
					}
				}
				break;
			case 11: // #键, 长按粘贴
				if (longPress) {
					PNApplication.recordEvent("106", "长按键盘#次数");
					ClipboardManager clipboardManager = (ClipboardManager) getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clipData = clipboardManager.getPrimaryClip();
					CharSequence clipString = clipData != null && clipData.getItemCount() > 0 ? clipData.getItemAt(0).getText() : null;
					if (clipString == null) {
						clipString = "";
					}
					int pos = text.length();
					text.append(clipString.toString());
					if (pos == text.length()) {
						showToastById(StringResources.jian_tie_ban_zhong_wu_kztdhm);
					}
				} else {
					text.append(ch);
				}
				break;
			default:
				if (longPress) return false;
				text.append(ch);
				break;
		}
		if (text.length() > 0) {
			source.showCallFrame();
		} else {
			source.scheduleHide();
		}

		updateNumberDisplay(text.toString());

		return true;
	}

	private void updateNumberDisplay(String number) {
		ViewUtils.setVisible(phoneBar, number.length() > 0);
		for (StringResultListener listener : keyListeners) {
			listener.onSuccess(number);
		}
		try {
			String attribution = ServiceHelper.getInstance().getDataService().getAttribution(number);
			phoneAttributionView.setText(attribution);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrolled(int i, float v, int offset) {
	}

	@Override
	public void onPageSelected(int i) {
		if (selectedTabButton != null) {
			selectedTabButton.setSelected(false);
		}
		TabHostButton tabButton = tabButtons.get(i);
		tabButton.setSelected(true);
		if (i == 0) {
			if (hasPhoneNumber()) {
				dialPad.showKeypad();
			} else {
				dialPad.animateHide(true);
			}
			ViewUtils.setVisible(phoneBar, phoneNumberView.length() > 0);
		} else {
			ViewUtils.setVisibilityIfChanged(phoneBar, View.GONE);
			dialPad.animateHide(true);
		}

		selectedTabButton = tabButton;
		Integer titleResId = tabTitles.get(i);
		titleView.setText(titleResId != null ? titleResId : 0);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (ViewPager.SCROLL_STATE_DRAGGING == state) {
			if (viewPager.getCurrentItem() == 0 && dialPad.isKeypadShown()) {
				dialPad.hideKeypad();
			}
		}
	}

	private void initTabs() {
		findPhoneBarViews();
		initDialPad();
		viewPager = (ViewPager) findViewByIdTyped(ViewIds.view_pager);
		viewPager.setPageMargin(dpToPx(8));
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		addTab(new CallFragment(), new TabItemConfig(this, ViewIds.call, StringResources.tong_hua, DrawableResources.ic_keypad_selector, new TabHostActionClickListener(this)));
		addTab(new ContactsFragment(), new TabItemConfig(this, ViewIds.friends, StringResources.lian_xi_ren, DrawableResources.ic_tab_friend_selector, new TabHostRefreshClickListener(this)));
		addTab(new MessageAct(), new TabItemConfig(this, ViewIds.message, StringResources.xin_xi, DrawableResources.ic_tab_message_selector, new TabHostSendClickListener(this)));
		addTab(new MineAct(), new TabItemConfig(this, ViewIds.mine, StringResources.wo_de, DrawableResources.ic_tab_more_selector, new TabHostCloseClickListener(this), new TabHostLongClickListener(this)));
		pendingTabIndex = -1;
		viewPager.setAdapter(pagerAdapter);
		int index = getSavedTabIndex();
		onPageSelected(index < 0 || index >= pagerAdapter.getCount() ? 0 : index);
		viewPager.addOnPageChangeListener(this);
	}

	/**
	 * 距上次刷新超过一分钟或强制刷新时, 在后台刷新Tab数据
	 * @param force 是否强制刷新
	 */
	void refreshTabData(boolean force) {
		if (force || System.currentTimeMillis() - lastSyncTime > 60000) {
			final ThreadPoolManager poolManager = ThreadPoolManager.getInstance();
			poolManager.submitTask(new TabHostInitRunnable(this));
			lastSyncTime = System.currentTimeMillis();
		}
	}

	final void showRewardDialog() {
		if (!StringUtils.isBlank(rewardInfo)) {
			LayoutInflater inflater = LayoutInflater.from(getAppContext());
			View dialogView = inflater.inflate(LayoutIds.dialog_reward_info, null);
			TextView rewardInfoView = (TextView) ViewUtils.findView(dialogView, ViewIds.reward_info);
			rewardInfoView.setText(rewardInfo);

			AlertDialog.Builder builder = new AlertDialog.Builder(getAppContext());
			builder.setTitle(StringResources.ti_shi);
			builder.setView(dialogView);
			builder.setPositiveButton(StringResources.wo_zhi_dao_le, new TabHostDismissListener(this));
			builder.setCancelable(false);
			builder.show();
		}
	}

	private TabHostButton getTabButton(int index) {
		return tabButtons.get(index);
	}

	private void addTab(Fragment fragment, TabItemConfig config) {
		TabHostButton tabButton = (TabHostButton) findViewById(config.titleResId);
		tabButton.setTitleAndIcon(config.iconResId, config.contentResId);
		tabButton.setOnClickListener(new TabHostItemClickListener(this, pendingTabIndex++, config.clickListener));
		if (config.longClickListener != null) {
			tabButton.setOnLongClickListener(config.longClickListener);
		}
		tabButtons.add(tabButton);
		tabTitles.add(config.iconResId);
		pagerAdapter.addFragment(fragment);
	}

	public static void startWithIntent(Intent intent, Context context, boolean check) {
		if (context != null) {
			Intent launch = new Intent();
			if (intent != null) {
				launch.putExtras(intent);
			}
			launch.setClass(context, TabHostAct.class);
			launch.putExtra("KEY_CHECK", check);
			context.startActivity(launch);
		}
	}

	public static void startCheck(Context context, boolean check) {
		if (context != null) {
			Intent intent = new Intent(context, TabHostAct.class);
			intent.putExtra("KEY_CHECK", check);
			context.startActivity(intent);
		}
	}

	/**
	 * 使用指定的页启动
	 */
	public static void startAtIndex(Context context, int index) {
		if (context != null) {
			Intent intent = new Intent(context, TabHostAct.class);
			intent.putExtra("KEY_INDEX", index);
			context.startActivity(intent);
		}
	}

	public static void start(Context context) {
		startCheck(context, false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		paused = false;
		super.onResume();
		if (pendingTabIndex != -1) {
			setCurrentTab(pendingTabIndex);
			pendingTabIndex = -1;
		}
		if (pendingVersion != null) {
			VersionManager.createUpdateDialog(getAppContext(), pendingVersion.clone());
			pendingVersion = null;
		} else {
			if (VersionManager.isDownloading() && VersionManager.isForceUpdate()) {
				showToastById(StringResources.zheng_zai_xia_zai_zhong);
				moveTaskToBack(true);
			}
		}
		if (showRewardDialog) {
			showRewardDialog();
		}
		try {
			ServiceHelper.getInstance().getDataService().refreshSession();
		} catch (Exception ignore) {
		}
		requestPeriodicRefresh();
	}

	@Override
	protected void onPause() {
		paused = true;
		super.onPause();
	}

	@Override
	public boolean isPaused() {
		return paused;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private int getSavedTabIndex() {
		return AppConfigManager.getInstance().getDefaultPage();
	}

	final void setCurrentTab(int index) {
		if (index >= 0 && index < 4) {
			currentIndex = index;
			viewPager.setCurrentItem(index, false);
		}
	}

	public static void sendTabIndexMessage(int index) {
		if (index < 0 || index > 4) {
			index = 0;
		}

		Bundle bundle = new Bundle();
		bundle.putInt("KEY_INDEX", index);
		HandlerManager.getInstance().sendMessage(2062, bundle);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		switch (msg.what) {
			case 2064:
				setContactsBadge(msg.arg1);
				return true;
			case 2062:
				if (!isPaused()) {
					setCurrentTab(data.getInt("KEY_INDEX", 0));
				} else {
					pendingTabIndex = data.getInt("KEY_INDEX", 0);
				}
				return true;
			case 2001:
				int userId = data.getInt("KEY_USER_ID", 0);
				int result = data.getInt("KEY_RESULT", -1);
				if (userId != 0 && result == 0) {
					TaskDispatcher.getInstance().startProcessing();
					if (waitingLogin) {
						waitingLogin = false;
						MasterInfo masterInfo = LoginSession.getInstance().getMasterInfo();
						masterInfo.setUserId(userId);
						LoginSession.getInstance().setMasterInfo(masterInfo);
						masterInfo = MasterInfoTable.queryByUserId(userId);
						LoginSession.getInstance().setMasterInfo(masterInfo);
					}
					if (checkUserProfile()) {
						if (!VersionManager.isDownloading()) {
							VersionManager.checkForUpdate("TabHostAct");
							updateVersionDot();
						}

						showFirstLaunchGuide();
					}
				}
				return true;
			case 2079:
				if ("TabHostAct".equals(data.getString("KEY_TASK_FLAG"))) {
					int resultCode = data.getInt("KEY_RESULT", -1);
					if (resultCode == 0) {
						if (isPaused()) {
							pendingVersion = (Version) data.getSerializable("KEY_ASSIST");
						} else {
							pendingVersion = null;
							runOnUiThread(new TabHostAssistRunnable(this, data));
						}
					}
				}
				return true;
			case 2089:
				if (data.getInt("KEY_USER_ID") != LoginSession.getInstance().getMasterInfo().getUserId())
					break;
				if (isPaused()) {
					return true;
				}
				updateHoneyTask(data);
				return true;
			case 2090:
				if (isPaused()) {
					return true;
				}
				if (data.getInt("KEY_USER_ID") != LoginSession.getInstance().getMasterInfo().getUserId())
					break;
				UserHoney userHoney = (UserHoney) data.getSerializable("KEY_USERHONEY");
				if (userHoney == null) {
					return false;
				}
				if (honeyNum != -1 && userHoney.getHoney() != honeyNum && honeyUnchanged) {
					honeyUnchanged = false;
				}
				updateHoneyTask(data);
				return true;
			case 2092:
				if(isPaused()){
					return true;
				}
				updateHoneyTask(data);
				return true;
			case 2095:
				updateMineDot();
				return true;
			case 2196:
				updateActivityDot();
				return true;
			case 2197:
				requestUserData(false);
				return true;
			case 2102:
				moveTaskToBack(true);
				return true;
		}
		return false;
	}

	private void updateHoneyTask(Bundle data) {
		HoneyTask task = (HoneyTask) data.getSerializable("KEY_HONEYTASK");
		int honey = 0;
		if (task != null && task.getCurrentProgress() == task.getProgress()) {
			honey = task.getHoney();
		}
		TabHostButton mineButton = getTabButton(3);
		if (honey != 0) {
			mineButton.showHoneyChange(this, honey);
		}

	}

	final void updateSignDot() {
		if(LoginSession.getInstance().getUserId() > 0){
			long serverTime = ServiceHelper.getInstance().getServerTime();
			SimpleDateFormat formator = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
			String dateString = formator.format(serverTime);
			String lastDateString = SharedPrefsProvider.getCurrentUserPrefs().getString("SDKEY_DAILY_QUEST", "");
			boolean hasSignDot = !dateString.equals(lastDateString);
			TipDot.getTipDotFactory(MineTipDot.class).setHasSignDot(hasSignDot);
		}
	}

	final void updateResetTaskDot() {
		if(LoginSession.getInstance().getUserId() > 0){
			SimpleDateFormat formator = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
			long serverTime = ServiceHelper.getInstance().getServerTime();
			String dateString = formator.format(serverTime);
			String lastDateString = SharedPrefsProvider.getCurrentUserPrefs().getString("SDKEY_RESET_TASK_DATE", "");
			boolean hasResetTask = !dateString.equals(lastDateString);
			TipDot.getTipDotFactory(TaskListTipDot.class).setHasResetTask(hasResetTask);
		}
	}

	final void updateCallLandDot() {
		if(LoginSession.getInstance().getUserId() > 0){
			boolean flag = SharedPrefsProvider.getCurrentUserPrefs().getBoolean("SDKEY_CALL_SETTING_DOT", true);
			if(flag){
				TipDot.getTipDotFactory(MineTipDot.class).setHasCallLandDot(true);
			}
		}
	}

	private void showFirstLaunchGuide() {
		AdvertDialog.requestAdvert(this);
	}

	final void fetchCallPrice() {
		SharedPreferences prefs = SharedPrefsProvider.getDefaultPrefs();
		if (prefs.getBoolean("SDKEY_GET_CALL_PRICE", true)) {
			PhonePlusApi.sendRequest(new TabHostCallPriceHandler(this, "TabHostAct", prefs));
		}
	}

	final void fetchAppConfig() {
		PhonePlusApi.sendRequest(new TabHostPropsHandler(this, "TabHostAct", -1, -1, 2));
	}

	private void updateMineDot() {
		if (LoginSession.getInstance().getUserId() > 0) {
			TabHostButton mineButton = getTabButton(3);
			if(SharedPrefsProvider.getCurrentUserPrefs().getBoolean("SDKEY_GO_TO_DATE", true)){
				if(TipDot.getTipDotFactory(TaskListTipDot.class).isHasDateGuide() == false){
					TipDot.getTipDotFactory(TaskListTipDot.class).setHasDateGuide(true);
				}
			}
			boolean hasTask = TipDot.getTipDotFactory(MineTipDot.class).hasDot() || TipDot.getTipDotFactory(TaskListTipDot.class).hasDot();
			mineButton.setDotVisibily(hasTask);
		}
	}

	private void updateActivityDot() {
		if(LoginSession.getInstance().getUserId() > 0){
			String latestUrl = AppConfigManager.getInstance().getActivityUrl();
			if(StringUtils.isBlank(AppConfigManager.getInstance().getActivityName()) == false
					&& StringUtils.isBlank(latestUrl) == false
					&& SharedPrefsProvider.getCurrentUserPrefs().getString("SDKEY_LATEST_ACTIVITY_URL", "").equals(latestUrl) == false){
				TipDot.getTipDotFactory(MineTipDot.class).setHasActivityDot(true);
			}else{
				TipDot.getTipDotFactory(MineTipDot.class).setHasActivityDot(false);
			}
		}
	}

	private long lastBackPressTime;

	@Override
	public void onBackPressed() {
		final long now = SystemClock.uptimeMillis();
		if (now - lastBackPressTime <= 3000) {
			moveTaskToBack(true);
		} else {
			lastBackPressTime = now;
			showToastById(StringResources.zai_ci_dian_ji_tui_c);
		}
	}

	public void addKeyListener(StringResultListener listener) {
		keyListeners.add(listener);
	}

	public void removeKeyListener(StringResultListener listener) {
		keyListeners.remove(listener);
	}

	public void addPageListener(BooleanChangeListener listener) {
		listener.onChanged(animateOnAdd);
		pageListeners.add(listener);
	}

	public void removePageListener(BooleanChangeListener listener) {
		pageListeners.remove(listener);
	}

	private void requestUserData(boolean delay) {
		ServiceHelper.getInstance().whenConnected(new TabHostStateCallback(this, delay));
	}
}
