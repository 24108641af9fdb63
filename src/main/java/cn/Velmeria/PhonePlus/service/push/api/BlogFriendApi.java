/*
 * Sends a blog-friend change for a list of friend ids through the native interface once the
 * session is ready. The request is registered first, and not-ready or failed results are reported
 * through handleResult.
 */
package cn.Velmeria.PhonePlus.service.push.api;

import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.listeners.BlogStateHandler;

public class BlogFriendApi extends ApiBase {
	public static final boolean setBlogFriend(short optType, short type, int[] friendIDList) {
		int result = -1;
		if (!isReady()) {
			result = -10001;
		} else {
			try {
				sendRequest(3000107, 3000108);
				if (PushManager.getInstance().getPCPInterface().setBlogFriend(optType, type, friendIDList)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		boolean ret = (result == 0);
		if (ret) {
			// Recorded only after the native call reports success, and before the result is
			// mapped.
			BlogStateHandler.blogFriendFlag = optType;
		}
		
		return handleResult(result, 3000107, 3000108);
	}
}
