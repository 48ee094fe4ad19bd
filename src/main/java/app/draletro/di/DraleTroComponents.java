/*
 * Builds the object that injects a presenter into DraleTroActivity. A Builder collects a
 * DraleTroModule, a ConnectFlowFactory and an AppComponent, checks that all three were set, and
 * hands them to DraleTroComponentImpl, whose constructor wires a chain of providers once. The
 * AppComponent-backed providers feed a DialogController provider and a DraleTroPresenter provider.
 * The module turns that presenter into the contract that inject() passes to DraleTroViewInjector.
 * The view, the DialogController and the contract are each cached per component instance, so
 * repeated inject calls on one component share them.
 */
package app.draletro.di;

import android.app.Application;
import android.content.res.Resources;

import app.auth.repository.UserAccountApi;
import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;
import app.draletro.presentation.DraleTroInteractorFactory;
import app.draletro.presentation.DraleTroPresenter;
import app.draletro.presentation.DraleTroPresenterContract;

import javax.inject.Provider;

import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.userAccount.draleTro.view.DraleTroActivity;
import io.dortatia.connect.userAccount.draleTro.view.DraleTroView;
import io.dortatia.connect.userAccount.draleTro.view.DraleTroViewInjector;
import io.dortatia.connect.utils.helpers.ApplicationHelperFactory;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory;
import io.dortatia.connect.utils.navigation.factory.GatewayFactory;

/**
 * Creates the injector of the web view management screen.
 */
public final class DraleTroComponents {

  /**
   * Returns a new {@link Builder}.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the module, the flow factory and the app component; all three are required.
   */
  public static final class Builder {
    private DraleTroModule networkModule;

    private ConnectFlowFactory connectFlowFactory;

    private AppComponent appComponent;

    public Builder draleTroModule(DraleTroModule module) {
      // checkNotNull throws NullPointerException at once for a null argument, so a null never
      // reaches build(); calling a setter twice keeps the last value.
      this.networkModule = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public Builder connectFlowFactory(ConnectFlowFactory module) {
      this.connectFlowFactory = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent component) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * Fails with IllegalStateException naming the missing class if any setter was skipped; each
     * call returns a new component with its own caches.
     */
    public DraleTroInjector build() {
      dagger.internal.Preconditions.checkBuilderRequirement(networkModule, DraleTroModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(connectFlowFactory, ConnectFlowFactory.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DraleTroComponentImpl(networkModule, connectFlowFactory, appComponent);
    }

    /**
     * Private, so a Builder can only be obtained through builder().
     */
    private Builder() {}
  }

  /**
   * Holds the provider graph for one component; every provider field is assigned once in
   * initialize(), and only presenterProvider is read after that, by injectActivity().
   */
  private static final class DraleTroComponentImpl implements DraleTroInjector {
    private final DraleTroComponentImpl self = this;

    private Provider<DraleTroPresenterContract> presenterProvider;

    private Provider<DraleTroPresenter> interactorProvider;

    private Provider<DraleTroView> viewProvider;

    private Provider<ConnectSession> repositoryProvider;

    private Provider<UserAccountApi> configProvider;

    private Provider<ErrorMapper> prefsProvider;

    private Provider<IntentHelper> clientProvider;

    private Provider<Application> applicationProvider;

    private Provider<Resources> resourcesProvider;

    private Provider<DialogController> networkServiceProvider;

    private void initialize(
        final DraleTroModule draleTroModule,
        final ConnectFlowFactory connectFlowFactory,
        final AppComponent appComponent) {
      // DoubleCheck keeps the first view the module returns, so every DraleTroPresenter this
      // component builds receives that same view.
      this.viewProvider =
              dagger.internal.DoubleCheck.provider(
                  DraleTroViewFactory.create(draleTroModule));
      // These AppComponent-backed providers hold no cache: each get() asks the AppComponent again.
      this.repositoryProvider = new UserRepositoryProvider(appComponent);
      this.configProvider = new AppConfigProvider(appComponent);
      this.prefsProvider = new PreferenceStoreProvider(appComponent);
      this.applicationProvider = new ApplicationProvider(appComponent);
      // Assigned after applicationProvider because create() receives the field's current value;
      // moving this line earlier would hand it null.
      this.clientProvider = ApplicationHelperFactory.create(applicationProvider);
      this.resourcesProvider = new ResourcesProvider(appComponent);
      // Wrapped in DoubleCheck, so the first DialogController built from these inputs is reused by
      // every later get(); it must follow the assignments of clientProvider, repositoryProvider,
      // configProvider and resourcesProvider for the same reason.
      this.networkServiceProvider =
              dagger.internal.DoubleCheck.provider(GatewayFactory
                          .create(connectFlowFactory, clientProvider,
                                  repositoryProvider, configProvider,
                                  resourcesProvider));
      // Not wrapped: each get() builds a fresh DraleTroPresenter from the current
      // dependencies.
      this.interactorProvider =
              DraleTroInteractorFactory
                  .create(viewProvider, repositoryProvider, configProvider, prefsProvider,
                          networkServiceProvider);
      // Cached: the first get() asks the module to build the contract from one fresh
      // DraleTroPresenter, and every later injection reuses that contract, so interactorProvider
      // is reached at most once through this path.
      this.presenterProvider =
          dagger.internal.DoubleCheck.provider(
              DraleTroPresenterFactory.create(draleTroModule, interactorProvider));
    }

    /**
     * The first call resolves the whole chain: view, ConnectSession, UserAccountApi, ErrorMapper,
     * DialogController, presenter, contract. A null from the AppComponent or the module surfaces
     * here as NullPointerException; later calls return the cached contract.
     */
    private DraleTroActivity injectActivity(DraleTroActivity instance) {
      DraleTroViewInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }

    /** Injects {@link DraleTroActivity} members. */
    @Override
    public void inject(DraleTroActivity activity) {
      injectActivity(activity);
    }

    private DraleTroComponentImpl(
            DraleTroModule draleTroModule,
            ConnectFlowFactory connectFlowFactory,
            AppComponent appComponent) {
      // Construction only wires providers; the providers defined in this file call nothing on the
      // AppComponent or the module until their get() runs.
      initialize(draleTroModule, connectFlowFactory, appComponent);
    }

    /** Supplies the {@link ConnectSession} of the app component. */
    private static final class UserRepositoryProvider implements Provider<ConnectSession> {
      private final AppComponent appComponent;

      UserRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConnectSession get() {
        // getMediaPlayerWrapper() is read on every call rather than once, so the value is whatever
        // the AppComponent returns at that moment; a null return throws NullPointerException.
        return
            dagger.internal.Preconditions.checkNotNullFromComponent(
                appComponent.getMediaPlayerWrapper());
      }
    }

    /** Supplies the {@link UserAccountApi} of the app component. */
    private static final class AppConfigProvider implements Provider<UserAccountApi> {
      private final AppComponent appComponent;

      AppConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserAccountApi get() {
        // Same per-call read for getUserAccountInteractor(), with the same null check.
        return
            dagger.internal.Preconditions.checkNotNullFromComponent(
                appComponent.getUserAccountInteractor());
      }
    }

    /** Supplies the {@link ErrorMapper} of the app component. */
    private static final class PreferenceStoreProvider implements Provider<ErrorMapper> {
      private final AppComponent appComponent;

      PreferenceStoreProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ErrorMapper get() {
        return
            dagger.internal.Preconditions.checkNotNullFromComponent(
                appComponent.getStringProvider());
      }
    }

    /** Supplies the {@link Application} of the app component. */
    private static final class ApplicationProvider implements Provider<Application> {
      private final AppComponent appComponent;

      ApplicationProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Application get() {
        // The Application is read on each get(), so clientProvider sees whatever the AppComponent
        // returns when it asks.
        return
            dagger.internal.Preconditions.checkNotNullFromComponent(
                appComponent.getApplication());
      }
    }

    /** Supplies the {@link Resources} of the app component. */
    private static final class ResourcesProvider implements Provider<Resources> {
      private final AppComponent appComponent;

      ResourcesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Resources get() {
        return
            dagger.internal.Preconditions.checkNotNullFromComponent(
                appComponent.getResources());
      }
    }
  }
}
