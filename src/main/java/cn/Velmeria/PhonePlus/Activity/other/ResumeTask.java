package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.PNDataInterface;

/**
 * Off the UI thread on resume of a {@link BaseAct}: refreshes the data service when it is idle,
 * the same refresh BaseActivity.onResume makes.
 */
class ResumeTask implements Runnable {
    final BaseAct act;

    ResumeTask(BaseAct act) {
        this.act = act;
    }

    @Override
    public void run() {
        try {
            PNDataInterface dataService = ServiceHelper.getInstance().getDataService();
            if (ServiceHelper.getInstance().isConnected() && dataService != null
                    && !dataService.isRunning() && dataService.getLevel() != -1) {
                dataService.refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
