/*
 * Stand-in for the backend's pay channels, ride card and ride code (payment is a billing service:
 * plain, no real money). Its data is the "payment" key of backend.json: the channels on offer and,
 * by the account's loginAccountId, each user's card, open (signed) channels and default channel.
 * Every endpoint needs a logged-in user (Accounts.account: 60001 otherwise).
 *
 * Signing a channel for password-free deduction makes a pending agreement whose orderInfo goes to
 * Alipay or WeChat; neither is here, so a channel opens only when a test's own call to signed()
 * stands in for the provider's notice that the user signed. cardNo() and cancelCard() read and
 * cancel a user's card for runs and tests.
 *
 * The ride code is a QR code of "ZGBUS|user|card|channel|seconds", as a Base64 PNG, AES/ECB/PKCS5
 * encrypted with the app's key ("" padded with '0' to 16) and Base64'd.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import backend.BackendServer.Failure;
import backend.BackendServer.Handler;

public final class Payments {
    private static final SecretKeySpec CODE_KEY = new SecretKeySpec("0000000000000000".getBytes(StandardCharsets.UTF_8), "AES");

    private Payments() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("app/v2/ziGong/payChannel/list", Payments::channels);
        routes.put("app/v2/ziGong/payChannel/set", Payments::setDefault);
        routes.put("app/v2/ziGong/online/qrCode", Payments::qrCode);
        routes.put("app/v2/qrcode/user/selfOpenCard", Payments::openCard);
        routes.put("app/v2/ziGong/withhold/sign", Payments::sign);
        routes.put("app/v2/ziGong/withhold/unSign", Payments::unSign);
    }

    /** The provider's notice that the user signed the agreement: opens its channel, the default when there is none. */
    public static synchronized void signed(String agreementNo) {
        JsonObject agreement = payment().getAsJsonObject("agreements").getAsJsonObject(agreementNo);
        JsonObject user = user(agreement.get("loginAccountId").getAsString());
        JsonPrimitive channel = agreement.getAsJsonPrimitive("channelId");
        if (!user.getAsJsonArray("open").contains(channel)) {
            user.getAsJsonArray("open").add(channel);
        }
        if (!user.has("default")) {
            user.add("default", channel);
        }
        payment().getAsJsonObject("agreements").remove(agreementNo);
    }

    /** The number of the user's ride card, or null while it is not open. */
    public static synchronized String cardNo(String loginAccountId) {
        return user(loginAccountId).has("cardNo") ? user(loginAccountId).get("cardNo").getAsString() : null;
    }

    /** The card office's cancelling of the user's ride card. */
    public static synchronized void cancelCard(String loginAccountId) {
        user(loginAccountId).remove("cardNo");
    }

    /** The channels on offer with the user's open and default states. */
    private static synchronized JsonElement channels(JsonObject params) throws Failure {
        JsonObject user = user(Accounts.account(params).get("loginAccountId").getAsString());
        JsonArray answer = new JsonArray();
        for (JsonElement offered : payment().getAsJsonArray("channels")) {
            JsonObject channel = offered.getAsJsonObject().deepCopy();
            channel.addProperty("payIconUrl", BackendServer.absolute(channel.get("payIconUrl").getAsString()));
            channel.addProperty("openState", user.getAsJsonArray("open").contains(channel.get("channelId")) ? "1" : "0");
            channel.addProperty("defaultState", channel.get("channelId").equals(user.get("default")) ? "1" : "0");
            answer.add(channel);
        }
        return answer;
    }

    /** Makes an open channel the default. */
    private static synchronized JsonElement setDefault(JsonObject params) throws Failure {
        JsonObject user = user(Accounts.account(params).get("loginAccountId").getAsString());
        if (!params.has("apiChannel") || !user.getAsJsonArray("open").contains(params.get("apiChannel"))) {
            throw new Failure("200004", "该支付渠道未开通免密支付");
        }
        user.add("default", params.get("apiChannel"));
        return new JsonPrimitive(true);
    }

    /** The ride code for the default channel: 200004 without one, 1005 when the app asks another, 300006 without a card. */
    private static synchronized JsonElement qrCode(JsonObject params) throws Failure {
        String accountId = Accounts.account(params).get("loginAccountId").getAsString();
        JsonObject user = user(accountId);
        JsonElement channel = user.get("default");
        if (channel == null || !user.getAsJsonArray("open").contains(channel)) {
            throw new Failure("200004", "请先开通免密支付");
        }
        if (!channel.equals(params.get("apiChannel"))) {
            throw new Failure("1005", "默认支付渠道已变更");
        }
        if (!user.has("cardNo")) {
            throw new Failure("300006", "乘车卡未开通");
        }
        String content = "ZGBUS|" + accountId + "|" + user.get("cardNo").getAsString() + "|" + channel.getAsString()
                + "|" + System.currentTimeMillis() / 1000;
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, CODE_KEY);
            byte[] encrypted = cipher.doFinal(Base64.getEncoder().encode(png.toByteArray()));
            return new JsonPrimitive(Base64.getEncoder().encodeToString(encrypted));
        } catch (WriterException | IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the user's ride card (a card already open stays as it is) and answers it. */
    private static synchronized JsonElement openCard(JsonObject params) throws Failure {
        JsonObject account = Accounts.account(params);
        String accountId = account.get("loginAccountId").getAsString();
        if (!accountId.equals(params.has("userId") ? params.get("userId").getAsString() : "")) {
            throw new Failure("400", "用户不符");
        }
        JsonObject user = user(accountId);
        if (!user.has("cardNo")) {
            user.addProperty("cardNo", String.format("3100%08d", Long.parseLong(accountId)));
        }
        JsonObject card = new JsonObject();
        card.add("cardNo", user.get("cardNo"));
        card.addProperty("cardStatus", 1);
        card.addProperty("cardType", "online");
        card.add("channelId", user.get("default"));
        card.addProperty("codeStatus", 1);
        card.addProperty("userId", accountId);
        return card;
    }

    /**
     * Starts an agreement for a channel not yet open and answers the orderInfo its provider takes:
     * for Alipay the sign URI, for WeChat a JSON carrying pre_entrustweb_id.
     */
    private static synchronized JsonElement sign(JsonObject params) throws Failure {
        String accountId = Accounts.account(params).get("loginAccountId").getAsString();
        JsonElement channel = params.get("apiChannel");
        if (offered(channel) == null || user(accountId).getAsJsonArray("open").contains(channel)) {
            throw new Failure("400", "该支付渠道不能开通");
        }
        String agreementNo = UUID.randomUUID().toString().replace("-", "");
        JsonObject agreement = new JsonObject();
        agreement.addProperty("loginAccountId", accountId);
        agreement.add("channelId", channel);
        payment().getAsJsonObject("agreements").add(agreementNo, agreement);
        String returnUrl = params.has("returnUrl") ? params.get("returnUrl").getAsString() : "";
        JsonObject order = new JsonObject();
        if ("alipay".equals(channel.getAsString())) {
            String signParams = "app_id=" + BackendServer.data.getAsJsonObject("alipay").get("appId").getAsString() + "&external_agreement_no=" + agreementNo
                    + "&return_url=" + URLEncoder.encode(returnUrl, StandardCharsets.UTF_8);
            order.addProperty("orderInfo", "alipays://platformapi/startapp?appId=60000157&sign_params="
                    + URLEncoder.encode(signParams, StandardCharsets.UTF_8));
        } else {
            JsonObject weChat = new JsonObject();
            weChat.addProperty("pre_entrustweb_id", agreementNo);
            order.addProperty("orderInfo", weChat.toString());
        }
        return order;
    }

    /** Closes an open channel; the default goes with it. */
    private static synchronized JsonElement unSign(JsonObject params) throws Failure {
        JsonObject user = user(Accounts.account(params).get("loginAccountId").getAsString());
        JsonElement channel = params.get("apiChannel");
        if (channel == null || !user.getAsJsonArray("open").remove(channel)) {
            throw new Failure("400", "该支付渠道未开通");
        }
        if (channel.equals(user.get("default"))) {
            user.remove("default");
        }
        return new JsonPrimitive(true);
    }

    private static JsonObject offered(JsonElement channelId) {
        for (JsonElement channel : payment().getAsJsonArray("channels")) {
            if (channel.getAsJsonObject().get("channelId").equals(channelId)) {
                return channel.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's card and channels, made empty on first use. */
    private static JsonObject user(String accountId) {
        JsonObject users = payment().getAsJsonObject("users");
        if (!users.has(accountId)) {
            JsonObject user = new JsonObject();
            user.add("open", new JsonArray());
            users.add(accountId, user);
        }
        return users.getAsJsonObject(accountId);
    }

    private static JsonObject payment() {
        return BackendServer.data.getAsJsonObject("payment");
    }
}
