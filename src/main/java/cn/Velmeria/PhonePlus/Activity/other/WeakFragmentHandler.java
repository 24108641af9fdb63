/*
 * Handler that holds its BaseFragment weakly and forwards each message to the fragment's
 * handleMessage; once the fragment has been collected, messages are silently dropped.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

class WeakFragmentHandler extends Handler {

    final Reference<BaseFragment> fragmentRef;

    WeakFragmentHandler(BaseFragment fragment) {
        fragmentRef = new WeakReference<BaseFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        BaseFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.handleMessage(msg);
        }
    }
}
