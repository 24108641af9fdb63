package cn.Velmeria.PhonePlus.Activity.other;

class DelayedTask implements Runnable {
    final BaseAct act;

    DelayedTask(BaseAct act) {
        this.act = act;
    }

    @Override
    public void run() {
        act.dismissLoadingDialog();
    }
}
