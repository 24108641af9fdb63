/*
 * Releasable callback that receives a PNMessage through onBind.
 */
package cn.Velmeria.PhonePlus.callbacks;

import cn.Velmeria.PhonePlus.model.PNMessage;

public interface MessageBindCallback extends Releasable {
    public void onBind(PNMessage model);
}
