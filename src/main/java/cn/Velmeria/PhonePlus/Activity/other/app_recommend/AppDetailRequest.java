package cn.Velmeria.PhonePlus.Activity.other.app_recommend;

class AppDetailRequest extends AppInfoCallback {

    final AppDetailAct act2;

    AppDetailRequest(AppDetailAct act, int appId) {
        super(act, appId);
        act2 = act;
    }

    @Override
    public void onResult(int result, AppAddrListInfo even) {
        if (result == 0) {
            // The detail result replaces appInfo, but appAddr and iconUrl from the list entry are
            // kept.
            String addr = act2.appInfo.appAddr;
            String url = act2.appInfo.iconUrl;// hold the icon url address.
            act2.appInfo = even;
            act2.appInfo.appAddr = addr;
            act2.appInfo.iconUrl = url;
            act2.runOnUiThread(new AddImagesRunnable(this, even));
        }
    }
}
