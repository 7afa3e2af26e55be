/*
 * Stand-in for the DCloud uni-app mini-program SDK (UniMP), which is not served by any registry and
 * whose runtime runs .wgt packages on native engines: only the members this app calls. The host is a
 * plain program that records what is released and opened (see feature/sdk/DCUniMPSDK).
 */
package io.dcloud.feature.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMPOnCloseCallBack;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

/**
 * The host of mini-programs. Releasing a .wgt package (a zip, or a folder it was unpacked to)
 * records its version from the package's manifest.json ("version": {"name", "code"}; code 0 when it
 * has none). Opening a released mini-program records it in {@link #opened} and shows its splash view
 * in a detached frame; as there is no runtime to run the package, the splash is then closed and the
 * mini-program ends on the main thread, which the close callback is told. Callbacks are called
 * plainly, on the calling thread.
 */
public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    /** One opening of a mini-program. */
    public static final class Opened {
        public final String appId;
        public final String redirectPath;
        public final JSONObject extraData;

        Opened(String appId, String redirectPath, JSONObject extraData) {
            this.appId = appId;
            this.redirectPath = redirectPath;
            this.extraData = extraData;
        }
    }

    /** The mini-programs opened so far, oldest first. */
    public final List<Opened> opened = new ArrayList<>();
    /** The version of each released mini-program, by app id. */
    private final Map<String, JSONObject> released = new HashMap<>();
    private DCSDKInitConfig config;
    private IUniMPOnCloseCallBack closeCallBack;
    private IOnUniMPEventCallBack eventCallBack;

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        this.config = config;
        callback.onInitFinished(true);
    }

    public void setUniMPOnCloseCallBack(IUniMPOnCloseCallBack callBack) {
        closeCallBack = callBack;
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        eventCallBack = callBack;
    }

    public void releaseWgtToRunPath(String appId, UniMPReleaseConfiguration configuration, IUniMPReleaseCallBack callBack) {
        int code = release(appId, configuration.wgtPath);
        if (callBack != null) {
            callBack.onCallBack(code, null);
        }
    }

    public void releaseWgtToRunPathFromePath(String appId, String wgtPath, ICallBack callBack) {
        int code = release(appId, wgtPath);
        if (callBack != null) {
            callBack.onCallBack(code, null);
        }
    }

    /** The released version as {"name", "code"}, or null when nothing was released for appId. */
    public JSONObject getAppVersionInfo(String appId) {
        return released.get(appId);
    }

    /** Throws when the SDK was not initialized or nothing was released for appId. */
    public void openUniMP(Context context, String appId, UniMPOpenConfiguration configuration) throws Exception {
        if (config == null) {
            throw new IllegalStateException("DCUniMPSDK not initialized");
        }
        JSONObject version = released.get(appId);
        if (version == null) {
            throw new IllegalStateException("no released package for " + appId);
        }
        opened.add(new Opened(appId, configuration.redirectPath, configuration.extraData));
        IDCUniMPAppSplashView splash = configuration.splashClass == null ? null : configuration.splashClass.getDeclaredConstructor().newInstance();
        FrameLayout frame = new FrameLayout(context);
        if (splash != null) {
            frame.addView(splash.getSplashView(context, appId, version.optString("name"), ""));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (splash != null) {
                splash.onCloseSplash(frame);
            }
            if (closeCallBack != null) {
                closeCallBack.onClose(appId);
            }
        });
    }

    /**
     * What the runtime does when a page of a mini-program sends the app an event (the page's
     * uni.sendNativeEvent): hands it to the event callback, whose answer reaches the page's callback.
     */
    public void sendNativeEvent(String appId, String event, Object data, DCUniMPJSCallback callback) {
        if (eventCallBack != null) {
            eventCallBack.onUniMPEventReceive(appId, event, data, callback);
        }
    }

    /** 1 when the package is there, -1 when not. */
    private int release(String appId, String wgtPath) {
        File wgt = wgtPath == null ? null : new File(wgtPath);
        if (wgt == null || !wgt.exists()) {
            return -1;
        }
        JSONObject version = new JSONObject();
        try {
            JSONObject manifestVersion = readManifest(wgt).optJSONObject("version");
            version.put("name", manifestVersion == null ? "" : manifestVersion.optString("name"));
            version.put("code", manifestVersion == null ? 0 : manifestVersion.optInt("code"));
        } catch (IOException | JSONException e) {
            return -1;
        }
        released.put(appId, version);
        return 1;
    }

    /** The package's manifest.json, or an empty object when it has none. */
    private static JSONObject readManifest(File wgt) throws IOException, JSONException {
        if (wgt.isDirectory()) {
            File manifest = new File(wgt, "manifest.json");
            if (!manifest.isFile()) {
                return new JSONObject();
            }
            try (InputStream in = new FileInputStream(manifest)) {
                return new JSONObject(read(in));
            }
        }
        try (ZipFile zip = new ZipFile(wgt)) {
            ZipEntry entry = zip.getEntry("manifest.json");
            if (entry == null) {
                return new JSONObject();
            }
            try (InputStream in = zip.getInputStream(entry)) {
                return new JSONObject(read(in));
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
