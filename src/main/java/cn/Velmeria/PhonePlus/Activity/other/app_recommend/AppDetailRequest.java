/*
 * Detail callback that, on result 0, swaps the activity's appInfo for the parsed list info while
 * keeping the old appAddr and iconUrl, then runs AddImagesRunnable on the UI thread; other results
 * are ignored.
 */
package cn.Velmeria.PhonePlus.Activity.other.app_recommend;

class AppDetailRequest extends AppInfoCallback {

    final AppDetailAct detailAct;

    AppDetailRequest(AppDetailAct act, int appId) {
        super(act, appId);
        detailAct = act;
    }

    @Override
    public void onResult(int result, AppAddrListInfo even) {
        if (result == 0) {
            String addr = detailAct.appInfo.appAddr;
            String url = detailAct.appInfo.iconUrl;// hold the icon url address.
            detailAct.appInfo = even;
            detailAct.appInfo.appAddr = addr;
            detailAct.appInfo.iconUrl = url;
            detailAct.runOnUiThread(new AddImagesRunnable(this, even));
        }
    }
}
