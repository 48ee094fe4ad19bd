package io.dortatia.connect.voiceCall.view;

import app.voicecall.presenter.VoiceCallContract;

/**
 * Members injector of {@link VoiceCallActivity}: sets its injected presenter field.
 */
public final class VoiceCallActivityMembersInjector {
  /**
   * No instances; only the static setter is used.
   */
  private VoiceCallActivityMembersInjector() {
  }

  public static void injectPresenter(VoiceCallActivity instance, VoiceCallContract presenter) {
    instance.voiceCallPresenter = presenter;
  }
}
