/*
 * Handles messages for a call activity: it switches which audio stream the volume keys control as
 * the call state changes, then offers each message to the activity's own handleMessage, and only
 * if that declines does it handle the error, relaunch and voice status bar codes. The activity's
 * savedVolumeStream, guarded by volumeLock, is shared by these branches: switching to the
 * voice-call stream first saves the current stream, and restoring puts the saved stream back and
 * clears the saved value.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.CallInfo;
import cn.Velmeria.PhonePlus.service.CallReportManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.PNDataInterface;

class CallStateHandler implements Handler.Callback {
    final BaseActivity callAct;

    CallStateHandler(BaseActivity callAct) {
        this.callAct = callAct;
    }

    @Override
    public boolean handleMessage(Message message) {
        Bundle params = message.getData();

        // savedVolumeStream is -1 while no volume stream is saved
        switch (message.what) {
            case 2098:
                // The class loader is set before getParcelable so the Bundle can rebuild the app's
                // CallInfo class.
                params.setClassLoader(CallInfo.class.getClassLoader());
                CallInfo info = params.getParcelable("KEY_CALL_INFO");
                if (info != null) {
                    // State 0 restores the saved stream, states 1 and 3 switch to the voice-call
                    // stream, and any other state changes nothing.
                    switch (info.getState()) {
                        case 0:
                            if (callAct.voiceStatusBar != null) callAct.voiceStatusBar.setVisibility(View.GONE);
                            // The value is checked once without the lock to skip locking in the
                            // common case, then checked again under volumeLock so two threads
                            // cannot both restore it.
                            if (callAct.savedVolumeStream != -1) {
                                synchronized (callAct.volumeLock) {
                                    if (callAct.savedVolumeStream != -1) {
                                        callAct.setVolumeControlStream(callAct.savedVolumeStream);
                                        callAct.savedVolumeStream = -1;
                                    }
                                }
                            }
                            break;
                        case 1:
                        case 3:
                            // Only the first caller records the current stream, so a repeated
                            // state 1 or 3 never overwrites the saved value with the voice-call
                            // stream itself.
                            if (callAct.savedVolumeStream == -1) {
                                synchronized (callAct.volumeLock) {
                                    if (callAct.savedVolumeStream == -1) {
                                        callAct.savedVolumeStream = callAct.getVolumeControlStream();
                                        callAct.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                                    }
                                }
                            }
                            break;
                    }
                }
                break;
        }

        // This runs after the volume block, so call-state messages adjust the stream even when the
        // activity consumes them; returning false then lets the Handler's own handleMessage run as
        // well.
        if (callAct.handleMessage(message)) return false;

        switch (message.what) {
            case 2024:
                if (!callAct.isPaused()) {
                    callAct.showErrorDialog(callAct.getAppContext(), params.getInt("KEY_RESULT", 1020023));
                }
                break;
            case 2025:
                if (!callAct.isPaused()) MainAct.launch(callAct, false, true);
                break;

            case 2128:
                // A missing KEY_GROUP_TYPE reads as 0, and such messages break out and still
                // return true; 2135 and 2136 do the same.
                if (params.getInt("KEY_GROUP_TYPE", 0) == 0) break;

                if (callAct.voiceStatusBar != null) {
                    callAct.voiceStatusBar.setVisibility(View.GONE);
                    callAct.voiceStatusLabel.setText("");
                }
                if (callAct.savedVolumeStream != -1) {
                    synchronized (callAct.volumeLock) {
                        if (callAct.savedVolumeStream != -1) {
                            callAct.setVolumeControlStream(callAct.savedVolumeStream);
                            callAct.savedVolumeStream = -1;
                        }
                    }
                }
                break;
            case 2135:
                if (params.getInt("KEY_GROUP_TYPE", 0) == 0) break;

                if (!callAct.stopped && callAct.voiceStatusBar != null) {
                    callAct.voiceStatusBar.setVisibility(View.VISIBLE);
                    try {
                        PNDataInterface dataInterface = ServiceHelper.getInstance().getDataService();
                        // With the service missing or not ready, the reporting text wins, else the
                        // dian_ji_fan_hui_tong_hua text with an empty argument if supported, else
                        // the label keeps its old text.
                        if (dataInterface == null || !dataInterface.isReady()) {
                            if (CallReportManager.isReporting()) {
                                callAct.voiceStatusLabel.setText(StringResources.zheng_zai_hui_bo_zhong_qzyjt);
                            } else if (dataInterface != null && dataInterface.isSupported()) {
                                callAct.voiceStatusLabel.setText(callAct.getString(StringResources.dian_ji_fan_hui_tong_hua, ""));
                            }
                        } else {
                            callAct.voiceStatusLabel.setText(StringResources.dian_hua_hui_yi_zhong_qcfh);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case 2136:
                if (params.getInt("KEY_GROUP_TYPE", 0) == 0) break;

                if (!callAct.stopped && callAct.voiceStatusBar != null) {
                    callAct.voiceStatusBar.setVisibility(View.VISIBLE);
                    String text = params.getString("KEY_TIME");
                    try {
                        PNDataInterface dataInterface = ServiceHelper.getInstance().getDataService();
                        // Unlike 2135, a ready service is checked first, and KEY_TIME, which is
                        // null if absent, fills the formatted texts.
                        if (dataInterface != null && dataInterface.isReady()) {
                            callAct.voiceStatusLabel.setText(callAct.getString(StringResources.dian_ji_fan_hui_yu_yhyzcrrlks, text));
                        } else if (CallReportManager.isReporting()) {
                            callAct.voiceStatusLabel.setText(StringResources.zheng_zai_hui_bo_zhong_qzyjt);
                        } else if (dataInterface != null && dataInterface.isSupported()) {
                            callAct.voiceStatusLabel.setText(callAct.getString(StringResources.dian_ji_fan_hui_tong_hua, text));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The stream switch sits inside the not-stopped branch, so a stopped activity
                    // keeps its current volume stream.
                    if (callAct.savedVolumeStream == -1) {
                        synchronized (callAct.volumeLock) {
                            if (callAct.savedVolumeStream == -1) {
                                callAct.savedVolumeStream = callAct.getVolumeControlStream();
                                callAct.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                            }
                        }
                    }
                }
                break;
            // Unknown codes return false so the Handler's own handleMessage also receives them.
            default:
                return false;
        }
        return true;
    }
}
