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
import io.dortatia.connect.utils.k.AppState;
import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Entry point for building the terms update injector; instances are obtained only through
 * builder().
 */
public final class DaggerRenmeRixComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds one wiring of the terms update graph, built from one module and one
   * MainScreenComponent2.
   */
  private static final class RenmeRixComponentImpl implements RenmeRixViewInjector {
    private final RenmeRixComponentImpl componentSelf = this;

    private g.a.a<UserAccountApi> chooseSucceed;

    private g.a.a<DialogController> getView;

    private g.a.a<AppState> dialogFactory;

    private g.a.a<RenmeRixView> view;

    private g.a.a<MainScreenRouter> mainScreenRouter;

    private g.a.a<RenmeRixContract> getAppConstants;

    private g.a.a<ErrorMapper> permissionChecker;

    private g.a.a<RenmeRixPresenter> presenterFactory;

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
      this.view = e.a.a.a(RenmeRixViewProvider.create(renmeRixModuleParam));
      // The AppState source comes from getDialogFactory(). Field names here do not match their
      // types, so go by the declared type.
      this.dialogFactory = new AppStateProvider(appComponentParam);
      this.chooseSucceed = new UserAccountApiProvider(appComponentParam);
      this.permissionChecker = new ErrorMapperProvider(appComponentParam);
      this.mainScreenRouter = new MainScreenRouterProvider(appComponentParam);
      this.getView = new DialogControllerProvider(appComponentParam);
      // Arguments go in by position: view, AppState, UserAccountApi, ErrorMapper,
      // MainScreenRouter, DialogController.
      this.presenterFactory =
          RenmeRixPresenterFactory.create(view, dialogFactory, chooseSucceed, permissionChecker, mainScreenRouter, getView);
      // Built last because it wraps the presenter factory assigned just above.
      this.getAppConstants =
          e.a.a.a(RenmeRixPresenterProvider.create(renmeRixModuleParam, presenterFactory));
    }

    /**
     * Each call asks getAppConstants for the contract and hands it to the layout.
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
     * The ErrorMapper is read from getPermissionChecker() on every get().
     */
    private static final class ErrorMapperProvider implements g.a.a<ErrorMapper> {
      private final MainScreenComponent2 appComponent;

      ErrorMapperProvider(MainScreenComponent2 appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public ErrorMapper get() {
        return e.a.b.c(appComponent.getPermissionChecker());
      }
    }

    private static final class MainScreenRouterProvider implements g.a.a<MainScreenRouter> {
      private final MainScreenComponent2 appComponent;

      MainScreenRouterProvider(MainScreenComponent2 appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public MainScreenRouter get() {
        return e.a.b.c(appComponent.getMainScreenRouter());
      }
    }

    private static final class DialogControllerProvider implements g.a.a<DialogController> {
      private final MainScreenComponent2 appComponent;

      DialogControllerProvider(MainScreenComponent2 appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public DialogController get() {
        return e.a.b.c(appComponent.getDialogHelper());
      }
    }

    private static final class UserAccountApiProvider implements g.a.a<UserAccountApi> {
      private final MainScreenComponent2 appComponent;

      UserAccountApiProvider(MainScreenComponent2 appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public UserAccountApi get() {
        return e.a.b.c(appComponent.getUserAccountInteractor());
      }
    }

    private static final class AppStateProvider implements g.a.a<AppState> {
      private final MainScreenComponent2 appComponent;

      AppStateProvider(MainScreenComponent2 appComponentParam) {
        this.appComponent = appComponentParam;
      }

      @Override
      public AppState get() {
        return e.a.b.c(appComponent.getDialogFactory());
      }
    }
  }

  /**
   * Both the module and the parent component must be set before build().
   */
  public static final class Builder {
    private RenmeRixModule renmeRixModule;

    private MainScreenComponent2 appComponent;

    private Builder() {
    }

    /**
     * Checks both inputs before construction, so an unset one fails here rather than during
     * injection.
     */
    public RenmeRixViewInjector build() {
      e.a.b.a(renmeRixModule, RenmeRixModule.class);
      e.a.b.a(appComponent, MainScreenComponent2.class);
      return new RenmeRixComponentImpl(renmeRixModule, appComponent);
    }

    public Builder appComponent(MainScreenComponent2 appComponent) {
      this.appComponent = e.a.b.b(appComponent);
      return this;
    }

    public Builder renmeRixModule(RenmeRixModule renmeRixModule) {
      this.renmeRixModule = e.a.b.b(renmeRixModule);
      return this;
    }
  }
}
