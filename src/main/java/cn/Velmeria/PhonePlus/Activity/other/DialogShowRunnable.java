package cn.Velmeria.PhonePlus.Activity.other;

// Shows the delayed loading dialog, or marks it as pending while the activity is paused.
class DialogShowRunnable implements Runnable {
    final BaseActivity act;
    DialogShowRunnable(BaseActivity act) {
        this.act = act;
    }
    @Override 
    public void run() {
        // Fast exit without the lock; the flag is checked again under delayLock because it may be
        // cleared in between.
        if (!act.delayedDialogPending) return;
        synchronized (act.delayLock) {
            if (!act.delayedDialogPending) return;
            if (!act.isPaused())
                act.loadingDialog.show();
            else
                act.pendingCallDialog = true;
            act.delayedDialogPending = false;
        }       
    }
}
