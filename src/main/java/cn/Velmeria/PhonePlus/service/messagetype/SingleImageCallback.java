/*
 * Ends the upload that SingleImageHandler.canHandle began, whatever URL, status code and response
 * reach onFailure.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;

class SingleImageCallback implements HttpErrorCallback {
    final SingleImageHandler owner;
    
    SingleImageCallback(SingleImageHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public void onFailure(String url, int statusCode,
            String responseString) {
        owner.endUpload();
    }
}
