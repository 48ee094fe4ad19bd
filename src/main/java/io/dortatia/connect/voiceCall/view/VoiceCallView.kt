package io.dortatia.connect.voiceCall.view

/**
 * What the call screen's presenter drives: the call state, its controls and where to go after it.
 */
interface VoiceCallView {
    fun showIncomingCallUi()
    fun showOngoingCallUi()
    /**
     * connectTime is on the elapsed-realtime clock; null keeps the timer's current base.
     */
    fun startCallTimer(connectTime: Long?)
    fun stopCallTimer()
    fun setStatusText(text: String)
    fun showMuted()
    fun showUnmuted()
    fun showAudioDeviceSelected(deviceName: String)
    fun showSpeakerDeselected()
    fun enableMapButton()
    fun disableMapButton()
    fun openMainScreen()
    fun openMainScreenWithNextRide()
    fun closeScreen()
}
