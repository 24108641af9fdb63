/*
 * Posted to the UI thread by MainDataLoadTask when the auth key is blank, it ends the splash
 * through finishSplash.
 */
package cn.Velmeria.PhonePlus.Activity.other;

class MainUpdateRunnable implements Runnable {
    final MainDataLoadTask loader;
    final MainAct mainAct;

    MainUpdateRunnable(MainDataLoadTask loader, MainAct mainAct) {
        this.loader = loader;
        this.mainAct = mainAct;
    }

    @Override
    public void run() {
        mainAct.finishSplash();
    }
}
