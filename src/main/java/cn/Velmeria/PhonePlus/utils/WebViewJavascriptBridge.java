package cn.Velmeria.PhonePlus.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The Java side of the page's window.WebViewJavascriptBridge (raw web_view_javascript_bridge.js):
 * the page's calls arrive in _handleMessageFromJs and go to the handler registered under their
 * name, or to the default handler; callHandler calls a handler the page registered.
 */
public class WebViewJavascriptBridge {

    private static final String INTERFACE_NAME = "_WebViewJavascriptBridge";

    private final Activity activity;
    private WebView webView;
    private final BridgeHandler defaultHandler;
    private final Map<String, BridgeHandler> handlers =
            Collections.synchronizedMap(new HashMap<String, BridgeHandler>());

    public WebViewJavascriptBridge(Activity activity, WebView webView, BridgeHandler defaultHandler) {
        this.activity = activity;
        this.webView = webView;
        this.defaultHandler = defaultHandler;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, INTERFACE_NAME);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null);
    }

    public void callHandler(String handlerName, String data) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            if (data != null) {
                message.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchMessage(message);
    }

    public void release() {
        if (webView != null) {
            webView.removeJavascriptInterface(INTERFACE_NAME);
            webView = null;
        }
        handlers.clear();
    }

    /**
     * Called by the page's script on a binder thread; the handler runs on the main thread. Answers
     * to Java calls (responseId) are not awaited by anyone here and are dropped.
     */
    @JavascriptInterface
    public void _handleMessageFromJs(final String data, String responseId, String responseData,
                                     final String callbackId, String handlerName) {
        if (responseId != null) {
            return;
        }
        final BridgeHandler handler = handlerName != null ? handlers.get(handlerName) : defaultHandler;
        if (handler == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handler.handle(data, new ResponseCallback(callbackId));
            }
        });
    }

    private void dispatchMessage(JSONObject message) {
        final String script = "javascript:WebViewJavascriptBridge._handleMessageFromJava('"
                + message.toString().replace("\\", "\\\\").replace("'", "\\'") + "');";
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl(script);
                }
            }
        });
    }

    /**
     * The whole stream as UTF-8 text, "" when it cannot be read; the stream is closed.
     */
    public static String convertStreamToString(InputStream is) {
        try {
            return StringUtils.readStream(is);
        } catch (IOException e) {
            return "";
        } finally {
            CursorUtils.closeQuietly(is);
        }
    }

    /**
     * Answers the page's responseCallback for one call; a call without one gets no answer.
     */
    private class ResponseCallback implements BridgeCallback {
        private final String callbackId;

        ResponseCallback(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void onResult(String data) {
            if (callbackId == null) {
                return;
            }
            JSONObject message = new JSONObject();
            try {
                message.put("responseId", callbackId);
                message.put("responseData", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dispatchMessage(message);
        }
    }
}
