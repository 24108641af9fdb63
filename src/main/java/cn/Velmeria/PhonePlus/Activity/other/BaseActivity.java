/*
 * Base for the app's screens. It wraps every content view a subclass sets inside a shared base
 * layout that carries a voice status bar. On create it adds the activity to ActivityStack, sends
 * the user to MainAct when login is required but the service is not connected, and switches the
 * volume keys to the call stream during a VoIP call. VoipCallReceiver, registered in onResume and
 * unregistered in onPause, drives the status bar through showVoiceStatusBar, updateCallTimer and
 * hideVoiceStatusBar. Loading dialogs are rebuilt on each request; while the activity is paused
 * they are deferred through pendingCallDialog until onResume shows them.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.PromptDialogBuilder;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.model.CallInfo;
import cn.Velmeria.PhonePlus.service.ActivityStack;
import cn.Velmeria.PhonePlus.service.CallReportManager;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.UiStateHelper;
import cn.Velmeria.PhonePlus.service.VoIPCallService;
import cn.Velmeria.PhonePlus.service.data.PNDataInterface;
import cn.Velmeria.PhonePlus.service.trace.MethodTracer;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.ToastUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.util.Formatter;
import java.util.HashSet;
import java.util.Set;

/**
 * Subclasses supply content through setContentView and can override hooks such as requiresLogin,
 * shouldRegisterSession, shouldHideKeyboardOnTouch, getBackgroundResource, getPageName and
 * handleMessage to change the defaults.
 */
public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * onPause sets this to true and onResume sets it back to false. The loading dialog methods
     * read it through isPaused to choose between showing now and deferring to onResume.
     */
    private boolean paused = false;
    private boolean actionBarEnabled = true;

    private android.view.ViewGroup rootView; // the root view for the layout
    private android.view.ViewGroup contentLayout; // the target layout for the content specified by the user

    /**
     * Ids collect here across every registerMessageIds call. Because this is a Set, duplicates
     * collapse, and the whole accumulated set is passed to HandlerManager on each call.
     */
    private Set<Integer> messageIds = new HashSet<>();
    View voiceStatusBar;
    TextView voiceStatusLabel;
    /**
     * Once markStopped sets this flag, nothing in this class clears it. After that the status bar
     * methods do nothing, onResume no longer registers the call receiver, and the status bar is
     * hidden when no call is active.
     */
    boolean stopped = false;
    final Object volumeLock = new Object();
    /**
     * Holds the volume control stream in use before it was switched to STREAM_VOICE_CALL. The
     * value -1 means nothing has been saved yet.
     */
    int savedVolumeStream = -1;
    private boolean stateFlag = false;

    /**
     * Window.setStatusBarColor exists only from API 21, so older devices keep the color set by the
     * theme.
     */
    protected void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(color);
        }
    }

    public void markStopped() {
        stopped = true;
    }

    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is added to ActivityStack here and removed again in onDestroy, so the stack
        // tracks every live BaseActivity.
        ActivityStack.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        // The login redirect runs only in the main process. The original intent's extras are
        // copied so that MainAct receives the launch data.
        if (PNApplication.isMainProcess()) {
            if (requiresLogin() && !ServiceHelper.getInstance().isConnected()) {
                Intent intent = new Intent(getBaseContext(), MainAct.class);
                intent.putExtras(getIntent());
                // The start goes through the base context rather than the activity, and Android
                // requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getBaseContext().startActivity(intent);
                // finish() does not return, so the rest of onCreate still runs for this instance.
                finish();
            }
        }
        registerMessageIds(actionBarEnabled ? new int[]{} : new int[]{});
        // These ids are added to messageIds and registered with HandlerManager so that this
        // activity's handler receives them.
        registerMessageIds(2098, 2135, 2136, 2128);
        if (PNApplication.isMainProcess()) {
            // The outer check skips the lock once a stream has been saved. The repeated check
            // under volumeLock makes sure only the first switch records the original stream.
            if (VoIPCallService.isCalling() && savedVolumeStream == -1) {
                synchronized (volumeLock) {
                    if (savedVolumeStream == -1) {
                        savedVolumeStream = getVolumeControlStream();
                        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                    }
                }
            }
        }
    }

    /**
     * Called once from ensureLayoutInflated after rootView exists. The bar starts GONE, and
     * onResume or the call broadcasts decide when it becomes visible. Taps on the bar go to
     * CallStatusClickListener and taps on the cancel icon go to AssistantHideClickListener.
     */
    private void initVoiceStatusBar() {
        voiceStatusBar = rootView.findViewById(ViewIds.base_activity_voice_status_bar);
        ViewUtils.setVisibilityIfChanged(voiceStatusBar, View.GONE);
        voiceStatusLabel = (TextView) ViewUtils.findView(voiceStatusBar, ViewIds.voice_status_bar_lable);
        voiceStatusBar.setOnClickListener(new CallStatusClickListener(this));
        cancelCallButton = (ImageView) ViewUtils.findView(voiceStatusBar, ViewIds.cancel_call_back);
        cancelCallButton.setOnClickListener(new AssistantHideClickListener(this));
    }

    /**
     * The first call inflates the base layout, places the content in contentLayout and hands
     * rootView to the framework. Later calls only replace the children of contentLayout and call
     * onContentChanged themselves, because super.setContentView is not called again.
     */
    @Override
    public void setContentView(int layout_id) {
        LayoutInflater inflater = this.getLayoutInflater();
        boolean isOnCreate = ensureLayoutInflated();
        if (isOnCreate) {
            inflater.inflate(layout_id, contentLayout);
            super.setContentView(rootView);
        } else {
            contentLayout.removeAllViews();
            inflater.inflate(layout_id, contentLayout);
            onContentChanged();
        }
    }

    @Override
    public void setContentView(View view) {
        boolean isOnCreate = ensureLayoutInflated();
        if (isOnCreate) {
            contentLayout.addView(view);
            super.setContentView(rootView);
        } else {
            contentLayout.removeAllViews();
            contentLayout.addView(view);
            onContentChanged();
        }
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        boolean isOnCreate = ensureLayoutInflated();
        if (isOnCreate) {
            contentLayout.addView(view, params);
            super.setContentView(rootView);
        } else {
            contentLayout.removeAllViews();
            contentLayout.addView(view, params);
            onContentChanged();
        }
    }

    /**
     * Unlike setContentView, this keeps the existing children and appends the new view after them.
     */
    @Override
    public void addContentView(View view, android.view.ViewGroup.LayoutParams params) {
        boolean isOnCreate = ensureLayoutInflated();
        if (isOnCreate) {
            contentLayout.addView(view, params);
            super.setContentView(rootView);
        } else {
            contentLayout.addView(view, params);
            onContentChanged();
        }
    }

    /**
     * Returns true only on the call that inflates the base layout. From then on rootView is
     * non-null, so every later call returns false and reuses the same views. The background comes
     * from the getBackgroundResource hook before the status bar is wired.
     */
    private boolean ensureLayoutInflated() {
        boolean isOnCreate = false;
        if (rootView == null) {
            rootView = (android.view.ViewGroup) this.getLayoutInflater().inflate(LayoutIds.activity_base, null);
            contentLayout = (android.view.ViewGroup) rootView.findViewById(ViewIds.content_layout);
            contentLayout.setBackgroundResource(getBackgroundResource());
            initVoiceStatusBar();
            isOnCreate = true;
        }
        return isOnCreate;
    }

    protected int getBackgroundResource() {
        return DrawableResources.phonenest_background;
    }

    public void setActionBarEnabled(boolean enabled) {
        actionBarEnabled = enabled;
    }

    protected void showErrorDialog(final Context context, int errorCode) {
        showErrorDialogWithFlag(context, errorCode, true);
    }

    private AlertDialog errorDialog;

    /**
     * For example, errorCode 1020001 builds a dialog with the re-login button. Any code other than
     * the four listed leaves flag false, so no dialog is built, and because the previous dialog
     * was just cleared, nothing is shown. The positive button goes to PhoneBindDialogListener with
     * the code and context.
     */
    protected void showErrorDialogWithFlag(final Context context, final int errorCode, boolean isJump) {
        int titleId = 0;
        int okId = 0;
        int msgId = 0;
        boolean flag = false;
        // sShowLoginTip is static, so all BaseActivity instances share it and the most recent call
        // decides its value.
        sShowLoginTip = isJump;
        // The dialog is rebuilt on every call, so its message and button match this errorCode.
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        if (errorDialog == null) {
            switch (errorCode) {
            case 1020023:
                msgId = StringResources.gai_hao_ma_bei_feng;
                okId = StringResources.que_ding;
                titleId = StringResources.ti_shi;
                flag = true;
                break;
            case 1020024:
                msgId = StringResources.ni_de_zhang_hao_you_yyyzwgbfj;
                okId = StringResources.que_ding;
                titleId = StringResources.ti_shi;
                flag = true;
                break;
            case 1020001:
                msgId = StringResources.ni_de_feng_mi_zhang_hao_zqtdf;
                okId = StringResources.chong_xin_deng_lu;
                titleId = StringResources.ti_shi;
                flag = true;
                break;
            case 1020026:
                msgId = StringResources.ni_you_yi_duan_shi_jwdlgjtxglaqgdxcxxydlqbsya;
                okId = StringResources.que_ren;
                titleId = StringResources.ti_shi;
                flag = true;
                break;
            }
            if (flag) {
                errorDialog = new AlertDialog.Builder(context)
                    .setTitle(titleId)
                    .setMessage(msgId)
                    .setPositiveButton(okId, new PhoneBindDialogListener(this, errorCode, context))
                    .setCancelable(false)
                    .create();
            }
        }
        // The isShowing check keeps an already visible dialog from being shown a second time.
        if (errorDialog != null && !errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    /**
     * appContext is initialized to this, so this returns the activity itself, not the application
     * context.
     */
    public final Context getAppContext() {
        return appContext;
    }

    /**
     * Falls back to the main handler once onDestroy has set the field to null.
     */
    public final Handler getHandler() {
        return handler == null ? HandlerManager.getMainHandler() : handler;
    }

    public final void showToast(CharSequence text) {
        ToastUtils.showToastText(text, Toast.LENGTH_SHORT);
    }

    public final void showToastById(int messageId) {
        String msg = getString(messageId);
        showToast(msg);
    }

    /**
     * The default implementation handles nothing and returns false. Subclasses override it to act
     * on messages.
     */
    protected boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * A null argument is ignored. An empty array still registers the existing accumulated set
     * again.
     */
    protected final void registerMessageIds(int... ids) {
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            messageIds.add(id);
        }
        HandlerManager.getInstance().register(true, handler, messageIds);
    }

    @Override
    protected void onDestroy() {
        // The handler is unregistered first so HandlerManager stops routing messages to it. The
        // queue is then cleared so pending DialogShowRunnable or DeferredCallRunnable posts never
        // run. The field is set to null, so getHandler falls back to the main handler and
        // runDelayed does nothing.
        HandlerManager.getInstance().unregister(handler);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        dismissLoadingDialog();
        ActivityStack.getInstance().removeActivity((Activity) this);
        super.onDestroy();
    }

    /**
     * Walks the view tree depth first. Children are detached from every group except AdapterView,
     * whose removeAllViews is unsupported. Drawable callbacks are cleared so the drawables no
     * longer hold references to their views.
     */
    public static void unbindViews(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                unbindViews(((ViewGroup) view).getChildAt(i));
            }
            if (!(view instanceof AdapterView)) {
                ((ViewGroup) view).removeAllViews();
            }
        } else if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            Drawable background = view.getBackground();
            if (background != null) {
                background.setCallback(null);
            }
        } else if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
    }

    /**
     * Computed lazily and cached: the class's simple name is used unless a subclass overrides this
     * method. The name is passed to MethodTracer in onResume.
     */
    protected String getPageName() {
        if (TextUtils.isEmpty(pageName)) {
            pageName = this.getClass().getSimpleName();
        }
        return pageName;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard is hidden only when a subclass opts in and DeviceUtil reports an
        // unspecified soft input mode. The touch event is dispatched normally either way.
        if (shouldHideKeyboardOnTouch()) {
            // Hide soft keyboard
            if (DeviceUtil.isSoftInputUnspecified(this)) {
                DeviceUtil.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected boolean shouldRegisterSession() {
        return true;
    }

    @Override
    protected void onResume() {
        if (PNApplication.isMainProcess()) {
            if (shouldRegisterSession()) {
                UiStateHelper.checkGestureLock(this);
            }
            // The data service is refreshed only when the service is connected, the data service
            // exists, it is not already running, and its level is not -1. A RemoteException from
            // any of these calls is printed and onResume carries on.
            try {
                PNDataInterface dataService = ServiceHelper.getInstance().getDataService();
                if (ServiceHelper.getInstance().isConnected() && dataService != null
                    && !dataService.isRunning()
                    && dataService.getLevel() != -1) {
                    dataService.refresh();
                }

                if (VoIPCallService.isCalling()) {
                    if (!stopped) {
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("cn.velmeria.phoneplus.voipcall.ACTION_START");
                        filter.addAction("cn.velmeria.phoneplus.voipcall.ACTION_TICK");
                        filter.addAction("cn.velmeria.phoneplus.voipcall.ACTION_END");
                        // The receiver is registered on each resume and removed in each onPause,
                        // so call broadcasts reach only the activity in the foreground.
                        registerReceiver(voipCallReceiver, filter);
                        if (VoIPCallService.isCalling()) {
                            showVoiceStatusBar();
                        }
                    }
                } else {
                    if (dataService != null && voiceStatusBar != null) {
                        boolean isSupport = dataService.isSupported();
                        boolean isReady = dataService.isReady();
                        boolean isReporting = CallReportManager.isReporting();
                        // When the data service is ready, the bar is shown only for version 2,
                        // with the conference label. When it is not ready, the label shows the
                        // call-back state if a report is running and the return-to-call text if
                        // calls are supported.
                        if ((isSupport || isReady || isReporting) && !stopped) {
                            if (dataService.isReady()) {
                                if (dataService.getVersion() == 2) {
                                    voiceStatusLabel.setText(StringResources.dian_hua_hui_yi_zhong_qcfh);
                                }
                                ViewUtils.setVisible(voiceStatusBar, dataService.getVersion() == 2);
                            } else {
                                if (CallReportManager.isReporting()) {
                                    ViewUtils.setVisibilityIfChanged(cancelCallButton, View.VISIBLE);
                                    voiceStatusLabel.setText(StringResources.zheng_zai_hui_bo_zhong_qzyjt);
                                } else if (dataService.isSupported()) {
                                    voiceStatusLabel.setText(StringResources.dian_ji_ke_fan_hui_th);
                                }
                                CallInfo myCall = dataService.getCurrentCall();
                                // The bar stays visible unless a current call exists and its state
                                // is 3.
                                voiceStatusBar.setVisibility(myCall == null || myCall.getState() != 3 ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            voiceStatusBar.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        paused = false;
        super.onResume();
        // pendingCallDialog is not cleared here; only dismissLoadingDialog resets it. The dialog
        // is shown after super.onResume because paused was cleared first.
        if (pendingCallDialog && loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        if (PNApplication.isMainProcess()) {
            // The Baidu statistics onResume call is paired with StatService.onPause in onPause.
            // The MethodTracer scope is entered under getPageName.
            com.baidu.mobstat.StatService.onResume(this);
            MethodTracer.enterScope(getPageName());
        }
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
        if (PNApplication.isMainProcess()) {
            com.baidu.mobstat.StatService.onPause(this);
        }
        try {
            unregisterReceiver(voipCallReceiver);
        } catch (Exception e) {
            // receiver may not be registered
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28 px.
     */
    protected int dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Builds a new holder on each call by looking up the header views inside holderView. The left
     * button finishes the activity through ActivityFinishClickListener.
     */
    public final ItemViewHolder bindHeader(View holderView) {
        ItemViewHolder holder = new ItemViewHolder();
        holder.rootLayout = (RelativeLayout) holderView.findViewById(ViewIds.sys_header_container);
        holder.leftButton = (Button) holderView.findViewById(ViewIds.sys_header_btn_left);
        holder.leftButton.setOnClickListener(new ActivityFinishClickListener(this));
        holder.rightButton = (Button) holderView.findViewById(ViewIds.sys_header_btn_right);
        holder.leftImage = (ImageView) holderView.findViewById(ViewIds.sys_header_img_left);
        holder.centerButton = (Button) holderView.findViewById(ViewIds.sys_header_btn_right);
        holder.rightImage = (ImageView) holderView.findViewById(ViewIds.sys_header_img_right);
        holder.titleText = (TextView) holderView.findViewById(ViewIds.sys_header_title);
        holder.rootView = holderView.findViewById(ViewIds.sys_header_dot_righr);
        return holder;
    }

    public final ItemViewHolder getHeader() {
        // Searching the decor view finds the header anywhere in the window. The lookups are
        // repeated on each call because nothing is cached.
        return bindHeader(getWindow().getDecorView());
    }

    protected boolean hasSysHeader() {
        return true;
    }

    /**
     * Requires voiceStatusBar to exist, which happens only after setContentView has inflated the
     * base layout.
     */
    void showVoiceStatusBar() {
        if (!stopped) {
            voiceStatusBar.setVisibility(View.VISIBLE);
            voiceStatusLabel.setText(StringResources.dian_ji_ke_fan_hui_th);
        }
    }

    /**
     * The duration in milliseconds is split into hours, minutes and seconds. For example,
     * 3,725,000 ms gives hr 1, min 2 and sec 5, and hours are included in the label only when hr
     * is greater than zero.
     */
    void updateCallTimer(long duration) {
        if (!stopped) {
            int hr = (int) (duration / 3600000);
            int min = (int) (duration % 3600000 / 60000);
            int sec = (int) (duration % 60000 / 1000);
            // The Formatter and its builder are created once and reused. The builder is cleared on
            // each call because Formatter appends its output to it.
            if (timeFormatter == null) {
                timeBuilder = new StringBuilder();
                timeFormatter = new Formatter(timeBuilder);
            }
            timeBuilder.setLength(0);
            String timeLabel = hr > 0
                    ? timeFormatter.format("", hr, min, sec).toString()
                    : timeFormatter.format("", min, sec).toString();
            voiceStatusLabel.setText(getString(StringResources.dian_ji_fan_hui_tong_hua, timeLabel));
        }
    }

    void hideVoiceStatusBar() {
        if (!stopped) {
            voiceStatusBar.setVisibility(View.GONE);
            voiceStatusLabel.setText("");
        }
    }

    /**
     * Override to return true if the soft keyboard should be hidden on touch events.
     */
    protected boolean shouldHideKeyboardOnTouch() {
        return false;
    }

    /**
     * Made visible in onResume only while CallReportManager reports that a call-back is in
     * progress.
     */
    private ImageView cancelCallButton;

    protected PromptDialog getLoadingDialog() {
        return loadingDialog;
    }

    public PromptDialog showLoadingDialogDelayed(int animId, int msgId) {
        return showLoadingDialogAfter(animId, msgId, 200);
    }

    /**
     * The dialog is rebuilt right away. When the activity is not paused, delayedDialogPending is
     * set under delayLock and a DialogShowRunnable is posted after the delay, and
     * dismissLoadingDialog can clear that flag before the delay ends. When the activity is paused,
     * onResume shows the dialog instead. Either way the new dialog is returned before it is shown.
     */
    protected PromptDialog showLoadingDialogAfter(final int animId, final int msgId, int delay) {
        rebuildLoadingDialog(animId, msgId);
        if (!isPaused()) {
            synchronized (delayLock) {
                delayedDialogPending = true;
            }
            handler.postDelayed(new DialogShowRunnable(this), delay);
        } else {
            pendingCallDialog = true;
        }
        return loadingDialog;
    }

    public PromptDialog showLoadingDialog(int animId) {
        return showLoadingDialogNow(animId, 0);
    }

    public PromptDialog showLoadingDialogNow(int animId, int msgId) {
        rebuildLoadingDialog(animId, msgId);
        if (!isPaused()) {
            loadingDialog.show();
        } else {
            pendingCallDialog = true;
        }
        return loadingDialog;
    }

    public PromptDialog showLoadingDialogText(int animId, String msg) {
        rebuildLoadingDialogText(animId, msg);
        if (!isPaused()) {
            loadingDialog.show();
        } else {
            pendingCallDialog = true;
        }
        return loadingDialog;
    }

    /**
     * A dialog that is still showing is dismissed before it is replaced, so only the newest dialog
     * can be on screen. The builder receives the activity through getAppContext.
     */
    private void rebuildLoadingDialog(int animId, int msgId) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new PromptDialogBuilder(getAppContext())
            .setMessageRes(msgId)
            .setIcon(animId)
            .create();
    }

    private void rebuildLoadingDialogText(int animId, String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new PromptDialogBuilder(getAppContext())
            .setMessage(msg)
            .setIcon(animId)
            .create();
    }

    /**
     * Cancels both deferred paths: the show-on-resume flag and the delayed-show flag used by
     * showLoadingDialogAfter.
     */
    public void dismissLoadingDialog() {
        pendingCallDialog = false;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (delayedDialogPending) {
            synchronized (delayLock) {
                delayedDialogPending = false;
            }
        }
    }

    public void runDelayedDefault() {
        runDelayed(1500);
    }

    public void openActivity(Class<? extends BaseActivity> newActivity) {
        // getAppContext returns the activity, so the intent starts in the current task without
        // FLAG_ACTIVITY_NEW_TASK.
        startActivity(new Intent(getAppContext(), newActivity));
    }

    public void runDelayed(int delay) {
        // After onDestroy has set handler to null, nothing is posted.
        if (this.handler != null) {
            this.handler.postDelayed(new DeferredCallRunnable(this), delay);
        }
    }

    public BaseActivity asBaseActivity() {
        return this;
    }

    private String pageName;
    private Formatter timeFormatter;
    private StringBuilder timeBuilder;
    private final BroadcastReceiver voipCallReceiver = new VoipCallReceiver(this);
    /**
     * The Handler takes the Looper of the thread that constructs the activity, and it routes
     * messages to CallStateHandler, which holds this activity.
     */
    private Handler handler = new Handler(new CallStateHandler(this));
    /**
     * Set when a loading dialog is requested while the activity is paused. It makes onResume show
     * loadingDialog.
     */
    boolean pendingCallDialog = false;
    /**
     * Written under delayLock when a delayed show is posted and cleared by dismissLoadingDialog.
     */
    boolean delayedDialogPending = false;
    final Object delayLock = new Object();
    PromptDialog loadingDialog;

    static boolean sShowLoginTip = true;
    private Context appContext = this;

    /**
     * The cast is unchecked, so asking for the wrong view type throws ClassCastException where the
     * caller assigns the result.
     */
    public <T extends View> T findViewByIdTyped(final int id) {
        return (T) findViewById(id);
    }
}
