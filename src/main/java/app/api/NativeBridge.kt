/*
 * Runs a native command by name: it looks up the NativeMethodModel registered under apiName and
 * calls its method on its target, passing the parameters and callback through.
 * NativeBridge.INSTANCE gives one shared instance.
 */
package app.api

import com.fenvolin.basemodule.bridge.INativeApiCall
import com.fenvolin.basemodule.bridge.NativeMethods
import com.fenvolin.basemodule.model.NativeMethodModel

class NativeBridge : INativeApiCall {

    override fun executeCommand(
        apiName: String,
        param: Map<String, Any?>,
        callback: ((String, String) -> Unit)?
    ) {
        // An unknown apiName returns without calling anything, so the callback never fires. The !!
        // throws if NativeMethods returns no instance.
        val nativeMethodModel = NativeMethods.getInstance()!!.getCommands()[apiName] as NativeMethodModel?
            ?: return
        nativeMethodModel.method?.call(nativeMethodModel.target, param, callback)
    }

    companion object {
        val INSTANCE = SingletonHolder.instance
    }

    object SingletonHolder {
        val instance = NativeBridge()
    }
}
