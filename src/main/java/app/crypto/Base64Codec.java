/*
 * Decodes Base64 text with android.util.Base64 and its DEFAULT flags.
 */
package app.crypto;

import android.util.Base64;

/**
 * Base64 编解码
 */
public final class Base64Codec {
    public static final class Decoder {
        public byte[] decode(String value) {
            return Base64.decode(value, Base64.DEFAULT);
        }
    }
}
