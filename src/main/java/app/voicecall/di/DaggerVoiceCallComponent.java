package app.voicecall.di;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;

import app.attrs.AnalyticsSender;
import app.audio.MicrophonePermission;
import app.auth.repository.UserAccountApi;
import app.connect.session.ConnectSession;
import app.voicecall.presentation.AlertNotifier;
import app.voicecall.presenter.VoiceCallPresenter;

import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.base.di.EventBusFactory;
import io.dortatia.connect.base.di.PermissionsModule;
import io.dortatia.connect.base.di.RxPermissionsModule;
import io.dortatia.connect.base.di.SettingsFactory;
import io.dortatia.connect.utils.MainScreenLifecycleWrapper;
import io.dortatia.connect.utils.navigation.ApplicationHelperFactory;
import io.dortatia.connect.utils.navigation.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory;
import io.dortatia.connect.utils.navigation.factory.GatewayFactory;
import io.dortatia.connect.voiceCall.view.VoiceCallActivity;
import io.dortatia.connect.voiceCall.view.VoiceCallActivityMembersInjector;
import io.dortatia.connect.voiceCall.view.VoiceCallView;

/**
 * Creates a dependency tree for a {@link VoiceCallActivity} and injects dependencies.
 */

public final class DaggerVoiceCallComponent  {
  public static DaggerVoiceCallComponentBuilder builder() {
    return new DaggerVoiceCallComponentBuilder();
  }

  private static final class VoiceCallComponentImpl implements VoiceCallInjector {
    private g.a.a<VoiceCallView> voiceCallViewProvider;

    private g.a.a<AlertNotifier> presenterProvider;

    private g.a.a<AudioManager> audioManagerProvider;

    private g.a.a<d.j.a.b> busProvider;

    private g.a.a<SharedPreferences> preferencesProvider;

    private g.a.a<MicrophonePermission> voiceControllerProvider;

    private g.a.a<MainScreenLifecycleWrapper> lifecycleProvider;

    private g.a.a<AnalyticsSender> stateProvider;

    private g.a.a<Resources> resourcesProvider;

    private g.a.a<Application> applicationProvider;

    private g.a.a<IntentHelper> wrapperProvider;

    private g.a.a<ConnectSession> repositoryProvider;

    private g.a.a<UserAccountApi> callSettingsProvider;

    private g.a.a<DialogController> audioRouterProvider;

    private g.a.a<VoiceCallPresenter> interactorProvider;

    private g.a.a<app.voicecall.presenter.VoiceCallContract> presenterFactoryProvider;

    /**
     * Unassigned-to-elsewhere self-reference; kept as a field so the impl can refer to itself
     * consistently.
     */
    private final VoiceCallComponentImpl self = this;

    private VoiceCallComponentImpl(VoiceCallModule voiceCallModuleParam,
        ConnectFlowFactory utilsModule, PermissionsModule baseModule,
        RxPermissionsModule lifecycleModule, AppComponent appComponent) {
      initialize(voiceCallModuleParam, utilsModule, baseModule, lifecycleModule, appComponent);
    }

    /**
     * The order of assignments matters: each provider must be set before a later provider is built
     * from it, or the later factory would capture null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final VoiceCallModule voiceCallModuleParam,
        final ConnectFlowFactory utilsModule, final PermissionsModule baseModule,
        final RxPermissionsModule lifecycleModule, final AppComponent appComponent) {
      // Wrapped by e.a.a.a so one view is shared for the life of this component rather than
      // fetched on each get().
      this.voiceCallViewProvider = e.a.a.a(VoiceCallViewFactory.create(voiceCallModuleParam));
      // Providers backed by appComponent are not wrapped, so each get() asks appComponent again.
      this.presenterProvider = new CallStateProvider(appComponent);
      this.audioManagerProvider = new AudioManagerProvider(appComponent);
      this.busProvider = e.a.a.a(EventBusFactory.create(lifecycleModule));
      this.preferencesProvider = new SharedPreferencesProvider(appComponent);
      // Needs busProvider and preferencesProvider, so it must follow both assignments above.
      this.voiceControllerProvider = e.a.a.a(SettingsFactory.create(baseModule, busProvider, preferencesProvider));
      this.lifecycleProvider = new MainScreenLifecycleProvider(appComponent);
      this.stateProvider = new AppConfigProvider(appComponent);
      this.resourcesProvider = new ResourcesProvider(appComponent);
      this.applicationProvider = new ApplicationProvider(appComponent);
      // Depends on applicationProvider, which must already be assigned.
      this.wrapperProvider = ApplicationHelperFactory.create(applicationProvider);
      this.repositoryProvider = new CallRepositoryProvider(appComponent);
      this.callSettingsProvider = new CallSettingsProvider(appComponent);
      // Built from wrapperProvider, repositoryProvider, callSettingsProvider and
      // resourcesProvider; all four must be assigned first.
      this.audioRouterProvider = e.a.a.a(GatewayFactory.create(utilsModule, wrapperProvider, repositoryProvider, callSettingsProvider, resourcesProvider));
      // Not wrapped, so a new VoiceCallPresenter would be built per get(); the cached
      // presenterFactoryProvider below limits that to one use.
      this.interactorProvider = app.voicecall.presenter.VoiceCallPresenter_Factory.create(voiceCallViewProvider, presenterProvider, audioManagerProvider, voiceControllerProvider, lifecycleProvider, stateProvider, resourcesProvider, audioRouterProvider);
      // Assigned last because it wraps interactorProvider; the cached result is the presenter
      // handed to the activity.
      this.presenterFactoryProvider = e.a.a.a(VoiceCallPresenterFactory.create(voiceCallModuleParam, interactorProvider));
    }

    /**
     * Sets the activity's presenter from the cached provider, so repeated injection reuses the
     * same presenter instance.
     */
    private VoiceCallActivity injectActivity(VoiceCallActivity instance) {
      VoiceCallActivityMembersInjector.injectPresenter(instance, presenterFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(VoiceCallActivity activity) {
      injectActivity(activity);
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

    private static final class AudioManagerProvider implements g.a.a<AudioManager> {
      private final AppComponent appComponent;

      AudioManagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AudioManager get() {
        return e.a.b.c(appComponent.getAudioManager());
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

    private static final class MainScreenLifecycleProvider implements g.a.a<MainScreenLifecycleWrapper> {
      private final AppComponent appComponent;

      MainScreenLifecycleProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MainScreenLifecycleWrapper get() {
        return e.a.b.c(appComponent.getMainScreenLifecycleWrapper());
      }
    }

    private static final class AppConfigProvider implements g.a.a<AnalyticsSender> {
      private final AppComponent appComponent;

      AppConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AnalyticsSender get() {
        return e.a.b.c(appComponent.getAnalyticsSender());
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

    private static final class ApplicationProvider implements g.a.a<Application> {
      private final AppComponent appComponent;

      ApplicationProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Application get() {
        return e.a.b.c(appComponent.getApplication());
      }
    }

    private static final class CallRepositoryProvider implements g.a.a<ConnectSession> {
      private final AppComponent appComponent;

      CallRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConnectSession get() {
        // The ConnectSession comes from getMediaPlayerWrapper(); the getter name and the provided
        // type are kept as they stand.
        return e.a.b.c(appComponent.getMediaPlayerWrapper());
      }
    }

    private static final class CallSettingsProvider implements g.a.a<UserAccountApi> {
      private final AppComponent appComponent;

      CallSettingsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserAccountApi get() {
        return e.a.b.c(appComponent.getUserAccountInteractor());
      }
    }
  }

  public static final class DaggerVoiceCallComponentBuilder {
    private VoiceCallModule voiceCallModuleField;

    private ConnectFlowFactory utilsModule;

    private PermissionsModule baseModule;

    private RxPermissionsModule lifecycleModule;

    private AppComponent appComponent;

    private DaggerVoiceCallComponentBuilder() {
    }

    public DaggerVoiceCallComponentBuilder voiceCallModule(VoiceCallModule voiceCallModule) {
      this.voiceCallModuleField = e.a.b.b(voiceCallModule);
      return this;
    }

    public DaggerVoiceCallComponentBuilder utilsModule(ConnectFlowFactory utilsModule) {
      this.utilsModule = e.a.b.b(utilsModule);
      return this;
    }

    public DaggerVoiceCallComponentBuilder baseModule(PermissionsModule baseModule) {
      this.baseModule = e.a.b.b(baseModule);
      return this;
    }

    public DaggerVoiceCallComponentBuilder lifecycleModule(RxPermissionsModule lifecycleModule) {
      this.lifecycleModule = e.a.b.b(lifecycleModule);
      return this;
    }

    public DaggerVoiceCallComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = e.a.b.b(appComponent);
      return this;
    }

    /**
     * Each module and the app component must be set before build(); a missing one fails here via
     * e.a.b.a with its class named.
     */
    public VoiceCallInjector build() {
      e.a.b.a(voiceCallModuleField, VoiceCallModule.class);
      e.a.b.a(utilsModule, ConnectFlowFactory.class);
      e.a.b.a(baseModule, PermissionsModule.class);
      e.a.b.a(lifecycleModule, RxPermissionsModule.class);
      e.a.b.a(appComponent, AppComponent.class);
      return new VoiceCallComponentImpl(voiceCallModuleField, utilsModule, baseModule, lifecycleModule, appComponent);
    }
  }
}
