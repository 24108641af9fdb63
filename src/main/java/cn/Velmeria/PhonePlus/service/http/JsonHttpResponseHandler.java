/*
 * Base handler whose request comes from createRequest, which subclasses override: getParams wraps
 * the request's JSON under the key "json", and getUrl uses the request's tag. onFinish gets the
 * error code through PhonePlusApi. On 0 it parses the text with Gson and passes the tree to
 * onParsed; otherwise the code goes to onErrorCode. After cancel, onFinish does nothing.
 */
package cn.Velmeria.PhonePlus.service.http;

import android.util.AndroidRuntimeException;

import cn.Velmeria.PhonePlus.service.PhonePlusApi;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 创建一个异步回调
 */
public abstract class JsonHttpResponseHandler implements HttpRequestHandle {
    /**
     * AtomicBoolean, so a cancel made on one thread is seen by onFinish on another.
     */
    private AtomicBoolean cancelled = new AtomicBoolean(false);

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public HttpPostParams getParams() {
        BaseRequest request = createRequest();
        if (null != request) {
            HttpPostParams params = new HttpPostParams();
            params.put("json", request.toJson());
            return params;
        }
        return null;
    }

    @Override
    public String getUrl() {
        // Builds a new request just to read its tag, repeating the constructor's work, including a
        // fresh timestamp.
        return createRequest().tag;
    }

    protected BaseRequest createRequest() {
        // The default throws, so getUrl and getParams work only when a subclass overrides this.
        throw new AndroidRuntimeException("Not yet implemented.");
    }

    @Override
    public void onFinish(String result) {
        if (isCancelled()) {
            return;
        }
        int errorCode = PhonePlusApi.toErrorCode(result);
        if (errorCode == 0) {
            JsonParser parser = new JsonParser();
            try {
                JsonElement t = parser.parse(result);
                onParsed(t);
            } catch (JsonSyntaxException e) {
                // JsonSyntaxException is a subclass of JsonParseException, so it has to be caught
                // first to get its own code.
                onErrorCode(-268435457);
            } catch (JsonParseException e) {
                onErrorCode(-268435458);
            }
        } else {
            onErrorCode(errorCode);
        }
    }

    public boolean checkResponse(BaseResponse response) {
        if (response == null) {
            onErrorCode(-268435459);
            return false;
        }
        return true;
    }

    public abstract void onParsed(JsonElement jsonElement);

    public abstract void onErrorCode(int errorCode);

    @Override
    public void cancel() {
        cancelled.set(true);
    }

    public boolean isCancelled() {
        return cancelled.get();
    }

}
