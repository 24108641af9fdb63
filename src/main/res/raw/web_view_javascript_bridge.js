(function() {
  if (window.WebViewJavascriptBridge) { return; }
  var messageHandlers = {};
  var responseCallbacks = {};
  var uniqueId = 1;
  var defaultHandler = null;
  function init(handler) {
    if (defaultHandler) { throw new Error('WebViewJavascriptBridge.init called twice'); }
    defaultHandler = handler;
  }
  function registerHandler(handlerName, handler) {
    messageHandlers[handlerName] = handler;
  }
  function doSend(message, responseCallback) {
    var callbackId = '';
    if (responseCallback) {
      callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
      responseCallbacks[callbackId] = responseCallback;
    }
    _WebViewJavascriptBridge._handleMessageFromJs(message.data === undefined ? null : JSON.stringify(message.data), message.responseId || null, message.responseData === undefined ? null : JSON.stringify(message.responseData), callbackId || null, message.handlerName || null);
  }
  function send(data, responseCallback) {
    doSend({ data: data }, responseCallback);
  }
  function callHandler(handlerName, data, responseCallback) {
    doSend({ handlerName: handlerName, data: data }, responseCallback);
  }
  function _handleMessageFromJava(messageJSON) {
    var message = JSON.parse(messageJSON);
    var responseCallback;
    if (message.responseId) {
      responseCallback = responseCallbacks[message.responseId];
      if (!responseCallback) { return; }
      responseCallback(message.responseData);
      delete responseCallbacks[message.responseId];
    } else {
      if (message.callbackId) {
        var callbackResponseId = message.callbackId;
        responseCallback = function(responseData) {
          doSend({ responseId: callbackResponseId, responseData: responseData });
        };
      }
      var handler = defaultHandler;
      if (message.handlerName) { handler = messageHandlers[message.handlerName]; }
      if (handler) { handler(message.data, responseCallback); }
    }
  }
  window.WebViewJavascriptBridge = { init: init, send: send, registerHandler: registerHandler, callHandler: callHandler, _handleMessageFromJava: _handleMessageFromJava };
  var readyEvent = document.createEvent('Events');
  readyEvent.initEvent('WebViewJavascriptBridgeReady');
  readyEvent.bridge = window.WebViewJavascriptBridge;
  document.dispatchEvent(readyEvent);
})();
