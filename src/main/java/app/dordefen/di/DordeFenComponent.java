/*
 * Wires the DordeFen screen. A builder takes a DordeFenModule and a MainScreenComponent2, and
 * build() returns a listener whose attachLayout injects a DordeFenActions into a DordeFenLayout.
 * The implementation sets up its whole provider graph once in the constructor, but nothing is
 * created until the first attachLayout pulls providedPresenterProvider. That pull gets the
 * module's view, five values read from the app component, and an IntentHelper built from the
 * Application. It then builds a DordeFenPresenter and passes it to the module's providePresenter.
 * The view and the resulting actions are cached per component, so every layout attached to one
 * component receives the same DordeFenActions.
 */
package app.dordefen.di;

import android.app.Application;

import app.config.AppConfig;
import app.auth.repository.UserAccountApi;
import app.di.MainScreenComponent2;
import app.dordefen.presentation.DordeFenActions;
import app.dordefen.presentation.DordeFenPresenter;
import app.dordefen.presentation.DordeFenPresenterFactory;
import app.mainscreen.presenter.MainScreenRouter;

import io.dortatia.connect.mainScreen.features.dordefen.view.DordeFenLayout;
import io.dortatia.connect.mainScreen.features.dordefen.view.DordeFenLayoutInjector;
import io.dortatia.connect.mainScreen.features.dordefen.view.DordeFenView;
import io.dortatia.connect.utils.helpers.ApplicationHelperFactory;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class DordeFenComponent {
  /**
   * Each call returns a new, empty builder, and both setters must be called before build().
   */
  public static DordeFenComponentBuilder builder() {
    return new DordeFenComponentBuilder();
  }

  public static final class DordeFenComponentBuilder {
    private DordeFenModule module;

    private MainScreenComponent2 appComponent;

    private DordeFenComponentBuilder() {}

    public DordeFenComponentBuilder setModule(DordeFenModule module) {
      // A null argument fails here at once with NullPointerException; a setter that is never
      // called is caught later by build().
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public DordeFenComponentBuilder setAppComponent(
        MainScreenComponent2 appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing class if setModule or setAppComponent was
     * skipped. Otherwise each call makes an independent component with its own cached view and
     * actions.
     */
    public DordeFenLayoutListener build() {
      dagger.internal.Preconditions.checkBuilderRequirement(module, DordeFenModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, MainScreenComponent2.class);
      return new DordeFenComponentImpl(module, appComponent);
    }
  }

  private static final class DordeFenComponentImpl implements DordeFenLayoutListener {
    private final DordeFenComponentImpl componentReference = this;

    /**
     * Wrapped in DoubleCheck, so the module's getView() runs once, on first use, and later changes
     * to the module's view are not seen.
     */
    private javax.inject.Provider<DordeFenView> suspensionViewProvider;

    private javax.inject.Provider<UserAccountApi> preferencesProvider;

    private javax.inject.Provider<MainScreenRouter> repositoryProvider;

    private javax.inject.Provider<AppConfig> configProvider;

    private javax.inject.Provider<Application> applicationProvider;

    private javax.inject.Provider<IntentHelper> utilsProvider;

    private javax.inject.Provider<DialogController> schedulerProvider;

    /**
     * Not cached, so each get() builds a new DordeFenPresenter. Because only the
     * DoubleCheck-wrapped actions provider calls it, this happens once per component in practice.
     */
    private javax.inject.Provider<DordeFenPresenter> presenterProvider;

    /**
     * Cached: the DordeFenActions made from the first presenter is the one given to every attached
     * layout.
     */
    private javax.inject.Provider<DordeFenActions> providedPresenterProvider;

    private DordeFenComponentImpl(DordeFenModule module,
        MainScreenComponent2 appComponent) {

      initialize(module, appComponent);

    }

    private void initialize(final DordeFenModule module,
        final MainScreenComponent2 appComponent) {
      this.suspensionViewProvider = dagger.internal.DoubleCheck.provider(DordeFenViewProvider.create(module));
      // These appComponent adapters call their getter on every get(). A null from appComponent
      // throws NullPointerException at that moment, which is the first attachLayout, not build().
      this.preferencesProvider = new PreferencesProvider(appComponent);
      this.repositoryProvider = new RepositoryProvider(appComponent);
      this.configProvider = new ConfigProvider(appComponent);
      this.applicationProvider = new ApplicationProvider(appComponent);
      // applicationProvider must already be assigned here, because its current value is passed in
      // rather than the field. Moving this line above that assignment would hand null to the
      // factory.
      this.utilsProvider = ApplicationHelperFactory.create(applicationProvider);
      this.schedulerProvider = new SchedulerUtilsProvider(appComponent);
      // The argument order must match the DordeFenPresenterFactory constructor. Several
      // parameters share the g.a.a shape, so a swap of the same type would not fail to compile.
      this.presenterProvider = DordeFenPresenterFactory.create(suspensionViewProvider, preferencesProvider, repositoryProvider, configProvider, utilsProvider, applicationProvider, schedulerProvider);
      // DoubleCheck makes providePresenter run only once, with the single fresh presenter produced
      // by presenterProvider at that first request.
      this.providedPresenterProvider = dagger.internal.DoubleCheck.provider(DordeFenPresenterProvider.create(module, presenterProvider));
    }

    /**
     * Hands the layout its DordeFenActions from providedPresenterProvider; the same
     * instance is returned to the caller.
     */
    private DordeFenLayout injectLayout(DordeFenLayout instance) {
      // The first call runs the whole chain of get() calls down to appComponent; later calls
      // return the cached actions without touching the other providers.
      DordeFenLayoutInjector.setPresenter(instance, providedPresenterProvider.get());
      return instance;
    }

    @Override
    public void attachLayout(DordeFenLayout layout) {
      // The layout is changed in place, so the value returned by injectLayout is not needed.
      injectLayout(layout);
    }

    /**
     * Reads the UserAccountApi from getUserAccountInteractor() each time it is asked.
     */
    private static final class PreferencesProvider implements javax.inject.Provider<UserAccountApi> {
      private final MainScreenComponent2 appComponent;

      PreferencesProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserAccountApi get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getUserAccountInteractor());
      }
    }

    /**
     * Reads the MainScreenRouter from getMainScreenRouter() on every request.
     */
    private static final class RepositoryProvider implements javax.inject.Provider<MainScreenRouter> {
      private final MainScreenComponent2 appComponent;

      RepositoryProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MainScreenRouter get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getMainScreenRouter());
      }
    }

    private static final class ConfigProvider implements javax.inject.Provider<AppConfig> {
      private final MainScreenComponent2 appComponent;

      ConfigProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AppConfig get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppConfig());
      }
    }

    private static final class ApplicationProvider implements javax.inject.Provider<Application> {
      private final MainScreenComponent2 appComponent;

      ApplicationProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Application get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getApplication());
      }
    }

    /**
     * Supplies the DialogController from getDialogHelper().
     */
    private static final class SchedulerUtilsProvider implements javax.inject.Provider<DialogController> {
      private final MainScreenComponent2 appComponent;

      SchedulerUtilsProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DialogController get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDialogHelper());
      }
    }
  }
}
