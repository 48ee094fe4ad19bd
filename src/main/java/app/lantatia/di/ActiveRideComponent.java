/*
 * Wires the LantaTia card. A builder takes a LantaTiaModule and a MainScreenComponent2, and
 * build() returns a listener whose attachLayout injects a LantaTiaListener into a LantaTiaLayout.
 * initialize() sets up the provider graph once, and nothing is created until the first
 * attachLayout pulls lantaTiaListenerProvider. That pull builds a LantaTiaPresenter from eight
 * providers. Three of them are the module's view, mapper and timer, each cached with DoubleCheck;
 * the other five are values read from the app component on every request. The module then derives
 * the listener from that presenter, and the cached listener is shared by every layout attached to
 * this component.
 */
package app.lantatia.di;

import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
import app.di.MainScreenComponent2;
import app.activeride.card.LantaTiaFactory;
import app.activeride.card.LantaTiaListener;
import app.activeride.card.LantaTiaPresenter;
import app.mainscreen.lantatia.mapper.LantaTiaMapper;
import app.activeride.timer.ActiveRideTimer;
import app.mainscreen.presenter.MainScreenRouter;

import io.dortatia.connect.booking.interactor.BookingInteractor;
import io.dortatia.connect.mainScreen.features.lantaTia.view.LantaTiaLayout;
import io.dortatia.connect.mainScreen.features.lantaTia.view.LantaTiaLayoutInjector;
import io.dortatia.connect.mainScreen.features.lantaTia.view.LantaTiaView;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.time.Clock;
import io.dortatia.connect.utils.time.RelativeTimeFormatter;

public final class ActiveRideComponent {
  /**
   * Each call gives a new builder; setModule and setAppComponent must both be called before
   * build().
   */
  public static ActiveRideComponentBuilder builder() {
    return new ActiveRideComponentBuilder();
  }

  public static final class ActiveRideComponentBuilder {
    private LantaTiaModule module;

    private MainScreenComponent2 appComponent;

    private ActiveRideComponentBuilder() {}

    public ActiveRideComponentBuilder setModule(LantaTiaModule module) {
      // A null argument fails here with NullPointerException; a setter that is never called is
      // caught by build() instead.
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public ActiveRideComponentBuilder setAppComponent(MainScreenComponent2 appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing class if a setter was skipped. Each call
     * makes an independent component with its own cached view, mapper, timer and listener.
     */
    public LantaTiaLayoutListener build() {
      dagger.internal.Preconditions.checkBuilderRequirement(module, LantaTiaModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, MainScreenComponent2.class);
      return new ActiveRideComponentImpl(module, appComponent);
    }
  }

  private static final class ActiveRideComponentImpl implements LantaTiaLayoutListener {
    private final ActiveRideComponentImpl componentReference = this;

    private javax.inject.Provider<LantaTiaView> lantaTiaViewProvider;

    private javax.inject.Provider<MainScreenRouter> repositoryProvider;

    private javax.inject.Provider<BookingInteractor> bookingInteractorProvider;

    private javax.inject.Provider<Resources> resourcesProvider;

    private javax.inject.Provider<RelativeTimeFormatter> helperProvider;

    /**
     * Cached: the mapper is built once, from the first Resources and RelativeTimeFormatter read
     * from appComponent, and reused after that.
     */
    private javax.inject.Provider<LantaTiaMapper> mapperProvider;

    private javax.inject.Provider<AnalyticsSender> analyticsSenderProvider;

    private javax.inject.Provider<Clock> clockProvider;

    /**
     * Cached, so provideLantaTiaModel() on the module runs once and any presenter made by this
     * component gets the same ActiveRideTimer.
     */
    private javax.inject.Provider<ActiveRideTimer> activeRideTimerProvider;

    private javax.inject.Provider<DialogController> dialogControllerProvider;

    /**
     * Not cached, so each get() makes a new LantaTiaPresenter; the cached listener provider asks
     * for one only once.
     */
    private javax.inject.Provider<LantaTiaPresenter> lantaTiaPresenterProvider;

    private javax.inject.Provider<LantaTiaListener> lantaTiaListenerProvider;

    private ActiveRideComponentImpl(LantaTiaModule module,
        MainScreenComponent2 appComponent) {

      initialize(module, appComponent);

    }

    private void initialize(final LantaTiaModule module,
        final MainScreenComponent2 appComponent) {
      // The view comes from the module and is fetched once, on first request, then reused.
      this.lantaTiaViewProvider = dagger.internal.DoubleCheck.provider(ActiveRideViewProvider.create(module));
      this.repositoryProvider = new RepositoryProvider(appComponent);
      this.bookingInteractorProvider = new BookingInteractorProvider(appComponent);
      this.resourcesProvider = new ResourcesProvider(appComponent);
      this.helperProvider = new HelperProvider(appComponent);
      // resourcesProvider and helperProvider must already be assigned, because their current
      // values are captured here. They are not read until the mapper is first requested.
      this.mapperProvider = dagger.internal.DoubleCheck.provider(ActiveRidePresenterProvider.create(module, resourcesProvider, helperProvider));
      // Uncached adapter, so the sender is fetched from appComponent on each request. A null there
      // throws NullPointerException at the first attachLayout, not at build().
      this.analyticsSenderProvider = new NetworkProvider(appComponent);
      this.clockProvider = new ActiveRideUtilsProvider(appComponent);
      // The timer comes from the module, not appComponent, and is cached like the view and the
      // mapper.
      this.activeRideTimerProvider = dagger.internal.DoubleCheck.provider(ActiveRideRouterProvider.create(module));
      this.dialogControllerProvider = new SchedulerUtilsProvider(appComponent);
      // Argument order must match LantaTiaFactory.create. Same-typed g.a.a parameters would
      // compile even if swapped.
      this.lantaTiaPresenterProvider = LantaTiaFactory.create(lantaTiaViewProvider, repositoryProvider, bookingInteractorProvider, mapperProvider, analyticsSenderProvider, clockProvider, activeRideTimerProvider, dialogControllerProvider);
      // DoubleCheck makes the module's providePresenter run once, with the single presenter made
      // at that first request.
      this.lantaTiaListenerProvider = dagger.internal.DoubleCheck.provider(ActiveRideInteractorProvider.create(module, lantaTiaPresenterProvider));
    }

    /**
     * Gives the layout its listener from lantaTiaListenerProvider and returns the same
     * layout.
     */
    private LantaTiaLayout injectLayout(LantaTiaLayout instance) {
      // The first call runs the whole chain. A null from any module method or appComponent getter
      // surfaces here as NullPointerException.
      LantaTiaLayoutInjector.setPresenter(instance, lantaTiaListenerProvider.get());
      return instance;
    }

    @Override
    public void attachLayout(LantaTiaLayout layout) {
      // Injection changes the layout in place, so the returned value is not used.
      injectLayout(layout);
    }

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

    /**
     * Supplies the AnalyticsSender from getAnalyticsSender() on every request.
     */
    private static final class NetworkProvider implements javax.inject.Provider<AnalyticsSender> {
      private final MainScreenComponent2 appComponent;

      NetworkProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AnalyticsSender get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAnalyticsSender());
      }
    }

    private static final class BookingInteractorProvider implements javax.inject.Provider<BookingInteractor> {
      private final MainScreenComponent2 appComponent;

      BookingInteractorProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public BookingInteractor get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getBookingInteractor());
      }
    }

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

    /**
     * Supplies the Clock from getClock() on every request.
     */
    private static final class ActiveRideUtilsProvider implements javax.inject.Provider<Clock> {
      private final MainScreenComponent2 appComponent;

      ActiveRideUtilsProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Clock get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getClock());
      }
    }

    /**
     * Supplies the RelativeTimeFormatter from getLocaleProvider(); it is read only when the mapper
     * is first built.
     */
    private static final class HelperProvider implements javax.inject.Provider<RelativeTimeFormatter> {
      private final MainScreenComponent2 appComponent;

      HelperProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public RelativeTimeFormatter get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getLocaleProvider());
      }
    }

    /**
     * Supplies the DialogController from getDialogHelper(). It has the same shape as the adapter
     * in DordeFenComponent but is a separate class.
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
