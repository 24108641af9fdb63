/*
 * Runs on the UI thread after an app-list response and closes the activity's loading dialog, but
 * only if one is showing.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

class AppListRefreshRunnable implements Runnable {
    final AppListResponseHandler owner;

    AppListRefreshRunnable(AppListResponseHandler owner) {
	this.owner = owner;
    }

    @Override
    public void run() {
        if(owner.activity.dialogShowing){
            owner.activity.dismissLoadingDialog();
        }
    }
}
