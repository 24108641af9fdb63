/*
 * Maps each SDK call state to a small case number through its enum ordinal: proceeding 1, alerting
 * 2, answered 3, failed 4 and released 5. Any other state reads 0 because a new int array starts
 * zeroed.
 */
package cn.Velmeria.PhonePlus.service;

import com.yuntongxun.ecsdk.ECVoIPCallManager;

// Switch lookup table for call states
class CallStateMapping {
    static final int[] $SwitchMap$com$yuntongxun$ecsdk$ECVoIPCallManager$ECCallState = new int[ECVoIPCallManager.ECCallState.values().length];

    static {
        // Each entry is set in its own try block. If a constant is absent from the SDK at run
        // time, NoSuchFieldError affects only that entry, and the class still loads with the other
        // entries filled.
        try {
            $SwitchMap$com$yuntongxun$ecsdk$ECVoIPCallManager$ECCallState[ECVoIPCallManager.ECCallState.ECCALL_PROCEEDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$yuntongxun$ecsdk$ECVoIPCallManager$ECCallState[ECVoIPCallManager.ECCallState.ECCALL_ALERTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$yuntongxun$ecsdk$ECVoIPCallManager$ECCallState[ECVoIPCallManager.ECCallState.ECCALL_ANSWERED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$yuntongxun$ecsdk$ECVoIPCallManager$ECCallState[ECVoIPCallManager.ECCallState.ECCALL_FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$yuntongxun$ecsdk$ECVoIPCallManager$ECCallState[ECVoIPCallManager.ECCallState.ECCALL_RELEASED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
