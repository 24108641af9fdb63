/*
 * Base fragment that must be attached to a BaseActivity, tracks whether it is paused, and routes
 * subscribed message ids to a subclass's handleMessage. subscribeMessages adds ids to one set and
 * registers the fragment's handler with HandlerManager, and that handler forwards each message
 * back here through a weak reference. onDestroy unregisters the handler, drops its queued messages
 * and sets it to null, so getHandler returns null after that point.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.utils.ToastUtils;

import com.baidu.mobstat.StatService;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseFragment extends Fragment {

    private BaseActivity baseAct;

    private boolean paused = false;

    /**
     * Collects every id ever subscribed; each subscribeMessages call registers the whole set, not
     * just the new ids.
     */
    private Set<Integer> messageIds = new HashSet<Integer>();

    private Handler handler = new WeakFragmentHandler(this);

    /**
     * Removes the view from its current parent, if it has one, so it can be added to another
     * container; returns the same view.
     */
    protected View detachView(View v) {
        ViewGroup group = (ViewGroup) v.getParent();
        if (group != null) {
            group.removeView(v);
        }
        return v;
    }

    @Override
    public void onResume() {
        paused = false;
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
        StatService.onPause(this);
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * 子类需要处理网络事件,请重载此方法。
     * 
     * @param msg
     * @return 如果已经处理，请返回true
     */
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Any host that is not a BaseActivity gets an IllegalStateException, so getBaseAct and
            // getAppContext can rely on the cast.
            baseAct = (BaseActivity) activity;
        } catch (ClassCastException e) {
            throw new IllegalStateException("这个fragment只能依附BaseAct上.");
        }

    }

    public BaseActivity getBaseAct() {
        return baseAct;
    }

    protected final void subscribeMessages(int... msgIds) {
        if (msgIds != null) {
            for (int msgId : msgIds) {
                this.messageIds.add(msgId);
            }
            HandlerManager.getInstance().register(true, handler, messageIds);
        }
    }

    public Context getAppContext() {
        return getBaseAct().getAppContext();
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onDestroy() {
        HandlerManager.getInstance().unregister(handler);
        // Clears pending messages and callbacks before the field is nulled, so none reach
        // handleMessage after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

    public void showToast(int id) {
        ToastUtils.showToastRes(id, 0);
    }
}
