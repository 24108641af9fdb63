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
    public void onClick(boolean canRequestSysPerm, boolean callPermNotGrant, boolean callPermGranted,
            View view) {
        // When call permission is not granted, the view is hidden. Otherwise system settings open,
        // unless callPermGranted is set.
        if (callPermNotGrant) {
            ViewUtils.setVisibilityIfChanged(view, View.GONE);
        } else {
            if (!callPermGranted) {
                UiHelper.openSystemSettings(fragment.getAppContext());
            }
        }
    }
}
