/*
 * Wires the user-feedback screen. The Builder takes a UserFeedbackModule and a
 * MainScreenComponent2, and build() creates UserFeedbackComponentImpl, whose initialize() turns
 * every dependency into a Provider. Parent values come through nested providers that call one
 * parent getter on each get(). The view, the feedback mapper and the final
 * UserFeedbackPresenterContract are wrapped in DoubleCheck and created once per component.
 * bindLayout() then hands the layout that cached presenter, fresh helper objects and two services
 * read straight from the parent, and initialize() must assign each provider before the factory
 * that captures it.
 */
package app.userFeedback.injection;

import android.app.Application;
import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
import app.config.AppConfig;
import app.booking.places.UserFeedbackRepository;
import app.di.MainScreenComponent2;
import f.a.a.j.c.s.feedback.FeedbackPresenterFactory;
import f.a.a.j.c.s.feedback.UserFeedbackPresenter;
import f.a.a.j.c.s.feedback.UserFeedbackPresenterContract;
import app.mainscreen.presenter.MainScreenRouter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.dortatia.connect.data.feedback.BaseUserFeedbackMapper;
import io.dortatia.connect.mainScreen.features.userFeedback.model.UserFeedbackViewModel;
import io.dortatia.connect.mainScreen.features.userFeedback.view.ReasonPillsAdapter;
import io.dortatia.connect.mainScreen.features.userFeedback.view.UserFeedbackLayout;
import io.dortatia.connect.mainScreen.features.userFeedback.view.UserFeedbackLayoutInjector;
import io.dortatia.connect.mainScreen.features.userFeedback.view.UserFeedbackView;
import io.dortatia.connect.utils.helpers.ApplicationHelperFactory;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.time.Clock;
import io.dortatia.connect.utils.ui.TextChangeNotifier;

import java.util.List;

import javax.inject.Provider;

public final class UserFeedbackComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * One instance holds one provider graph, and all provider fields are written only in
   * initialize().
   */
  private static final class UserFeedbackComponentImpl implements UserFeedbackLayoutBinder {
    private Provider<UserFeedbackView> userFeedbackViewProvider;

    private Provider<UserFeedbackRepository> userFeedbackRepositoryProvider;

    private Provider<BaseUserFeedbackMapper<List<UserFeedbackViewModel>>> userFeedbackMapperProvider;

    /**
     * Kept beside the providers because injectLayout() reads InputMethodManager and
     * AccessibilityManager from the parent directly instead of through a provider.
     */
    private final MainScreenComponent2 mainScreenComponent;

    private Provider<MainScreenRouter> routerProvider;

    private Provider<AppConfig> appConfigProvider;

    private Provider<Resources> resourcesProvider;

    private Provider<Application> applicationProvider;

    private Provider<IntentHelper> intentHelperProvider;

    private Provider<AnalyticsSender> analyticsSenderProvider;

    private Provider<Clock> clockProvider;

    private Provider<DialogController> dialogControllerProvider;

    /**
     * The result of FeedbackPresenterFactory.create, used only as input to the cached contract
     * provider below.
     */
    private Provider<UserFeedbackPresenter> userFeedbackPresenterProvider;

    private Provider<UserFeedbackPresenterContract> userFeedbackPresenterContractProvider;

    private final UserFeedbackComponentImpl componentImpl = this;

    private UserFeedbackComponentImpl(UserFeedbackModule userFeedbackModuleParam,
        MainScreenComponent2 mainScreenComponentParam) {
      // initialize() reads the parameter, not this field; the field matters later, when
      // injectLayout() runs.
      this.mainScreenComponent = mainScreenComponentParam;
      initialize(userFeedbackModuleParam, mainScreenComponentParam);
    }

    /**
     * A factory keeps the provider references it receives, so each line may read only providers
     * assigned above it: the repository before the mapper, the application before
     * ApplicationHelperFactory, and all of them before the presenter factory. Otherwise the
     * factory would hold null and fail on first use.
     */
    private void initialize(final UserFeedbackModule userFeedbackModuleParam,
        final MainScreenComponent2 mainScreenComponentParam) {
      // Cached, so the presenter and any later resolution share one UserFeedbackView.
      this.userFeedbackViewProvider = DoubleCheck.provider(UserFeedbackViewFactory.create(userFeedbackModuleParam));
      // The repository provider is not cached and is used twice, by the mapper factory and by the
      // presenter factory, so each of them asks the parent on its own.
      this.userFeedbackRepositoryProvider = new DatabaseProvider(mainScreenComponentParam);
      // The mapper is cached, so it keeps the repository read when it was first created.
      this.userFeedbackMapperProvider = DoubleCheck.provider(UserFeedbackMapperFactory.create(userFeedbackModuleParam, userFeedbackRepositoryProvider));
      this.routerProvider = new RepositoryProvider(mainScreenComponentParam);
      this.appConfigProvider = new SettingsProvider(mainScreenComponentParam);
      this.resourcesProvider = new ResourcesProvider(mainScreenComponentParam);
      this.applicationProvider = new ApplicationProvider(mainScreenComponentParam);
      // The IntentHelper comes from ApplicationHelperFactory, which is fed by the parent's
      // Application.
      this.intentHelperProvider = ApplicationHelperFactory.create(applicationProvider);
      this.analyticsSenderProvider = new PreferencesProvider(mainScreenComponentParam);
      this.clockProvider = new ConnectivityProvider(mainScreenComponentParam);
      this.dialogControllerProvider = new UtilsProvider(mainScreenComponentParam);
      this.userFeedbackPresenterProvider = FeedbackPresenterFactory.create(userFeedbackViewProvider, userFeedbackRepositoryProvider, userFeedbackMapperProvider, routerProvider, appConfigProvider, resourcesProvider, intentHelperProvider, analyticsSenderProvider, clockProvider, dialogControllerProvider);
      // Only this provider is read by injectLayout(), so every layout bound through one component
      // shares the same presenter contract.
      this.userFeedbackPresenterContractProvider = DoubleCheck.provider(UserFeedbackInteractorFactory.create(userFeedbackModuleParam, userFeedbackPresenterProvider));
    }

    /**
     * The presenter comes first, and on the first call it builds the view, mapper and presenter
     * chain. A new ReasonPillsAdapter and TextChangeNotifier follow for each layout. Then come the
     * two system services, each fetched from the parent on every call and rejected with
     * NullPointerException if null.
     */
    private UserFeedbackLayout injectLayout(UserFeedbackLayout userFeedbackLayout) {
      UserFeedbackLayoutInjector.setPresenter(userFeedbackLayout, userFeedbackPresenterContractProvider.get());
      UserFeedbackLayoutInjector.setReasonPillsAdapter(userFeedbackLayout, new ReasonPillsAdapter());
      UserFeedbackLayoutInjector.setTextChangeNotifier(userFeedbackLayout, new TextChangeNotifier());
      UserFeedbackLayoutInjector.setInputMethodManager(userFeedbackLayout, Preconditions.checkNotNullFromComponent(mainScreenComponent.getInputMethodManager()));
      UserFeedbackLayoutInjector.setAccessibilityManager(userFeedbackLayout, Preconditions.checkNotNullFromComponent(mainScreenComponent.getAccessibilityManager()));
      return userFeedbackLayout;
    }

    @Override
    public void bindLayout(UserFeedbackLayout layout) {
      injectLayout(layout);
    }

    /**
     * Each nested provider below holds only the parent component and, on each get(), calls one
     * parent getter, throwing NullPointerException through checkNotNullFromComponent if it
     * returned null; this one supplies the Clock.
     */
    private static final class ConnectivityProvider implements Provider<Clock> {
      private final MainScreenComponent2 mainScreenComponent;

      ConnectivityProvider(MainScreenComponent2 mainScreenComponentParam) {
        this.mainScreenComponent = mainScreenComponentParam;
      }

      @Override
      public Clock get() {
        return Preconditions.checkNotNullFromComponent(mainScreenComponent.getClock());
      }
    }

    private static final class PreferencesProvider implements Provider<AnalyticsSender> {
      private final MainScreenComponent2 mainScreenComponent;

      PreferencesProvider(MainScreenComponent2 mainScreenComponentParam) {
        this.mainScreenComponent = mainScreenComponentParam;
      }

      @Override
      public AnalyticsSender get() {
        return Preconditions.checkNotNullFromComponent(mainScreenComponent.getAnalyticsSender());
      }
    }

    /**
     * Supplies the DialogController from the parent's getDialogHelper().
     */
    private static final class UtilsProvider implements Provider<DialogController> {
      private final MainScreenComponent2 mainScreenComponent;

      UtilsProvider(MainScreenComponent2 mainScreenComponentParam) {
        this.mainScreenComponent = mainScreenComponentParam;
      }

      @Override
      public DialogController get() {
        return Preconditions.checkNotNullFromComponent(mainScreenComponent.getDialogHelper());
      }
    }

    private static final class ApplicationProvider implements Provider<Application> {
      private final MainScreenComponent2 mainScreenComponent;

      ApplicationProvider(MainScreenComponent2 mainScreenComponentParam) {
        this.mainScreenComponent = mainScreenComponentParam;
      }

      @Override
      public Application get() {
        return Preconditions.checkNotNullFromComponent(mainScreenComponent.getApplication());
      }
    }

    private static final class ResourcesProvider implements Provider<Resources> {
      private final MainScreenComponent2 mainScreenComponent;

      ResourcesProvider(MainScreenComponent2 mainScreenComponentParam) {
        this.mainScreenComponent = mainScreenComponentParam;
      }

      @Override
      public Resources get() {
        return Preconditions.checkNotNullFromComponent(mainScreenComponent.getResources());
      }
    }

    /**
     * Supplies the UserFeedbackRepository from the parent's getUserFeedbackInteractor().
     */
    private static final class DatabaseProvider implements Provider<UserFeedbackRepository> {
      private final MainScreenComponent2 mainScreenComponent;

      DatabaseProvider(MainScreenComponent2 mainScreenComponentParam) {
        this.mainScreenComponent = mainScreenComponentParam;
      }

      @Override
      public UserFeedbackRepository get() {
        return Preconditions.checkNotNullFromComponent(mainScreenComponent.getUserFeedbackInteractor());
      }
    }

    /**
     * Supplies the MainScreenRouter from the parent's getMainScreenRouter().
     */
    private static final class RepositoryProvider implements Provider<MainScreenRouter> {
      private final MainScreenComponent2 mainScreenComponent;

      RepositoryProvider(MainScreenComponent2 mainScreenComponentParam) {
        this.mainScreenComponent = mainScreenComponentParam;
      }

      @Override
      public MainScreenRouter get() {
        return Preconditions.checkNotNullFromComponent(mainScreenComponent.getMainScreenRouter());
      }
    }

    /**
     * Supplies the AppConfig from the parent's getAppConfig().
     */
    private static final class SettingsProvider implements Provider<AppConfig> {
      private final MainScreenComponent2 mainScreenComponent;

      SettingsProvider(MainScreenComponent2 mainScreenComponentParam) {
        this.mainScreenComponent = mainScreenComponentParam;
      }

      @Override
      public AppConfig get() {
        return Preconditions.checkNotNullFromComponent(mainScreenComponent.getAppConfig());
      }
    }
  }

  /**
   * Both inputs are required: the setters reject null at once, and build() throws
   * IllegalStateException naming whichever one was never set.
   */
  public static final class Builder {
    private UserFeedbackModule userFeedbackModule;

    private MainScreenComponent2 mainScreenComponent;

    private Builder() {
    }

    public Builder userFeedbackModule(UserFeedbackModule userFeedbackModule) {
      this.userFeedbackModule = Preconditions.checkNotNull(userFeedbackModule);
      return this;
    }

    public Builder mainScreenComponent(MainScreenComponent2 mainScreenComponent) {
      this.mainScreenComponent = Preconditions.checkNotNull(mainScreenComponent);
      return this;
    }

    /**
     * Each call creates an independent component with its own cached view, mapper and presenter
     * contract.
     */
    public UserFeedbackLayoutBinder build() {
      Preconditions.checkBuilderRequirement(userFeedbackModule, UserFeedbackModule.class);
      Preconditions.checkBuilderRequirement(mainScreenComponent, MainScreenComponent2.class);
      return new UserFeedbackComponentImpl(userFeedbackModule, mainScreenComponent);
    }
  }
}
