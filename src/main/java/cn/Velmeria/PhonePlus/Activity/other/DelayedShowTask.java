package cn.Velmeria.PhonePlus.Activity.other;

/**
 * Shows the delayed loading dialog, unless dismissLoadingDialog cleared the mark meanwhile; while
 * paused it is left for onResume to show.
 */
class DelayedShowTask implements Runnable {
    final BaseAct act;

    DelayedShowTask(BaseAct act) {
        this.act = act;
    }

    @Override
    public void run() {
        if (!act.pendingDismiss) return;
        synchronized (act.pendingLock) {
            if (!act.pendingDismiss) return;
            if (!act.isPaused())
                act.loadingDialog.show();
            else
                act.pendingDialogShow = true;
            act.pendingDismiss = false;
        }
    }
}
