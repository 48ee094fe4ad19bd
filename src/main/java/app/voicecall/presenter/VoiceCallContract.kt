/*
 * Lists the operations the call screen invokes on its presenter.
 */
package app.voicecall.presenter

interface VoiceCallContract {
  fun start()
  fun detach()
  fun ensureMicrophonePermission()
  fun refreshCallControls()
  fun onCallEnded()
  fun hangUp()
  fun toggleMute()
  fun showAudioDeviceDialog()
}
