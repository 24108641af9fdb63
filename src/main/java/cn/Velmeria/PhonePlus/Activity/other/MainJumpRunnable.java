/*
 * Runs on the main handler after MainCacheLoadTask's delay. If ChatroomInviteAct, HandleApiCalls
 * or VoiceCallDetailAct is in the activity stack, the main activity just finishes. Otherwise it
 * starts TabHostAct with its intent and a fade transition.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.Activity.chatroom.ChatroomInviteAct;
import cn.Velmeria.PhonePlus.service.ActivityStack;

class MainJumpRunnable implements Runnable {
    final MainCacheLoadTask loader;

    MainJumpRunnable(MainCacheLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (ActivityStack.getInstance().isActivityInStack(ChatroomInviteAct.class, HandleApiCalls.class, VoiceCallDetailAct.class)) {
            loader.mainAct.finish();
        } else {
            TabHostAct.startWithIntent(loader.mainAct.getIntent(), loader.mainAct.getAppContext(), true);
            loader.mainAct.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
