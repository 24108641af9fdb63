/*
 * Base for HTTP task listeners that hand their owning object to WeakRefHolder.
 */
package cn.Velmeria.PhonePlus.service.http;

import cn.Velmeria.PhonePlus.utils.WeakRefHolder;

public abstract class BaseHttpCallback<T> extends WeakRefHolder<T> implements HttpTaskListener {
    public BaseHttpCallback(T wholeUnit) {
        super(wholeUnit);
    }
}
