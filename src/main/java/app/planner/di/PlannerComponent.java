/*
 * Builds the planner's injection graph and uses it to give PlannerLayout instances their
 * presenter. The builder needs both a PlannerModule and a MainScreenComponent2, and build() turns
 * them into PlannerComponentImpl. That constructor wires all providers once in initialize(). The
 * view, the place mapper and the final presenter are memoized per component with DoubleCheck; the
 * other four dependencies are fetched from appComponent on each request. bindLayout pushes the
 * memoized presenter into a layout, so every layout bound through one component shares a single
 * presenter.
 */
package app.planner.di;

import app.di.MainScreenComponent2;
import app.planner.presenter.PlannerPresenter;
import app.planner.presenter.PlannerPresenterFactory;
import app.planner.presenter.PlannerPresenterImpl;
import app.mainscreen.presenter.MainScreenRouter;
import app.booking.places.CurrentLocationSource;
import app.booking.places.RouteSearchRepository;

import io.dortatia.connect.data.autocomplete.BasePlaceMapper;
import io.dortatia.connect.mainScreen.features.planner.view.PlannerLayout;
import io.dortatia.connect.mainScreen.features.planner.view.PlannerLayoutInjector;
import io.dortatia.connect.mainScreen.features.planner.view.PlannerView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class PlannerComponent {
  public static PlannerComponentBuilder newBuilder() {
    return new PlannerComponentBuilder();
  }

  public static final class PlannerComponentBuilder {
    private PlannerModule plannerModule;

    private MainScreenComponent2 appComponent;

    private PlannerComponentBuilder() {}

    public PlannerLayoutListener build() {
      // Throws if either setter was never called; the setters already reject null, so this only
      // catches a missing call.
      dagger.internal.Preconditions.checkBuilderRequirement(plannerModule, PlannerModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, MainScreenComponent2.class);
      return new PlannerComponentImpl(plannerModule, appComponent);
    }

    public PlannerComponentBuilder appComponent(MainScreenComponent2 appComponent) {
      // Null is refused here, at set time, rather than being discovered later in build().
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public PlannerComponentBuilder plannerModule(PlannerModule plannerModule) {
      this.plannerModule = dagger.internal.Preconditions.checkNotNull(plannerModule);
      return this;
    }
  }

  private static final class PlannerComponentImpl implements PlannerLayoutListener {
    private javax.inject.Provider<PlannerView> plannerView;

    private javax.inject.Provider<RouteSearchRepository> presenterFactory;

    private javax.inject.Provider<MainScreenRouter> placeMapperFactory;

    private javax.inject.Provider<CurrentLocationSource> dateFactory;

    private javax.inject.Provider<BasePlaceMapper<String>> placeMapper;

    private javax.inject.Provider<PlannerPresenterImpl> presenter;

    private javax.inject.Provider<PlannerPresenter> layoutInjector;

    private final PlannerComponentImpl self = this;

    /**
     * Order matters: every field passed to PlannerPresenterFactory.create must be assigned first,
     * because create captures the field's current value, and a field still unset would be captured
     * as null.
     */
    private void initialize(final PlannerModule plannerModule, final MainScreenComponent2 appComponent) {
      // DoubleCheck calls the module on the first get() and returns that same view on every later
      // call.
      this.plannerView = dagger.internal.DoubleCheck.provider(PlannerViewProvider.create(plannerModule));
      // This provider and the next three ask appComponent again on every get() and keep nothing,
      // so caching is left to appComponent.
      this.presenterFactory = new DataSourceProvider(appComponent);
      this.placeMapperFactory = new RouterProvider(appComponent);
      this.dateFactory = new DateProvider(appComponent);
      this.placeMapper = dagger.internal.DoubleCheck.provider(PlaceMapperProvider.create(plannerModule));
      // utilsProvider is declared further down but must be set before the next statement, which
      // passes it to create().
      this.utilsProvider = new UtilsProvider(appComponent);
      this.presenter = PlannerPresenterFactory.create(plannerView, presenterFactory,
          placeMapperFactory, dateFactory, placeMapper, utilsProvider);
      // This provider is memoized, and it is the only reader of presenter. The factory chain
      // therefore runs once, on the first bindLayout, and builds a single PlannerPresenterImpl per
      // component.
      this.layoutInjector = dagger.internal.DoubleCheck.provider(PresenterProvider.create(plannerModule, presenter));
    }

    private PlannerLayout injectLayout(PlannerLayout instance) {
      // The first call builds and caches the presenter; later layouts receive that same instance.
      PlannerLayoutInjector.setPresenter(instance, layoutInjector.get());
      return instance;
    }

    @Override
    public void bindLayout(PlannerLayout instance) {
      injectLayout(instance);
    }

    private javax.inject.Provider<DialogController> utilsProvider;

    private PlannerComponentImpl(PlannerModule plannerModule, MainScreenComponent2 appComponent) {

      // Only wiring happens here. No provider is invoked yet, so a missing dependency shows up on
      // the first bindLayout, not at build().
      initialize(plannerModule, appComponent);

    }

    /**
     * Supplies the RouteSearchRepository by calling getMainScreenInteractor() on each get(), and
     * throws if it returns null.
     */
    private static final class DataSourceProvider implements javax.inject.Provider<RouteSearchRepository> {
      private final MainScreenComponent2 appComponent;

      DataSourceProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public RouteSearchRepository get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getMainScreenInteractor());
      }
    }

    /**
     * Supplies the DialogController from getDialogHelper() on each get(), with the same null
     * check.
     */
    private static final class UtilsProvider implements javax.inject.Provider<DialogController> {
      private final MainScreenComponent2 appComponent;

      UtilsProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DialogController get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDialogHelper());
      }
    }

    /**
     * Supplies the MainScreenRouter from appComponent on each get(), and throws on a null result.
     */
    private static final class RouterProvider implements javax.inject.Provider<MainScreenRouter> {
      private final MainScreenComponent2 appComponent;

      RouterProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MainScreenRouter get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getMainScreenRouter());
      }
    }

    /**
     * Supplies the CurrentLocationSource from getDefaultPlacesInteractor() on each get(), and
     * throws on a null result.
     */
    private static final class DateProvider implements javax.inject.Provider<CurrentLocationSource> {
      private final MainScreenComponent2 appComponent;

      DateProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CurrentLocationSource get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDefaultPlacesInteractor());
      }
    }
  }
}
