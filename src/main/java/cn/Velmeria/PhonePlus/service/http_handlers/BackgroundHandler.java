package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Loads the space background of a user (op 1018).
 */
public abstract class BackgroundHandler extends JsonHttpResponseHandler {

    private final int authorId;

    /**
     * Create new BackgroundHandler.
     *
     * @param authorId User ID whose background to load.
     */
    public BackgroundHandler(int authorId) {
        this.authorId = authorId;
    }

    @Override
    protected BaseRequest createRequest() {
        return new BackgroundRequest(authorId);
    }

    @Override
    public void onParsed(JsonElement json) {
        BackgroundResponse response = new Gson().fromJson(json, BackgroundResponse.class);
        if (checkResponse(response)) {
            if (LoginSession.getInstance().getMasterInfo().getUserId() == response.authorId) {
                if (response.bgName == null) {
                }
                SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_SPACE_BACKGROUD", (Object) response.bgName);
            }
            onBackgroundChanged(response.authorId, response.bgName);
        }
    }

    @Override
    public void onErrorCode(int errorCode) {
    }

    /**
     * Called when background changed.
     *
     * @param authorId Profile owner ID.
     * @param url      Background name.
     */
    protected abstract void onBackgroundChanged(int authorId, String url);
}
