/*
 * Process-wide app configuration kept in static fields that are set during class initialisation.
 * It covers the backend address and key, retry and page counts, selection modes, deep links into
 * in-app mini-app pages and native screens, and web page URLs. The instance getters simply return
 * those statics, except getLineWebUrl, which appends the current login name on each call. The
 * first use of the class reads the application context from BaseApp to put the app's version name
 * into aboutUrl.
 */
package app.config;

import com.fenvolin.basemodule.base.BaseApp;

import app.cache.util.AppUtils;
import app.location.UserSession;

public final class AppConfig {

    public static String aboutUrl = null;
    /**
     * A compile-time constant, so getDebugMode always returns false and code guarded by it is
     * fixed at build time.
     */
    public static final boolean debugMode = false;
    public static String ownerProtocolUrl = null;
    public static String protocolUrl = null;
    /**
     * Unlike debugMode these are mutable statics; getRetryCount and getPageSize read them live, so
     * an assignment anywhere changes what later callers get.
     */
    public static int retryCount = 10;
    public static int pageSize = 15;
    public static final AppConfig instance = new AppConfig();
    public static String busNoSearchScheme = null;

    public static String carbonCreditsScheme = null;
    public static String checkTicketUrl = null;
    public static String homeUrl = null;
    /**
     * No value is assigned to maxItems or pageSizeDefault in this class, so getMaxItems and
     * getPageSizeDefault return Java's default of 0 unless they are set elsewhere.
     */
    public static int maxItems;
    public static int modeAll;
    public static int modeMulti;
    public static int modeSingle;
    public static String myCardUrl = null;
    public static String shareUrl = null;
    public static String orderListAllUrl = null;
    public static String orderListPendingUrl = null;
    public static String userHelpUrl = null;
    public static String lineListUrl = null;
    public static int pageSizeDefault;
    public static String lineWebUrl = null;
    public static String lineCollectionScheme = null;
    public static String tabScheme = null;
    public static String nearbyStopScheme = null;
    public static String paySignScheme = null;
    public static String qrcodeScheme = null;
    public static String stopDetailScheme = null;
    /**
     * The backend: the Retrofit base URL (it must end in "/") and the RSA public key (Base64 X.509)
     * that encrypts line and station ids for it. Runs and tests point both at another server.
     */
    public static String baseUrl = "https://api.transit.example:8081/";
    public static String rsaPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf77gxrzwhypUvjQKsndXk3fck1NAAkF7yNMG+l4pFphNq/59+xe5N8BAfKQjQFISaykMrxbbHkNbK6uxTi8BJbXZJz6KMXcW+/Xyij7no3C9beVZzsYHBtKRcGulnFttzpJ7lspmaC8PS6HKjTpm7zwQ+Ruam+Z1prYiRAXAFaQIDAQAB";

    static {
        // Selection mode codes read back through getModeSingle, getModeMulti and getModeAll; their
        // values must stay distinct for callers to tell the modes apart.
        modeSingle = 1;
        modeMulti = 2;
        modeAll = 3;
        // Each link names a mini-app by appId and a page route with its own query. The two
        // order-list links differ only in index: 2 opens the pending list and 0 opens all orders.
        orderListPendingUrl = "zigong://uniapp?appId=__UNI__APP_ID_1&page=subpackages/userCenter/orderList/orderList?index=2&auth=1&action=redirect";
        orderListAllUrl = "zigong://uniapp?appId=__UNI__APP_ID_1&page=subpackages/userCenter/orderList/orderList?index=0&auth=1&action=redirect";
        userHelpUrl = "zigong://uniapp?appId=__UNI__APP_ID_1&page=subpackages/userCenter/userHelp/userHelp?action=redirect";
        checkTicketUrl = "zigong://uniapp?appId=__UNI__APP_ID_1&page=pages/checkTicket/checkTicket?auth=1&action=redirect";
        lineListUrl = "zigong://uniapp?appId=__UNI__APP_ID_1&page=pages/lineList/lineList?auth=1&action=redirect";
        // My-card and home pages live in the second mini-app; the links above all target the
        // first.
        myCardUrl = "zigong://uniapp?appId=__UNI__APP_ID_2&page=pages/myCard/myCard?action=redirect";
        homeUrl = "zigong://uniapp?appId=__UNI__APP_ID_2&page=pages/index/index";
        // Protocol, share and about pages are plain HTTPS pages on the same web host.
        ownerProtocolUrl = "https://h.busapp.example/app/protocolOwner.html";
        protocolUrl = "https://h.busapp.example/app/protocol.html";
        shareUrl = "https://h.busapp.example/app/share.html";
        // The version name is read once, when the class initialises, and is appended as the
        // version query value.
        aboutUrl = "https://h.busapp.example/app/about.html?version="
                + AppUtils.getVersionName(BaseApp.Companion.getAppContext());
        UserSession userSession = UserSession.instance;
        // Built but never used
        String legacyLineWebUrl = "http://203.0.113.10:8080/line/line-web/#/?phone=" + userSession.getLoginName();
        // The phone is added when the URL is used (getLineWebUrl), from the user logged in then.
        lineWebUrl = "https://palb.busapp.example:2443/line-web/index.html#/?phone=";
        // Deep links to native screens under start/native; the carbon credits link uses start/app
        // instead.
        lineCollectionScheme = "zigong://start/native/lineCollection?auth=1";
        nearbyStopScheme = "zigong://start/native/nearbyStop";
        qrcodeScheme = "zigong://start/native/qrcode";
        stopDetailScheme = "zigong://start/native/stopDetail";
        tabScheme = "zigong://start/native/tab";
        paySignScheme = "zigong://start/native/paySign";
        busNoSearchScheme = "zigong://start/native/busNoSearch";
        carbonCreditsScheme = "zigong://start/app/CarbonCredits";
    }


    public final int getModeAll() {
        return modeAll;
    }

    public final String getProtocolUrl() {
        return protocolUrl;
    }

    public final String getAboutUrl() {
        return aboutUrl;
    }

    public final String getLineWebUrl() {
        // Example: login name abc yields index.html#/?phone=abc; if getLoginName returns null,
        // Java string concatenation appends the text null.
        return lineWebUrl + UserSession.instance.getLoginName();
    }

    public final String getShareUrl() {
        return shareUrl;
    }

    public final String getCarbonCreditsScheme() {
        return carbonCreditsScheme;
    }

    public final boolean getDebugMode() {
        return debugMode;
    }


    public final String getBusNoSearchScheme() {
        return busNoSearchScheme;
    }

    public final String getLineCollectionScheme() {
        return lineCollectionScheme;
    }

    public final String getTabScheme() {
        return tabScheme;
    }

    public final String getNearbyStopScheme() {
        return nearbyStopScheme;
    }

    public final String getPaySignScheme() {
        return paySignScheme;
    }

    public final String getQrcodeScheme() {
        return qrcodeScheme;
    }

    public final String getStopDetailScheme() {
        return stopDetailScheme;
    }


    public final String getOwnerProtocolUrl() {
        return ownerProtocolUrl;
    }


    public final String getOrderListAllUrl() {
        return orderListAllUrl;
    }

    public final String getLineListUrl() {
        return lineListUrl;
    }

    public final String getHomeUrl() {
        return homeUrl;
    }

    public final String getMyCardUrl() {
        return myCardUrl;
    }

    public final String getCheckTicketUrl() {
        return checkTicketUrl;
    }

    public final String getOrderListPendingUrl() {
        return orderListPendingUrl;
    }

    public final String getUserHelpUrl() {
        return userHelpUrl;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final int getPageSizeDefault() {
        return pageSizeDefault;
    }

    public final int getMaxItems() {
        return maxItems;
    }

    public final int getModeSingle() {
        return modeSingle;
    }

    public final int getModeMulti() {
        return modeMulti;
    }
}
