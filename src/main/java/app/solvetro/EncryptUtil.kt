/*
 * Encrypts a string's UTF-8 bytes with an RSA public key through RsaUtils and returns the result
 * as Base64 text.
 */
package app.solvetro

import android.text.TextUtils
import android.util.Base64
import app.crypto.RsaUtils

object EncryptUtil {

    // Returns an empty string when code is empty or encryption fails
    fun encrypt(code: String?, publicKey: String?): String {
        var mobile = ""
        if (!TextUtils.isEmpty(code)) {
            try {
                // Base64.DEFAULT breaks long output into lines and appends a trailing newline, so
                // the returned text can span several lines.
                mobile = Base64.encodeToString(
                    RsaUtils.encryptWithPublicKey(
                        code!!.toByteArray(Charsets.UTF_8),
                        publicKey
                    ), Base64.DEFAULT
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return mobile
    }
}
