/*
 * Encrypts bytes with an RSA public key given as Base64 of an X.509-encoded key, using PKCS#1 v1.5
 * padding; cipher mode 1 is ENCRYPT_MODE. With this padding the input can be at most the key size
 * in bytes minus 11, so 245 bytes for a 2048-bit key.
 */
package app.crypto;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public abstract class RsaUtils extends Base64Decoder {
    public static byte[] encryptWithPublicKey(byte[] plainBytes, String publicKeyStr) throws Exception {
        byte[] keyBytes = decode(publicKeyStr);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(1, publicKey);
        return cipher.doFinal(plainBytes);
    }
}
