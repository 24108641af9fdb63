/*
 * Single-method callback that receives one boolean result through onResult.
 */
package cn.Velmeria.PhonePlus.callbacks;

public interface BooleanResultCallback {
    public void onResult(boolean result);
}
