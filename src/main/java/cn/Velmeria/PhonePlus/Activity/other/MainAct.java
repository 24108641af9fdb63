/*
 * Runs the entry screen: a guide pager with login and register buttons over a full-screen
 * background that covers the layout until finishSplash removes it. onCreate and initViews read the
 * launch extras and connectivity, then either post the entry animation or call
 * subscribeStateCallbacks to receive login state. migrateLegacyData reads a previous install's
 * local databases for a user with no recorded login and hands its results to ServiceHelper.
 * handleMessage reacts to the service's login, third-party registration and login results. Shared
 * state: lastLoginUserId (0 means no recorded login), the animationEnded and cacheLoading
 * once-only flags, masterInfo from migration, and sysInfoPrefs marking a legacy file to delete.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import cn.Velmeria.PhonePlus.Activity.AnimRes;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.PointerView;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.ActivityStack;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;
import cn.Velmeria.PhonePlus.service.trace.MethodTracer;
import cn.Velmeria.PhonePlus.upgrade.OldCallLog;
import cn.Velmeria.PhonePlus.upgrade.OldCallLogTableAdapter;
import cn.Velmeria.PhonePlus.upgrade.OldDatabaseHelper;
import cn.Velmeria.PhonePlus.upgrade.OldGroupMessage;
import cn.Velmeria.PhonePlus.upgrade.OldGroupMessageTableAdapter;
import cn.Velmeria.PhonePlus.upgrade.OldMessage;
import cn.Velmeria.PhonePlus.upgrade.OldMessageTableAdapter;
import cn.Velmeria.PhonePlus.upgrade.SharedPrefsWrapper;
import cn.Velmeria.PhonePlus.utils.CallLogHelper;
import cn.Velmeria.PhonePlus.utils.CursorUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;

public class MainAct extends BaseActivity{
	private View entryBg;
	
	private String openIdQq;
	private String openIdWeibo;
	private Tencent tencentApi;
	private com.weibo.sdk.android.a.a weiboAuth;
	
	long startTime;
	/**
	 * Set by the first finishSplash call and checked there so the splash ends only once; volatile
	 * so a write from another thread is visible here.
	 */
	private volatile boolean animationEnded = false;
	/**
	 * Zero means no user login is recorded. handleMessage resets it to 0 after a login failure, so
	 * only the first automatic-login failure is kept quiet.
	 */
	int lastLoginUserId;
	View mainContainer;
	/**
	 * Filled only by migrateLegacyData from the legacy master-info row; message 9999 passes it to
	 * ServiceHelper, possibly still null.
	 */
	private MasterInfo masterInfo = null;
	/**
	 * Guards startCacheLoad so only one cache-load task is submitted while set.
	 */
	private boolean cacheLoading = false;
	/**
	 * Non-null only when a legacy sys_info.xml was found; after a successful login the 2001 branch
	 * clears it and deletes that file.
	 */
	private SharedPrefsWrapper sysInfoPrefs;
	
	@Override
	protected int getBackgroundResource() {
		return android.R.color.transparent;
	}
	
	@Override
	protected boolean requiresLogin() {
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setActionBarEnabled(false);
		super.onCreate(savedInstanceState);
		startTime = System.currentTimeMillis();
		// These ids are routed to handleMessage; 2000 and 2001 are added later by
		// subscribeStateCallbacks.
		registerMessageIds(new int[]{
				2032,
				2034,
				9999
		});
		setContentView(LayoutIds.activity_main);
		lastLoginUserId = LoginSession.getLastLoginUserId();
		// With no recorded user, method tracing is switched on and started, and the 2001 handler
		// later logs an entry into it.
		if(lastLoginUserId == 0){
			MethodTracer.setEnabled(true);
			MethodTracer.start();
		}
		ServiceHelper.getInstance().whenConnected(new MainConfigCallback(this));
		initViews();
	}

	@Override
	protected boolean shouldHideKeyboardOnTouch() {
		return true;
	}
	
	private void initViews(){
		mainContainer=findViewById(ViewIds.main_container);
		entryBg=findViewById(ViewIds.entry_bg);
		entryBg.setOnClickListener(new MainEmptyClickListener(this));
		Intent intent = getIntent();
		// KEY_CLASS is set by launchAndOpen; that activity is started at once on top of this one.
		if(intent.hasExtra("KEY_CLASS")){
			Intent actIntent = new Intent(this,(Class<?>) intent.getSerializableExtra("KEY_CLASS"));
			startActivity(actIntent);
		}
		// On relogin the entry background is hidden immediately with the blue status bar;
		// otherwise it stays visible with a grey bar until finishSplash.
		if(intent.getBooleanExtra("KEY_RELOGIN",false)){
			setStatusBarColor(0xFF2196F3);
			ViewUtils.setVisibilityIfChanged(entryBg, View.GONE);
		}else{
			setStatusBarColor(0xFF9E9E9E);
			ViewUtils.setVisibilityIfChanged(entryBg, View.VISIBLE);
		}
		// 登录 注册 ViewPager
		PagerAdapter pagerAdapter=new GuidePagerAdapter(this);
		ViewPager viewPager=(ViewPager) findViewById(ViewIds.view_pager);
		viewPager.setAdapter(pagerAdapter);
		PointerView pointerView=(PointerView) findViewByIdTyped(ViewIds.pointerView);
		// The pointer gets one dot per adapter page, starts at the pager's current item, and the
		// listener moves it as pages change.
		pointerView.setPointerCount(pagerAdapter.getCount());
		pointerView.setCurrentPosition(viewPager.getCurrentItem());
		viewPager.addOnPageChangeListener(new GuidePageChangeListener(this, pointerView));
		
		((Button)findViewById(ViewIds.login)).setOnClickListener(new LoginClickListener(this));	// 登录
		((Button)findViewById(ViewIds.register)).setOnClickListener(new RegisterClickListener(this));	// 注册
		
		// Starts true so any exception while asking the service counts as offline.
		boolean isOffline = true;
		try {
			isOffline =!ServiceHelper.getInstance().isConnected() || !ServiceHelper.getInstance().getDataService().isOnline();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The entry animation runs only when offline, not a relogin, and KEY_ASSIST is true (true
		// if absent). Example: launch(ctx, false, false) while offline skips the animation and
		// subscribes to state callbacks instead.
		if (isOffline && !intent.getBooleanExtra("KEY_RELOGIN", false) && intent.getBooleanExtra("KEY_ASSIST", true)) {
            // 离线
            // 进入
            entryBg.post(new GuideAnimRunnable(this));
		} else {
			subscribeStateCallbacks();
		}
	}
	
	final void subscribeStateCallbacks(){
		// Adds the login-state ids. On relogin only the ids are registered and no
		// MainStateCallback is attached.
		registerMessageIds(new int[]{
				2000,
				2001
		});
		if(!getIntent().getBooleanExtra("KEY_RELOGIN", false)){
			ServiceHelper.getInstance().whenConnected(new MainStateCallback(this));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each non-null third-party auth object is given the activity result so its own login flow
		// can finish.
		if (tencentApi != null) {
			tencentApi.onActivityResult(requestCode, resultCode, data);
		}
		if (weiboAuth != null) {
			weiboAuth.a(requestCode, resultCode, data);
		}
	}
	
	/**
	 * 从旧版本升级使用，查询本地数据库数据并上传
	 */
	final void migrateLegacyData(){
		ArrayList<OldCallLog> logs = null;
		// Migration is attempted only with no recorded login. Environment.getDataDirectory() gives
		// the data root, so the prefs path becomes /data/data/<package>/shared_prefs/sys_info.xml.
		if (lastLoginUserId == 0) { // 无记录的登录用户，检查是否需要升级
			String dir = Environment.getDataDirectory().getPath() + "/data/" + getPackageName() + "/";
			String sysInfoPath = dir + "shared_prefs/sys_info.xml";
			File sysInfoFile = new File(sysInfoPath);
			if (sysInfoFile.exists() && sysInfoFile.isFile()) {
				sysInfoPrefs = new SharedPrefsWrapper(getAppContext(), "");
				// A zero id means no legacy user to migrate; e.g. id 12345 leads to
				// databases/12345_base.db.
				final int userId = sysInfoPrefs.getInt("last_active_user_id", 0);
				if (userId != 0) {
					String path = dir + "databases/" + userId + "_base.db";
					File baseDb = new File(path);
					ArrayList<OldMessage> messages = null;
					ArrayList<OldGroupMessage> groupMessages = null;
					if (baseDb.exists() && baseDb.isFile()) {
						OldDatabaseHelper dbHelper = new OldDatabaseHelper(getAppContext(), userId + "_base.db");
						SQLiteDatabase db = dbHelper.getReadableDatabase();
						Cursor masterInfoCursor = db.rawQuery("select pes_ip,pes_port,auth_key,pes_domain_name,password " +
								"from t_pp_master_info " +
								"where pp_user_id = " + userId,
								null);
						// Only the first matching row is used; with no row masterInfo stays null
						// and all message and call-log migration is skipped.
						if (masterInfoCursor != null && masterInfoCursor.getCount() > 0 && masterInfoCursor.moveToFirst()) {
							masterInfo = new MasterInfo(userId);
							masterInfo.setPesPort(masterInfoCursor.getShort(masterInfoCursor.getColumnIndex("pes_port")));
							masterInfo.setPesDomain(masterInfoCursor.getString(masterInfoCursor.getColumnIndex("pes_domain_name")));
							masterInfo.setAuthKey(masterInfoCursor.getString(masterInfoCursor.getColumnIndex("auth_key")));
							masterInfo.setPassword(masterInfoCursor.getString(masterInfoCursor.getColumnIndex("password")));
							masterInfo.setPesIp(masterInfoCursor.getInt(masterInfoCursor.getColumnIndex("pes_ip")));
						}
						CursorUtils.closeQuietly(masterInfoCursor);
						if (masterInfo != null) {
							try {
								// Reads at most 500 rows, oldest first by msg_dt, filtered by
								// sms_type, media_type and user_id.
								Cursor shortMessageCursor = new OldMessageTableAdapter(db).query("select * from t_short_message " +
										"where sms_type = 101 " +
										"and media_type <> 7 " +
										"and user_id > 10000 " +
										"order by msg_dt " +
										"limit 0,500",
										null);
								if (shortMessageCursor != null && shortMessageCursor.getCount() > 0) {
									messages = new ArrayList<OldMessage>();
									while (shortMessageCursor.moveToNext()) {
										messages.add(OldMessageTableAdapter.fromCursor(shortMessageCursor));
									}
								}
								CursorUtils.closeQuietly(shortMessageCursor);
								// Group messages use the same type and media filters and the same
								// 500-row cap, ordered by send_date.
								Cursor groupMessageCursor = new OldGroupMessageTableAdapter(db).query("select content," +
										"sms_type,sender_id,send_date,sms_id,group_id,seq_id " +
										"from t_pp_group_sms " +
										"where sms_type = 101 " +
										"and media_type <> 7 " +
										"order by send_date " +
										"limit 0,500",
										null);
								if (groupMessageCursor != null && groupMessageCursor.getCount() > 0) {
									groupMessages = new ArrayList<OldGroupMessage>();
									while (groupMessageCursor.moveToNext()) {
										groupMessages.add(OldGroupMessageTableAdapter.fromCursor(groupMessageCursor));
									}
								}
								CursorUtils.closeQuietly(groupMessageCursor);
								// Call logs come from a separate per-user database and the query
								// has no row limit.
								SQLiteDatabase callLogDb = new OldDatabaseHelper(getAppContext(), userId + "_blogMarket.db").getReadableDatabase();
								Cursor logsCursor = new OldCallLogTableAdapter(callLogDb).query("select length,auto,time,user_id,type,phone_num from t_call_records_info",
										null);
								if (logsCursor != null && logsCursor.getCount() > 0) {
									logs = new ArrayList<OldCallLog>();
									while (logsCursor.moveToNext()) {
										logs.add(OldCallLogTableAdapter.fromCursor(logsCursor));
									}
								}
								CursorUtils.closeQuietly(logsCursor);
								// With all three lists empty the migrated credentials are used to
								// log in directly; otherwise the lists are uploaded together under
								// the same user id.
								if ((messages == null || messages.isEmpty()) &&
										(logs == null ||logs.isEmpty()) &&
										(groupMessages == null || groupMessages.isEmpty())) { // 无需迁移，直接登录
									showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.deng_lu_zhong);
									ServiceHelper.getInstance().setMasterInfo(masterInfo);
								} else {
									showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.shu_ju_sheng_ji_zhong_qsh);
									ServiceHelper.getInstance().uploadLegacyData(userId, messages, logs, groupMessages);
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								db.close();
								dbHelper.close();
							}
						}
					}
				}
			}
			// On the no-recorded-user path this runs whether or not migration happened, scheduling
			// the splash-finish runnable 2000 ms later.
			getHandler().postDelayed(new DelayedSplashFinishRunnable(this), 2000);
		} else {
			// A user with a recorded login skips migration and loads data on the thread pool.
			ThreadPoolManager.getInstance().submitTask(new MainDataLoadTask(this, this));
		}
	}
	
	void startCacheLoad(boolean isLogin, long delay) {
		// The first call wins; later calls, with any isLogin or delay, are ignored while the flag
		// is set.
		if (!cacheLoading) {
			cacheLoading = true;
			ThreadPoolManager.getInstance().submitTask(new MainCacheLoadTask(this, this, isLogin, delay));
		}
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		// True means the message was consumed; it becomes false for unknown ids and for 2032 while
		// paused.
		boolean result = true;
		Bundle data = msg.getData();
		switch (msg.what) {
		case 2000:
			break;
		case 2001: {
			// A missing KEY_RESULT reads as -1, which takes the failure branch.
			int loginResult = data.getInt("KEY_RESULT", -1);
			int userId = data.getInt("KEY_USER_ID", 0);
			// Result and user id are joined as text, e.g. 0 and 123 give "0123".
			MethodTracer.enterMethod(2001, loginResult + "" + userId);
			switch (loginResult) {
			case 0:
				// On success the user id is persisted and copied into the session MasterInfo
				// before the message task, optional call-log sync and share-handler preparation
				// run.
				LoginSession.saveLastLoginUserId(userId);
				// 保存登录用户的 USER_ID 到内存
				MasterInfo masterInfo = LoginSession.getInstance().getMasterInfo();
				masterInfo.setUserId(userId);
				LoginSession.getInstance().setMasterInfo(masterInfo);
				ThreadPoolManager.getInstance().submitTask(new MainMessageRunnable(this, userId));
				// Call-log sync is on unless the current user's prefs store false for this key.
				if (SharedPrefsProvider.getCurrentUserPrefs().getBoolean("SDKEY_LOAD_SYS_CALL_LOG", true)) {
					CallLogHelper.scheduleCallLogSync();
				}
				int type = LoginSession.getInstance().getMasterInfo().getAccountType();
				switch (type) {
					case 4:
						ShareManager.getInstance().getHandler(4).prepare();
						break;
					case 5:
						ShareManager.getInstance().getHandler(5).prepare();
						break;
				}
				// Clearing the field first means the legacy file is deleted at most once per
				// activity.
				if (sysInfoPrefs != null) {
					sysInfoPrefs = null;
					// 删除旧配置文件
					String dir = Environment.getDataDirectory().getPath() + "/data/" + getPackageName() + "/";
					String sysInfoPath = dir + "shared_prefs/sys_info.xml";
					File sysInfoFile = new File(sysInfoPath);
					if (sysInfoFile.exists() && sysInfoFile.isFile()) {
						sysInfoFile.delete();
					}
				}
				// Cache loading after login starts with a 5000 ms delay.
				startCacheLoad(true, 5000);
				break;
			default:
				// On any non-zero result the share session for account type 4 or 5 is logged out.
				type = LoginSession.getInstance().getMasterInfo().getAccountType();
				switch (type) {
					case 4:
						ShareManager.getInstance().logout(4);
						break;
					case 5:
						ShareManager.getInstance().logout(5);
						break;
				}
				dismissLoadingDialog();
				// Error dialogs appear only while the activity is not paused; the splash still
				// finishes either way.
				if (!isPaused()) {
					switch (loginResult) {
					case 1020023:
					case 1020024:
						showErrorDialog(getAppContext(), loginResult);
						break;
					case -1000:
						// 超时
						showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.deng_lu_chao_shi);
						runDelayedDefault();
						break;
					default:
						// The first failure of an automatic login keeps the splash and returns
						// early; clearing the id means a second failure shows the invalid-account
						// dialog. Example: lastLoginUserId 42, result 7 gives 0 and an early
						// return; another failure shows the dialog and finishes.
						if (lastLoginUserId != 0) {
							// 自动登录失败时不结束 Splash
							lastLoginUserId = 0;
							return result;
						}
						// 手机号或密码错误
						showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.wu_xiao_de_zhang_hao_mi_ma);
						runDelayedDefault();
						break;
					}
				}
				lastLoginUserId = 0;
				finishSplash();
				break;
			}
			break;
		}
		case 2032:
			// When paused the message is reported unhandled. KEY_ACCOUNT_TYPE defaults to 2, which
			// matches neither 4 nor 5, so no request is sent.
			if (!isPaused()) {
				int registerResult = data.getInt("KEY_RESULT", -1);
				int accountType = data.getInt("KEY_ACCOUNT_TYPE", 2);
				switch (registerResult) {
				case 0:	
					// Result 0 registers with the stored open id for that account type; 1020009
					// logs in with it instead.
					switch (accountType) {
						case 4:
							ServiceHelper.getInstance().registerAccount(openIdQq, "", (byte) 4);
							break;
						case 5:
							ServiceHelper.getInstance().registerAccount(openIdWeibo, "", (byte) 5);
							break;
					}
					break;
				case 1020009:
					switch (accountType) {
						case 4:
							ServiceHelper.getInstance().loginWithAccount(openIdQq, "", (byte) 4);
							break;
						case 5:
							ServiceHelper.getInstance().loginWithAccount(openIdWeibo, "", (byte) 5);
							break;
					}
					break;
				default:
					dismissLoadingDialog();
					break;
				}
			} else {
				result = false;
			}
			break;
		case 2034: {
			int loginResult = data.getInt("KEY_RESULT", -1);
			int accountType = data.getInt("KEY_ACCOUNT_TYPE", 2);
			// The dialog is dismissed in every case except a success with an account type other
			// than 4 or 5; success with 4 or 5 starts cache loading with no delay.
			switch (loginResult) {
				case -1000:
					dismissLoadingDialog();
					break;
				case 0:
					switch (accountType) {
						case 4:
						case 5:
							dismissLoadingDialog();
							startCacheLoad(true, 0);
							break;
					}
					break;
				default:
					dismissLoadingDialog();
					break;
			}
			break;	
		}
		case 9999:
			ServiceHelper.getInstance().setMasterInfo(masterInfo);
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity with a fade-out and consumes the key.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			overridePendingTransition(0, android.R.anim.fade_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 结束 Splash，保险起见只让 Splash 结束一次
	 */
	final void finishSplash() {
		// Clearing the container animation stops any running entry animation; on relogin the
		// background was already hidden, so only the flag changes.
		if (!animationEnded) {
			mainContainer.clearAnimation();
			animationEnded = true;
			if (!getIntent().getBooleanExtra("KEY_RELOGIN", false)){
				ViewUtils.setVisibilityIfChanged(entryBg, View.GONE);
				setStatusBarColor(0xFF2196F3);
				Animation animation = AnimationUtils.loadAnimation(getAppContext(), AnimRes.fade_out_anim);
				entryBg.startAnimation(animation);
			}
		}
	}
	
	/**
	 * Finishes every activity in the stack first; the two extras are read by initViews,
	 * subscribeStateCallbacks and finishSplash.
	 */
	public static void launch(Context context, boolean assist, boolean isRelogin) {
		ActivityStack.getInstance().finishAll(); // 结束现在界面
		Intent intent = new Intent(context, MainAct.class);
		intent.putExtra("KEY_RELOGIN", isRelogin); // 标记是否为重登陆
		intent.putExtra("KEY_ASSIST", assist);	// 标记是否播放动画
		context.startActivity(intent);
	}
	
	/**
	 * Always a relogin with no animation, so initViews hides the background and immediately opens
	 * cls.
	 */
	public static void launchAndOpen(Context context, Class<?> cls) {
		ActivityStack.getInstance().finishAll(); // 结束现在界面
		Intent intent = new Intent(context, MainAct.class);
		intent.putExtra("KEY_RELOGIN", true); // 标记是否为重登陆
		intent.putExtra("KEY_ASSIST", false);	// 标记是否播放动画
		intent.putExtra("KEY_CLASS", cls);
		context.startActivity(intent);
	}
}
