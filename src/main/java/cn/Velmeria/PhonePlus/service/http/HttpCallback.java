package cn.Velmeria.PhonePlus.service.http;

/**
 * http请求回调接口
 * @param <T> 指定请求回调中的参数类型
 */
public interface HttpCallback<T> {
	/**
	 * http请求成功回调函数
	 * @param object 返回的结果
	 */
    void onSuccess(T object);

    /**
     * http请求失败回调函数
     * @param errorCode 错误码
     */
    void onError(int errorCode);
}
