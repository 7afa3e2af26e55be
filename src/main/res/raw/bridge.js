// JS side of the page-to-app bridge. BaseWebView adds the Java object "NativeBridge" and runs this
// file on every page load.
// Page call: bridge.call(apiName, param, callback). The app runs the method registered under
// apiName with param; a method that replies does so under a name: the param's "callBackName" (set
// here when a callback is passed and the page gave none) or a fixed name such as "pay", for which a
// page registers its handler with bridge.on(name, handler). The app replies by running
// bridge.callback(name, jsonText); the handler gets the parsed JSON (or the text if it is not JSON).
(function () {
  if (window.bridge) {
    return;
  }
  var handlers = {};
  var seq = 0;
  window.bridge = {
    call: function (apiName, param, callback) {
      param = param || {};
      if (typeof callback === 'function') {
        if (!param.callBackName) {
          param.callBackName = 'cb_' + (++seq);
        }
        handlers[param.callBackName] = callback;
      }
      window.NativeBridge.callNativeAction(JSON.stringify({ apiName: apiName, param: param }));
    },
    on: function (name, handler) {
      handlers[name] = handler;
    },
    callback: function (name, data) {
      var handler = handlers[name];
      if (typeof handler !== 'function') {
        return;
      }
      var value = data;
      try {
        value = JSON.parse(data);
      } catch (e) {
      }
      handler(value);
    }
  };
})();
