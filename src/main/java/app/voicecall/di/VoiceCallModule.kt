/*
 * Dagger module holding one view instance: it returns that VoiceCallView wherever one is needed
 * and binds VoiceCallContract to the VoiceCallPresenter Dagger supplies.
 */
package app.voicecall.di

import app.voicecall.presenter.VoiceCallContract
import app.voicecall.presenter.VoiceCallPresenter
import dagger.Module
import dagger.Provides
import io.dortatia.connect.voiceCall.view.VoiceCallView

@Module
class VoiceCallModule(private val voiceCallView: VoiceCallView) {

    @Provides
    fun provideVoiceCallView(): VoiceCallView {
        return voiceCallView
    }

    @Provides
    fun providePresenter(voiceCallPresenter: VoiceCallPresenter): VoiceCallContract {
        return voiceCallPresenter
    }

}
