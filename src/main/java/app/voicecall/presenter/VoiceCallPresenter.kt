/*
 * Runs the in-call screen. start subscribes to the call-state and audio-device streams, and detach
 * clears them through the base presenter's disposables. Call states choose the incoming or ongoing
 * layout and start the timer on CONNECTED. REJECTED just closes the screen, while DISCONNECTED
 * runs the full onCallEnded sequence. User actions accept or end the call through the interactor,
 * flip the system microphone mute, or pick an audio device from a dialog, and each device change
 * updates analytics and both labels.
 */
package app.voicecall.presenter

import android.content.res.Resources
import android.media.AudioManager
import app.analytics.events.AnalyticsSender
import app.error.dialog.BaseErrorPresenter
import app.voicecall.presentation.VoiceCallContract as VoiceCallInteractor
import app.audio.MicrophonePermission
import com.twilio.audioswitch.AudioDevice
import com.twilio.audioswitch.AudioDevice.BluetoothHeadset
import com.twilio.audioswitch.AudioDevice.Earpiece
import com.twilio.audioswitch.AudioDevice.Speakerphone
import com.twilio.audioswitch.AudioDevice.WiredHeadset
import io.dortatia.connect.data.calls.CallState
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.MainScreenLifecycleWrapper
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.dortatia.connect.utils.ui.dialog.DialogEvent
import io.dortatia.connect.voiceCall.view.VoiceCallView
import javax.inject.Inject

class VoiceCallPresenter @Inject constructor(private val view: VoiceCallView,
                                              private val interactor: VoiceCallInteractor,
                                              private val audioManager: AudioManager,
                                              private val microphonePermissionsHandler: MicrophonePermission,
                                              private val lifecycleWrapper: MainScreenLifecycleWrapper,
                                              private val analyticsSender: AnalyticsSender,
                                              private val resources: Resources,
                                              private val dialogHelper: DialogController) : BaseErrorPresenter(dialogHelper), VoiceCallContract {

  override fun start() {
    observeCallState()
    observeAudioDevice()
  }

  override fun detach() {
    clearDisposables()
  }

  /**
   * If permission is already granted, the call is accepted at once. Otherwise the request result
   * decides between accepting and rejecting. On denial, the main screen opens only when the
   * lifecycle wrapper reports it not created.
   */
  override fun ensureMicrophonePermission() {
    if (microphonePermissionsHandler.isPermissionGranted()) {
      interactor.acceptCall()
    } else {
      addDisposable(microphonePermissionsHandler.requestPermissionObservable().subscribe {
        if (it) {
          interactor.acceptCall()
        } else {
          interactor.notifyCallRejectedByReceiver(false)
          if (!lifecycleWrapper.created) view.openMainScreen()
        }
      })
    }
  }

  /**
   * Syncs the mute indicator and device label with current state. Each call also sends a mute or
   * unmute analytics event through updateMicrophoneState.
   */
  override fun refreshCallControls() {
    updateMicrophoneState()
    updateAudioDeviceLabel(interactor.getAudioDevice())
    view.disableMapButton()
  }

  override fun onCallEnded() {
    analyticsSender.callEndedByDriver()
    view.enableMapButton()
    view.stopCallTimer()
    view.openMainScreenWithNextRide()
    view.closeScreen()
  }

  override fun hangUp() {
    // Only a CONNECTED call is ended; in any other state the hang-up is reported as a rejection.
    // Both paths stop the timer and close the screen.
    if (interactor.callState == CallState.CONNECTED) {
      interactor.endCall()
      if (!lifecycleWrapper.created) view.openMainScreen()
    } else {
      interactor.notifyCallRejectedByReceiver()
    }
    view.stopCallTimer()
    view.closeScreen()
  }

  override fun toggleMute() {
    // Flips the system-wide microphone mute, then updateMicrophoneState reads it back to refresh
    // the view and send the matching analytics event.
    audioManager.isMicrophoneMute = !audioManager.isMicrophoneMute
    updateMicrophoneState()
  }

  override fun showAudioDeviceDialog() {
    addDisposable(dialogHelper.showAudioDevicePicker(interactor.getAvailableAudioDevices(), interactor.getAudioDevice())
      .subscribe {
        // The picker emits a device paired with a dialog event. Only POSITIVE applies the chosen
        // device, and every event dismisses the dialog.
        when (it.second) {
          DialogEvent.POSITIVE -> {
            dialogHelper.dismissDialog()
            interactor.selectAudioDevice(it.first)
          }
          else -> dialogHelper.dismissDialog()
        }
      })
  }

  private fun observeCallState() {
    addDisposable(interactor.observeCallState().subscribe {
      when (it) {
        CallState.INCOMING -> {
          view.showIncomingCallUi()
        }
        CallState.ACCEPTED -> {
          view.showOngoingCallUi()
        }
        CallState.CONNECTED -> {
          view.showOngoingCallUi()
          // Only CONNECTED starts the timer, seeded with the interactor's connectTime; ACCEPTED
          // shows the same ongoing layout without a timer.
          view.startCallTimer(interactor.connectTime)
        }
        CallState.DISCONNECTED -> onCallEnded()
        CallState.REJECTED -> {
          view.closeScreen()
        }
      }
    })
  }

  private fun observeAudioDevice() {
    addDisposable(interactor.observeAudioDevices().subscribe {
      trackAudioDevice(it)
      updateAudioDeviceLabel(it)
      updateSpeakerLabel(it)
    })
  }

  private fun trackAudioDevice(device: AudioDevice) {
    // Bluetooth headsets are reported under one fixed label, so a paired headset's own name never
    // reaches analytics; other devices report their name.
    if (device is AudioDevice.BluetoothHeadset) {
      analyticsSender.callAudioDevice("Bluetooth Headset")
    } else {
      analyticsSender.callAudioDevice(device.name)
    }
  }

  private fun updateMicrophoneState() {
    with(audioManager) {
      // Sends an event on every call, including refreshes where the mute state did not change.
      when (isMicrophoneMute) {
        true -> {
          analyticsSender.callMuted()
          view.showMuted()
        }
        false -> {
          analyticsSender.callUnmuted()
          view.showUnmuted()
        }
      }
    }
  }

  private fun updateAudioDeviceLabel(device: AudioDevice?) {
    // Null, earpiece and wired headset all show the speaker as deselected. Speakerphone uses a
    // localized label, and any other device, for example a Bluetooth headset, shows its own name.
    when (device) {
      null,
      is Earpiece,
      is WiredHeadset -> {
        view.showSpeakerDeselected()
      }
      is Speakerphone -> {
        view.showAudioDeviceSelected(resources.getString(R.string.speakerphone))
      }
      else -> {
        view.showAudioDeviceSelected(device.name)
      }
    }
  }

  private fun updateSpeakerLabel(device: AudioDevice) {
    // The status text shows a Bluetooth headset's name; every other device shows the generic
    // speaker string.
    when (device) {
      is BluetoothHeadset -> {
        view.setStatusText(device.name)
      }
      else -> {
        view.setStatusText(resources.getString(R.string.speaker))
      }
    }
  }
}
