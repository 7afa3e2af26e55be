/*
 * A singleton facade over the BridgeService implementation that ServiceLocator finds when this
 * class initialises. Each method forwards to that service and quietly does nothing when no
 * implementation was found, so callers need no null checks. dispatchEvent$default stands in for
 * Kotlin default arguments on dispatchEvent.
 */
package app.activity;

import com.fenvolin.basemodule.bridge.IBridgeEvent;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

import app.service.BridgeService;
import app.service.ServiceLocator;

import org.json.JSONObject;

public final class BridgeEventSender implements IBridgeEvent {
    public static final BridgeEventSender instance = new BridgeEventSender();
    /**
     * Set once during class initialisation; it is null when ServiceLoader finds no registered
     * provider.
     */
    public static BridgeService bridgeService = (BridgeService) ServiceLocator.instance.load(Reflection.getOrCreateKotlinClass(BridgeService.class));

    // Default-argument helper: bits 2 and 4 of mask drop the event and params arguments.
    public static void dispatchEvent$default(BridgeEventSender sender, String appId, String event, JSONObject params, int mask, Object marker) {
        // Example: mask 6 sets both bits, so dispatchEvent gets appId with a null event and null
        // params; mask 0 forwards all three unchanged.
        sender.dispatchEvent(appId, (mask & 2) != 0 ? null : event, (mask & 4) != 0 ? null : params);
    }

    public final void dispatchEvent(String appId, String event, JSONObject params) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        BridgeService bridgeService2 = bridgeService;
        if (bridgeService2 != null) {
            bridgeService2.dispatch(appId, event, params);
        }
    }

    public final void init() {
        BridgeService bridgeService2 = bridgeService;
        if (bridgeService2 != null) {
            bridgeService2.init();
        }
    }

    @Override
    public void sendEvent(String event, String data) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(data, "data");
        // BridgeService extends IBridgeEvent, so the same service object also receives sendEvent
        // calls.
        IBridgeEvent iBridgeEvent = bridgeService;
        if (iBridgeEvent != null) {
            iBridgeEvent.sendEvent(event, data);
        }
    }
}
