/*
 * Builds the dependency graph for IncomingCallNotificationService and injects it. The builder
 * takes the notification module and an AppComponent, checks both, and creates
 * NotificationComponentImpl. Its initialize method wires providers for nine inputs of the
 * notification presenter, most of them read from AppComponent on each get, and caches the view and
 * the top-level presenter with DoubleCheck. attachService then sets a clock, a notification
 * manager and that cached presenter on the service.
 */
package app.voicecall.notification.di;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.PowerManager;
import android.view.accessibility.AccessibilityManager;

import app.analytics.events.AnalyticsSender;
import app.voicecall.notification.factory.IncomingCallNotificationContract;
import app.voicecall.notification.factory.IncomingCallNotificationPresenter;
import app.voicecall.presentation.VoiceCallContract;

import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.utils.ApplicationLifecycleWrapper;
import io.dortatia.connect.utils.time.Clock;
import io.dortatia.connect.voiceCall.notification.view.IncomingCallNotificationService;
import io.dortatia.connect.voiceCall.notification.view.IncomingCallNotificationServiceInjector;
import io.dortatia.connect.voiceCall.notification.view.IncomingCallNotificationView;

/**
 * Creates a dependency tree for a {@link IncomingCallNotificationService} and injects
 * dependencies.
 */

public final class DaggerNotificationComponent  {
  /**
   * Returns a new builder on each call, so separate builds share no cached instances.
   */
  public static DaggerNotificationComponentBuilder builder() {
    return new DaggerNotificationComponentBuilder();
  }

  /**
   * Unlike the voice call component, this one keeps appComponent as a field, because injectService
   * reads the clock and the notification manager from it directly.
   */
  private static final class NotificationComponentImpl implements IncomingCallServiceListener {
    /**
     * Wrapped in DoubleCheck, so the module's view method runs at most once per component.
     */
    private javax.inject.Provider<IncomingCallNotificationView> serviceProvider;

    /**
     * This field and the other fields filled by nested Provider classes are not cached here; each
     * get calls the AppComponent getter again.
     */
    private javax.inject.Provider<VoiceCallContract> stateProvider;

    private javax.inject.Provider<Clock> utilsProvider;

    private javax.inject.Provider<Resources> resourcesProvider;

    private javax.inject.Provider<ApplicationLifecycleWrapper> lifecycleProvider;

    private javax.inject.Provider<SharedPreferences> preferencesProvider;

    private javax.inject.Provider<AnalyticsSender> configProvider;

    private javax.inject.Provider<AccessibilityManager> accessibilityProvider;

    private javax.inject.Provider<PowerManager> powerProvider;

    /**
     * Read only as an input to presenterProvider, whose cache decides how often it is asked.
     */
    private javax.inject.Provider<IncomingCallNotificationPresenter> interactorProvider;

    /**
     * Cached, so every service attached through this component receives the same presenter.
     */
    private javax.inject.Provider<IncomingCallNotificationContract> presenterProvider;

    private final NotificationComponentImpl self = this;

    private final AppComponent appComponent;

    /**
     * appComponent is stored before initialize runs, so both the providers and injectService use
     * the same instance.
     */
    private NotificationComponentImpl(IncomingCallNotificationModule notificationModuleParam,
        AppComponent appComponent) {
      this.appComponent = appComponent;
      initialize(notificationModuleParam, appComponent);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final IncomingCallNotificationModule notificationModuleParam,
        final AppComponent appComponent) {
      // Every provider assigned before the presenter factory call must keep that position, because
      // Java passes each field's current value and a later assignment would leave a null there.
      this.serviceProvider = dagger.internal.DoubleCheck.provider(NotificationServiceFactory.create(notificationModuleParam));
      this.stateProvider = new CallStateProvider(appComponent);
      this.utilsProvider = new ServiceUtilsProvider(appComponent);
      this.resourcesProvider = new ResourcesProvider(appComponent);
      this.lifecycleProvider = new ApplicationLifecycleProvider(appComponent);
      this.preferencesProvider = new SharedPreferencesProvider(appComponent);
      this.configProvider = new ConfigProvider(appComponent);
      this.accessibilityProvider = new AccessibilityManagerProvider(appComponent);
      this.powerProvider = new PowerManagerProvider(appComponent);
      // Passes nine providers by position, all assigned above.
      this.interactorProvider = app.voicecall.notification.factory.NotificationPresenterFactory.newInstance(serviceProvider, stateProvider, utilsProvider, resourcesProvider, lifecycleProvider, preferencesProvider, configProvider, accessibilityProvider, powerProvider);
      // Comes last because it consumes interactorProvider. DoubleCheck makes providePresenter on
      // the module run once per component.
      this.presenterProvider = dagger.internal.DoubleCheck.provider(NotificationPresenterFactory.create(notificationModuleParam, interactorProvider));
    }

    /**
     * The clock and the notification manager are fetched from AppComponent at injection time and
     * are not cached here. Only the presenter comes from the cached provider. Each fetch throws a
     * NullPointerException if the getter returns null.
     */
    private IncomingCallNotificationService injectService(IncomingCallNotificationService instance) {
      IncomingCallNotificationServiceInjector.injectClock(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getClock()));
      IncomingCallNotificationServiceInjector.injectNotificationManager(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNotificationManager()));
      IncomingCallNotificationServiceInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }

    /**
     * Attaching a second service, or the same one again, repeats the injection and sets the same
     * presenter instance.
     */
    @Override
    public void attachService(IncomingCallNotificationService service) {
      injectService(service);
    }

    /**
     * Each nested provider wraps one AppComponent getter and throws a NullPointerException through
     * checkNotNullFromComponent if it returns null.
     */
    private static final class CallStateProvider implements javax.inject.Provider<VoiceCallContract> {
      private final AppComponent appComponent;

      CallStateProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public VoiceCallContract get() {
        // The VoiceCallContract binding is served by getAlertNotifier.
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAlertNotifier());
      }
    }

    /**
     * Provides the same Clock source that injectService reads directly.
     */
    private static final class ServiceUtilsProvider implements javax.inject.Provider<Clock> {
      private final AppComponent appComponent;

      ServiceUtilsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Clock get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getClock());
      }
    }

    private static final class ResourcesProvider implements javax.inject.Provider<Resources> {
      private final AppComponent appComponent;

      ResourcesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Resources get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getResources());
      }
    }

    private static final class ApplicationLifecycleProvider implements javax.inject.Provider<ApplicationLifecycleWrapper> {
      private final AppComponent appComponent;

      ApplicationLifecycleProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ApplicationLifecycleWrapper get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getApplicationLifecycleWrapper());
      }
    }

    private static final class SharedPreferencesProvider implements javax.inject.Provider<SharedPreferences> {
      private final AppComponent appComponent;

      SharedPreferencesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SharedPreferences get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getSharedPreferences());
      }
    }

    private static final class ConfigProvider implements javax.inject.Provider<AnalyticsSender> {
      private final AppComponent appComponent;

      ConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AnalyticsSender get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAnalyticsSender());
      }
    }

    private static final class AccessibilityManagerProvider implements javax.inject.Provider<AccessibilityManager> {
      private final AppComponent appComponent;

      AccessibilityManagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccessibilityManager get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAccessibilityManager());
      }
    }

    private static final class PowerManagerProvider implements javax.inject.Provider<PowerManager> {
      private final AppComponent appComponent;

      PowerManagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PowerManager get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPowerManager());
      }
    }
  }

  /**
   * Collects the two required inputs. A setter may be called more than once, and the last value is
   * kept.
   */
  public static final class DaggerNotificationComponentBuilder {
    private IncomingCallNotificationModule notificationModule;

    private AppComponent appComponent;

    private DaggerNotificationComponentBuilder() {
    }

    /**
     * A null argument throws a NullPointerException immediately, so build only checks for inputs
     * never set.
     */
    public DaggerNotificationComponentBuilder notificationModule(
        IncomingCallNotificationModule notificationModule) {
      this.notificationModule = dagger.internal.Preconditions.checkNotNull(notificationModule);
      return this;
    }

    public DaggerNotificationComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module is checked first, then the AppComponent; a missing one raises
     * IllegalStateException naming its class. Each call builds a separate component with its own
     * caches.
     */
    public IncomingCallServiceListener build() {
      dagger.internal.Preconditions.checkBuilderRequirement(notificationModule, IncomingCallNotificationModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new NotificationComponentImpl(notificationModule, appComponent);
    }
  }
}
