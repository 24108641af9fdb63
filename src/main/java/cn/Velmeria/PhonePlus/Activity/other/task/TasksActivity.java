/*
 * Task-center screen listing server tasks in titled groups under a sign-in header, plus a group of
 * up to five apps to download. onCreate builds the RecyclerView, reconciles the daily dates kept
 * in secondary prefs, sets the sign-in state and creates the sections. onPostCreate registers
 * message ids, requests the task list, starts the background app load and shows a cancelable
 * loading dialog. Task lists go through refreshTaskList, cursor rows through onAppListLoaded, and
 * server events arrive in handleMessage. The class also acts as share host and as WeChat event
 * handler, forwarding those callbacks to the share handlers.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.Velmeria.PhonePlus.Activity.ActivityDimens;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.setting.LangmaMobileAct;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.callbacks.SelectionListener;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.AppInfo;
import cn.Velmeria.PhonePlus.model.HoneyTask;
import cn.Velmeria.PhonePlus.model.TaskInfo;
import cn.Velmeria.PhonePlus.service.AppConfigManager;
import cn.Velmeria.PhonePlus.service.AppDownloadManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.VersionManager;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;
import cn.Velmeria.PhonePlus.service.contact.WeChatShareHandler;
import cn.Velmeria.PhonePlus.service.contact.WeiboManager;
import cn.Velmeria.PhonePlus.service.data.db.AppInfoDao;
import cn.Velmeria.PhonePlus.service.dot.MineTipDot;
import cn.Velmeria.PhonePlus.service.dot.TaskListTipDot;
import cn.Velmeria.PhonePlus.service.dot.TipDot;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;
import cn.Velmeria.PhonePlus.service.http.JsonResultCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.FilteredTaskListRequest;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.io.ResourceCloser;

import com.sina.weibo.sdk.api.IWeiboAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TasksActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, TaskShareHost
		, OnTaskClickListener, IWXAPIEventHandler {

	/**
	 * Set true just before the startup loading dialog is shown, and cleared by DismissListener
	 * when that dialog closes.
	 */
	boolean dialogShowing = false;
	private IWXAPI wxApi;

	private RecyclerView recyclerView;
	/**
	 * Sign-in header holder, created in initSignInState and handed to the root TaskPageAdapter in
	 * initSections.
	 */
	private SignInViewHolder taskAdapter;

	/**
	 * One adapter per task group. refreshTaskList fills six of them by task type, and showAppTasks
	 * fills downloadSection.
	 */
	private TaskGroupAdapter achievementSection;
	private TaskGroupAdapter dailySection;
	private TaskGroupAdapter shareSection;
	private TaskGroupAdapter downloadSection;
	private TaskGroupAdapter mobileSection;
	private TaskGroupAdapter regularSection;
	private TaskGroupAdapter monthlySection;

	/**
	 * Set by a share flow through setWeiboHandler; while it is non-null, every activity result is
	 * passed to it.
	 */
	protected com.weibo.sdk.android.a.a weiboHandler;

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		onAppListLoaded(loader, cursor);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_tasks);
		getHeader().titleText.setText(StringResources.ren_wu_zhong_xin);

		// Order matters: initSignInState needs recyclerView, and initSections needs the
		// taskAdapter that initSignInState creates.
		initRecyclerView();
		resetDailyTaskDate();
		initSignInState();
		initSections();
		initWeChatApi();
	}

	private void initRecyclerView() {
		recyclerView = (RecyclerView) findViewById(ViewIds.recyclerView);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

		Resources res = getResources();
		int size = res.getDimensionPixelOffset(ActivityDimens.divider_size);
		// The divider decoration receives the divider size in pixels and a height of 49dp
		// converted to pixels.
		int height = dpToPx(49);
		recyclerView.addItemDecoration(new GroupDividerDecoration(size, height));
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// 2200 reloads the task list, 2182 refreshes the whole adapter, and 2091 and 2092 carry
		// results for task 2000101; see handleMessage.
		registerMessageIds(2092, 2182, 2200, 2091);
		requestTaskList();
		startBackgroundLoad();

		// The flag is raised before the dialog appears, so it stays true for the whole time the
		// dialog is up.
		dialogShowing = true;
		PromptDialog dialog = showLoadingDialogNow(PromptDialog.ICON_PROGRESS, 0);
		// Cancelling finishes the activity through CancelListener, and any dismissal clears
		// dialogShowing through DismissListener.
		dialog.setCancelable(true);
		dialog.setOnDismissListener(new DismissListener(this));
		dialog.setOnCancelListener(new CancelListener(this));
	}

	/**
	 * At most once per server calendar day, saves the current yyyyMMdd date under
	 * SDKEY_RESET_TASK_DATE and clears the reset-task flag on the task tip dot. If the stored
	 * string is the previous day's, they differ, so the flag is reset and the new date saved; a
	 * second call later the same day finds a match and does nothing.
	 */
	private void resetDailyTaskDate() {
		final long serverTime = ServiceHelper.getInstance().getServerTime();
		// Uses server time rather than the device clock, though the day boundary follows the
		// default time zone.
		String currentTime = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(serverTime);
		String lastTime = SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_RESET_TASK_DATE", "");
		if(!currentTime.equals(lastTime)) {
			SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_RESET_TASK_DATE", currentTime);
			TaskListTipDot taskTipDot = TipDot.getTipDotFactory(TaskListTipDot.class);
			taskTipDot.setHasResetTask(false);
		}
	}

	/**
	 * Creates the sign-in header, shows the cached sign-in day count, and marks today as signed in
	 * only when SDKEY_DAILY_QUEST holds the current server date.
	 */
	private void initSignInState() {
		taskAdapter = new SignInViewHolder(this, recyclerView);

		int signDays = SharedPrefsFactory.getInstance().getSecondaryPrefs().getInt("SDKEY_ALL_SIGN_IN_DAYS", 0);
		// Sends requestTaskCancel for task 2000101 with the logged-in user id; a message 2091 for
		// that task later updates the count through updateSignInDays.
		ServiceHelper.getInstance().requestTaskCancel(LoginSession.getInstance().getMasterInfo().getUserId(), 2000101);
		taskAdapter.setSignedDays(signDays);

		final long serverTime = ServiceHelper.getInstance().getServerTime();
		String currentTime = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(serverTime);
		String lastTime = SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_DAILY_QUEST", "");
		boolean signIn = currentTime.equals(lastTime);
		taskAdapter.setSignInState(signIn);
	}

	/**
	 * A null task, as when the message bundle lacks one, leaves the count unchanged; otherwise the
	 * count is cached in prefs and shown in the header.
	 */
	private void updateSignInDays(HoneyTask task) {
		if(task != null) {
			int signDays = task.getDays();
			SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_ALL_SIGN_IN_DAYS", signDays);
			taskAdapter.setSignedDays(signDays);
		}
	}

	/**
	 * Takes the WeChat API from share handler 6; when it exists, the launching intent is handed to
	 * it so a WeChat callback that started this activity reaches onReq or onResp.
	 */
	private void initWeChatApi() {
		wxApi = (IWXAPI) ShareManager.getInstance().getHandler(6).getData();
		if(wxApi != null) {
			wxApi.handleIntent(getIntent(), this);
		}
	}

	/**
	 * Sections are added to the root adapter in this order: achievement, mobile, daily, regular,
	 * monthly, share, then download.
	 */
	private void initSections() {
		TaskPageAdapter rootAdapter = new TaskPageAdapter(taskAdapter, this);
		achievementSection = createSection(rootAdapter, StringResources.zuo_ren_wu_zhuan_jin_bi);
		mobileSection = createSection(rootAdapter, StringResources.lang_ma_yi_dong);
		dailySection = createSection(rootAdapter, StringResources.mei_ri_ren_wu);
		regularSection = createSection(rootAdapter, StringResources.chang_gui_ren_wu);
		monthlySection = createSection(rootAdapter, StringResources.mei_yue_ren_wu);
		shareSection = createSection(rootAdapter, StringResources.fen_xiang_ren_wu);
		downloadSection = createSection(rootAdapter, StringResources.xia_zai_ren_wu);
		rootAdapter.attachTo(recyclerView);

		// The no-data view is padded down by the header's height once the header is laid out, and
		// shown or hidden by the observer as the adapter's item count changes.
		View noData = findViewById(ViewIds.no_data_view);
		View header = taskAdapter.itemView;
		ViewTreeObserver observer = header.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new GlobalLayoutListener(this, header, noData));

		// The observer watches the adapter currently set on recyclerView.
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		adapter.registerAdapterDataObserver(new TaskAdapterObserver(this, noData, adapter));
	}

	private TaskGroupAdapter createSection(TaskPageAdapter rootAdapter, int stringResId) {
		TaskGroupAdapter section = new TaskGroupAdapter(this);
		section.setGroupTitleRes(stringResId);
		rootAdapter.addChild(section);
		return section;
	}

	/**
	 * Called at startup and again each time message 2200 arrives.
	 */
	void requestTaskList() {
		PhonePlusApi.sendRequest(new FilteredTaskListRequest(new TaskListHandler(this, this)));
	}

	/**
	 * Rebuilds the six task sections from a server list. downloadSection is left alone because it
	 * is filled from the cursor instead. A null list leaves the sections empty and the tip dot
	 * unchanged.
	 */
	void refreshTaskList(List<TaskInfo> taskList) {
		achievementSection.clearChildren();
		dailySection.clearChildren();
		shareSection.clearChildren();
		mobileSection.clearChildren();
		regularSection.clearChildren();
		monthlySection.clearChildren();

		if(taskList != null) {
			// Tip-dot task ids are rebuilt from scratch, because buildTaskItem adds back the id of
			// each task that is ready.
			TaskListTipDot tipDot = TipDot.getTipDotFactory(TaskListTipDot.class);
			tipDot.clearTaskIds();

			// Under the is170 configuration, the buy prompt is cleared before any items are built.
			if(AppConfigManager.getInstance().is170()) {
				tipDot.setBuy170(false);
			}

			TaskInfo dateTask = null;
			for(TaskInfo info : taskList) {
				// pick the section by the task's category
				TaskGroupAdapter section;
				switch(info.getType()) {
					case 2:
						section = shareSection;
						break;
					case 5:
						section = achievementSection;
						break;
					case 6:
						section = dailySection;
						break;
					case 7:
						section = mobileSection;
						break;
					case 8:
						section = regularSection;
						break;
					case 9:
						section = monthlySection;
						break;
					// Any other type, for example 1 or 3, is skipped, so it gets no row and no
					// tip-dot entry.
					default:
						continue;
				}

				TaskListAdapter listItem = buildTaskItem(info);
				// buildTaskItem returns null for a task id that TaskType does not know, so such
				// tasks are dropped from the section.
				if(listItem != null) {
					section.addChild(listItem);
					if(info.getTaskSn() == 2000604) {
						dateTask = info;
					}
				}
			}
			// If task 2000604 is missing from the list while its guide flag is still on, the flag
			// is turned off in prefs and the date guide dot is hidden.
			if(dateTask == null && SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_GO_TO_DATE", true)) {
				SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_GO_TO_DATE", false);
				tipDot.setHasDateGuide(false);
			}
			// One update after the loop pushes all the tip-dot changes together.
			tipDot.update();
		}
	}

	/**
	 * Creates the row adapter for a task, sets its red dot and button state, and records ready
	 * tasks in the tip dot. Returns null when TaskType has no entry for the task id.
	 */
	private TaskListAdapter buildTaskItem(TaskInfo info) {
		TaskType taskType = TaskType.ofTaskId(info.getTaskSn());
		if(taskType == null) {
			return null;
		}

		TaskListAdapter adapter = new TaskListAdapter(this);
		adapter.setOnTaskClickListener(this);
		adapter.setTask(info);
		adapter.setIconRes(taskType.iconResId);
		adapter.setBtnTextRes(taskType.actionNameResId);

		// Forces PHONE_PLUS_MONTH_GIFT tasks to state 1, so the checks below treat them as ready;
		// this changes the TaskInfo object that was passed in.
		if(taskType == TaskType.PHONE_PLUS_MONTH_GIFT) {
			info.state = 1;
		}

		TaskListTipDot taskTipDot = TipDot.getTipDotFactory(TaskListTipDot.class);
		// For task 2000604, the dot shows when the task is finished (state 1) or while the guide
		// flag is still on. Finishing also clears the flag and records the task in the tip dot.
		if(info.getTaskSn() == 2000604) {
			boolean isFinished = info.state == 1;
			adapter.setRedDotVisible(isFinished || SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_GO_TO_DATE", true));
			if(isFinished) {
				SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_GO_TO_DATE", false);
				taskTipDot.setHasDateGuide(false);
				taskTipDot.addTaskTipDot(info.getTaskSn());
			}
		} else if(info.getType() == 7) {
			if(!AppConfigManager.getInstance().is170()) {
				adapter.setRedDotVisible(taskTipDot.isBuy170());
			} else if(taskType == TaskType.M170_CARD) {
				if(info.getPrize() > 0) {
					taskTipDot.setBuy170(false);
					taskTipDot.addTaskTipDot(info.getTaskSn());
					adapter.setRedDotVisible(true);
				} else {
					adapter.setButtonEnabled(false);
				}
			} else {
				if(info.state == 1) {
					taskTipDot.addTaskTipDot(info.getTaskSn());
					adapter.setRedDotVisible(true);
				}
			}
		} else {
			if(info.state == 1) {
				taskTipDot.addTaskTipDot(info.getTaskSn());
				adapter.setRedDotVisible(true);
			}
		}

		// Final gate: the button stays enabled only if nothing above disabled it and the state is
		// 0 or 1. An M170_CARD with a prize of 0 was disabled above and stays disabled; a task in
		// state 2 is disabled whatever came before.
		if(adapter.isButtonEnabled() && info.getState() <= 1) {
			adapter.setButtonEnabled(true);
		} else {
			adapter.setButtonEnabled(false);
		}

		return adapter;
	}

	/**
	 * Runs AppListCacheTask on a serial executor; the download rows themselves are built from the
	 * cursor in onAppListLoaded.
	 */
	private void startBackgroundLoad() {
		final AppListCacheTask worker = new AppListCacheTask(this);
		worker.runOnSerialExecutor(new Void[0]);
	}

	/**
	 * Queries the user app table with the AppInfoDao columns, highest order_id first, and no
	 * selection.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(this, AppInfoDao.getUserUri(),
				AppInfoDao.columns, null, null, "order_id DESC");
	}

	/**
	 * Reads the cursor into AppInfo objects, keeps up to five through filterInstalledApps, fills
	 * the download section, and then dismisses the loading dialog.
	 */
	public void onAppListLoaded(Loader<Cursor> loader, Cursor cursor) {
		final List<AppInfo> results = AppInfoDao.readList(cursor, false);
		final List<AppInfo> apps = filterInstalledApps(results);
		showAppTasks(apps);
		dismissLoadingDialog();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	/**
	 * Clears the old rows first, so a null or empty list leaves the section empty rather than
	 * showing stale apps.
	 */
	private void showAppTasks(List<AppInfo> appList) {
		downloadSection.clearChildren();

		if(appList == null || appList.size() == 0) {
			return;
		}
		for(AppInfo app : appList) {
			TaskAppItem adapter = new TaskAppItem(this);
			adapter.setAppInfo(app);
			downloadSection.addChild(adapter);
		}
	}

	/**
	 * Uses the current time in milliseconds as the request serial, like the other requests in this
	 * class.
	 */
	final void requestTimedTask() {
		String sn = String.valueOf(System.currentTimeMillis());
		PhonePlusApi.sendRequest(new AppListResponseHandler(this, sn));
	}

	/**
	 * Keeps an app when its state is nonzero, or when its state is 0 and its package is not
	 * installed, stopping once five are kept. It also sets the tip dot's app-installed flag if an
	 * app with state 3 is seen before the loop stops. Six uninstalled state-0 apps give back the
	 * first five. A null list returns null, with the flag left cleared.
	 */
	static List<AppInfo> filterInstalledApps(List<AppInfo> apps) {
		TaskListTipDot tipDot = TipDot.getTipDotFactory(TaskListTipDot.class);
		tipDot.setHasAppInstalled(false);
		if(apps != null) {
			// The capacity of 5 matches the cap checked at the end of each pass.
			List<AppInfo> copy = new ArrayList<AppInfo>(5);
			// All install checks in this call share one timestamp.
			final String timeStamp = String.valueOf(System.currentTimeMillis());
			for(AppInfo app : apps) {
				boolean isValid = false;
				if(app.state != 0) {
					isValid = true;
				} else if(!AppDownloadManager.isPackageInstalled(app.getPackageName(), timeStamp)) {
					isValid = true;
				}

				if(isValid) {
					copy.add(app);
				}
				if(!tipDot.isHasAppInstalled() && app.getState() == 3) {
					tipDot.setHasAppInstalled(true);
				}
				if(copy.size() >= 5) {
					break;
				}
			}
			return copy;
		}
		return null;
	}

	/**
	 * Each time the activity resumes, a DownloadStateTask runs on the serial executor with the
	 * download section as its argument.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		DownloadStateTask worker = new DownloadStateTask(this);
		worker.runOnSerialExecutor(new TaskGroupAdapter[]{downloadSection});
	}

	/**
	 * Task 2000701 always goes to handleBuyTask. For any other task, state 0 with a known TaskType
	 * runs that type's action. State 1 logs an event when the type has a label, requests the
	 * reward, and for task 2000604 turns off the date guide. Other states, and state 0 with an
	 * unknown type, do nothing.
	 */
	@Override
	public void onTaskClick(TaskListAdapter adapter) {
		TaskInfo info = adapter.getTask();
		if(info.getTaskSn() == 2000701) {
			handleBuyTask(adapter);
		} else {
			TaskType type = TaskType.ofTaskId(info.getTaskSn());
			if(type != null && info.getState() == 0) {
				type.exec(adapter);
			} else if(info.getState() == 1) {
				if(type != null && !StringUtils.isBlank(type.baiduLable)) {
					PNApplication.recordEvent("107", type.baiduLable);
				}
				requestReward(info.getTaskSn(), info.getPrize());
				if(info.getTaskSn() == 2000604 &&
						SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_GO_TO_DATE", true)) {
					SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_GO_TO_DATE", false);
					TaskListTipDot tipDot = TipDot.getTipDotFactory(TaskListTipDot.class);
					tipDot.setHasDateGuide(false);
				}
			}
		}
	}

	/**
	 * Shows a waiting dialog, then sends the reward request for this task id with operation 2 and
	 * a millisecond serial.
	 */
	private void requestReward(final int id, final int percent) {
		showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.deng_dai_zhong);

		String sn = String.valueOf(System.currentTimeMillis());
		PhonePlusApi.sendRequest(new RewardRequestCallback(this, sn, id, 2));
	}

	/**
	 * With is170 on, it clears the task's tip dot, logs the press, sends a coin-reward report for
	 * the prize, and disables the button so a pending report cannot be sent twice. Otherwise it
	 * clears the buy prompt and opens LangmaMobileAct. In both cases the row's red dot is hidden.
	 */
	private void handleBuyTask(TaskListAdapter adapter) {
		TaskInfo info = adapter.getTask();
		TaskListTipDot tipDot = TipDot.getTipDotFactory(TaskListTipDot.class);

		if(AppConfigManager.getInstance().is170()) {
			if(tipDot.hasTaskTipDot(info.getTaskSn())) {
				tipDot.removeTaskTipDot(info.getTaskSn());
				tipDot.update();
			}

			PNApplication.recordEvent("107", "星河移动消费任务-“领金币”按钮次数");
			showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.deng_dai_zhong);

			PhonePlusApi.sendRequest(new JsonResultCallback(
					new TaskReportRequest(info.getPrize())
					, BaseResponse.class
					, new CoinRewardCallback(this, info.getPrize())));

			adapter.setButtonEnabled(false);
		} else {
			if(tipDot.isBuy170()) {
				tipDot.setBuy170(false);
				tipDot.update();
			}

			PNApplication.recordEvent("107", "星河移动消费任务-“去购卡”按钮次数");
			LangmaMobileAct.start(this);
		}
		if(adapter.isRedDotVisible()) {
			adapter.setRedDotVisible(false);
		}
	}

	/**
	 * Returns true for the messages it consumes; ids it does not know return false.
	 */
	@Override
	protected boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		switch(msg.what) {
			case 2091:
				// Only task 2000101 matters here, and a result of 0 refreshes the signed-day count
				// from the attached HoneyTask.
				int versionId = data.getInt("KEY_TASK_ID", 0);
				if(versionId == 2000101) {
					int result = data.getInt("KEY_RESULT", -1);
					if(result == 0) {
						HoneyTask honeyTask = (HoneyTask) data.getSerializable("KEY_HONEYTASK");
						updateSignInDays(honeyTask);
					}
				}
				return true;
			case 2092:
				int taskId = data.getInt("KEY_TASK_ID", 0);
				// The sign-in reply for task 2000101. Results 0 and 1020027 both store today's
				// date under SDKEY_DAILY_QUEST, mark the header signed in and clear the sign dot.
				// Only 0 also updates the count and shows the task's text, while 1020027 shows a
				// warning. Any other result shows the sign-in failure dialog.
				if(taskId == 2000101) {
					dismissLoadingDialog();
					int result = data.getInt("KEY_RESULT", -1);
					if(result == 0 || result == 1020027) {
						final long serverTime = ServiceHelper.getInstance().getServerTime();
						String currentTime = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(serverTime);
						SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_DAILY_QUEST", currentTime);
						taskAdapter.setSignInState(true);

						TipDot.getTipDotFactory(MineTipDot.class).setHasSignDot(false);
						if(result == 0) {
							HoneyTask honeyTask = (HoneyTask) data.getSerializable("KEY_HONEYTASK");
							updateSignInDays(honeyTask);
							showLoadingDialogText(PromptDialog.ICON_GOLD, honeyTask != null ? honeyTask.getDesc() : "");
							runDelayed(2500);
						} else {
							showLoadingDialogNow(PromptDialog.ICON_WARNING, StringResources.nin_jin_tian_yi_jing_qgdl);
							runDelayedDefault();
						}
					} else {
						showLoadingDialogNow(PromptDialog.ICON_SIGN_FAILED, StringResources.qian_dao_shi_bai);
						runDelayedDefault();
					}
				}
				break;
			// Redraws every row through the root adapter without rebuilding the sections.
			case 2182:
				recyclerView.getAdapter().notifyDataSetChanged();
				return true;
			case 2200:
				requestTaskList();
				return true;
		}
		return false;
	}

	/**
	 * Builds the share link from user_id, c_ver taken from the version code, and c_type=1 as query
	 * parameters, appended without URL encoding.
	 */
	@Override
	public String getShareUrl() {
		StringBuilder url = new StringBuilder();
		url.append("http://p.share-portal.example");
		url.append("?");
		url.append("user_id=" + LoginSession.getInstance().getMasterInfo().getUserId());
		url.append("&");
		url.append("c_ver=" + VersionManager.getVersionCode());
		url.append("&");
		url.append("c_type=1");
		return url.toString();
	}

	@Override
	public String getShareText() {
		return getResources().getString(StringResources.he_wo_yi_qi_wan_feng_mi_ba);
	}

	@Override
	public String getShareTitle() {
		return AppConfigManager.getInstance().getInviteFriendMsg();
	}

	/**
	 * Writes the action bar icon as a PNG to share.png in TEMP_DIR on the first call and reuses
	 * that file afterwards. If writing fails, the partial file is deleted so the method returns
	 * null instead of a broken path; the stream is closed in finally either way.
	 */
	@Override
	public String getShareImagePath() {
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), DrawableResources.icon_action_bar);
		File folder = new File(SdCardManager.TEMP_DIR);
		// mkdir creates only the last folder, so TEMP_DIR's parent must already exist.
		if(!folder.exists()) {
			folder.mkdir();
		}
		File thumbnail = new File(SdCardManager.TEMP_DIR + "share.png");
		ResourceCloser closer = ResourceCloser.create();
		if(!thumbnail.exists()) {
			try {
				if(thumbnail.createNewFile()) {
					FileOutputStream output = closer.register(new FileOutputStream(thumbnail));
					// A false return from compress becomes an IOException, so the catch block
					// deletes the file.
					if(!bmp.compress(Bitmap.CompressFormat.PNG, 100, output)) {
						throw new IOException("share image not written");
					}
					output.flush();
				}
			} catch(Exception ex) {
				ex.printStackTrace();
				thumbnail.delete();
			} finally {
				closer.closeQuietly();
			}
		}
		return thumbnail.exists() ? (SdCardManager.TEMP_DIR + "share.png") : null;
	}

	/**
	 * Each call returns a new callback bound to this activity and the given share type.
	 */
	@Override
	public SelectionListener createShareCallback(final int shareType) {
		return new ShareCallbackImpl(this, shareType);
	}

	@Override
	public void setWeiboHandler(com.weibo.sdk.android.a.a handler) {
		weiboHandler = handler;
	}

	/**
	 * Results are forwarded only after a share flow has set a Weibo handler.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(weiboHandler != null) {
			weiboHandler.a(requestCode, resultCode, data);
		}
	}

	/**
	 * setIntent keeps getIntent current. The new intent is passed to the Weibo handler (5) when it
	 * has an API, and to the WeChat API (6), which is fetched again here.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		WeiboManager handler = (WeiboManager) ShareManager.getInstance().getHandler(5);
		IWeiboAPI api = handler.getWeiboApi();
		if(api != null) {
			api.responseListener(intent, handler);
		}
		wxApi = (IWXAPI) ShareManager.getInstance().getHandler(6).getData();
		if(wxApi != null) {
			wxApi.handleIntent(intent, this);
		}
	}

	/**
	 * WeChat requests and responses are passed on to the WeChat share handler registered as
	 * handler 6.
	 */
	@Override
	public void onReq(BaseReq req) {
		((WeChatShareHandler) ShareManager.getInstance().getHandler(6)).onReq(req);
	}

	@Override
	public void onResp(BaseResp resp) {
		((WeChatShareHandler) ShareManager.getInstance().getHandler(6)).onResp(resp);
	}
}
