/*
 * Supplies the call view from the module's provideVoiceCallView and throws a NullPointerException
 * if it returns null. This factory does no caching of its own, so every get asks the module again.
 */
package app.voicecall.di;

import io.dortatia.connect.voiceCall.view.VoiceCallView;

public final class VoiceCallViewFactory implements javax.inject.Provider {
  private final VoiceCallModule voiceCallModule;

  public VoiceCallViewFactory(VoiceCallModule voiceCallModule) {
    this.voiceCallModule = voiceCallModule;
  }

  public static VoiceCallViewFactory create(VoiceCallModule voiceCallModule) {
    return new VoiceCallViewFactory(voiceCallModule);
  }

  public static VoiceCallView newInstance(VoiceCallModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideVoiceCallView());
  }

  @Override
  public VoiceCallView get() {
    return newInstance(voiceCallModule);
  }
}
