/*
 * Receives JPush broadcasts and reacts by action. Registration and connection-change broadcasts
 * store the push registration ID through AppPrefs. A notification tap parses the notification's
 * extra JSON into a PushModel, stores it and then launches the app. Custom-message and
 * notification-received broadcasts are matched but do nothing.
 */
package com.fenvolin.basemodule.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import cn.jpush.android.api.JPushInterface

import com.google.gson.Gson
import com.fenvolin.basemodule.model.PushModel

import app.cache.util.Logger
import app.common.AppPrefs

class PushReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger.debug("Jush msg receive")
        val action = intent.action
        val bundle = intent.extras
        when (action) {
            JPushInterface.ACTION_REGISTRATION_ID -> {
                //处理推送系统分配的标识Id
                val rId = bundle?.getString(JPushInterface.EXTRA_REGISTRATION_ID) ?: ""
                // A missing extras bundle or a missing key gives an empty ID, and that empty ID is
                // still saved.
                Logger.debug("JPush regId = $rId")
                AppPrefs.savePushToken(rId)
            }

            JPushInterface.ACTION_CONNECTION_CHANGE -> {

                val connectInfo = JPushInterface.getRegistrationID(context)
                Logger.debug("JPushToken = $connectInfo")
                // An empty ID returns early, so the token saved earlier is not overwritten.
                if (TextUtils.isEmpty(connectInfo)) {
                    AppPrefs.getPushToken()
                    return
                }
                AppPrefs.savePushToken(connectInfo)
            }


            JPushInterface.ACTION_MESSAGE_RECEIVED -> {

                //处理接收到自定义消息。
            }

            JPushInterface.ACTION_NOTIFICATION_RECEIVED -> {

                //处理接收到的通知。
            }

            // The launch intent is looked up for the fixed package name given below, not for the
            // context's own package.
            JPushInterface.ACTION_NOTIFICATION_OPENED -> {

                //处理用户点击通知的事件。
                val launchIntent =
                    context.packageManager.getLaunchIntentForPackage("com.fenvolin.zigongbus")
                // Without EXTRA_EXTRA no model is saved, but the app is still launched below.
                if (intent.extras != null && intent.extras!!.containsKey(JPushInterface.EXTRA_EXTRA)) {
                    val jsonString = intent.extras!!.getString(JPushInterface.EXTRA_EXTRA)
                    Logger.debug("push msg is $jsonString")



                    // A parse failure only prints the stack trace and leaves the model null, and
                    // that null is still passed to savePushModel.
                    var pushModel: PushModel? = null
                    try {
                        pushModel = Gson().fromJson(jsonString, PushModel::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                    AppPrefs.savePushModel(pushModel)


                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(launchIntent)

            }

            else -> {
            }
        }
    }


}
