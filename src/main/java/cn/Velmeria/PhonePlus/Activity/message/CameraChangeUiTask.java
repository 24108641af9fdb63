/*
 * UI-thread half of CameraChangeTask: clears cameraMoved first so the refilled info window shows
 * text instead of the spinner, then sets the new address as snippet and reshows it.
 */
package cn.Velmeria.PhonePlus.Activity.message;

class CameraChangeUiTask implements Runnable {
    final CameraChangeTask task;

    CameraChangeUiTask(CameraChangeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.cameraMoved = false;
        if (task.activity.marker != null) {
            task.activity.marker
                    .setSnippet(task.activity.address);
            task.activity.marker.showInfoWindow();
        }
    }
}
