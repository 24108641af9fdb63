/*
 * Hides the loading indicator, then opens the marker's info window only if a marker has already
 * been placed.
 */
package cn.Velmeria.PhonePlus.Activity.message;

class LocationShowInfoTask implements Runnable {
    final LocationAct activity;

    LocationShowInfoTask(LocationAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoading();
        if (activity.marker != null) {
            activity.marker.showInfoWindow();
        }
    }
}
