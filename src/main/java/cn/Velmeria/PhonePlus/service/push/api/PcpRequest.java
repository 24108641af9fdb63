/*
 * Template for one tracked PCP call. Subclasses supply doRequest, and execute wraps it with the
 * readiness check, request registration and result reporting shared with ApiBase.
 */
package cn.Velmeria.PhonePlus.service.push.api;

import cn.Velmeria.PhonePlus.service.push.PushManager;

import com.ixtetor.jni.PCPInterface;

public abstract class PcpRequest {
	public final int status = -1;
	
	private int requestCode = -1;
	private int responseCode = -1;
	
	private int userId = 0;
	
	public PcpRequest(int requestCode, int responseBackCode) {
		this.requestCode = requestCode;
		this.responseCode = responseBackCode;
	}
	
	private boolean hasCodes() {
		return (requestCode != -1) && (responseCode != -1);
	}
	
	/**
	 * When both codes are set, the request is registered and the outcome goes through
	 * handleResult. If either code is -1, nothing is registered or posted, and true is returned
	 * only when doRequest succeeded.
	 */
	public boolean execute() {
		int result = -1;
		if (ApiBase.isReady()) {
			try {
				if (hasCodes()) {
					if (userId > 0) {
						ApiBase.sendAsyncRequest(requestCode, responseCode, userId);
					} else {
						ApiBase.sendRequest(requestCode, responseCode);
					}
				}
				
				if (doRequest(PushManager.getInstance().getPCPInterface())) {
					result = 0;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		} else {
			result = -10001;
		}
		
		boolean ret = false;
		if (hasCodes()) {
			ret = ApiBase.handleResult(result, requestCode, responseCode);
		} else {
			if (result == 0) {
				ret = true;
			}
		}
		
		return ret;
	}
	
	protected abstract boolean doRequest(PCPInterface pcpInstance);
}
