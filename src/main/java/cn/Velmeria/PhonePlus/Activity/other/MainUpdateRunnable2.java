package cn.Velmeria.PhonePlus.Activity.other;

class MainUpdateRunnable2 implements Runnable {
    final MainAct mainAct;

    MainUpdateRunnable2(MainAct mainAct) {
        this.mainAct = mainAct;
    }

    @Override
    public void run() {
        // No user to log in automatically: the splash ends and the guide shows.
        mainAct.finishSplash();
    }
}
