/*
 * Stand-in for JPush (cn.jpush.android.api), which is not served by any registry: only the members
 * this app calls. The push service is a plain one on this device: once the user's consent lets it
 * start, it gives the device a registration id and tells the app through its broadcasts, and it
 * shows the notifications handed to it, a tap on one telling the app as JPush does.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/** The broadcast actions and extras of JPush, and the registration id. */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    private static final String ID_KEY = "registration_id";
    private static int notificationId;

    /** Empty until the service has registered the device (see init). */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(ID_KEY, "");
    }

    /**
     * Starts the service: the device keeps the registration id it got the first time (a random
     * one), and the app is told it by an ACTION_REGISTRATION_ID broadcast.
     */
    public static void init(Context context) {
        String id = getRegistrationID(context);
        if (id.isEmpty()) {
            byte[] bytes = new byte[8];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            id = hex.toString();
            prefs(context).edit().putString(ID_KEY, id).apply();
        }
        context.sendBroadcast(toApp(context, ACTION_REGISTRATION_ID).putExtra(EXTRA_REGISTRATION_ID, id));
    }

    /**
     * A notification for this device has come: the app is told by ACTION_NOTIFICATION_RECEIVED and
     * the notification is shown; tapping it sends ACTION_NOTIFICATION_OPENED carrying extras (JSON).
     */
    public static void deliverNotification(Context context, String title, String content, String extras) {
        context.sendBroadcast(toApp(context, ACTION_NOTIFICATION_RECEIVED).putExtra(EXTRA_EXTRA, extras));
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("jpush", "JPush", NotificationManager.IMPORTANCE_DEFAULT));
        int id = ++notificationId;
        PendingIntent opened = PendingIntent.getBroadcast(context, id,
                toApp(context, ACTION_NOTIFICATION_OPENED).putExtra(EXTRA_EXTRA, extras), PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new Notification.Builder(context, "jpush").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title).setContentText(content).setContentIntent(opened).setAutoCancel(true).build());
    }

    /** A broadcast for the app's own receivers, which JPush addresses by the package as category. */
    private static Intent toApp(Context context, String action) {
        return new Intent(action).setPackage(context.getPackageName()).addCategory(context.getPackageName());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
