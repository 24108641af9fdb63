/*
 * Callback that receives the two VoIP accounts after a fetch; either argument may be null.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.http_handlers.model.VoIpCallAccountHttpWrapper.VoIpCallAccount;

public interface AccountCallback {
    void onAccountsFetched(final VoIpCallAccount ytx, final VoIpCallAccount yzx);
}
