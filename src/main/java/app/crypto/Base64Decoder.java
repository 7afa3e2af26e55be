/*
 * Decodes a Base64 string by creating a new Base64Codec.Decoder for each call.
 */
package app.crypto;

public abstract class Base64Decoder {
    public static byte[] decode(String value) throws Exception {
        return (new Base64Codec.Decoder()).decode(value);
    }
}
