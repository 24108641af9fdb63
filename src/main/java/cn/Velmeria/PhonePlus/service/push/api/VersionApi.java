/*
 * Asks the server for the latest client version using the event pair 3000045/3000046; not ready
 * (-10001), a false return or an exception (-1) and success (0) all pass through handleResult.
 */
package cn.Velmeria.PhonePlus.service.push.api;

import cn.Velmeria.PhonePlus.service.push.PushManager;

/**
 * 版本管理API
 */
public class VersionApi extends ApiBase {

	/**
	 * 
	 * 检测最新版本
	 * api接口：boolean getLatestClientVersion()
	 * 
	 * @return
	 */
	public static boolean checkLatestVersion() {
		int result = -1;
		if (!isReady()) {
			return handleResult(-10001, 3000045, 3000046);
		}
		
		try {
			sendRequest(3000045, 3000046);
			
			boolean ret = PushManager.getInstance().getPCPInterface().getLatestClientVersion();
			if(ret){
				result = 0;
			}
							
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handleResult(result, 3000045, 3000046);
	}
	
}
