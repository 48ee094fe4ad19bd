/*
 * Builds the dependency graph that hands a RenmeRixContract to a RenmeRixLayout. A Builder
 * collects a RenmeRixModule and a MainScreenComponent2, and build creates the component. The
 * component's initialize takes the view from the module and reads five services from the parent
 * component on each request, then feeds all of them to RenmeRixPresenterFactory. That factory is
 * wrapped by RenmeRixPresenterProvider and a DoubleCheck, so the first inject creates the
 * presenter and later injects on the same component reuse that contract.
 */
package app.renmerix.di;

import app.error.mapper.ErrorMapper;
import app.di.MainScreenComponent2;
import app.renmerix.di2.RenmeRixContract;
import app.renmerix.di2.RenmeRixPresenter;
import app.renmerix.di2.RenmeRixPresenterFactory;
import app.mainscreen.presenter.MainScreenRouter;
import app.auth.repository.UserAccountApi;

import io.dortatia.connect.mainScreen.features.renmeRix.view.RenmeRixLayout;
import io.dortatia.connect.mainScreen.features.renmeRix.view.RenmeRixLayoutInjector;
import io.dortatia.connect.mainScreen.features.renmeRix.view.RenmeRixView;
import io.dortatia.connect.utils.helpers.AppState;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class DaggerRenmeRixComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * All provider fields are assigned once in initialize during construction and never reassigned,
   * so the graph is complete when the constructor returns.
   */
  private static final class RenmeRixComponentImpl implements RenmeRixViewInjector {
    private final RenmeRixComponentImpl componentSelf = this;

    private javax.inject.Provider<UserAccountApi> chooseSucceed;

    private javax.inject.Provider<DialogController> getView;

    private javax.inject.Provider<AppState> dialogFactory;

    /**
     * DoubleCheck keeps the first RenmeRixView the module returns, so the presenter built here
     * receives the same view instance on every request within this component.
     */
    private javax.inject.Provider<RenmeRixView> view;

    private javax.inject.Provider<MainScreenRouter> mainScreenRouter;

    private javax.inject.Provider<RenmeRixContract> getAppConstants;

    private javax.inject.Provider<ErrorMapper> permissionChecker;

    private javax.inject.Provider<RenmeRixPresenter> presenterFactory;

    private RenmeRixComponentImpl(RenmeRixModule renmeRixModuleParam,
        MainScreenComponent2 appComponentParam) {

      initialize(renmeRixModuleParam, appComponentParam);

    }

    /**
     * Every provider passed to RenmeRixPresenterFactory.create must be assigned before that
     * call, or the factory would capture null fields.
     */
    private void initialize(final RenmeRixModule renmeRixModuleParam,
        final MainScreenComponent2 appComponentParam) {
      // Because of DoubleCheck, module.getView runs at most once, and only on first demand rather
      // than here.
      this.view = dagger.internal.DoubleCheck.provider(RenmeRixViewProvider.create(renmeRixModuleParam));
      // Parent-backed providers are not cached: each get asks appComponent again, so the parent
      // decides whether the same object comes back.
      this.dialogFactory = new AppStateProvider(appComponentParam);
      this.chooseSucceed = new UserAccountApiProvider(appComponentParam);
      this.permissionChecker = new ErrorMapperProvider(appComponentParam);
      this.mainScreenRouter = new MainScreenRouterProvider(appComponentParam);
      this.getView = new DialogControllerProvider(appComponentParam);
      this.presenterFactory =
          RenmeRixPresenterFactory.create(view, dialogFactory, chooseSucceed, permissionChecker, mainScreenRouter, getView);
      // Assigned last because it wraps presenterFactory; no presenter is built here, only on the
      // first getAppConstants.get().
      this.getAppConstants =
          dagger.internal.DoubleCheck.provider(RenmeRixPresenterProvider.create(renmeRixModuleParam, presenterFactory));
    }

    /**
     * Resolving getAppConstants here triggers creation of the presenter on the first call, which
     * in turn pulls the view and the parent services; a null from the module or any parent getter
     * surfaces here as a NullPointerException.
     */
    private RenmeRixLayout injectLayout(RenmeRixLayout renmeRixLayout) {
      RenmeRixLayoutInjector.inject(renmeRixLayout, getAppConstants.get());
      return renmeRixLayout;
    }

    @Override
    public void inject(RenmeRixLayout view) {
      injectLayout(view);
    }

    /**
     * Each nested provider holds the parent component and forwards get to one of its getters, and
     * checkNotNullFromComponent turns a null result into a NullPointerException; here the
     * ErrorMapper comes from getPermissionChecker.
     */
    private static final class ErrorMapperProvider implements javax.inject.Provider<ErrorMapper> {
      private final MainScreenComponent2 appComponent;

      ErrorMapperProvider(MainScreenComponent2 appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public ErrorMapper get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPermissionChecker());
      }
    }

    private static final class MainScreenRouterProvider implements javax.inject.Provider<MainScreenRouter> {
      private final MainScreenComponent2 appComponent;

      MainScreenRouterProvider(MainScreenComponent2 appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public MainScreenRouter get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getMainScreenRouter());
      }
    }

    private static final class DialogControllerProvider implements javax.inject.Provider<DialogController> {
      private final MainScreenComponent2 appComponent;

      DialogControllerProvider(MainScreenComponent2 appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public DialogController get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDialogHelper());
      }
    }

    private static final class UserAccountApiProvider implements javax.inject.Provider<UserAccountApi> {
      private final MainScreenComponent2 appComponent;

      UserAccountApiProvider(MainScreenComponent2 appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public UserAccountApi get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getUserAccountInteractor());
      }
    }

    /**
     * The AppState supplied here is read from the parent's getDialogFactory.
     */
    private static final class AppStateProvider implements javax.inject.Provider<AppState> {
      private final MainScreenComponent2 appComponent;

      AppStateProvider(MainScreenComponent2 appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public AppState get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDialogFactory());
      }
    }
  }

  /**
   * Both parts are required: each setter rejects null at once, build throws IllegalStateException
   * if either was never set, and setting one twice keeps the last value.
   */
  public static final class Builder {
    private RenmeRixModule renmeRixModule;

    private MainScreenComponent2 appComponent;

    private Builder() {
    }

    /**
     * Each call creates a new component from the stored parts, so one Builder can produce several
     * independent graphs, each with its own cached view and contract.
     */
    public RenmeRixViewInjector build() {
      dagger.internal.Preconditions.checkBuilderRequirement(renmeRixModule, RenmeRixModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, MainScreenComponent2.class);
      return new RenmeRixComponentImpl(renmeRixModule, appComponent);
    }

    public Builder appComponent(MainScreenComponent2 appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder renmeRixModule(RenmeRixModule renmeRixModule) {
      this.renmeRixModule = dagger.internal.Preconditions.checkNotNull(renmeRixModule);
      return this;
    }
  }
}
