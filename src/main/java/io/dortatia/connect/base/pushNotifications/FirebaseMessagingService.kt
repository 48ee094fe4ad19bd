/*
 * Handles push messages and token refreshes. Each message is first offered to the Twilio Voice
 * handler. Call invites and cancellations go on to IncomingCallNotificationService through
 * intents. Any other message is matched to a NotificationType by its "event" data field. Only the
 * types listed in the `when` raise a notification, and tapping it opens the launcher with every
 * data entry copied in as a string extra. Dependencies are injected in onCreate, so they are ready
 * before any message or token callback uses them.
 */
package io.dortatia.connect.base.pushNotifications

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage
import com.twilio.voice.CallException
import com.twilio.voice.CallInvite
import com.twilio.voice.CancelledCallInvite
import com.twilio.voice.MessageListener
import com.twilio.voice.Voice
import io.dortatia.connect.base.ConnectApplication
import io.dortatia.connect.base.pushNotifications.registration.PushNotificationRegistrar
import io.dortatia.connect.booking.interactor.BookingInteractor
import io.dortatia.connect.launcher.view.LauncherActivity
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.time.Clock
import io.dortatia.connect.voiceCall.notification.view.IncomingCallNotificationService
import javax.inject.Inject

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    @Inject
    lateinit var firebaseInstanceIdHelper: PushNotificationRegistrar

    @Inject
    lateinit var bookingInteractor: BookingInteractor

    @Inject
    lateinit var clock: Clock

    override fun onCreate() {
        super.onCreate()
        (application as ConnectApplication).getAppComponent().injectFirebaseMessagingService(this)
    }

    @SuppressWarnings("ReturnCount")
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // voice call pushes are consumed by Twilio
        if (handleVoiceMessage(remoteMessage)) return

        val notificationData = remoteMessage.data
        // A missing or unknown "event" gives null, which falls to the else branch and returns
        // without a notification. BOOKING_CANCEL, reservation failure and payment method expiry
        // also take that branch.
        val notificationType = NotificationType.fromValue(notificationData["event"])

        val bundle = notificationData.toBundle()

        when (notificationType) {
            NotificationType.VEHICLE_ARRIVAL_PICKUP,
            NotificationType.BOOKING_PICKUP_ETA_UPDATE,
            NotificationType.BOOKING_ACCEPT_PAYMENT_FAILED,
            NotificationType.BOOKING_ACCEPT_PAYMENT_SERVER_ERROR,
            NotificationType.BOOKING_ACCEPT_PAYMENT_USER_REAUTHENTICATION_REQUIRED,
            NotificationType.BOOKING_ACCEPT_PAYMENT_METHOD_REAUTHORIZATION_REQUIRED,
            NotificationType.BOOKING_REJECT -> Unit
            // On accept success the booking interactor is released, and the notification is still
            // shown afterwards.
            NotificationType.BOOKING_ACCEPT_SUCCEEDED -> bookingInteractor.release()
            else -> return
        }

        val intent = LauncherActivity.createIntent(applicationContext, bundle)
        // The notification id is also the request code, so each notification gets its own
        // PendingIntent carrying its own push's extras.
        val notificationId = clock.getTimeMillis().toInt()
        // The id comes from toInt on the millisecond clock, which keeps only the low 32 bits, so
        // it can be negative. Two pushes in the same millisecond share an id, and the second
        // replaces the first notification and its intent extras.
        val pIntent = PendingIntent.getActivity(applicationContext, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification: RemoteMessage.Notification? = remoteMessage.notification
        // On Android 8 and later the notification only shows if a channel with the id
        // "RIDE_UPDATES" is registered. A push with no notification payload gives a null title and
        // body.
        val notificationBuilder = NotificationCompat.Builder(this, "RIDE_UPDATES")
            .setContentTitle(notification?.title)
            .setContentText(notification?.body)
            .setSmallIcon(R.drawable.icon_notification)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(notification?.body)
            )
            .setContentIntent(pIntent)
            .setAutoCancel(true)
            .build()
        val notificationManager = NotificationManagerCompat.from(applicationContext)
        notificationManager.notify(notificationId, notificationBuilder)
    }

    /**
     * Copies each data entry as a string extra, so an empty map gives an empty bundle.
     */
    private fun Map<String, String>.toBundle(): Bundle {
        val bundle = Bundle()
        for ((key, value) in this) {
            bundle.putString(key, value)
        }
        return bundle
    }

    /**
     * Every refreshed token is handed to the registrar, which sends it to the server.
     */
    override fun onNewToken(token: String) {
        firebaseInstanceIdHelper.sendTokenToServer(token)
    }

    /**
     * Voice.handleMessage returns true when the data is a Twilio voice push, after calling the
     * listener. It returns false otherwise, so onMessageReceived continues with booking events.
     */
    private fun handleVoiceMessage(remoteMessage: RemoteMessage): Boolean {
        return Voice.handleMessage(this, remoteMessage.data, object : MessageListener {
            override fun onCallInvite(callInvite: CallInvite) {
                startIncomingCallService(callInvite)
            }

            override fun onCancelledCallInvite(
                cancelledCallInvite: CancelledCallInvite,
                callException: CallException?
            ) {
                startCancelCallService(cancelledCallInvite)
            }
        })
    }

    /**
     * Starts the call notification service with the action "ACTION_INCOMING_CALL" and the invite
     * under "INCOMING_CALL_INVITE".
     */
    fun startIncomingCallService(
        invite: CallInvite
    ) {
        Intent(this, IncomingCallNotificationService::class.java)
            .apply {
                action = "ACTION_INCOMING_CALL"
                putExtra("INCOMING_CALL_INVITE", invite)
                startService(this)
            }
    }

    /**
     * Uses the same service as incoming calls, with the cancel action and the cancelled invite
     * under its own key.
     */
    fun startCancelCallService(invite: CancelledCallInvite) {
        Intent(this, IncomingCallNotificationService::class.java)
            .apply {
                action = "ACTION_CANCEL_CALL"
                putExtra("CANCELLED_CALL_INVITE", invite)
                startService(this)
            }
    }
}
