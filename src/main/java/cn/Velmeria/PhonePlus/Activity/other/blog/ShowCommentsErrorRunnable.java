package cn.Velmeria.PhonePlus.Activity.other.blog;

class ShowCommentsErrorRunnable implements Runnable {
    final CommentsLoadCallback callback;

    ShowCommentsErrorRunnable(CommentsLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // On error the loading dialog is dismissed and the load-failed view shown; the list is
        // left as it was.
        callback.activity.dismissLoadingDialog();
        callback.activity.showLoadFailed();
    }
}
