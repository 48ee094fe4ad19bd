/*
 * Builds a VoiceCallPresenter from eight dependencies, with the same split as the notification
 * presenter factory: the constructor and newInstance only keep the Provider references, get
 * resolves every one of them at call time, and the static provide does the actual construction.
 * Each get creates a new presenter, so whether the view, contract or dialog controller are shared
 * between presenters depends entirely on the providers handed in.
 */
package app.voicecall.presenter;

import android.content.res.Resources;
import android.media.AudioManager;

import app.analytics.events.AnalyticsSender;
import app.audio.MicrophonePermission;
import app.voicecall.presentation.VoiceCallContract;

import javax.inject.Provider;

import io.dortatia.connect.utils.MainScreenLifecycleWrapper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.voiceCall.view.VoiceCallView;

/**
 * Provider without a type argument; get narrows its return type to VoiceCallPresenter by covariant
 * override.
 */
public final class VoiceCallPresenterFactory implements Provider {
    private final Provider<VoiceCallView> voiceCallView;

    private final Provider<VoiceCallContract> voiceCallContract;

    private final Provider<AudioManager> audioManager;

    private final Provider<MicrophonePermission> microphonePermission;

    private final Provider<MainScreenLifecycleWrapper> mainScreenLifecycleWrapper;

    private final Provider<AnalyticsSender> analytics;

    private final Provider<Resources> resources;

    private final Provider<DialogController> dialogController;

    public VoiceCallPresenterFactory(
            Provider<VoiceCallView> voiceCallView, Provider<VoiceCallContract> voiceCallContract, Provider<AudioManager> audioManager, Provider<MicrophonePermission> microphonePermission, Provider<MainScreenLifecycleWrapper> mainScreenLifecycleWrapper, Provider<AnalyticsSender> analytics, Provider<Resources> resources, Provider<DialogController> dialogController) {

        this.voiceCallView = voiceCallView;
        this.voiceCallContract = voiceCallContract;
        this.audioManager = audioManager;
        this.microphonePermission = microphonePermission;
        this.mainScreenLifecycleWrapper = mainScreenLifecycleWrapper;
        this.analytics = analytics;
        this.resources = resources;
        this.dialogController = dialogController;
    }

    /**
     * Stores the providers unchecked; a null one is only noticed when get calls through it.
     */
    public static VoiceCallPresenterFactory newInstance(
            Provider<VoiceCallView> voiceCallView, Provider<VoiceCallContract> voiceCallContract, Provider<AudioManager> audioManager, Provider<MicrophonePermission> microphonePermission, Provider<MainScreenLifecycleWrapper> mainScreenLifecycleWrapper, Provider<AnalyticsSender> analytics, Provider<Resources> resources, Provider<DialogController> dialogController) {

        return new VoiceCallPresenterFactory(voiceCallView, voiceCallContract, audioManager, microphonePermission, mainScreenLifecycleWrapper, analytics, resources, dialogController);
    }

    /**
     * Usable without providers when the caller already has the instances; arguments go to the
     * presenter constructor in the same positional order it expects.
     */
    public static VoiceCallPresenter provide(
            VoiceCallView voiceCallView, VoiceCallContract voiceCallContract, AudioManager audioManager, MicrophonePermission microphonePermission, MainScreenLifecycleWrapper mainScreenLifecycleWrapper, AnalyticsSender analytics, Resources resources, DialogController dialogController) {

        return new VoiceCallPresenter(
                voiceCallView,
                voiceCallContract,
                audioManager,
                microphonePermission,
                mainScreenLifecycleWrapper,
                analytics,
                resources,
                dialogController);
    }

    @Override
    public VoiceCallPresenter get() {
        // Each provider is asked once per call, in declaration order, and this factory caches
        // nothing between calls.
        return provide(
                voiceCallView.get(),
                voiceCallContract.get(),
                audioManager.get(),
                microphonePermission.get(),
                mainScreenLifecycleWrapper.get(),
                analytics.get(),
                resources.get(),
                dialogController.get());
    }
}
