/*
 * Parses the config response and runs getResultCode on it when toErrorCode reports 0; the returned
 * code is dropped and no listener is called.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

import org.json.JSONObject;

class ConfigCallback implements StringResultCallback {

    final PhonePlusApi owner;

    ConfigCallback(PhonePlusApi owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String response) {
        if (PhonePlusApi.toErrorCode(response) == 0) {
            try {
                PhonePlusApi.getResultCode(new JSONObject(response));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
