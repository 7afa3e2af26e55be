/*
 * Passes the launching intent's data URI as navTabUrl in a Router call to /app/MainActivity, then
 * finishes without showing anything itself.
 */
package com.fenvolin.basemodule.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import k.k.a.router.Router

class ScanTransferActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.navigate("/app/MainActivity", hashMapOf("navTabUrl" to intent?.data.toString()))
        finish()
    }

}
