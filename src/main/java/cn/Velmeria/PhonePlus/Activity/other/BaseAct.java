/*
 * A base activity that swaps the content root for a shared frame (voice status bar, content
 * container, touch-to-close layout) and routes every setContentView into that container. onCreate
 * can send the user back to the main screen when the service is not connected. It then sets the
 * window background, builds the frame, pushes itself onto ActivityStack and registers its Handler
 * with HandlerManager for a growing set of notification ids. onResume refreshes the call status
 * bar from the data service, and onDestroy unregisters and drops the Handler. A loading dialog is
 * rebuilt on each request and, while the activity is paused, its showing is deferred to the next
 * onResume through pendingDialogShow.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ActivityStack;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.custom_view.ActivityHost;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.PromptDialogBuilder;
import cn.Velmeria.PhonePlus.custom_view.TouchCloseLayout;
import cn.Velmeria.PhonePlus.service.CallReportManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.UiStateHelper;
import cn.Velmeria.PhonePlus.service.VoIPCallService;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.KeyboardUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * <br>
 * class name：BaseAct <br>
 * class description：基础Activity<br>
 */
public abstract class BaseAct extends FragmentActivity implements ActivityHost {
    /**
     * Static, so it is shared by every BaseAct instance; each showErrorDialog call overwrites it.
     */
    static boolean dialogFlag = true;

    /**
     * The what value for text messages posted through postHandlerMessage.
     */
    private final int EMPTY_MESSAGE_WHAT = -1000;

    /**
     * Set to true in onPause and back to false in onResume; the loading-dialog methods read it to
     * choose between showing at once and deferring.
     */
    private boolean paused = false;
    private boolean useDefaultNotify = true;
    /**
     * Collects every id registered so far; registerNotifications passes the whole set each time,
     * not just the new ids.
     */
    private Set<Integer> notifyIds = new HashSet<Integer>();

    FrameLayout containerLayout;
    ViewGroup voiceHintLayout;
    TextView tvvoicehint;
    private TouchCloseLayout touchCloseLayout;
    private ImageView placeHolderImage;

    /** 加载数据对话框 */
    PromptDialog loadingDialog;

    /** android.R.id.content 根视图 */
    private ViewGroup baseContainer;

    /** 账号异常提示Dialog */
    private AlertDialog errorDialog;

    /** 隐藏语音通话提示条 */
    boolean voiceHintLayoutHide = false;
    /** savedVolumeStream 锁 */
    Object volumeLock = new Object();
    /** 保存的原音量控制流，-1 表示未保存 */
    int savedVolumeStream = -1;

    /**
     * Only read in onResume, and nothing here resets it, so after one call the bar stays hidden on
     * every later resume.
     */
    public void hideVoiceHintLayout() {
        voiceHintLayoutHide = true;
    }

    protected boolean shouldCheckLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish() only schedules the close, so the rest of onCreate still runs after the
        // redirect.
        if (PNApplication.isMainProcess() && shouldCheckLogin() && !ServiceHelper.getInstance().isConnected()) {
            // 服务未就绪时，重新进入主界面
            Intent intent = new Intent(getBaseContext(), MainAct.class);
            // NEW_TASK is set because the start goes through the base context rather than through
            // the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getBaseContext().startActivity(intent);
            finish(); // 当前Activity结束
        }

        // A result of 0 or less keeps the theme's window background; subclasses can return 0 to
        // opt out.
        int res = getBackgroundResource();
        if (res > 0) {
            getWindow().setBackgroundDrawableResource(res);
        }

        // initBaseViews must come first: initTouchLayout tests containerLayout and looks up
        // base_activity_root inside the layout it inflated.
        initBaseViews();
        initTouchLayout();

        ActivityStack.getInstance().addActivity(this);

        // useDefaultNotify is read only here, so setUseDefaultNotify has an effect only if it is
        // called before this runs. Example: with false, ids 2025, 2098, 2135, 2136 and 2128 are
        // registered, but not 2024.
        registerNotifications(useDefaultNotify ? new int[] { 2024, 2025 } : new int[] { 2025 });
        registerNotifications(2098, 2135, 2136, 2128);

        if (isTouchCloseEnabled()) {
            touchCloseLayout.init(isTouchCloseEnabled(), isTouchCloseOnBackground(), placeHolderImage, getPageName());
            touchCloseLayout.setTouchCloseListener(new TouchCloseCallback(this));
        }
        // 通话中进入页面时，音量键控制通话音量
        if (PNApplication.isMainProcess() && VoIPCallService.isCalling()) {
            // Double-checked under volumeLock: -1 means nothing is saved yet, so the original
            // stream is captured once before the volume keys are switched to the call stream.
            if (savedVolumeStream == -1) {
                synchronized (volumeLock) {
                    if (savedVolumeStream == -1) {
                        savedVolumeStream = getVolumeControlStream();
                        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                    }
                }
            }
        }
    }

    private void initTouchLayout() {
        // 创建占位图, 用于滑动关闭时显示
        if (containerLayout != null) {
            // Added at index 0 so it sits beneath the base layout inside the content root.
            placeHolderImage = new ImageView(this);
            baseContainer.addView(placeHolderImage, 0);
        }
        // 查找TouchCloseLayout
        touchCloseLayout = (TouchCloseLayout) findViewById(R.id.base_activity_root);
    }

    private void initBaseViews() {
        baseContainer = (ViewGroup) findViewById(android.R.id.content);
        // Clears whatever the content root held before the base layout is inflated into it.
        baseContainer.removeAllViews();

        LayoutInflater.from(this).inflate(R.layout.activity_base, baseContainer);
        voiceHintLayout = (ViewGroup) findViewById(R.id.base_activity_voice_status_bar);

        tvvoicehint = (TextView) voiceHintLayout.findViewById(R.id.voice_status_bar_lable);
        containerLayout = (FrameLayout) findViewById(R.id.base_activity_content_container);

        voiceHintLayout.setOnClickListener(new CallStatusClickListener(this));
    }

    @Override
    public void setContentView(int layoutResID) {
        // inflate with a root attaches the layout and returns the root, so v is containerLayout
        // itself, not the layout's top view.
        View v = LayoutInflater.from(this).inflate(layoutResID, containerLayout);

        // The task is posted and runs on a later pass of the main looper, after this method has
        // returned.
        HandlerManager.getMainHandler().post(new ContentInflateTask(this, v));
        onContentChanged();
    }

    @Override
    public void setContentView(View view) {
        // A view added without params fills the container in both directions.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {

        // The task is posted before the view is added; when called on the main thread it runs
        // after addView has finished.
        HandlerManager.getMainHandler().post(new ContentInflateTask(this, view));
        containerLayout.addView(view, params);
        onContentChanged();
    }

    /**
     * 设置Content背景图
     */
    protected int getBackgroundResource() {
        // The default window background; subclasses override this to change it or return 0 to skip
        // it.
        return R.drawable.phonenest_background;// 获取当前Activity的背景图
    }

    /** 设置useDefaultNotify */
    public void setUseDefaultNotify(boolean use) {
        this.useDefaultNotify = use;
    }

    /**
     * 显示账号异常提示框
     */
    protected void showDialog(Context mContext, int errorcode) {
        showErrorDialog(mContext, errorcode, true);
    }

    protected void showErrorDialog(Context context, int errorcode, boolean dialogFlag) {

        BaseAct.dialogFlag = dialogFlag;
        // The dialog is rebuilt on every call, so the message and button match the current
        // errorcode.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        // These defaults are used for any errorcode other than the two checked below. Example:
        // 1020023 selects gai_hao_ma_bei_feng with the que_ding button.
        int msgId = R.string.ni_de_feng_mi_zhang_hao_zqtdf;
        int btnTextId = R.string.chong_xin_deng_lu;
        if (errorcode == 1020023) {
            msgId = R.string.gai_hao_ma_bei_feng;
            btnTextId = R.string.que_ding;
        } else if (errorcode == 1020024) {
            msgId = R.string.ni_de_zhang_hao_you_yyyzwgbfj;
            btnTextId = R.string.que_ding;
        }
        // setCancelable(false) stops the back key from closing it, so only the button dismisses
        // it.
        errorDialog = new AlertDialog.Builder(context).setTitle(R.string.ti_shi).setMessage(msgId)
                .setPositiveButton(btnTextId, new ErrorDialogClickListener(this)).setCancelable(false).create();

        // The dialog was just created, so this test passes and it is shown.
        if (!errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    // --------------------------------------------------------------------

    private Context contextSelf = this;

    public final Context getSelfContext() {
        return contextSelf;
    }

    /**
     * Created when the instance is initialised, on the thread that builds the activity; incoming
     * messages go through MessageCallback.
     */
    private Handler handler = new Handler(new MessageCallback(this));

    public final Handler getHandler() {
        return handler;
    }

    /**
     * 向Handler发送文本消息
     * 
     * @param msg
     */
    public final void postHandlerMessage(String msg) {
        // handler is null after onDestroy, so a message posted after that is dropped.
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = EMPTY_MESSAGE_WHAT;
            message.obj = msg;
            message.sendToTarget();
        }
    }

    /**
     * @param messageResId 字符串资源ID
     */
    public final void postStringResource(int messageResId) {
        // The string is resolved on the caller's thread before posting.
        postHandlerMessage(getString(messageResId));
    }

    /**
     * 处理消息，可覆盖<br>
     * 
     * @param msg
     * @return
     */
    protected boolean handleMessage(Message msg) {
        // Returns false by default, meaning the message was not handled.
        return false;
    }

    // --------------------------------------------------------------------

    /**
     * 注册接收消息，可以同时监听多个消息
     * 
     * @param what 消息ID
     */
    protected final void registerNotifications(int... what) {
        // Only an explicit null array is skipped; a call with no arguments still registers the
        // existing set again.
        if (what != null) {
            for (int id : what) {
                notifyIds.add(id);
            }
            // 添加监听
            HandlerManager.getInstance().register(true, handler, notifyIds);
        }
    }

    @Override
    protected void onDestroy() {
        // 取消对Handler的监听
        HandlerManager.getInstance().unregister(handler);
        // 消除所有UI消息
        handler.removeCallbacksAndMessages(null);
        // Nulled after the pending messages are removed; postHandlerMessage and postDelayedMessage
        // check for null and do nothing afterwards.
        handler = null;

        // Dismissed while the activity window still exists, before super.onDestroy.
        dismissLoadingDialog();
        // 把当前Activity从栈中删除
        ActivityStack.getInstance().removeActivity((Activity) this);
        super.onDestroy();

        if (touchCloseLayout != null) {
            touchCloseLayout.release();
        }
    }

    /**
     * 回收View及其子View的Drawable回调
     * 
     * @param view
     */
    public static final void unbindViews(View view) {
        if (view != null) {

            if (view instanceof ViewGroup) {

                // Depth first: each child is unbound before its parent's children are removed.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindViews(((ViewGroup) view).getChildAt(i));
                }
                // AdapterView does not support removeAllViews and throws if it is called, so
                // adapter views keep their children.
                if (!(view instanceof AdapterView)) {
                    ((ViewGroup) view).removeAllViews();
                }

            } else {
                // Image views clear the callbacks of both the image drawable and the background;
                // other leaf views clear only the background's callback.
                if (view instanceof ImageView) {
                    Drawable drawable = ((ImageView) view).getDrawable();
                    if (drawable != null) {
                        drawable.setCallback(null);
                    }

                    drawable = view.getBackground();

                    if (drawable != null) {
                        drawable.setCallback(null);
                    }
                } else {
                    if (view.getBackground() != null) {
                        view.getBackground();
                        Drawable drawable = view.getBackground();
                        if (drawable != null) {
                            drawable.setCallback(null);
                        }
                    }
                }

            }
        }
    }

    private String cachedName;

    @Override
    public String getPageNameOverride() {
        return getPageName();
    }

    protected String getPageName() {
        // The simple class name is computed on the first call and cached; a null or empty cache
        // triggers a recompute.
        if (TextUtils.isEmpty(cachedName)) {
            cachedName = getClass().getSimpleName();
        }
        return cachedName;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on every touch event, not only on down, and before normal dispatch.
        if (shouldHideKeyboardOnTouch() && KeyboardUtils.isSoftInputShown(this)) {
            DeviceUtil.hideSoftInput(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    protected boolean isCallStateEnabled() {
        return true;
    }

    @Override
    protected void onResume() {
        // Outside the main process only the paused flag and the deferred dialog are handled; the
        // gesture lock, the call bar and analytics are skipped.
        if (!PNApplication.isMainProcess()) {
            paused = false;
            super.onResume();
            if (pendingDialogShow && loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {

            if (isCallStateEnabled()) {
                UiStateHelper.checkGestureLock(this);
            }

            // The resume work runs on the thread pool, off the UI thread.
            ThreadPoolManager.getInstance().submitTask(new ResumeTask(this));

            try {
                final boolean voice = ServiceHelper.getInstance().getDataService().isInCall();
                final boolean backfront = ServiceHelper.getInstance().getDataService().isInChatroom();
                // This is true for a direct call in progress, or for a call-back call that is
                // being placed and not yet connected.
                final boolean callland = VoIPCallService.isCalling() || CallReportManager.isReporting();
                // && binds tighter than ||, so this reads (!voice && !backfront && !callland) ||
                // voiceHintLayoutHide. Example: voice is true but the hide flag is set, so the bar
                // is GONE.
                if (!voice && !backfront && !callland || voiceHintLayoutHide) {
                    voiceHintLayout.setVisibility(View.GONE);
                } else {
                    // The chatroom text wins when a chatroom and a call are both active.
                    if (ServiceHelper.getInstance().getDataService().isInChatroom()) {
                        tvvoicehint.setText(R.string.dian_ji_ke_fan_hui_yyhy);
                    } else if (callland) {
                        if (VoIPCallService.isCalling()) {
                            tvvoicehint.setText(R.string.dian_ji_ke_fan_hui_th);
                        } else {
                            tvvoicehint.setText(R.string.zheng_zai_hui_bo_zhong_qzyjt);

                        }
                    } else if (ServiceHelper.getInstance().getDataService().isInCall()) {
                        tvvoicehint.setText(R.string.dian_ji_ke_fan_hui_th);
                    }
                    // 显示语音通话提示条
                    voiceHintLayout.setVisibility(View.VISIBLE);
                }
                // A RemoteException from any service call above skips this refresh and the rest of
                // the bar update, but the resume continues below.
                ServiceHelper.getInstance().getDataService().refreshSession();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            paused = false;
            super.onResume();

            // Shows a dialog that was requested while the activity was paused.
            if (pendingDialogShow && loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }

            // 百度的统计
            com.baidu.mobstat.StatService.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        // paused is set before super.onPause, so a dialog request made during the pause is
        // deferred.
        paused = true;
        super.onPause();
        if (PNApplication.isMainProcess()) {
            // 百度的统计
            com.baidu.mobstat.StatService.onPause(this);
            // Active time is recorded only when a user id is present (non-zero) and ActivityStack
            // reports no valid top activity.
            if (LoginSession.getInstance().getMasterInfo().getUserId() != 0 && !ActivityStack.getInstance().isTopActivityValid()) {
                UiStateHelper.recordActiveTime();
            }
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public int dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adds 0.5 and truncates to round. Example: at density 2.0, 10.3dp gives 20.6 + 0.5 =
        // 21.1, so 21px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 创建Header的控制器，出错时返回null
     * 
     * @param parentView
     * @return
     */
    public final TitleBar createHeaderHolder(View parentView) {
        TitleBar holder = null;
        // Any exception, such as a missing left button (NullPointerException) or a view of the
        // wrong type (ClassCastException), makes the whole holder null.
        try {
            holder = new TitleBar();

            holder.headerContainer = (RelativeLayout) parentView.findViewById(R.id.sys_header_container);

            holder.leftButton = (Button) parentView.findViewById(R.id.sys_header_btn_left);
            holder.leftButton.setOnClickListener(new HeaderBackClickListener(this));

            holder.leftTextButton = (Button) parentView.findViewById(R.id.sys_header_button_left);
            holder.leftImage = (ImageView) parentView.findViewById(R.id.sys_header_img_left);

            holder.rightButton = (Button) parentView.findViewById(R.id.sys_header_btn_right);
            holder.rightImage = (ImageView) parentView.findViewById(R.id.sys_header_img_right);

            holder.titleView = (TextView) parentView.findViewById(R.id.sys_header_title);
            holder.rightDot = parentView.findViewById(R.id.sys_header_dot_righr);
        } catch (Exception e) {
            e.printStackTrace();
            holder = null;
        }
        return holder;
    }

    public final TitleBar getHeaderHolder() {
        // Searches the whole window's decor view, not only the content container.
        return createHeaderHolder(getWindow().getDecorView());
    }

    protected boolean shouldShowVoiceBar() {
        return true;
    }

    /**
     * 触摸屏幕时是否自动隐藏输入法
     */
    protected boolean shouldHideKeyboardOnTouch() {
        return false;
    }

    protected PromptDialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * 请求数据的loading对话框, 延迟显示
     * 
     * @param type
     * @param message
     * @return
     */
    public PromptDialog showLoadingDialog(int type, int message) {
        // The dialog appears after a fixed 200ms delay.
        return showLoadingDialogDelayed(type, message, 200);
    }

    protected PromptDialog showLoadingDialogDelayed(int type, int message, int delay) {
        // The rebuild dismisses any dialog already showing and creates a new one, so each call
        // returns a new instance.
        rebuildLoadingDialog(type, message);

        if (!isPaused()) {
            synchronized (pendingLock) {
                // Set under pendingLock before the delayed show is posted; dismissLoadingDialog
                // clears it.
                pendingDismiss = true;
            }
            handler.postDelayed(new DelayedShowTask(this), delay);
        } else {
            // While paused, the show is left to onResume instead of being scheduled.
            pendingDialogShow = true;
        }

        return loadingDialog;
    }

    /**
     * 请求数据的loading对话框, 立即显示
     * 
     * @param type
     * @param message
     * @return
     */
    public PromptDialog showLoadingDialogNow(int type, int message) {
        rebuildLoadingDialog(type, message);

        if (!isPaused()) {
            loadingDialog.show();
        } else {
            pendingDialogShow = true;
        }

        return loadingDialog;
    }

    public PromptDialog showLoadingDialogWithText(int type, String message) {
        rebuildLoadingDialogWithText(type, message);

        if (!isPaused()) {
            loadingDialog.show();
        } else {
            pendingDialogShow = true;
        }

        return loadingDialog;
    }

    private void rebuildLoadingDialog(int type, int message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // getSelfContext returns this activity, so the dialog is tied to its window.
        loadingDialog = new PromptDialogBuilder(getSelfContext()).setMessageRes(message).setIcon(type).create();
    }

    private void rebuildLoadingDialogWithText(int type, String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new PromptDialogBuilder(getSelfContext()).setMessage(message).setIcon(type).create();
    }

    boolean pendingDialogShow = false;
    boolean pendingDismiss = false;
    Object pendingLock = new Object();

    public void dismissLoadingDialog() {
        // Clearing this stops the next onResume from showing a dialog that was deferred.
        pendingDialogShow = false;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (pendingDismiss) {
            synchronized (pendingLock) {
                pendingDismiss = false;
            }
        }
    }

    public void postDefaultDelay() {
        // Uses a fixed delay of 1500ms.
        postDelayedMessage(1500);
    }

    public void startActivityOfClass(Class<? extends BaseAct> cls) {
        startActivity(new Intent(getSelfContext(), cls));
    }

    /**
     * @param time 间隔时间
     */
    public void postDelayedMessage(int time) {
        if (handler != null) {
            // The task holds this activity; after onDestroy the handler is null and nothing is
            // posted.
            handler.postDelayed(new DelayedTask(this), time);
        }
    }

    @Override
    public Activity getActivity() {
        return self();
    }

    @Override
    public TouchCloseLayout getTouchCloseLayout() {
        return touchCloseLayout;
    }

    public BaseAct self() {
        return this;
    }

    protected boolean isTouchCloseEnabled() {
        return true;
    }

    protected boolean isTouchCloseOnBackground() {
        return true;
    }

    public View getContentContainer() {
        return containerLayout;
    }

    public <T extends View> T findView(int id) {
        // An unchecked cast: a wrong T shows up as a ClassCastException at the caller's
        // assignment.
        return (T) findViewById(id);
    }

}
