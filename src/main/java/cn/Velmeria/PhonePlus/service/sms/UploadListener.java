package cn.Velmeria.PhonePlus.service.sms;

/**
 * onFinish comes from onStop; onSuccess or onFail follows only when not cancelled.
 */
public interface UploadListener {

	public void onFail(String filePath, int responseCode);

	public void onSuccess(String filePath, int responseCode, String url);

	public void onFinish(String filePath, int responseCode, boolean cancelled);
}
