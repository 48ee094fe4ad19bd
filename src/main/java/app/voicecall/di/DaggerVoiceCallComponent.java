/*
 * Builds the dependency graph for a VoiceCallActivity and gives it its presenter. The builder
 * collects four modules and an AppComponent, checks that each was supplied, and passes them to
 * VoiceCallComponentImpl. Its initialize method wires a chain of providers: some wrap AppComponent
 * getters, some come from module factories, and several are wrapped in DoubleCheck so that each
 * produces one instance per component. inject then takes the cached top-level presenter and stores
 * it on the activity through VoiceCallActivityMembersInjector.
 */
package app.voicecall.di;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;

import app.analytics.events.AnalyticsSender;
import app.audio.MicrophonePermission;
import app.auth.repository.UserAccountApi;
import app.connect.session.ConnectSession;
import app.voicecall.presentation.VoiceCallContract;
import app.voicecall.presenter.VoiceCallPresenter;

import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.base.di.EventBusFactory;
import io.dortatia.connect.base.di.PermissionsModule;
import io.dortatia.connect.base.di.RxPermissionsModule;
import io.dortatia.connect.base.di.SettingsFactory;
import io.dortatia.connect.utils.MainScreenLifecycleWrapper;
import io.dortatia.connect.utils.helpers.ApplicationHelperFactory;
import io.dortatia.connect.utils.helpers.IntentHelper;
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
  /**
   * Returns a new builder on each call, so every build gets its own graph and its own cached
   * instances.
   */
  public static DaggerVoiceCallComponentBuilder builder() {
    return new DaggerVoiceCallComponentBuilder();
  }

  /**
   * Holds one provider per dependency. The constructor fills these fields once through initialize,
   * so one instance keeps its DoubleCheck caches for as long as it lives.
   */
  private static final class VoiceCallComponentImpl implements VoiceCallInjector {
    /**
     * Wrapped in DoubleCheck, so provideVoiceCallView on the module runs at most once for this
     * component.
     */
    private javax.inject.Provider<VoiceCallView> voiceCallViewProvider;

    /**
     * This field and the others filled by a small nested Provider class are not cached here, so
     * every get calls the matching AppComponent getter again.
     */
    private javax.inject.Provider<VoiceCallContract> presenterProvider;

    private javax.inject.Provider<AudioManager> audioManagerProvider;

    private javax.inject.Provider<com.tbruyelle.rxpermissions2.RxPermissions> busProvider;

    private javax.inject.Provider<SharedPreferences> preferencesProvider;

    private javax.inject.Provider<MicrophonePermission> voiceControllerProvider;

    private javax.inject.Provider<MainScreenLifecycleWrapper> lifecycleProvider;

    private javax.inject.Provider<AnalyticsSender> stateProvider;

    private javax.inject.Provider<Resources> resourcesProvider;

    private javax.inject.Provider<Application> applicationProvider;

    private javax.inject.Provider<IntentHelper> wrapperProvider;

    private javax.inject.Provider<ConnectSession> repositoryProvider;

    private javax.inject.Provider<UserAccountApi> callSettingsProvider;

    private javax.inject.Provider<DialogController> audioRouterProvider;

    /**
     * Read only as an input to presenterFactoryProvider, which caches the presenter built on top
     * of it.
     */
    private javax.inject.Provider<VoiceCallPresenter> interactorProvider;

    /**
     * The top of the graph. It is cached, so every activity injected through this component
     * receives the same presenter object.
     */
    private javax.inject.Provider<app.voicecall.presenter.VoiceCallContract> presenterFactoryProvider;

    private final VoiceCallComponentImpl self = this;

    /**
     * Does all provider wiring at construction, so inject only has to call get.
     */
    private VoiceCallComponentImpl(VoiceCallModule voiceCallModuleParam,
        ConnectFlowFactory utilsModule, PermissionsModule baseModule,
        RxPermissionsModule lifecycleModule, AppComponent appComponent) {
      initialize(voiceCallModuleParam, utilsModule, baseModule, lifecycleModule, appComponent);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final VoiceCallModule voiceCallModuleParam,
        final ConnectFlowFactory utilsModule, final PermissionsModule baseModule,
        final RxPermissionsModule lifecycleModule, final AppComponent appComponent) {
      // DoubleCheck returns the first result of the module view factory on every later get.
      this.voiceCallViewProvider = dagger.internal.DoubleCheck.provider(VoiceCallViewFactory.create(voiceCallModuleParam));
      this.presenterProvider = new CallStateProvider(appComponent);
      this.audioManagerProvider = new AudioManagerProvider(appComponent);
      // busProvider and preferencesProvider must be assigned before the settings factory below
      // receives them. Java passes each field's current value, so moving them after that call
      // would hand it null providers.
      this.busProvider = dagger.internal.DoubleCheck.provider(EventBusFactory.create(lifecycleModule));
      this.preferencesProvider = new SharedPreferencesProvider(appComponent);
      this.voiceControllerProvider = dagger.internal.DoubleCheck.provider(SettingsFactory.create(baseModule, busProvider, preferencesProvider));
      this.lifecycleProvider = new MainScreenLifecycleProvider(appComponent);
      this.stateProvider = new AppConfigProvider(appComponent);
      this.resourcesProvider = new ResourcesProvider(appComponent);
      this.applicationProvider = new ApplicationProvider(appComponent);
      // Must come after applicationProvider, which it takes as input. It is not wrapped in
      // DoubleCheck.
      this.wrapperProvider = ApplicationHelperFactory.create(applicationProvider);
      this.repositoryProvider = new CallRepositoryProvider(appComponent);
      this.callSettingsProvider = new CallSettingsProvider(appComponent);
      // All four inputs are assigned above. The cached result means one DialogController is shared
      // by everything in this component that depends on it.
      this.audioRouterProvider = dagger.internal.DoubleCheck.provider(GatewayFactory.create(utilsModule, wrapperProvider, repositoryProvider, callSettingsProvider, resourcesProvider));
      // Takes eight providers by position. Each one must already be assigned, because the current
      // field values are captured at this point.
      this.interactorProvider = app.voicecall.presenter.VoiceCallPresenterFactory.newInstance(voiceCallViewProvider, presenterProvider, audioManagerProvider, voiceControllerProvider, lifecycleProvider, stateProvider, resourcesProvider, audioRouterProvider);
      // Comes last because it consumes interactorProvider. DoubleCheck makes providePresenter on
      // the module run once per component.
      this.presenterFactoryProvider = dagger.internal.DoubleCheck.provider(VoiceCallPresenterFactory.create(voiceCallModuleParam, interactorProvider));
    }

    /**
     * Reads the cached presenter and sets it on the activity, then returns the same activity
     * instance.
     */
    private VoiceCallActivity injectActivity(VoiceCallActivity instance) {
      VoiceCallActivityMembersInjector.injectPresenter(instance, presenterFactoryProvider.get());
      return instance;
    }

    /**
     * Injecting a second activity, or the same one again, sets the same presenter instance,
     * because the provider is cached.
     */
    @Override
    public void inject(VoiceCallActivity activity) {
      injectActivity(activity);
    }

    /**
     * Each nested provider keeps the AppComponent and asks it again on every get.
     * checkNotNullFromComponent throws a NullPointerException if the getter returns null, so a
     * missing binding fails at the first get instead of later inside the presenter.
     */
    private static final class CallStateProvider implements javax.inject.Provider<VoiceCallContract> {
      private final AppComponent appComponent;

      CallStateProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public VoiceCallContract get() {
        // The value comes from getAlertNotifier, so trace that getter when following where this
        // dependency originates.
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAlertNotifier());
      }
    }

    private static final class AudioManagerProvider implements javax.inject.Provider<AudioManager> {
      private final AppComponent appComponent;

      AudioManagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AudioManager get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAudioManager());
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

    private static final class MainScreenLifecycleProvider implements javax.inject.Provider<MainScreenLifecycleWrapper> {
      private final AppComponent appComponent;

      MainScreenLifecycleProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MainScreenLifecycleWrapper get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getMainScreenLifecycleWrapper());
      }
    }

    private static final class AppConfigProvider implements javax.inject.Provider<AnalyticsSender> {
      private final AppComponent appComponent;

      AppConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AnalyticsSender get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAnalyticsSender());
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

    private static final class ApplicationProvider implements javax.inject.Provider<Application> {
      private final AppComponent appComponent;

      ApplicationProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Application get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getApplication());
      }
    }

    private static final class CallRepositoryProvider implements javax.inject.Provider<ConnectSession> {
      private final AppComponent appComponent;

      CallRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConnectSession get() {
        // The ConnectSession binding is served by getMediaPlayerWrapper on the AppComponent.
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getMediaPlayerWrapper());
      }
    }

    private static final class CallSettingsProvider implements javax.inject.Provider<UserAccountApi> {
      private final AppComponent appComponent;

      CallSettingsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserAccountApi get() {
        // The UserAccountApi binding is served by getUserAccountInteractor.
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getUserAccountInteractor());
      }
    }
  }

  /**
   * Setters can be called in any order and repeatedly; the last value given is kept.
   */
  public static final class DaggerVoiceCallComponentBuilder {
    private VoiceCallModule voiceCallModuleField;

    private ConnectFlowFactory utilsModule;

    private PermissionsModule baseModule;

    private RxPermissionsModule lifecycleModule;

    private AppComponent appComponent;

    private DaggerVoiceCallComponentBuilder() {
    }

    /**
     * A null argument throws a NullPointerException immediately, so build only has to detect
     * inputs that were never set.
     */
    public DaggerVoiceCallComponentBuilder voiceCallModule(VoiceCallModule voiceCallModule) {
      this.voiceCallModuleField = dagger.internal.Preconditions.checkNotNull(voiceCallModule);
      return this;
    }

    public DaggerVoiceCallComponentBuilder utilsModule(ConnectFlowFactory utilsModule) {
      this.utilsModule = dagger.internal.Preconditions.checkNotNull(utilsModule);
      return this;
    }

    public DaggerVoiceCallComponentBuilder baseModule(PermissionsModule baseModule) {
      this.baseModule = dagger.internal.Preconditions.checkNotNull(baseModule);
      return this;
    }

    public DaggerVoiceCallComponentBuilder lifecycleModule(RxPermissionsModule lifecycleModule) {
      this.lifecycleModule = dagger.internal.Preconditions.checkNotNull(lifecycleModule);
      return this;
    }

    public DaggerVoiceCallComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Inputs are checked in this order, and a missing one raises IllegalStateException naming its
     * class. For example, setting only voiceCallModule and appComponent fails on
     * ConnectFlowFactory first. Calling build again yields a separate component with fresh caches.
     */
    public VoiceCallInjector build() {
      dagger.internal.Preconditions.checkBuilderRequirement(voiceCallModuleField, VoiceCallModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(utilsModule, ConnectFlowFactory.class);
      dagger.internal.Preconditions.checkBuilderRequirement(baseModule, PermissionsModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(lifecycleModule, RxPermissionsModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new VoiceCallComponentImpl(voiceCallModuleField, utilsModule, baseModule, lifecycleModule, appComponent);
    }
  }
}
