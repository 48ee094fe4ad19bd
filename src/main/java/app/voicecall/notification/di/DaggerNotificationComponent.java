package app.voicecall.notification.di;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.PowerManager;
import android.view.accessibility.AccessibilityManager;

import app.attrs.AnalyticsSender;
import app.voicecall.notification.factory.IncomingCallNotificationContract;
import app.voicecall.notification.factory.IncomingCallNotificationPresenter;
import app.voicecall.presentation.AlertNotifier;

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
  public static DaggerNotificationComponentBuilder builder() {
    return new DaggerNotificationComponentBuilder();
  }

  private static final class NotificationComponentImpl implements IncomingCallServiceListener {
    private g.a.a<IncomingCallNotificationView> serviceProvider;

    private g.a.a<AlertNotifier> stateProvider;

    private g.a.a<Clock> utilsProvider;

    private g.a.a<Resources> resourcesProvider;

    private g.a.a<ApplicationLifecycleWrapper> lifecycleProvider;

    private g.a.a<SharedPreferences> preferencesProvider;

    private g.a.a<AnalyticsSender> configProvider;

    private g.a.a<AccessibilityManager> accessibilityProvider;

    private g.a.a<PowerManager> powerProvider;

    private g.a.a<IncomingCallNotificationPresenter> interactorProvider;

    private g.a.a<IncomingCallNotificationContract> presenterProvider;

    /**
     * Self-reference field kept alongside appComponent, which injectService reads directly.
     */
    private final NotificationComponentImpl self = this;

    private final AppComponent appComponent;

    private NotificationComponentImpl(IncomingCallNotificationModule notificationModuleParam,
        AppComponent appComponent) {
      this.appComponent = appComponent;
      initialize(notificationModuleParam, appComponent);
    }

    /**
     * Providers are assigned in dependency order: serviceProvider and the appComponent-backed ones
     * first, then interactorProvider, then presenterProvider that wraps it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final IncomingCallNotificationModule notificationModuleParam,
        final AppComponent appComponent) {
      // Cached with e.a.a.a so the same view instance is shared within this component.
      this.serviceProvider = e.a.a.a(NotificationServiceFactory.create(notificationModuleParam));
      this.stateProvider = new CallStateProvider(appComponent);
      this.utilsProvider = new ServiceUtilsProvider(appComponent);
      this.resourcesProvider = new ResourcesProvider(appComponent);
      this.lifecycleProvider = new ApplicationLifecycleProvider(appComponent);
      this.preferencesProvider = new SharedPreferencesProvider(appComponent);
      this.configProvider = new ConfigProvider(appComponent);
      this.accessibilityProvider = new AccessibilityManagerProvider(appComponent);
      this.powerProvider = new PowerManagerProvider(appComponent);
      // Built from all nine providers above; each must be assigned before this line.
      this.interactorProvider = app.voicecall.notification.factory.IncomingCallNotificationPresenter_Factory.create(serviceProvider, stateProvider, utilsProvider, resourcesProvider, lifecycleProvider, preferencesProvider, configProvider, accessibilityProvider, powerProvider);
      // Caches the presenter so every injected service receives the same instance.
      this.presenterProvider = e.a.a.a(NotificationPresenterFactory.create(notificationModuleParam, interactorProvider));
    }

    /**
     * Clock and notification manager are read straight from appComponent on each injection, while
     * the presenter comes from the cached provider.
     */
    private IncomingCallNotificationService injectService(IncomingCallNotificationService instance) {
      IncomingCallNotificationServiceInjector.injectClock(instance, e.a.b.c(appComponent.getClock()));
      IncomingCallNotificationServiceInjector.injectNotificationManager(instance, e.a.b.c(appComponent.getNotificationManager()));
      IncomingCallNotificationServiceInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }

    @Override
    public void attachService(IncomingCallNotificationService service) {
      injectService(service);
    }

    private static final class CallStateProvider implements g.a.a<AlertNotifier> {
      private final AppComponent appComponent;

      CallStateProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AlertNotifier get() {
        return e.a.b.c(appComponent.getAlertNotifier());
      }
    }

    private static final class ServiceUtilsProvider implements g.a.a<Clock> {
      private final AppComponent appComponent;

      ServiceUtilsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Clock get() {
        return e.a.b.c(appComponent.getClock());
      }
    }

    private static final class ResourcesProvider implements g.a.a<Resources> {
      private final AppComponent appComponent;

      ResourcesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Resources get() {
        return e.a.b.c(appComponent.getResources());
      }
    }

    private static final class ApplicationLifecycleProvider implements g.a.a<ApplicationLifecycleWrapper> {
      private final AppComponent appComponent;

      ApplicationLifecycleProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ApplicationLifecycleWrapper get() {
        return e.a.b.c(appComponent.getApplicationLifecycleWrapper());
      }
    }

    private static final class SharedPreferencesProvider implements g.a.a<SharedPreferences> {
      private final AppComponent appComponent;

      SharedPreferencesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SharedPreferences get() {
        return e.a.b.c(appComponent.getSharedPreferences());
      }
    }

    private static final class ConfigProvider implements g.a.a<AnalyticsSender> {
      private final AppComponent appComponent;

      ConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AnalyticsSender get() {
        return e.a.b.c(appComponent.getAnalyticsSender());
      }
    }

    private static final class AccessibilityManagerProvider implements g.a.a<AccessibilityManager> {
      private final AppComponent appComponent;

      AccessibilityManagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccessibilityManager get() {
        return e.a.b.c(appComponent.getAccessibilityManager());
      }
    }

    private static final class PowerManagerProvider implements g.a.a<PowerManager> {
      private final AppComponent appComponent;

      PowerManagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PowerManager get() {
        return e.a.b.c(appComponent.getPowerManager());
      }
    }
  }

  public static final class DaggerNotificationComponentBuilder {
    private IncomingCallNotificationModule notificationModule;

    private AppComponent appComponent;

    private DaggerNotificationComponentBuilder() {
    }

    public DaggerNotificationComponentBuilder notificationModule(
        IncomingCallNotificationModule notificationModule) {
      this.notificationModule = e.a.b.b(notificationModule);
      return this;
    }

    public DaggerNotificationComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = e.a.b.b(appComponent);
      return this;
    }

    /**
     * Both the module and the app component must have been set; e.a.b.a fails naming the missing
     * class.
     */
    public IncomingCallServiceListener build() {
      e.a.b.a(notificationModule, IncomingCallNotificationModule.class);
      e.a.b.a(appComponent, AppComponent.class);
      return new NotificationComponentImpl(notificationModule, appComponent);
    }
  }
}
