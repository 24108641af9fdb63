package cn.Velmeria.PhonePlus.Activity.other;

class DelayedSplashFinishRunnable implements Runnable {
    final MainAct mainAct;

    DelayedSplashFinishRunnable(MainAct mainAct) {
        this.mainAct = mainAct;
    }

    @Override
    public void run() {
        // No user to log in automatically: the splash ends and the guide shows.
        mainAct.finishSplash();
    }
}
