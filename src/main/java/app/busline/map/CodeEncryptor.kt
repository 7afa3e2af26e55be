/*
 * Encrypts a code string with an RSA public key through RsaUtils and returns the cipher bytes as
 * Base64 text, or an empty string when the input is empty or any step throws.
 */
package app.busline.map

import android.text.TextUtils
import android.util.Base64
import app.crypto.RsaUtils

object CodeEncryptor {

    /**
     * 加密
     *
     * @param encryptCode 被加密的code
     * @param publicKey 公钥
     */
    fun encrypt(encryptCode: String?, publicKey: String?): String {
        var codeBase64Str = ""
        if (!TextUtils.isEmpty(encryptCode)) {
            val substring = StringBuilder(encryptCode)
            try {
                // 加密
                val clearBytes = substring.toString().toByteArray(Charsets.UTF_8)
                val rsaBytes = RsaUtils.encryptWithPublicKey(clearBytes, publicKey)
                // base64
                codeBase64Str = Base64.encodeToString(rsaBytes, Base64.DEFAULT)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return codeBase64Str
    }
}
