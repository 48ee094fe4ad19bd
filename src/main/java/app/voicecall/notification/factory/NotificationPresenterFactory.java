package app.voicecall.notification.factory;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.PowerManager;
import android.view.accessibility.AccessibilityManager;

import f.app.core.analytics.AnalyticsSender;
import f.app.core.voicecall.presentation.VoiceCallContract;

import g.a.a;

import io.dortatia.connect.utils.ApplicationLifecycleWrapper;
import io.dortatia.connect.utils.time.Clock;
import io.dortatia.connect.voiceCall.notification.view.IncomingCallNotificationView;

/**
 * Each field holds a provider, not an instance; nothing is built until get() is called, so every
 * get() asks each provider anew.
 */
public final class NotificationPresenterFactory implements a {
    private final a<IncomingCallNotificationView> notificationView;

    private final a<VoiceCallContract> voiceCallContract;

    private final a<Clock> clock;

    private final a<Resources> resources;

    private final a<ApplicationLifecycleWrapper> lifecycleWrapper;

    private final a<SharedPreferences> preferences;

    private final a<AnalyticsSender> analytics;

    private final a<AccessibilityManager> accessibilityManager;

    private final a<PowerManager> powerManager;

    /**
     * Keeps the nine providers in the same order as the presenter's constructor parameters;
     * reordering them here without matching provide() would pass the wrong provider to the wrong
     * field.
     */
    public NotificationPresenterFactory(
            a<IncomingCallNotificationView> notificationView, a<VoiceCallContract> voiceCallContract, a<Clock> clock, a<Resources> resources, a<ApplicationLifecycleWrapper> lifecycleWrapper, a<SharedPreferences> preferences, a<AnalyticsSender> analytics, a<AccessibilityManager> accessibilityManager, a<PowerManager> powerManager) {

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
     * Static entry point that only wraps the constructor, so callers can build the factory without
     * naming it directly.
     */
    public static NotificationPresenterFactory newInstance(
            a<IncomingCallNotificationView> notificationView, a<VoiceCallContract> voiceCallContract, a<Clock> clock, a<Resources> resources, a<ApplicationLifecycleWrapper> lifecycleWrapper, a<SharedPreferences> preferences, a<AnalyticsSender> analytics, a<AccessibilityManager> accessibilityManager, a<PowerManager> powerManager) {

        return new NotificationPresenterFactory(notificationView, voiceCallContract, clock, resources, lifecycleWrapper, preferences, analytics, accessibilityManager, powerManager);
    }

    /**
     * Builds the presenter from ready instances, bypassing the providers; usable on its own when
     * the dependencies are already resolved.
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

    /**
     * Resolves all nine providers on every call and returns a new presenter each time; any reuse
     * depends on how the providers themselves are scoped.
     */
    @Override
    public IncomingCallNotificationPresenter get() {
        return provide(notificationView.get(), voiceCallContract.get(), clock.get(), resources.get(), lifecycleWrapper.get(), preferences.get(), analytics.get(), accessibilityManager.get(), powerManager.get());
    }
}
