/*
 * Request handler built with a request id whose onResult discards the result.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.http_handlers.AppIdRequestHandler;

final class NoOpHttpHandler extends AppIdRequestHandler {
    NoOpHttpHandler(int requestId) {
        super(requestId);
    }

    @Override
    public void onResult(int result) {
        // no-op
    }
}
