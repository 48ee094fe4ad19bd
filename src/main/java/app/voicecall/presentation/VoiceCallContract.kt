/*
 * Declares what callers can ask of the call presenter: answer, reject, end or reset a call, list
 * and choose audio devices, and subscribe to call state, selected device and rejection events.
 * connectTime and callState expose the current values directly.
 */
package app.voicecall.presentation

import com.twilio.audioswitch.AudioDevice
import com.twilio.voice.CallInvite
import io.reactivex.Observable
import io.dortatia.connect.data.calls.CallState

interface VoiceCallContract {
    val connectTime: Long?
    val callState: CallState

    fun acceptCall()

    /**
     * In VoiceCallPresenter, the default of true means the observeCallRejectedByMicrophone stream
     * gets no event.
     */
    fun notifyCallRejectedByReceiver(isOutgoing: Boolean = true)

    fun getAudioDevice(): AudioDevice?

    fun endCall()

    fun resetCall()

    fun getAvailableAudioDevices(): List<AudioDevice>

    fun handleIncomingInvite(callInvite: CallInvite?)

    fun selectAudioDevice(audioDevice: AudioDevice?)

    fun observeAudioDevices(): Observable<AudioDevice>

    fun observeCallState(): Observable<CallState>

    fun observeCallRejectedByMicrophone(): Observable<Unit>

}
