/*
 * Callback that receives the posted text, an int type and a HoneyPosted object.
 */
package cn.Velmeria.PhonePlus.callbacks;

import cn.Velmeria.PhonePlus.model.HoneyPosted;

public interface HoneyPostedCallback {
    public void onHoneyPosted(String honeyText, int type, HoneyPosted honeyPosted);
}
