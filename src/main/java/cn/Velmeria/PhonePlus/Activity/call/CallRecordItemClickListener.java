/*
 * Reacts to a click on a status view by hiding it when online, or otherwise by opening system
 * settings.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.utils.UiHelper;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class CallRecordItemClickListener extends ExtendOnClickListener {
    
    final CallFragment fragment;
    
    CallRecordItemClickListener(CallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated,
            View view) {
        // When online, the view is hidden. Otherwise system settings open, unless repeated is set.
        if (online) {
            // networkAvailable is not consulted, and only online and repeated choose the action.
            ViewUtils.setVisibilityIfChanged(view, View.GONE);
        } else {
            if (!repeated) {
                UiHelper.openSystemSettings(fragment.getAppContext());
            }
        }
    }
}
