/*
 * Callback with two hooks: one for a list of strings and one for a list of string maps.
 */
package cn.Velmeria.PhonePlus.callbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ListResultCallback {
    public void onStringsLoaded(ArrayList<String> lines);
    public void onMapsLoaded(List<Map<String,String>> maps);
}
