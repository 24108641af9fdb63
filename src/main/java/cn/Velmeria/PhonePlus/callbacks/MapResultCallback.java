/*
 * Callback that receives a single string-to-string map through onMapLoaded.
 */
package cn.Velmeria.PhonePlus.callbacks;

import java.util.Map;

public interface MapResultCallback {
    public void onMapLoaded(Map<String, String> data);
}
