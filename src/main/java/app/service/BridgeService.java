/*
 * Bridge contract for sending events to an app by id and initialising the bridge.
 */
package app.service;

import com.fenvolin.basemodule.bridge.IBridgeEvent;

import org.json.JSONObject;

public interface BridgeService extends IBridgeEvent {

    public void dispatch(String appId, String event, JSONObject params);

    public void init();
}
