/*
 * Wires the QuariRix screen's object graph. The Builder collects a QuariRixModule and a
 * MainScreenComponent2, and build() hands both to QuariRixComponentImpl, whose initialize() turns
 * each dependency into a Provider. Values taken from the parent come through small nested
 * providers that call one parent getter on every get(). The view, the QuariRixMapper and the final
 * QuariRixPresenter are wrapped in DoubleCheck, so each is created once per component instance.
 * inject(layout) then gives the layout that cached presenter and a fresh QuariRixAdapter, and
 * initialize() must assign providers before the factories that capture them.
 */
package app.quariRix.injection;

import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
import app.error.mapper.ErrorMapper;
import app.di.MainScreenComponent2;
import app.quaririx.mapper.QuariRixMapper;
import app.quariRix.presenter.QuariRixPresenter;
import app.quariRix.presenter.QuariRixPresenterDependenciesFactory;
import app.quariRix.presenter.QuariRixPresenterImpl;
import app.mainscreen.presenter.MainScreenRouter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.dortatia.connect.booking.interactor.BookingInteractor;
import io.dortatia.connect.mainScreen.features.quariRix.view.QuariRixAdapter;
import io.dortatia.connect.mainScreen.features.quariRix.view.QuariRixLayout;
import io.dortatia.connect.mainScreen.features.quariRix.view.QuariRixLayoutInjector;
import io.dortatia.connect.mainScreen.features.quariRix.view.QuariRixView;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.time.Clock;
import io.dortatia.connect.utils.time.RelativeTimeFormatter;

import javax.inject.Provider;

/**
 * Component for the upcoming-rides screen, combining an QuariRixModule with bindings exposed
 * by a MainScreenComponent.
 */
public final class QuariRixComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds one provider graph per built component; every provider field below is written only in
   * initialize() and only read afterwards.
   */
  private static final class QuariRixComponentImpl implements QuariRixViewInjector {
    private Provider<QuariRixView> viewProvider;

    private Provider<MainScreenRouter> routerProvider;

    private Provider<BookingInteractor> bookingInteractorProvider;

    private Provider<Resources> resourcesProvider;

    private Provider<Clock> clockProvider;

    private Provider<RelativeTimeFormatter> relativeTimeFormatterProvider;

    private Provider<QuariRixMapper> quariRixMapperProvider;

    private Provider<AnalyticsSender> analyticsSenderProvider;

    private Provider<ErrorMapper> errorMapperProvider;

    private Provider<DialogController> dialogControllerProvider;

    /**
     * Not cached, so each get() builds a new QuariRixPresenterImpl; its only consumer here is the
     * DoubleCheck-wrapped quariRixPresenterProvider, so at most one impl is made per component
     * through that path.
     */
    private Provider<QuariRixPresenterImpl> quariRixPresenterImplProvider;

    private Provider<QuariRixPresenter> quariRixPresenterProvider;

    private final QuariRixComponentImpl componentImpl = this;

    private QuariRixComponentImpl(QuariRixModule quariRixModuleParam, MainScreenComponent2 mainScreenComponentParam) {

      initialize(quariRixModuleParam, mainScreenComponentParam);
    }

    /**
     * Each factory stores the Provider objects it is given at creation, so every provider passed
     * in must already be assigned; moving a line above the ones it reads would hand the factory a
     * null field, which fails on the first get().
     */
    private void initialize(final QuariRixModule quariRixModuleParam, final MainScreenComponent2 mainScreenComponentParam) {
      // DoubleCheck memoizes the module's view, so the presenter impl and any later get() see the
      // same QuariRixView instance for this component.
      this.viewProvider = DoubleCheck.provider(QuariRixViewFactory.create(quariRixModuleParam));
      // The parent-backed providers assigned in this method cache nothing; each get() calls the
      // matching MainScreenComponent2 getter again.
      this.routerProvider = new RepositoryProvider(mainScreenComponentParam);
      this.bookingInteractorProvider = new BookingInteractorProvider(mainScreenComponentParam);
      this.resourcesProvider = new ResourcesProvider(mainScreenComponentParam);
      this.clockProvider = new ConnectivityProvider(mainScreenComponentParam);
      this.relativeTimeFormatterProvider = new NetworkProvider(mainScreenComponentParam);
      // The mapper is cached, so Resources, Clock and RelativeTimeFormatter are read from the
      // parent only on its first get(), and the mapper keeps those first instances for the life of
      // the component.
      this.quariRixMapperProvider = DoubleCheck.provider(QuariRixPresenterFactory.create(quariRixModuleParam, resourcesProvider, clockProvider, relativeTimeFormatterProvider));
      this.analyticsSenderProvider = new PreferencesProvider(mainScreenComponentParam);
      this.errorMapperProvider = new SettingsProvider(mainScreenComponentParam);
      this.dialogControllerProvider = new UtilsProvider(mainScreenComponentParam);
      this.quariRixPresenterImplProvider = QuariRixPresenterDependenciesFactory.create(viewProvider, routerProvider, bookingInteractorProvider, quariRixMapperProvider, analyticsSenderProvider, errorMapperProvider, resourcesProvider, dialogControllerProvider);
      // injectLayout() reads this cached provider, so injecting several layouts through one
      // component gives them all the same presenter instance.
      this.quariRixPresenterProvider = DoubleCheck.provider(QuariRixInteractorFactory.create(quariRixModuleParam, quariRixPresenterImplProvider));
    }

    /**
     * The presenter comes first, and on the first call resolving it builds the view, mapper and
     * impl chain; the QuariRixAdapter is new on each call and never shared between layouts.
     */
    private QuariRixLayout injectLayout(QuariRixLayout quariRixLayout) {
      QuariRixLayoutInjector.setPresenter(quariRixLayout, quariRixPresenterProvider.get());
      QuariRixLayoutInjector.setAdapter(quariRixLayout, new QuariRixAdapter());
      return quariRixLayout;
    }

    @Override
    public void inject(QuariRixLayout layout) {
      injectLayout(layout);
    }

    /**
     * Each nested provider below keeps only the parent component and, on each get(), calls one of
     * its getters, throwing NullPointerException through checkNotNullFromComponent if that getter
     * returned null; this one reads getDialogHelper().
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

    /**
     * Supplies the ErrorMapper from the parent's getPermissionChecker().
     */
    private static final class SettingsProvider implements Provider<ErrorMapper> {
      private final MainScreenComponent2 mainScreenComponent;

      SettingsProvider(MainScreenComponent2 mainScreenComponentParam) {
        this.mainScreenComponent = mainScreenComponentParam;
      }

      @Override
      public ErrorMapper get() {
        return Preconditions.checkNotNullFromComponent(mainScreenComponent.getPermissionChecker());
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
     * Supplies the RelativeTimeFormatter from the parent's getLocaleProvider().
     */
    private static final class NetworkProvider implements Provider<RelativeTimeFormatter> {
      private final MainScreenComponent2 mainScreenComponent;

      NetworkProvider(MainScreenComponent2 mainScreenComponentParam) {
        this.mainScreenComponent = mainScreenComponentParam;
      }

      @Override
      public RelativeTimeFormatter get() {
        return Preconditions.checkNotNullFromComponent(mainScreenComponent.getLocaleProvider());
      }
    }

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

    private static final class BookingInteractorProvider implements Provider<BookingInteractor> {
      private final MainScreenComponent2 mainScreenComponent;

      BookingInteractorProvider(MainScreenComponent2 mainScreenComponentParam) {
        this.mainScreenComponent = mainScreenComponentParam;
      }

      @Override
      public BookingInteractor get() {
        return Preconditions.checkNotNullFromComponent(mainScreenComponent.getBookingInteractor());
      }
    }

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
  }

  /**
   * Collects both required inputs; the setters reject null immediately, and build() rejects a
   * missing one with IllegalStateException.
   */
  public static final class Builder {
    private QuariRixModule quariRixModule;

    private MainScreenComponent2 mainScreenComponent;

    private Builder() {
    }

    public Builder quariRixModule(QuariRixModule quariRixModule) {
      this.quariRixModule = Preconditions.checkNotNull(quariRixModule);
      return this;
    }

    public Builder mainScreenComponent(MainScreenComponent2 mainScreenComponent) {
      this.mainScreenComponent = Preconditions.checkNotNull(mainScreenComponent);
      return this;
    }

    /**
     * Each call constructs a separate component, so two build() calls produce two independent sets
     * of cached view, mapper and presenter.
     */
    public QuariRixViewInjector build() {
      Preconditions.checkBuilderRequirement(quariRixModule, QuariRixModule.class);
      Preconditions.checkBuilderRequirement(mainScreenComponent, MainScreenComponent2.class);
      return new QuariRixComponentImpl(quariRixModule, mainScreenComponent);
    }
  }
}
