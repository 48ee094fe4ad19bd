/*
 * Tracks one voice call from invite through connection to hang-up and publishes its state.
 * handleIncomingInvite stores the invite, emits INCOMING, starts ringtone and vibration and
 * listens for audio devices. acceptCall or notifyCallRejectedByReceiver then settles the invite,
 * and the listener from createCallListener reports CONNECTED or DISCONNECTED as the call goes on.
 * Each state change is written both to callState and to a BehaviorSubject, so callers can read it
 * or subscribe. After state or device changes, updateAudioRouting decides whether the wake lock is
 * held.
 */
package app.voicecall.presentation

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import app.analytics.events.AnalyticsSender
import app.analytics.firebase.FirebaseAnalyticsWrapper
import app.audio.AudioSwitchManager
import app.audio.RingtonePlayer
import app.audio.WakeLockHolder
import app.voicecall.presentation.VoiceCallLogTag.TAG
import com.twilio.audioswitch.AudioDevice
import com.twilio.voice.Call
import com.twilio.voice.CallException
import com.twilio.voice.CallInvite
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import io.dortatia.connect.data.calls.CallState
import io.dortatia.connect.utils.time.Clock

class VoiceCallPresenter(
    private val context: Context,
    private val analyticsSender: AnalyticsSender,
    private var audioSwitchWrapper: AudioSwitchManager,
    private val clock: Clock,
    private val wakeLockManager: WakeLockHolder,
    private val vibrator: Vibrator,
    private var mediaPlayerWrapper: RingtonePlayer,
    private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
    private val audioManager: AudioManager
) : VoiceCallContract {

    /**
     * Invite awaiting an answer. It is set by handleIncomingInvite and cleared by
     * notifyCallRejectedByReceiver and resetCall, but not by acceptCall.
     */
    private var pendingCallInvite: CallInvite? = null
    /**
     * Set only by the listener's onConnected and cleared by endCall. onDisconnected reads it to
     * choose the analytics event.
     */
    private var activeCall: Call? = null
    override var connectTime: Long? = null
    /**
     * BehaviorSubjects replay their latest value, so a subscriber arriving after a change still
     * gets the current state, device or rejection signal. The observe methods expose them through
     * hide(), so callers cannot push values.
     */
    private val callStateSubject: Subject<CallState> = BehaviorSubject.create()
    private val audioDeviceSubject: Subject<AudioDevice> = BehaviorSubject.create()
    private val callRejectedSubject: Subject<Unit> = BehaviorSubject.create()
    /**
     * Mirror of the last value pushed to callStateSubject. updateAudioRouting reads it, so every
     * emission also assigns it.
     */
    override var callState: CallState = CallState.DISCONNECTED

    override fun observeCallRejectedByMicrophone(): Observable<Unit> {
        return callRejectedSubject.hide()
    }

    override fun acceptCall() {
        analyticsSender.callAccepted()
        // With no pending invite the safe call skips accepting, yet the state below still moves to
        // ACCEPTED.
        pendingCallInvite?.accept(context, createCallListener())
        // Arithmetically equals getElapsedRealtime when both getTimeMillis calls return the same
        // value. With 1,000,000 and an elapsed time of 5,000, the result is 1,000,000 − 995,000 =
        // 5,000.
        connectTime = clock.getTimeMillis() - (clock.getTimeMillis() - clock.getElapsedRealtime())
        callStateSubject.onNext(CallState.ACCEPTED).also { callState = CallState.ACCEPTED }
        stopIncomingAlert()
    }

    override fun notifyCallRejectedByReceiver(isOutgoing: Boolean) {
        analyticsSender.callDeclined()
        pendingCallInvite?.reject(context)
        pendingCallInvite = null
        connectTime = null
        audioSwitchWrapper.stopListening()
        callStateSubject.onNext(CallState.REJECTED).also { callState = CallState.REJECTED }
        // The extra rejection signal fires only when the caller passes isOutgoing = false; the
        // contract's default is true.
        if (!isOutgoing) callRejectedSubject.onNext(Unit)
        stopIncomingAlert()
    }

    override fun getAudioDevice(): AudioDevice? {
        return audioSwitchWrapper.getSelectedDevice()
    }

    /**
     * Emits no state and stops no alert itself; the state change comes from the listener's
     * onDisconnected. That callback sees activeCall as null if it runs after this method.
     */
    override fun endCall() {
        activeCall?.disconnect()
        activeCall = null
        connectTime = null
        audioSwitchWrapper.stopListening()
    }

    /**
     * Unlike endCall, this leaves activeCall untouched and emits DISCONNECTED directly. It then
     * releases the wake lock through updateAudioRouting, since the state is no longer CONNECTED.
     */
    override fun resetCall() {
        analyticsSender.callEndedByDriver()
        pendingCallInvite = null
        connectTime = null
        audioSwitchWrapper.stopListening()
        callStateSubject.onNext(CallState.DISCONNECTED).also { callState = CallState.DISCONNECTED }
        stopIncomingAlert()
        updateAudioRouting()
    }

    override fun getAvailableAudioDevices(): List<AudioDevice> {
        return audioSwitchWrapper.getAvailableDevices()
    }

    /**
     * A null invite is stored as is, so accepting or rejecting later skips the invite calls.
     */
    override fun handleIncomingInvite(callInvite: CallInvite?) {
        analyticsSender.callReceived()
        pendingCallInvite = callInvite
        callStateSubject.onNext(CallState.INCOMING).also { callState = CallState.INCOMING }
        // A ringtone that fails to prepare is only logged, and the alert below still runs, so
        // vibration can still happen.
        try {
            mediaPlayerWrapper.prepareDefaultRingtone()
        } catch (e: Exception) {
            firebaseAnalyticsWrapper.logError(e)
        }
        playIncomingAlert()
        // The audio switch is rebuilt before listening starts. The callback forwards the selected
        // device, if any, to observers and rechecks the wake lock; the list of devices is not
        // used.
        audioSwitchWrapper.recreateAudioSwitch()
        audioSwitchWrapper.startListening { audioDevices, selectedDevice ->
            selectedDevice?.let { audioDeviceSubject.onNext(it) }
            updateAudioRouting()
        }
    }

    /**
     * A null device is ignored; the current selection stays.
     */
    override fun selectAudioDevice(audioDevice: AudioDevice?) {
        audioDevice?.let { audioSwitchWrapper.selectDevice(it) }
    }

    override fun observeAudioDevices(): Observable<AudioDevice> {
        return audioDeviceSubject.hide()
    }

    override fun observeCallState(): Observable<CallState> {
        return callStateSubject.hide()
    }

    /**
     * A new listener is built for each accepted invite, and its callbacks drive the connected and
     * disconnected side of the state.
     */
    private fun createCallListener(): Call.Listener {
        return object : Call.Listener {
            /**
             * Connect failure resets connectTime, while onDisconnected leaves it as it was.
             */
            override fun onConnectFailure(call: Call, error: CallException) {
                audioSwitchWrapper.deactivate()
                Log.d(TAG, "Connect failure")
                Log.e(TAG, "Call Error: ${error.errorCode}, ${error.message}")
                connectTime = null
                callStateSubject.onNext(CallState.DISCONNECTED).also { callState = CallState.DISCONNECTED }
                updateAudioRouting()
            }

            override fun onRinging(call: Call) {
                Log.d(TAG, "Ringing")
            }

            override fun onConnected(call: Call) {
                Log.d(TAG, "Connected")
                // The connected Call is kept so endCall can disconnect it. CONNECTED is emitted
                // before updateAudioRouting, which only acquires the wake lock in that state.
                activeCall = call
                audioSwitchWrapper.activate()
                callStateSubject.onNext(CallState.CONNECTED).also { callState = CallState.CONNECTED }
                updateAudioRouting()
            }

            override fun onReconnecting(call: Call, callException: CallException) {
                Log.d(TAG, "onReconnecting")
            }

            override fun onReconnected(call: Call) {
                Log.d(TAG, "onReconnected")
            }

            override fun onDisconnected(call: Call, error: CallException?) {
                audioSwitchWrapper.deactivate()
                callStateSubject.onNext(CallState.DISCONNECTED).also { callState = CallState.DISCONNECTED }
                Log.d(TAG, "Disconnected")
                error?.let { Log.e(TAG, "Call Error: ${error.errorCode}, ${error.message}") }
                updateAudioRouting()
                // activeCall is null if onConnected never ran or endCall already cleared it, which
                // sends callEndedByPassenger; otherwise callEndedByDriver is sent.
                when (activeCall) {
                    null -> analyticsSender.callEndedByPassenger()
                    else -> analyticsSender.callEndedByDriver()
                }
            }

            override fun onCallQualityWarningsChanged(
                call: Call,
                currentWarnings: MutableSet<Call.CallQualityWarning>,
                previousWarnings: MutableSet<Call.CallQualityWarning>
            ) {
                // With more than one previous warning, the sets are split into newly raised and
                // cleared. Current {A,B} and previous {B,C} become current {A} and previous {C}:
                // the copy {A,B} narrows to {B}, which is removed from previous. With one or no
                // previous warning, both sets are logged unchanged.
                if (previousWarnings.size > 1) {
                    val intersection: MutableSet<Call.CallQualityWarning> = HashSet(currentWarnings)
                    currentWarnings.removeAll(previousWarnings)
                    intersection.retainAll(previousWarnings)
                    previousWarnings.removeAll(intersection)
                }
                Log.e(
                    TAG,
                    "Newly raised warnings: " + currentWarnings + " Clear warnings " + previousWarnings
                )
            }
        }
    }

    /**
     * Suppression covers the pre-O vibrate(long[], int) call. The pattern waits 0 ms, vibrates
     * 250, pauses 250 and vibrates 250. Repeat index 0 loops from the start until vibrator.cancel
     * in stopIncomingAlert.
     */
    @Suppress("DEPRECATION")
    private fun vibrateDevice() {
        val pattern = longArrayOf(0, 250, 250, 250)
        val api = Build.VERSION.SDK_INT
        // Q and later also pass ringtone audio attributes; O to P use VibrationEffect alone; older
        // versions use the raw pattern.
        if (api >= Build.VERSION_CODES.Q) {
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .build()
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0), audioAttributes)
        } else if (api >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0))
        } else {
            vibrator.vibrate(pattern, 0)
        }
    }

    private fun playIncomingAlert() {
        // For any value of this global setting other than 0 or 3, neither sound nor vibration
        // starts.
        val zenMode = Settings.Global.getInt(context.contentResolver, "zen_mode")
        if (zenMode == 0 || zenMode == 3) {
            // Normal ringer mode plays the ringtone and vibrates, vibrate mode only vibrates, and
            // other modes do nothing. A playback failure is logged without skipping the vibration.
            when (audioManager.ringerMode) {
                AudioManager.RINGER_MODE_NORMAL -> {
                    try {
                        mediaPlayerWrapper.play()
                    } catch (e: Exception) {
                        firebaseAnalyticsWrapper.logError(e)
                    }
                    vibrateDevice()
                }
                AudioManager.RINGER_MODE_VIBRATE -> {
                    vibrateDevice()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Runs on accept, rejection and reset. A failing stop is only logged, so the vibration is
     * still cancelled.
     */
    private fun stopIncomingAlert() {
        try {
            mediaPlayerWrapper.stop()
        } catch (e: Exception) {
            firebaseAnalyticsWrapper.logError(e)
        }
        vibrator.cancel()
    }

    /**
     * Holds the wake lock only while CONNECTED on the earpiece or with no selected device; a
     * different device, or any other state, releases it. For example, switching from earpiece to
     * another device mid-call reaches here through the startListening callback and releases the
     * lock.
     */
    private fun updateAudioRouting() {
        if (callState == CallState.CONNECTED) {
            val audioDevice = getAudioDevice()
            if (audioDevice == null || audioDevice is AudioDevice.Earpiece) {
                wakeLockManager.acquire()
            } else {
                wakeLockManager.release()
            }
        } else {
            wakeLockManager.release()
        }
    }

}
