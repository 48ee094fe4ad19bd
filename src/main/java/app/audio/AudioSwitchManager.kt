/*
 * Holds one AudioSwitch built from the application and forwards device selection, listening and
 * activation calls to it. The instance can be swapped at any time, and every later call then
 * reaches the new one.
 */
package app.audio

import android.app.Application
import com.twilio.audioswitch.AudioDevice
import com.twilio.audioswitch.AudioSwitch

// delegate for turning on/off bluetooth/speaker
class AudioSwitchManager(private val application: Application) {
    /**
     * Kept as var only so that recreateAudioSwitch can replace it.
     */
    private var audioSwitch: AudioSwitch = AudioSwitch(application)

    fun getSelectedDevice(): AudioDevice? = audioSwitch.selectedAudioDevice

    fun getAvailableDevices(): List<AudioDevice> = audioSwitch.availableAudioDevices

    fun activate() {
        audioSwitch.activate()
    }

    /**
     * The callback receives the current list of available devices and the selected device, which
     * may be null.
     */
    fun startListening(onPropertyChange: (List<AudioDevice>, AudioDevice?) -> Unit) {
        audioSwitch.start(onPropertyChange)
    }

    fun selectDevice(device: AudioDevice?) {
        audioSwitch.selectDevice(device)
    }

    fun stopListening() {
        audioSwitch.stop()
    }

    fun deactivate() {
        audioSwitch.deactivate()
    }

    fun recreateAudioSwitch() {
        // This builds a fresh instance from the same application. Nothing is called on the old
        // instance, so its listening or active state is left as it was.
        audioSwitch = AudioSwitch(application)
    }

}
