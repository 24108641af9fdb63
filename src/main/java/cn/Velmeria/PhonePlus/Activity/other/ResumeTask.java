package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.service.ChatroomService;

/**
 * Off the UI thread on resume: the app is in the foreground again (onPause sets state 0 once no
 * screen is in front).
 */
class ResumeTask implements Runnable {
    final BaseAct act;

    ResumeTask(BaseAct act) {
        this.act = act;
    }

    @Override
    public void run() {
        ChatroomService.getInstance().setState((byte) 1);
    }
}
