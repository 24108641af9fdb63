/*
 * Runnable that dismisses the held activity's loading dialog whenever it is run.
 */
package cn.Velmeria.PhonePlus.Activity.other;

class DeferredCallRunnable implements Runnable {
    final BaseActivity act;
    DeferredCallRunnable(BaseActivity act) {
        this.act = act;
    }
    @Override
    public void run(){
        act.dismissLoadingDialog();
    }
}
