/*
 * The activity forwards each button tap to the presenter, and the presenter drives the screen back
 * through the VoiceCallView methods. Those methods switch between the incoming layout (accept
 * only) and the ongoing layout (mute and audio device), run the call timer and mark the mute and
 * audio-device state. The presenter is injected in onCreate before start, asked to refresh the
 * controls on every resume and detached in onDestroy. Leaving the screen goes to the main screen,
 * either plainly or with the next-ride option.
 */
package io.dortatia.connect.voiceCall.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.mainscreen.option.MainScreenOption
import app.voicecall.di.DaggerVoiceCallComponent
import app.voicecall.di.VoiceCallModule
import app.voicecall.presenter.VoiceCallContract
import io.dortatia.connect.base.di.PermissionsModule
import io.dortatia.connect.base.di.RxPermissionsModule
import io.dortatia.connect.base.ui.BaseActivity
import io.dortatia.connect.mainScreen.view.MainScreenActivity
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_voice_call.*

/**
 * Call screen for a call from the driver: accept, hang up, mute, audio device, call time, and a
 * way back to the map while the call goes on.
 */
class VoiceCallActivity : BaseActivity(), VoiceCallView {

    companion object {
        fun createIntent(context: Context, bundle: Bundle? = null): Intent =
            Intent(context, VoiceCallActivity::class.java).apply {
                // The new-task flag lets the screen be started from a context that is not an
                // activity, such as a service.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                bundle?.let { putExtras(it) }
            }
    }

    @Inject
    lateinit var voiceCallPresenter: VoiceCallContract

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The call screen shows over the lock screen and wakes the display, like the phone app.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        setContentView(R.layout.activity_voice_call)
        // Injection has to come before start below, because the presenter field is lateinit and
        // reading it earlier throws.
        injectDependencies()
        // Accept does not answer the call here; it goes through the presenter's
        // microphone-permission step.
        voiceCallAcceptButton.setOnClickListener { voiceCallPresenter.ensureMicrophonePermission() }
        voiceCallHangUpButton.setOnClickListener { voiceCallPresenter.hangUp() }
        voiceCallMuteButton.setOnClickListener { voiceCallPresenter.toggleMute() }
        voiceCallSpeakerButton.setOnClickListener { voiceCallPresenter.showAudioDeviceDialog() }
        voiceCallMapButton.setOnClickListener { openMainScreen() }
        // Start runs only after the layout and listeners exist, so the presenter's first calls
        // back into the view find every control in place.
        voiceCallPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        // This runs on each return to the foreground, including coming back from the main screen
        // that the map button opens.
        voiceCallPresenter.refreshCallControls()
    }

    override fun onDestroy() {
        // The presenter is detached before the activity is torn down, so it is released from this
        // view first.
        voiceCallPresenter.detach()
        super.onDestroy()
    }

    // Hang-up and map buttons stay as they are in both layouts; only accept, mute and speaker
    // switch.
    override fun showIncomingCallUi() {
        voiceCallAcceptButton.visibility = View.VISIBLE
        voiceCallMuteButton.visibility = View.GONE
        voiceCallSpeakerButton.visibility = View.GONE
    }

    override fun showOngoingCallUi() {
        voiceCallAcceptButton.visibility = View.GONE
        voiceCallMuteButton.visibility = View.VISIBLE
        voiceCallSpeakerButton.visibility = View.VISIBLE
    }

    /**
     * The connect time is on the elapsed-realtime clock, the chronometer's base.
     */
    override fun startCallTimer(connectTime: Long?) {
        // With a null connect time the chronometer keeps its existing base, so the count is not
        // reset.
        connectTime?.let { voiceCallTimer.base = it }
        voiceCallTimer.visibility = View.VISIBLE
        voiceCallTimer.start()
    }

    override fun stopCallTimer() {
        voiceCallTimer.stop()
    }

    override fun setStatusText(text: String) {
        voiceCallStatusText.text = text
    }

    override fun showMuted() {
        voiceCallMuteButton.isSelected = true
        voiceCallMuteButton.setText(R.string.unmute)
    }

    override fun showUnmuted() {
        voiceCallMuteButton.isSelected = false
        voiceCallMuteButton.setText(R.string.mute)
    }

    override fun showAudioDeviceSelected(deviceName: String) {
        voiceCallSpeakerButton.isSelected = true
        voiceCallAudioDeviceText.text = deviceName
    }

    override fun showSpeakerDeselected() {
        voiceCallSpeakerButton.isSelected = false
        voiceCallAudioDeviceText.text = ""
    }

    override fun enableMapButton() {
        voiceCallMapButton.isEnabled = true
    }

    override fun disableMapButton() {
        voiceCallMapButton.isEnabled = false
    }

    override fun openMainScreen() {
        startActivity(MainScreenActivity.createIntent(this))
    }

    override fun openMainScreenWithNextRide() {
        // The main screen is handed the next-ride option's value under the key "intent_extra_key".
        val extras = Bundle().apply { putString("intent_extra_key", MainScreenOption.SHOW_NEXT_RIDE.value) }
        startActivity(MainScreenActivity.createIntentWithExtras(this, extras))
    }

    override fun closeScreen() {
        finish()
    }

    // Builds the call component from the application graph, with this activity as view, flow
    // factory and permission provider, then fills voiceCallPresenter.
    private fun injectDependencies() {
        DaggerVoiceCallComponent.builder()
            .appComponent(applicationComponent)
            .voiceCallModule(VoiceCallModule(this))
            .utilsModule(ConnectFlowFactory(this))
            .baseModule(PermissionsModule(this))
            .lifecycleModule(RxPermissionsModule(this))
            .build()
            .inject(this)
    }
}
