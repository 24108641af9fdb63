/*
 * Replays the bounce animation on whatever marker the activity currently holds.
 */
package cn.Velmeria.PhonePlus.Activity.message;

class LocationRefreshTask implements Runnable {
    final LocationAct activity;

    LocationRefreshTask(LocationAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bounceMarker(activity.marker);
    }
}
