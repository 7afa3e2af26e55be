/*
 * Forwards WebView chrome events to a WebViewCallBack. Load progress and non-null page titles go
 * straight through, and file-chooser requests open the gallery picker on the top activity.
 * FileChooserCallback turns the picker's result into the Uri array, or the null, that the
 * WebView's ValueCallback expects.
 */
package app.webview.chrome

import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.shared.base.callback.ResultCallback
import app.common.ImagePicker
import app.webview.WebViewCallBack
import com.fenvolin.basemodule.base.BaseActivity
import com.fenvolin.basemodule.base.BaseApp

/**
 * WebViewCallBack - WebChromeClient
 */
class WebChromeClientImpl(private val callback: WebViewCallBack) : WebChromeClient() {
    fun openFileChooser(filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?) {
        ImagePicker.instance
                .pickGalleryUri(BaseApp.baseApp?.getTopActivity() as BaseActivity, FileChooserCallback(filePathCallback))
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)

        callback?.apply {
            onProgressChanged(newProgress)
        }
    }

    override fun onReceivedTitle(webView: WebView?, title: String?) {
        // Null titles are dropped, so the callback only ever receives a real string.
        if (title != null) {
            callback?.apply {
                onReceivedTitle(title)
            }
        }
    }

    override fun onShowFileChooser(view: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
        openFileChooser(filePathCallback, fileChooserParams)
        // Returning true tells the WebView that the app owns filePathCallback and will call it.
        // FileChooserCallback does that once, on either success or failure.
        return true
    }

    private class FileChooserCallback(private val callback: ValueCallback<Array<Uri>>?) : ResultCallback<Uri?> {

        override fun onSuccess(uri: Uri?) {
            callback?.onReceiveValue(arrayOf(uri!!))
        }

        override fun onFailure(code: String, msg: String) {
            // Passing null tells the WebView that no file was chosen.
            callback?.onReceiveValue(null)
        }
    }
}
