/*
 * Links the device's Firebase Cloud Messaging token to two receivers: the passenger backend and
 * the Twilio Voice SDK. fetchToken asks Firebase for the token. A successful result goes to
 * sendTokenToServer, and failures go to analytics. sendTokenToServer acts only for an
 * authenticated user. It first makes sure the ride-updates notification channel exists, then sends
 * the subscription on the io scheduler. registerVoice and unregisterVoice each fetch the token
 * again and bind it to, or unbind it from, a caller-supplied access token. Their outcomes are only
 * logged.
 */
package io.dortatia.connect.base.pushNotifications.registration

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.NotificationManager.IMPORTANCE_HIGH
import android.content.res.Resources
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.util.Log

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.twilio.voice.RegistrationException
import com.twilio.voice.RegistrationListener
import com.twilio.voice.UnregistrationListener
import com.twilio.voice.Voice

import app.analytics.firebase.FirebaseAnalyticsWrapper
import app.auth.session.UserAccountPersisterHelper
import app.passenger.remote.PassengerRepository

import io.dortatia.connect.data.pushNotifications.PushNotificationSubscription
import io.dortatia.connect.data.pushNotifications.PushNotificationSubscriptionWrapper
import io.dortatia.connect.swms.loop.R
import io.reactivex.schedulers.Schedulers

class PushNotificationRegistrar(
        private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
        private val firebaseMessaging: FirebaseMessaging,
        private val passengerApi: PassengerRepository,
        private val userAccountPersisterHelper: UserAccountPersisterHelper,
        private val notificationManager: NotificationManager,
        private val resources: Resources
) {

    /**
     * Runs on every token send. Android treats creating an already existing channel ID as an
     * update of its name and description, not as a second channel.
     */
    private fun createRideUpdatesChannel() {
        // Notification channels exist only from API 26 (O), so older versions skip this whole
        // step.
        if (SDK_INT >= Build.VERSION_CODES.O) {
            val name = resources.getString(R.string.ride_updates_channel_name)
            val descriptionText = resources.getString(R.string.ride_updates_channel_description)
            val importance = IMPORTANCE_HIGH
            // "RIDE_UPDATES" is the channel ID that notifications must name to appear in this
            // channel.
            val channel = NotificationChannel("RIDE_UPDATES", name, importance).apply {
                description = descriptionText
                enableLights(true)
                enableVibration(true)
            }
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Voice.register is asynchronous, and both listener callbacks only log, so the caller gets no
     * success or failure signal back.
     */
    private fun registerVoiceClient(accessToken: String, fcmToken: String) {
        Voice.register(accessToken, Voice.RegistrationChannel.FCM, fcmToken, object : RegistrationListener {
            override fun onRegistered(accessToken: String, fcmToken: String) {
                Log.d(tag, "Successfully registered FCM $fcmToken")
            }

            override fun onError(error: RegistrationException, accessToken: String, fcmToken: String) {
                val message = "Registration Error: ${error.errorCode}, ${error.message}"
                Log.e(tag, message)
            }
        })
    }

    /**
     * Handles both outcomes of the token task because fetchToken uses a completion listener.
     */
    private fun onFetchTokenComplete(task: Task<String>) {
        // On failure, report the exception to analytics if there is one, and stop without
        // contacting the server.
        if (task.isSuccessful.not()) {
            task.exception?.let { firebaseAnalyticsWrapper.logError(it) }
            return
        }
        // A successful task with a null result sends nothing.
        task.result?.let {
            sendTokenToServer(it)
        }
    }

    private fun onSubscribed(it: PushNotificationSubscriptionWrapper) {
    }

    private fun onSubscribeError(e: Throwable) {
        firebaseAnalyticsWrapper.logError(e)
    }

    private fun unregisterVoiceClient(accessToken: String, fcmToken: String) {
        Voice.unregister(accessToken, Voice.RegistrationChannel.FCM, fcmToken, object : UnregistrationListener {
            override fun onUnregistered(accessToken: String, fcmToken: String) {
                Log.d(tag, "Successfully unregistered FCM $fcmToken")
            }

            override fun onError(error: RegistrationException, accessToken: String, fcmToken: String) {
                val message = "Unregistration Error: ${error.errorCode}, ${error.message}"
                Log.e(tag, message)
            }
        })
    }

    /**
     * Runs only when the token task succeeds, so a failed fetch registers nothing and logs
     * nothing.
     */
    fun registerVoice(accessToken: String) {
        firebaseMessaging.token.addOnSuccessListener { fcmToken ->
            registerVoiceClient(accessToken, fcmToken)
        }
    }

    /**
     * Uses a completion listener, unlike registerVoice, so failures also reach
     * onFetchTokenComplete and get reported.
     */
    fun fetchToken() {
        firebaseMessaging.token.addOnCompleteListener {
            onFetchTokenComplete(task = it)
        }
    }

    fun sendTokenToServer(token: String) {
        // While the user is not authenticated, the token is dropped, not kept for a later attempt.
        if (userAccountPersisterHelper.isAuthenticated()) {
            createRideUpdatesChannel()
            // The request is wrapped as subscription inside wrapper. The returned Disposable is
            // not kept, so this call cannot be cancelled here. Errors are passed to analytics
            // through onSubscribeError.
            passengerApi.updatePushNotificationSubscription(PushNotificationSubscriptionWrapper(PushNotificationSubscription(token)))
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            { onSubscribed(it) },
                            { onSubscribeError(it) }
                    )
        }
    }

    /**
     * Mirrors registerVoice. It needs the same access token together with the current FCM token to
     * remove the Voice binding.
     */
    fun unregisterVoice(accessToken: String) {
        firebaseMessaging.token.addOnSuccessListener { fcmToken ->
            unregisterVoiceClient(accessToken, fcmToken)
        }
    }
}
