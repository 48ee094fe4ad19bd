/*
 * Builds an IncomingCallNotificationPresenter from nine dependencies, either directly through the
 * static provide method or lazily through get, which pulls a value from each stored Provider on
 * every call. The constructor and newInstance only store the nine providers, and nothing is
 * resolved until get runs, so a failing provider surfaces then rather than at construction.
 * Because provide always calls new, each get yields a separate presenter; any sharing between
 * presenters has to come from the providers passed in.
 */
package app.voicecall.notification.factory;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.PowerManager;
import android.view.accessibility.AccessibilityManager;

import app.analytics.events.AnalyticsSender;
import app.voicecall.presentation.VoiceCallContract;

import javax.inject.Provider;

import io.dortatia.connect.utils.ApplicationLifecycleWrapper;
import io.dortatia.connect.utils.time.Clock;
import io.dortatia.connect.voiceCall.notification.view.IncomingCallNotificationView;

/**
 * Implements Provider without a type argument; get narrows its return type to
 * IncomingCallNotificationPresenter by covariant override.
 */
public final class NotificationPresenterFactory implements Provider {
    private final Provider<IncomingCallNotificationView> notificationView;

    private final Provider<VoiceCallContract> voiceCallContract;

    private final Provider<Clock> clock;

    private final Provider<Resources> resources;

    private final Provider<ApplicationLifecycleWrapper> lifecycleWrapper;

    private final Provider<SharedPreferences> preferences;

    private final Provider<AnalyticsSender> analytics;

    private final Provider<AccessibilityManager> accessibilityManager;

    private final Provider<PowerManager> powerManager;

    public NotificationPresenterFactory(
            Provider<IncomingCallNotificationView> notificationView, Provider<VoiceCallContract> voiceCallContract, Provider<Clock> clock, Provider<Resources> resources, Provider<ApplicationLifecycleWrapper> lifecycleWrapper, Provider<SharedPreferences> preferences, Provider<AnalyticsSender> analytics, Provider<AccessibilityManager> accessibilityManager, Provider<PowerManager> powerManager) {

        this.notificationView = notificationView;
        this.voiceCallContract = voiceCallContract;
        this.clock = clock;
        this.resources = resources;
        this.lifecycleWrapper = lifecycleWrapper;
        this.preferences = preferences;
        this.analytics = analytics;
        this.accessibilityManager = accessibilityManager;
        this.powerManager = powerManager;
    }

    /**
     * Same as calling the constructor: the providers are stored as given with no null checks, so a
     * null provider fails only when get dereferences it.
     */
    public static NotificationPresenterFactory newInstance(
            Provider<IncomingCallNotificationView> notificationView, Provider<VoiceCallContract> voiceCallContract, Provider<Clock> clock, Provider<Resources> resources, Provider<ApplicationLifecycleWrapper> lifecycleWrapper, Provider<SharedPreferences> preferences, Provider<AnalyticsSender> analytics, Provider<AccessibilityManager> accessibilityManager, Provider<PowerManager> powerManager) {

        return new NotificationPresenterFactory(notificationView, voiceCallContract, clock, resources, lifecycleWrapper, preferences, analytics, accessibilityManager, powerManager);
    }

    /**
     * Lets callers that already hold the instances skip the Provider wrappers; the arguments are
     * forwarded positionally, so their order must match the presenter constructor.
     */
    public static IncomingCallNotificationPresenter provide(
            IncomingCallNotificationView notificationView, VoiceCallContract voiceCallContract, Clock clock, Resources resources, ApplicationLifecycleWrapper lifecycleWrapper, SharedPreferences preferences, AnalyticsSender analytics, AccessibilityManager accessibilityManager, PowerManager powerManager) {

        return new IncomingCallNotificationPresenter(
                notificationView,
                voiceCallContract,
                clock,
                resources,
                lifecycleWrapper,
                preferences,
                analytics,
                accessibilityManager,
                powerManager);
    }

    @Override
    public IncomingCallNotificationPresenter get() {
        // Resolves the providers left to right in constructor order, so any side effects of one
        // provider's get happen before the next one is asked.
        return provide(notificationView.get(), voiceCallContract.get(), clock.get(), resources.get(), lifecycleWrapper.get(), preferences.get(), analytics.get(), accessibilityManager.get(), powerManager.get());
    }
}
