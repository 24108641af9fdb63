/*
 * Callback for one attachment upload. BlogUploadCallback treats resultCode 0 as success.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.BlogAttachment;

import org.json.JSONObject;

public interface BlogUploadListener {

    void onUploadResult(int resultCode, BlogAttachment attachment, JSONObject assetJson);

}
