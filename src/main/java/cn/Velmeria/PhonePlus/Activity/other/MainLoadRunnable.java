/*
 * Posted to the UI thread by MainDataLoadTask once user details are cached, it calls
 * startCacheLoad(false, 0L) on the main activity.
 */
package cn.Velmeria.PhonePlus.Activity.other;

class MainLoadRunnable implements Runnable {
    final MainDataLoadTask loader;
    final MainAct mainAct;

    MainLoadRunnable(MainDataLoadTask loader, MainAct mainAct) {
        this.loader = loader;
        this.mainAct = mainAct;
    }

    @Override
    public void run() {
        mainAct.startCacheLoad(false, 0L);
    }
}
