/*
 * Supplies the VoiceCallContract presenter by passing the VoiceCallPresenter from
 * interactorProvider into the module's providePresenter. The component wraps this factory in
 * DoubleCheck so that the result is cached.
 */
package app.voicecall.di;

import app.voicecall.presenter.VoiceCallContract;
import app.voicecall.presenter.VoiceCallPresenter;

public final class VoiceCallPresenterFactory implements javax.inject.Provider {
  private final VoiceCallModule voiceCallModule;

  private final javax.inject.Provider<VoiceCallPresenter> interactorProvider;

  public VoiceCallPresenterFactory(VoiceCallModule voiceCallModule,
      javax.inject.Provider<VoiceCallPresenter> interactorProvider) {
    this.voiceCallModule = voiceCallModule;
    this.interactorProvider = interactorProvider;
  }

  public static VoiceCallPresenterFactory create(VoiceCallModule voiceCallModule,
      javax.inject.Provider<VoiceCallPresenter> interactorProvider) {
    return new VoiceCallPresenterFactory(voiceCallModule, interactorProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if providePresenter returns null.
   */
  public static VoiceCallContract newInstance(VoiceCallModule instance,
      VoiceCallPresenter interactor) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(interactor));
  }

  /**
   * Has no cache of its own: each call pulls a value from interactorProvider and asks the module
   * again.
   */
  @Override
  public VoiceCallContract get() {
    return newInstance(voiceCallModule, interactorProvider.get());
  }
}
