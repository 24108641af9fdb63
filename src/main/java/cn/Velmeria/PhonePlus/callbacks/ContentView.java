/*
 * Declares a content component that is attached to an Activity and reports results through list,
 * map, boolean, flag and selection callbacks. It is driven by load, loadWithParams, refresh,
 * loadMore, reset, cancel and prepare, and exposes isBusy and getData, with release coming from
 * Releasable.
 */
package cn.Velmeria.PhonePlus.callbacks;

import android.app.Activity;

public interface ContentView<T> extends Releasable {
    public T getData();
    public void attach(Activity context);
    public void setListCallback(ListResultCallback cb);
    public void setMapCallback(MapResultCallback cb);
    public void setBooleanCallback(BooleanResultCallback cb);
    public void setFlagListener(FlagChangeListener cb);
    public void setSelectionListener(SelectionListener l);

    public void load(String key);
    public void loadWithParams(int scene, String title, String content, String imageUrl, String targetUrl);
    public void refresh();
    public void loadMore();
    public void reset();
    public void cancel();
    public boolean isBusy();

    public void prepare();
}
