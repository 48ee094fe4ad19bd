/*
 * Declares the single inject entry point that takes a VoiceCallActivity.
 */
package app.voicecall.di

import io.dortatia.connect.voiceCall.view.VoiceCallActivity

interface VoiceCallInjector {
    fun inject(voiceCall: VoiceCallActivity)
}
