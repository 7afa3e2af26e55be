/*
 * Robolectric tests of the ride-code tab. setUp starts the backend and logs out, and each test
 * logs in by phone and signs one or more deduction channels through sign(). Each test then opens
 * MainActivity on tab position 2 through the route_params_map extra and decodes the QR bitmap in
 * iv_code with ZXing. codeText turns any decoding failure into an empty string so that the waits
 * can keep retrying until a code appears. dialogList finds the list inside whichever dialog
 * fragment is showing.
 */
package buscode.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.basemodule.base.BaseRequestParam;
import com.fenvolin.basemodule.network.ApiClient;
import com.fenvolin.buscode.R;
import com.fenvolin.buscode.ui.activity.DeductionChannelsActivity;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Login;
import com.fenvolin.zigongbus.ui.activity.MainActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.location.UserSession;
import app.pay.channel.api.PayChannelApi;
import backend.Payments;

@RunWith(RobolectricTestRunner.class)
public class BusCodeFragmentTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
        UserSession.instance.logout();
    }

    /** The user signs the channel's password-free deduction: the app's sign request, then the provider's notice. */
    private static void sign(String channel) {
        // Adds the app's common request parameters to the single apiChannel value.
        Map<String, Object> params = BaseRequestParam.INSTANCE.addCommonParamWithMap(Map.of("apiChannel", channel));
        Object order = ApiClient.Companion.getInstance().createRetrofit(PayChannelApi.class).signWithhold(params).blockingFirst().getData();
        // Takes the agreement number from the order info. It matches either the URL-encoded
        // external_agreement_no= form or the JSON-style pre_entrustweb_id field, and group 2 holds
        // the word characters that follow. For example, "external_agreement_no%3DAB12&x" yields
        // AB12.
        Matcher agreement = Pattern.compile("(external_agreement_no%3D|pre_entrustweb_id\":\")(\\w+)").matcher(((Map<?, ?>) order).get("orderInfo").toString());
        assertTrue(agreement.find());
        Payments.signed(agreement.group(2));
    }

    private static MainActivity rideCodeTab() {
        HashMap<String, Object> params = new HashMap<>();
        // Position 2 opens MainActivity directly on the ride-code tab. The map travels as a
        // serializable HashMap extra.
        params.put("navTabPosition", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("route_params_map", params);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static String code(MainActivity main) throws Exception {
        // Assumes the image holds a BitmapDrawable. Any other drawable throws, and codeText
        // swallows the exception.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The PURE_BARCODE hint tells ZXing the bitmap holds only the code, so the reader can skip
        // locating it within a larger image.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    @Test
    public void showsALoggedInUserADecodableRideCodeBrighterRefreshedOnATap3SecondsApartAndEveryMinute() throws Exception {
        Login.byPhone("13990000001");
        sign("weixin");
        MainActivity main = rideCodeTab();
        Backend.until(() -> codeText(main).startsWith("ZGBUS|10001|"));
        assertEquals("微信", ((TextView) main.findViewById(R.id.tv_payment)).getText().toString());
        assertEquals("ZGBUS|10001|" + Payments.cardNo("10001") + "|weixin", codeText(main).substring(0, codeText(main).lastIndexOf('|')));
        // A screen brightness of 1f is the window's maximum.
        Backend.until(() -> main.getWindow().getAttributes().screenBrightness == 1f);

        View code = main.findViewById(R.id.iv_code);
        // Right after display the code is not tappable. It becomes tappable 3 seconds later, and a
        // tap swaps the image and locks it again.
        assertFalse(code.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(code.isClickable());
        Drawable shown = ((ImageView) code).getDrawable();
        code.performClick();
        // Compares drawables by identity, so any new image counts as a refresh.
        Backend.until(() -> ((ImageView) code).getDrawable() != shown);
        assertFalse(code.isClickable());
        Drawable tapped = ((ImageView) code).getDrawable();
        // With no tap at all, 60 seconds later the code is replaced again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Backend.until(() -> ((ImageView) code).getDrawable() != tapped);
    }

    @Test
    public void opensTheCardAtLoginAndAgainWhenTheCodeFindsItClosed() throws Exception {
        Login.byPhone("13990000001");
        // Waits for the card opened at login and then cancels it, so showing the code has to open
        // it again. The card number is looked up afresh afterwards.
        Backend.until(() -> Payments.cardNo("10001") != null);
        Payments.cancelCard("10001");
        sign("weixin");
        MainActivity main = rideCodeTab();
        Backend.until(() -> codeText(main).startsWith("ZGBUS|10001|"));
        assertTrue(codeText(main).startsWith("ZGBUS|10001|" + Payments.cardNo("10001") + "|weixin|"));
    }

    @Test
    public void choosingAnotherDefaultChannelShowsItsCodeAndManageOpensTheChannels() throws Exception {
        Login.byPhone("13990000001");
        sign("weixin");
        sign("alipay");
        MainActivity main = rideCodeTab();
        // The view can be null before the fragment's layout exists, hence the null check before
        // reading its visibility.
        Backend.until(() -> main.findViewById(R.id.ll_code_view) != null && main.findViewById(R.id.ll_code_view).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.ll_payment).performClick();
        // With two signed channels the dialog lists three rows. Row 0 switches to the other
        // channel, and row 2 opens channel management.
        Backend.until(() -> dialogList(main) != null && dialogList(main).getChildCount() == 3);
        dialogList(main).getChildAt(0).performClick();
        Backend.until(() -> "支付宝".contentEquals(((TextView) main.findViewById(R.id.tv_payment)).getText()));
        // The channel field inside the decoded code follows the newly chosen default.
        Backend.until(() -> codeText(main).contains("|alipay|"));

        main.findViewById(R.id.ll_payment).performClick();
        Backend.until(() -> dialogList(main) != null && dialogList(main).getChildCount() == 3);
        dialogList(main).getChildAt(2).performClick();
        assertEquals(DeductionChannelsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static String codeText(MainActivity main) {
        try {
            return code(main);
        } catch (Exception e) {
            // An empty string fails the startsWith and contains checks, so the waits keep going
            // until the code can be decoded.
            return "";
        }
    }

    private static RecyclerView dialogList(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The first dialog fragment with a created dialog is used. Fragments whose dialog is
            // still null are skipped.
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                return ((DialogFragment) fragment).getDialog().findViewById(R.id.rv_items);
            }
        }
        // Returns null when no dialog is showing, which is why callers check for null before
        // counting rows.
        return null;
    }
}
