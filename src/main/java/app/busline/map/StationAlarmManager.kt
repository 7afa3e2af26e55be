/*
 * Polls the saved favourite lines every ten seconds and raises an arrival alert when a bus comes
 * within the user's threshold of a saved station. startPolling runs loadCollectedLines on a single
 * background thread. That method rereads the threshold, rebuilds favoriteLines from the local
 * database and, for a logged-in user, passes them to loadRealTimeData. Each qualifying result
 * posts a notification that opens LineDetailActivity, restarts the shared MediaPlayer through
 * stopAlarm and playAlarm, and queues stopsCheckTask to silence it ten seconds later. The instance
 * from getInstance owns the scheduler, player and notification counter.
 */
package app.busline.map

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import app.soltaria.network.SoltaRiaApi
import app.cache.util.Logger
import app.cache.util.subscribeObserver as subscribeCollectedLines
import app.cache.util.subscribeResponse as subscribeRealTimeData
import app.common.AppPrefs
import app.common.DeviceUtils
import app.location.UserSession
import com.fenvolin.basemodule.base.BaseApp
import com.fenvolin.basemodule.network.ApiClient
import com.fenvolin.basemodule.network.NetworkScheduler
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.activity.LineDetailActivity
import com.fenvolin.soltaria.db.CollectedLineDatabase
import com.fenvolin.soltaria.model.CollectedLine
import com.fenvolin.soltaria.model.FavoriteLine
import com.fenvolin.soltaria.model.FavoriteLinesRealTimeDataRequest
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * 到站提醒：定时查询收藏线路的实时数据，车辆临近收藏站点时发送通知并播放提示音
 */
class StationAlarmManager private constructor() {

    companion object {
        /**
         * The second null check inside the lock stops a thread that waited on the lock from
         * building another manager; the stored context is the application context.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: StationAlarmManager? = null
        fun getInstance(): StationAlarmManager? {
            if (instance == null) {
                synchronized(StationAlarmManager::class.java) {
                    if (instance == null) {
                        instance = StationAlarmManager()
                    }
                }
            }
            return instance
        }
    }
    /**
     * Cleared and refilled on each database read, then handed whole to the real-time request.
     */
    private val favoriteLines = ArrayList<FavoriteLine>()
    /**
     * Read in init and again at each poll, so a changed preference is picked up.
     */
    private var remindThreshold: Int = 0
    private val context = BaseApp.appContext

    /**
     * Incremented before each notify, so each alert gets a new id and a matching PendingIntent
     * request code, and earlier alerts stay on screen.
     */
    private var notificationId = 0
    private var notificationManager: NotificationManager? = null

    private var api: SoltaRiaApi = ApiClient.getInstance()!!.get(SoltaRiaApi::class)

    /**
     * A single thread runs the polling ticks one at a time.
     */
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Kept so startPolling can cancel the previous schedule before starting a new one.
     */
    private var pollingTask: ScheduledFuture<*>? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    private val stopsCheckTask = Runnable {
        stopAlarm()
    }
    /**
     * One player shared by all alerts; playAlarm resets it before each use, so a new alert cuts
     * off the previous sound.
     */
    private val player: MediaPlayer = MediaPlayer()

    init {
        remindThreshold = AppPrefs.instance.getUserCenterRemind()
    }

    /**
     * Stamps the request with app identity, the current time and device details. The three login
     * fields are set only for a logged-in user and otherwise keep whatever the request held, and a
     * missing push token is sent as an empty string.
     */
    fun fillRequestParams(request: FavoriteLinesRealTimeDataRequest) {
        request.xiaomaAppId = "YOUR_APP_KEY"
        request.appKey = "YOUR_APP_KEY"
        request.timeRequest = System.currentTimeMillis()
        request.versionName = "1.0.0"
        request.versionCode = "100"
        val prefs = AppPrefs.instance
        request.phoneVersion = DeviceUtils.getPhoneVersion()
        request.phoneModel = DeviceUtils.getPhoneModel()
        request.phoneManufacturer = DeviceUtils.getPhoneManufacturer()
        request.deviceType = 1
        val session = UserSession.instance
        if (session.isLoggedIn) {
            val info = session.loginInfo
            request.loginAccountId = info?.loginAccount?.loginAccountId
            request.loginToken = info?.loginToken
            request.loginName = info?.loginAccount?.loginName
        }
        request.pushToken = prefs.getPushToken() ?: ""
        request.deviceId = DeviceUtils.getUniqueDeviceId()
    }

    /**
     * On API 26 and above the platform builder is used with the channel id that loadRealTimeData
     * registers first; older releases have no channels, so NotificationCompat builds it without
     * one. Both cancel themselves when tapped.
     */
    private fun buildNotification(
        contentIntent: PendingIntent, title: String, content: String
    ): Notification {
        val appContext: Context = this.context
        val builder: NotificationCompat.Builder
        val ticker = "到站提醒"
        val channelId = "channel_id_station_notification"
        val notification = if (Build.VERSION.SDK_INT >= 26) {
            Notification.Builder(appContext).setContentIntent(contentIntent).setContentTitle(title)
                .setContentText(content).setWhen(System.currentTimeMillis()).setChannelId(channelId)
                .setTicker(ticker).setSmallIcon(appContext.applicationInfo.icon).setLargeIcon(
                    BitmapFactory.decodeResource(
                        appContext.resources,
                        R.drawable.ic_launcher_background
                    )
                ).setAutoCancel(true).build()
        } else {
            builder = NotificationCompat.Builder(appContext)
            builder.setContentIntent(contentIntent).setSmallIcon(appContext.applicationInfo.icon)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        appContext.resources,
                        R.drawable.ic_launcher_background
                    )
                ).setWhen(System.currentTimeMillis()).setAutoCancel(true).setTicker(ticker)
                .setContentTitle(title).setContentText(content)
            builder.build()
        }

        return notification
    }

    /**
     * Called before every alert on API 26 and above; registering an existing channel id again does
     * not create a second channel.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannel(channelId: String?, channelNames: String?, importance: Int) {
        val channel = NotificationChannel(channelId, channelNames, importance)
        channel.setLightColor(Color.GRAY)
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC)
        val notifyManager: NotificationManager = getNotificationManager()
        notifyManager.createNotificationChannel(channel)
    }

    /**
     * Fetched from the system once and cached in the field.
     */
    private fun getNotificationManager(): NotificationManager {
        if (notificationManager == null) {
            notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        return notificationManager!!
    }


    /**
     * Sends all favourites in one request and raises a separate alert for every returned entry
     * that qualifies.
     */
    private fun loadRealTimeData(collectedLines: List<FavoriteLine>) {
        val request = FavoriteLinesRealTimeDataRequest(collectedLines)
        fillRequestParams(request)
        api.getFavoriteRealTimeData(request)
            .compose(NetworkScheduler.compose())
            .subscribeRealTimeData(onSuccess = {
                if (it.isNullOrEmpty()) return@subscribeRealTimeData
                for (bean in it) {
                    val stopsFromCurrentStation = bean.stopsFromCurrentStation
                    // With threshold 3, an entry 2 stops away alerts and one 5 stops away does
                    // not; -1 alerts regardless of the threshold, and other negative values never
                    // alert.
                    if ((stopsFromCurrentStation >= 0 && remindThreshold >= stopsFromCurrentStation) || stopsFromCurrentStation == -1) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            createChannel(
                                "channel_id_station_notification",
                                "公交线路提醒",
                                NotificationManager.IMPORTANCE_HIGH
                            )
                        }
                        // The extras tell LineDetailActivity which line and station to show and
                        // that it was opened from an alert.
                        val stationIntent = Intent(context, LineDetailActivity::class.java)
                        stationIntent.putExtra("line_id", bean.lineId)
                        stationIntent.putExtra("station_id", bean.stationId)
                        stationIntent.putExtra("line_name", bean.lineName)
                        stationIntent.putExtra("from_notification", true)
                        // Each alert's request code is its notification id, so FLAG_UPDATE_CURRENT
                        // leaves the extras of earlier notifications as they were.
                        val contentIntent = PendingIntent.getActivity(
                            context,
                            notificationId + 1,
                            stationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        val title = "到站提醒"
                        var message: String
                        // A name already containing 路 is used as is; otherwise 路 is appended, so
                        // 12 becomes 12路 and 12路 stays 12路.
                        val isRoute = !TextUtils.isEmpty(bean.lineName) && bean.lineName?.contains("路") == true
                        message = if (isRoute) {
                            String.format(
                                "%s离%s还有%s站",
                                bean.lineName, bean.stationName,
                                stopsFromCurrentStation
                            )
                        } else {
                            String.format(
                                "%s路离%s还有%s站",
                                bean.lineName, bean.stationName,
                                stopsFromCurrentStation
                            )
                        }
                        var notification = buildNotification(contentIntent, title, message)
                        // The stop-count notification built above is replaced for -1 with an
                        // arriving-soon message and for 0 with a has-arrived message.
                        if (stopsFromCurrentStation == -1) {
                            message = if (isRoute) {
                                String.format(
                                    "%s即将到达%s站",
                                    bean.lineName,
                                    bean.stationName
                                )
                            } else {
                                String.format(
                                    "%s路即将到达%s站",
                                    bean.lineName,
                                    bean.stationName
                                )
                            }
                            notification = buildNotification(contentIntent, title, message)
                        } else if (stopsFromCurrentStation == 0) {
                            message = if (isRoute) {
                                String.format(
                                    "%s已到达%s站",
                                    bean.lineName, bean.stationName
                                )
                            } else {
                                String.format(
                                    "%s路已到达%s站",
                                    bean.lineName, bean.stationName
                                )
                            }
                            notification = buildNotification(contentIntent, title, message)
                        }
                        // Stopping and then replaying restarts the sound for each alert. Removing
                        // the pending stop task first leaves one ten-second timer, counted from
                        // the latest alert.
                        stopAlarm()
                        playAlarm()
                        mainHandler.removeCallbacks(stopsCheckTask)
                        mainHandler.postDelayed(stopsCheckTask, 10 * 1000)
                        // The pre-increment makes this id equal to the request code given to
                        // contentIntent above.
                        getNotificationManager().notify(++notificationId, notification)
                        // After the alert is posted, writes status 2 for this line and station
                        // into the local record.
                        CollectedLineDatabase.getInstance(context).collectedLineDao()
                            .updateCollectedLine(
                                bean.lineId,
                                bean.stationId,
                                2,
                                "YOUR_APP_KEY"
                            )
                    }
                }
            })
    }

    @SuppressLint("CheckResult")
    private fun loadCollectedLines() {
        // Reread on each poll, so a changed remind setting takes effect within one cycle.
        remindThreshold = AppPrefs.instance.getUserCenterRemind()
        CollectedLineDatabase.getInstance(context).collectedLineDao()
            .loadFavoriteLines("YOUR_APP_KEY")
            .compose(NetworkScheduler.composeSingle<List<CollectedLine>>())
            .subscribeCollectedLines(onSuccess = {
                favoriteLines.clear()
                if (it!!.isNotEmpty()) {
                    // Null rows are skipped; each kept row maps its collection station to the
                    // station id sent to the server.
                    for (line in it) {
                        line?.let {
                            val favoriteLine = FavoriteLine()
                            favoriteLine.lineId = it.lineId
                            favoriteLine.stationId = it.collectionStationId
                            favoriteLines.add(favoriteLine)
                        }
                    }
                }
                if (favoriteLines.size > 0 && UserSession.instance.isLoggedIn) {
                    loadRealTimeData(favoriteLines)
                }
            })
    }

    /**
     * An empty ring setting selects the bundled raw sound; otherwise the second comma-separated
     * field is the data source. Any failure, including a missing setting or one with fewer than
     * two fields, is logged, and the alert stays silent.
     */
    private fun playAlarm() {
        try {
            player.reset()
            val alarmUrl = AppPrefs.instance.getUserCenterRemindRing()!!

            if (TextUtils.isEmpty(alarmUrl)) {
                val appContext = context.applicationContext
                val afd = appContext.resources.openRawResourceFd(R.raw.ms)
                if (afd != null) {
                    player.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                    // The descriptor can be closed once setDataSource has returned.
                    afd.close()
                }
            } else {
                val ringParams = alarmUrl.split(",".toRegex()).toTypedArray()
                if (ringParams.size >= 2) {
                    player.setDataSource(ringParams[1])
                }
            }
            player.prepare()
            player.start()
        } catch (e: Exception) {
            Logger.error(e.localizedMessage)
        }
    }

    @SuppressLint("CheckResult")
    fun startPolling() {
        // Calling this again cancels the earlier schedule, so only one cycle runs. The first poll
        // runs at once and then every ten seconds.
        pollingTask?.cancel(true)
        pollingTask = scheduler.scheduleAtFixedRate(
            {
                // Catching here keeps one failed poll from ending the schedule, since
                // scheduleAtFixedRate stops all later runs after an exception.
                try {
                    loadCollectedLines()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            0L,
            10L,
            TimeUnit.SECONDS
        )

        favoriteLines.clear()
    }

    /**
     * Stops the sound only if it is playing; player errors are logged, not thrown.
     */
    fun stopAlarm() {
        try {
            if (player.isPlaying) {
                player.stop()
            }
        } catch (e: Exception) {
            Logger.error(e.localizedMessage)
        }
    }
}
