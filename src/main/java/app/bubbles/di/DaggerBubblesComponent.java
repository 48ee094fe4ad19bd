/*
 * Assembles the bubbles feature graph and injects its presenter into a BubblesLayout. A builder
 * collects a BubblesModule and a MainScreenComponent2, both required, and build creates the
 * component, which wires its providers once in initialize. The view, the bubble mapper and the
 * BubbleActions presenter are wrapped with DoubleCheck so each is created at most once per
 * component, while values taken from MainScreenComponent2 are fetched from it on every request.
 * bindLayout is the component's only public method and sets the cached presenter on the layout.
 */
package app.bubbles.di;

import android.content.res.Resources;

import app.booking.places.RouteSearchRepository;
import app.bubbles.interactor.BubbleActions;
import app.bubbles.interactor.BubblePresenter;
import app.bubbles.interactor.BubblesInteractorFactory;
import app.config.AppConfig;
import app.connect.session.ConnectSession;
import app.di.MainScreenComponent2;
import app.mainscreen.presenter.MainScreenRouter;

import io.dortatia.connect.mainScreen.features.bubbles.model.BubbleModel;
import io.dortatia.connect.mainScreen.features.bubbles.view.BubblesLayout;
import io.dortatia.connect.mainScreen.features.bubbles.view.BubblesLayout;
import io.dortatia.connect.mainScreen.features.bubbles.view.BubblesView;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.time.ExecutorModule;
import io.dortatia.connect.utils.time.TimePicker;

import timepicker.mapper.CalendarMapper;

public final class DaggerBubblesComponent {
  /**
   * Each call returns a fresh builder; settings are not shared between builders.
   */
  public static BubblesComponentBuilder builder() {
    return new BubblesComponentBuilder();
  }

  public static final class BubblesComponentBuilder {
    private MainScreenComponent2 appComponent;

    private BubblesModule module;

    private BubblesComponentBuilder() {
    }

    public BubblesComponentBuilder setAppComponent(MainScreenComponent2 appComponent) {
      // Null is rejected immediately with a NullPointerException rather than at build time.
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public BubblesComponentBuilder setModule(BubblesModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public BubblesLayoutInjector build() {
      // Both inputs must have been set, in any order; a missing one makes build throw an
      // IllegalStateException naming the missing class.
      dagger.internal.Preconditions.checkBuilderRequirement(module, BubblesModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, MainScreenComponent2.class);
      return new BubblesComponentImpl(module, appComponent);
    }
  }

  private static final class BubblesComponentImpl implements BubblesLayoutInjector {
    private final BubblesComponentImpl self = this;

    private javax.inject.Provider<Resources> resourcesProvider;

    private javax.inject.Provider<TimePicker> preferencesProvider;

    private javax.inject.Provider<CalendarMapper<BubbleModel>> bubbleModelProvider;

    private javax.inject.Provider<ConnectSession> serviceProvider;

    private javax.inject.Provider<AppConfig> configProvider;

    private javax.inject.Provider<DialogController> utilsProvider;

    private javax.inject.Provider<BubblesView> viewProvider;

    private javax.inject.Provider<RouteSearchRepository> dataStoreProvider;

    private javax.inject.Provider<MainScreenRouter> dataProvider;

    private javax.inject.Provider<BubblePresenter> interactorProvider;

    private javax.inject.Provider<BubbleActions> presenterProvider;

    private BubblesComponentImpl(BubblesModule module, MainScreenComponent2 appComponent) {

      initialize(module, appComponent);

    }

    private void initialize(final BubblesModule module,
        final MainScreenComponent2 appComponent) {
      // Each provider is assigned before any factory that takes it is created, because the
      // factories capture the field values at that moment; moving a line below its first use would
      // hand a null provider to that factory.
      this.viewProvider = dagger.internal.DoubleCheck.provider(BubblesViewFactory.create(module));
      this.dataStoreProvider = new DataStoreProvider(appComponent);
      this.dataProvider = new DataProvider(appComponent);
      this.preferencesProvider = new PreferencesProvider(appComponent);
      this.resourcesProvider = new ResourcesProvider(appComponent);
      // The mapper is cached per component; ExecutorModule.create() fills the CalendarChecks slot
      // of BubblesModelFactory.
      this.bubbleModelProvider = dagger.internal.DoubleCheck.provider(BubblesModelFactory.create(module, resourcesProvider, ExecutorModule.create(), preferencesProvider));
      this.serviceProvider = new ServiceProvider(appComponent);
      this.configProvider = new ConfigProvider(appComponent);
      this.utilsProvider = new UtilsProvider(appComponent);
      // Not wrapped in DoubleCheck, so each get builds a new BubblePresenter; within this
      // component it is read only by presenterProvider, which caches the first result.
      this.interactorProvider = BubblesInteractorFactory.create(viewProvider, dataStoreProvider, dataProvider, preferencesProvider, bubbleModelProvider, serviceProvider, configProvider, resourcesProvider, utilsProvider);
      // Caching here means the first bindLayout builds the whole presenter chain and every later
      // bindLayout on this component reuses the same BubbleActions.
      this.presenterProvider = dagger.internal.DoubleCheck.provider(BubblesPresenterFactory.create(module, interactorProvider));
    }

    @Override
    public void bindLayout(BubblesLayout bubblesLayout) {
      injectBubblesLayout(bubblesLayout);
    }

    private BubblesLayout injectBubblesLayout(BubblesLayout instance) {
      // The first presenterProvider.get() triggers creation of the view, the mapper, the
      // component-backed values and the presenter; later calls return the cached instance.
      io.dortatia.connect.mainScreen.features.bubbles.view.BubblesLayoutInjector.setPresenter(instance, presenterProvider.get());
      return instance;
    }

    /**
     * Each nested provider adapts one MainScreenComponent2 getter, calling it on every get with no
     * caching and turning a null result into a NullPointerException.
     */
    private static final class ResourcesProvider implements javax.inject.Provider<Resources> {
      private final MainScreenComponent2 appComponent;

      ResourcesProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Resources get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getResources());
      }
    }

    private static final class DataStoreProvider implements javax.inject.Provider<RouteSearchRepository> {
      private final MainScreenComponent2 appComponent;

      DataStoreProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public RouteSearchRepository get() {
        // The RouteSearchRepository comes from getMainScreenInteractor.
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getMainScreenInteractor());
      }
    }

    private static final class DataProvider implements javax.inject.Provider<MainScreenRouter> {
      private final MainScreenComponent2 appComponent;

      DataProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MainScreenRouter get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getMainScreenRouter());
      }
    }

    private static final class PreferencesProvider implements javax.inject.Provider<TimePicker> {
      private final MainScreenComponent2 appComponent;

      PreferencesProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public TimePicker get() {
        // The TimePicker comes from getPreferences.
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPreferences());
      }
    }

    private static final class ServiceProvider implements javax.inject.Provider<ConnectSession> {
      private final MainScreenComponent2 appComponent;

      ServiceProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConnectSession get() {
        // The ConnectSession comes from getDeviceInfo.
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDeviceInfo());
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

    private static final class UtilsProvider implements javax.inject.Provider<DialogController> {
      private final MainScreenComponent2 appComponent;

      UtilsProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DialogController get() {
        // The DialogController comes from getDialogHelper.
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDialogHelper());
      }
    }
  }
}
