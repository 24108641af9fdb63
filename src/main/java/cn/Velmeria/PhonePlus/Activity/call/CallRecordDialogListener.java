/*
 * Handles a choice in the action dialog for one call log entry. In refresh mode any choice deletes
 * the entry. Otherwise the index picks calling from the log, calling back, opening the detail
 * screen or deleting.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.CallInfo;
import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.service.CallLauncher;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class CallRecordDialogListener implements DialogInterface.OnClickListener {
    final CallFragment fragment;
    final boolean refresh;
    final int position;
    final CallLog log;
    
    CallRecordDialogListener(CallFragment fragment, boolean refresh, int position, CallLog log) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.position = position;
        this.log = log;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When refresh is true (a meeting log, whose menu holds only delete), the log is deleted
        // here once and no other item runs.
        if (refresh) {
            fragment.deleteCallLog(position, log);
            return;
        }
        
        switch (which) {
            // Index 0 redials through CallLauncher.callFromLog using the log entry itself.
            case 0:
                CallLauncher.callFromLog(fragment.getActivity(), log, true);
                break;
            
            case 1:
                // Calling back needs a number, so a blank one shows a toast and no call starts.
                if (StringUtils.isBlank(log.getTel())) {
                    fragment.showToast(StringResources.mei_you_dui_fang_hao_mwfsygqhbgn);
                } else {
                    CallLauncher.callInternal(
                            log.getUserId(),
                            log.getTel(),
                            log.getName(),
                            CallInfo.CallLandType.CALL_BACK,
                            fragment.getAppContext(),
                            true);
                }
                break;
            
            case 2:
                // Request code 100 is what the fragment receives back when the detail screen
                // returns a result.
                CallRecardDetailAct.startForResult(fragment, log, 100);
                break;
            
            case 3:
                fragment.deleteCallLog(position, log);
                break;
            
            // Indexes outside 0 to 3 do nothing.
            default:
                break;
        }
    }
}
