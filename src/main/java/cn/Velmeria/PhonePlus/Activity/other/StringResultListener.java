/*
 * Callback reporting either a string result or a failure message.
 */
package cn.Velmeria.PhonePlus.Activity.other;

public interface StringResultListener {
    public void onSuccess(String result);
    public void onFailure(String msg);
}
