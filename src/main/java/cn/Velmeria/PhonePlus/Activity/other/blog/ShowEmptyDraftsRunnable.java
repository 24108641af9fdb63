package cn.Velmeria.PhonePlus.Activity.other.blog;

class ShowEmptyDraftsRunnable implements Runnable {
    final LoadDraftsTask task;
    final NewCommentAct activity;

    ShowEmptyDraftsRunnable(LoadDraftsTask task, NewCommentAct activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The empty view is shown before the loading dialog is dismissed, so the empty screen is
        // ready when the dialog goes.
        activity.showEmpty();
        activity.dismissLoadingDialog();
    }
}
