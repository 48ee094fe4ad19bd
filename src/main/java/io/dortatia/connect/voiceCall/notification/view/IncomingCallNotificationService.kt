/*
 * Injection, channel creation and presenter.onStart all run in onCreate, before any start intent
 * is handled, so the presenter is ready when onStartCommand forwards an action. The service makes
 * no call decisions itself: each intent action maps to one presenter method. The presenter answers
 * through the view methods, which put the incoming or ongoing notification in the foreground on
 * the high- or low-priority channel, or stop the service. Every notification tap and button is a
 * PendingIntent back to this service, so all user input arrives through onStartCommand.
 */
package io.dortatia.connect.voiceCall.notification.view

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.voicecall.notification.di.DaggerNotificationComponent
import app.voicecall.notification.di.IncomingCallNotificationModule
import app.voicecall.notification.factory.IncomingCallNotificationContract
import com.twilio.voice.CallInvite
import io.dortatia.connect.base.ConnectApplication
import io.dortatia.connect.launcher.view.LauncherActivity
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.time.Clock
import javax.inject.Inject

/**
 * Foreground service that shows the driver's incoming call, and then the ongoing call, as a
 * notification. FirebaseMessagingService starts it with ACTION_INCOMING_CALL or ACTION_CANCEL_CALL;
 * the notification's own buttons come back to it with the other actions.
 */
class IncomingCallNotificationService : Service(), IncomingCallNotificationView {

    @Inject
    lateinit var clock: Clock

    @Inject
    lateinit var notificationManager: NotificationManager

    @Inject
    lateinit var presenter: IncomingCallNotificationContract

    override fun onCreate() {
        super.onCreate()
        // Injection must come first, because clock, notificationManager and presenter are lateinit
        // and are read right after.
        DaggerNotificationComponent.builder()
            .appComponent((application as ConnectApplication).getAppComponent())
            .notificationModule(IncomingCallNotificationModule(this))
            .build()
            .attachService(this)
        createChannels()
        presenter.onStart()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or an unknown action matches no branch and is ignored.
        when (intent?.action) {
            ACTION_INCOMING_CALL ->
                intent.getParcelableExtra<CallInvite>(EXTRA_INCOMING_CALL_INVITE)?.let { presenter.onIncomingCall(it) }
            ACTION_CANCEL_CALL -> presenter.onRejectClicked()
            // Tapping the incoming notification answers with shouldOpenCall false, while its
            // accept button answers with true.
            ACTION_OPEN_CALL -> presenter.onCallAnswered(shouldOpenCall = false)
            ACTION_ACCEPT_CALL -> presenter.onCallAnswered(shouldOpenCall = true)
            ACTION_DECLINE_CALL -> presenter.onDeclineClicked()
            ACTION_SHOW_CALL -> presenter.onAcceptClicked()
            ACTION_END_CALL -> presenter.onCallDismissed()
        }
        // START_NOT_STICKY: a service killed by the system is not recreated with a null intent, so
        // no call action is replayed.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // The presenter stops before the service tears down.
        presenter.onStop()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun startForegroundHighPriorityIncoming(notificationId: Int) {
        startForeground(notificationId, buildIncomingNotification(HIGH_PRIORITY_CHANNEL))
    }

    override fun startForegroundLowPriorityIncoming(notificationId: Int) {
        startForeground(notificationId, buildIncomingNotification(LOW_PRIORITY_CHANNEL))
    }

    override fun startForegroundHighPriorityOngoing(notificationId: Int) {
        startForeground(notificationId, buildOngoingNotification(HIGH_PRIORITY_CHANNEL))
    }

    override fun startForegroundLowPriorityOngoing(notificationId: Int) {
        startForeground(notificationId, buildOngoingNotification(LOW_PRIORITY_CHANNEL))
    }

    override fun stopForegroundNotification() {
        // stopForeground(true) also removes the notification. stopSelf then ends the service,
        // which leads to onDestroy and presenter.onStop.
        stopForeground(true)
        stopSelf()
    }

    override fun openLauncherActivity() {
        // A service has no activity task of its own, so starting an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        startActivity(LauncherActivity.createIntent(this).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Both the tap and the full-screen intent send ACTION_OPEN_CALL. The full-screen intent is
     * flagged high priority only on the high-priority channel.
     */
    private fun buildIncomingNotification(channelId: String) =
        NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.icon_notification)
            .setContentTitle(getString(R.string.incoming_call_notification_title))
            .setContentText(getString(R.string.incoming_call_notification_description))
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(priorityOf(channelId))
            .setOngoing(true)
            .setContentIntent(serviceIntent(ACTION_OPEN_CALL))
            .setFullScreenIntent(serviceIntent(ACTION_OPEN_CALL), channelId == HIGH_PRIORITY_CHANNEL)
            .addAction(0, getString(R.string.hang_up), serviceIntent(ACTION_DECLINE_CALL))
            .addAction(0, getString(R.string.accept), serviceIntent(ACTION_ACCEPT_CALL))
            .build()

    /**
     * setWhen with the current time plus setUsesChronometer makes the notification count the
     * elapsed time from when it was built.
     */
    private fun buildOngoingNotification(channelId: String) =
        NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.icon_notification)
            .setContentTitle(getString(R.string.app_name))
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(priorityOf(channelId))
            .setOngoing(true)
            .setWhen(clock.getTimeMillis())
            .setUsesChronometer(true)
            .setContentIntent(serviceIntent(ACTION_SHOW_CALL))
            .addAction(0, getString(R.string.hang_up), serviceIntent(ACTION_END_CALL))
            .build()

    /**
     * Mirrors the channel importance, because devices before Android O ignore channels and use
     * this priority.
     */
    private fun priorityOf(channelId: String) =
        if (channelId == HIGH_PRIORITY_CHANNEL) NotificationCompat.PRIORITY_HIGH else NotificationCompat.PRIORITY_LOW

    private fun serviceIntent(action: String): PendingIntent =
        PendingIntent.getService(
            this,
            action.hashCode(),
            Intent(this, IncomingCallNotificationService::class.java).setAction(action),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    /**
     * Channels exist from Android O on; re-creating an existing one is harmless.
     */
    private fun createChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both channels show the incoming-call title as their name and differ only in
            // importance.
            val name = getString(R.string.incoming_call_notification_title)
            notificationManager.createNotificationChannel(
                NotificationChannel(HIGH_PRIORITY_CHANNEL, name, NotificationManager.IMPORTANCE_HIGH)
            )
            notificationManager.createNotificationChannel(
                NotificationChannel(LOW_PRIORITY_CHANNEL, name, NotificationManager.IMPORTANCE_LOW)
            )
        }
    }

    companion object {
        const val ACTION_INCOMING_CALL = "ACTION_INCOMING_CALL"
        const val ACTION_CANCEL_CALL = "ACTION_CANCEL_CALL"
        const val EXTRA_INCOMING_CALL_INVITE = "INCOMING_CALL_INVITE"
        private const val ACTION_OPEN_CALL = "ACTION_OPEN_CALL"
        private const val ACTION_ACCEPT_CALL = "ACTION_ACCEPT_CALL"
        private const val ACTION_DECLINE_CALL = "ACTION_DECLINE_CALL"
        private const val ACTION_SHOW_CALL = "ACTION_SHOW_CALL"
        private const val ACTION_END_CALL = "ACTION_END_CALL"
        /**
         * Once a channel exists the app cannot change its importance, so a new importance requires
         * a new id.
         */
        private const val HIGH_PRIORITY_CHANNEL = "INCOMING_CALLS"
        private const val LOW_PRIORITY_CHANNEL = "ONGOING_CALLS"
    }
}
