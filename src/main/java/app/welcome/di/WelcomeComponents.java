/*
 * Builds the object that injects a presenter into WelcomeActivity. The Builder requires a
 * WelcomeModule and an AppComponent, and WelcomeComponentImpl wires providers once in its
 * constructor: a cached WelcomeView, and AppComponent-backed providers for ConnectSession,
 * UserAccountPersisterHelper and AnalyticsSender. A WelcomePresenter provider is built from those
 * four, and the module turns its presenter into a cached contract. inject() hands that contract to
 * WelcomeViewInjector, so every activity injected by one component shares the same contract and
 * view.
 */
package app.welcome.di;

import app.analytics.events.AnalyticsSender;
import app.auth.session.UserAccountPersisterHelper;
import app.connect.session.ConnectSession;
import app.welcome.presentation.WelcomePresenter;
import app.welcome.presentation.WelcomePresenterContract;

import javax.inject.Provider;

import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.userAccount.welcome.view.WelcomeActivity;
import io.dortatia.connect.userAccount.welcome.view.WelcomeView;
import io.dortatia.connect.userAccount.welcome.view.WelcomeViewInjector;

/**
 * Creates the injector of the welcome screen.
 */
public final class WelcomeComponents {

  /**
   * Returns a new {@link Builder}.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the module and the app component; both are required.
   */
  public static final class Builder {
    private WelcomeModule module;

    private AppComponent baseComponent;

    public Builder module(WelcomeModule module) {
      // Null is rejected at once with NullPointerException; a second call replaces the earlier
      // module.
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public Builder baseComponent(AppComponent component) {
      this.baseComponent = dagger.internal.Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * Throws IllegalStateException naming WelcomeModule or AppComponent if either setter was
     * skipped; each build yields a component with its own caches.
     */
    public WelcomeInjector build() {
      dagger.internal.Preconditions.checkBuilderRequirement(module, WelcomeModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(baseComponent, AppComponent.class);
      return new WelcomeComponentImpl(module, baseComponent);
    }

    private Builder() {}
  }

  /**
   * Every provider field is assigned once in initialize(); only presenterProvider is read
   * afterwards, by injectActivity().
   */
  private static final class WelcomeComponentImpl implements WelcomeInjector {
    private final WelcomeComponentImpl self = this;

    private Provider<WelcomePresenterContract> presenterProvider;

    private Provider<WelcomePresenter> interactor;

    private Provider<WelcomeView> viewProvider;

    private Provider<ConnectSession> repositoryProvider;

    private Provider<UserAccountPersisterHelper> sessionProvider;

    private Provider<AnalyticsSender> analyticsProvider;

    private void initialize(
        final WelcomeModule welcomeModule,
        final AppComponent baseComponent) {
      // DoubleCheck keeps the first view the module returns for the life of this component.
      this.viewProvider =
              dagger.internal.DoubleCheck.provider(WelcomeViewFactory.create(welcomeModule));
      // These three providers cache nothing: every get() re-reads the AppComponent and throws
      // NullPointerException on a null.
      this.repositoryProvider = new WelcomeRepositoryProvider(baseComponent);
      this.sessionProvider = new SessionProvider(baseComponent);
      this.analyticsProvider = new AnalyticsProvider(baseComponent);
      // The fully qualified name selects the presentation-package WelcomePresenterFactory, which
      // builds WelcomePresenter; the unqualified one on the next statement is the di-package class
      // that turns it into the contract. All four providers must already be assigned, since
      // create() captures their current values.
      this.interactor =
              app.welcome.presentation.WelcomePresenterFactory
                  .create(viewProvider, repositoryProvider, sessionProvider, analyticsProvider);
      // Cached, so the module's providePresenter runs once per component and interactor.get() is
      // reached only on the first injection.
      this.presenterProvider =
          dagger.internal.DoubleCheck.provider(WelcomePresenterFactory.create(welcomeModule, interactor));
    }

    /**
     * The first call resolves the whole chain and may throw NullPointerException on a null
     * dependency; later calls return the cached contract.
     */
    private WelcomeActivity injectActivity(WelcomeActivity instance) {
      WelcomeViewInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }

    /** Injects {@link WelcomeActivity} members. */
    @Override
    public void inject(WelcomeActivity activity) {
      injectActivity(activity);
    }

    private WelcomeComponentImpl(
        WelcomeModule welcomeModule,
        AppComponent baseComponent) {
      initialize(welcomeModule, baseComponent);
    }

    /** Supplies the {@link ConnectSession} of the app component. */
    private static final class WelcomeRepositoryProvider implements Provider<ConnectSession> {
      private final AppComponent baseComponent;

      WelcomeRepositoryProvider(AppComponent baseComponent) {
        this.baseComponent = baseComponent;
      }

      @Override
      public ConnectSession get() {
        return
            dagger.internal.Preconditions.checkNotNullFromComponent(
                baseComponent.getMediaPlayerWrapper());
      }
    }

    /** Supplies the {@link UserAccountPersisterHelper} of the app component. */
    private static final class SessionProvider implements Provider<UserAccountPersisterHelper> {
      private final AppComponent baseComponent;

      SessionProvider(AppComponent baseComponent) {
        this.baseComponent = baseComponent;
      }

      @Override
      public UserAccountPersisterHelper get() {
        // getUserAccountPersister() is called on each get(), so no value is held between calls.
        return
            dagger.internal.Preconditions.checkNotNullFromComponent(
                baseComponent.getUserAccountPersister());
      }
    }

    /** Supplies the {@link AnalyticsSender} of the app component. */
    private static final class AnalyticsProvider implements Provider<AnalyticsSender> {
      private final AppComponent baseComponent;

      AnalyticsProvider(AppComponent baseComponent) {
        this.baseComponent = baseComponent;
      }

      @Override
      public AnalyticsSender get() {
        // Likewise reads getAnalyticsSender() fresh on every call.
        return
            dagger.internal.Preconditions.checkNotNullFromComponent(
                baseComponent.getAnalyticsSender());
      }
    }
  }
}
