/*
 * Decrypts Base64 text with AES in ECB mode with PKCS5 padding and returns the result as UTF-8.
 * The key string is right-padded with "0" to 16 characters before its bytes become the key. Any
 * failure in decoding or decryption is printed and turns into a null result.
 */
package app.crypto;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    public static final Charset UTF8 = StandardCharsets.UTF_8;

    public static String decrypt(String encoded) {
        String value;
        try {
            byte[] encoded2 = Base64Decoder.decode(encoded);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, buildKey(""));
            byte[] bytes = cipher.doFinal(encoded2);
            value = new String(bytes, UTF8);

        } catch (Exception e) {
            handleException(e);
            value = null;
        }
        return value;
    }

    public static SecretKeySpec buildKey(String value) {
        String padded = padRight(value, 16, "0");

        return new SecretKeySpec(padded.getBytes(UTF8), "AES/ECB/PKCS5Padding");
    }

    public static void handleException(Exception e) {
        e.printStackTrace();
    }

    /**
     * Appends pad (length minus current length) times and never truncates: "abc" with 16 and "0"
     * gives "abc" plus thirteen zeros, while a 20-character value comes back unchanged.
     */
    public static String padRight(String value, int length, String pad) {
        int currentLength = value.length();

        if (currentLength < length) {
            StringBuilder builder = new StringBuilder();
            builder.append(value);

            for (int i = 0; i < length - currentLength; i++) {
                builder.append(pad);
            }
            return builder.toString();
        } else {
            return value;
        }
    }
}
