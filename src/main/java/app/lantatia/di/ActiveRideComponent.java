package app.lantatia.di;

import android.content.res.Resources;

import app.connect.core.analytics.AnalyticsSender;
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

/**
 * Wires the active-ride card: view, mapper, timer and listener from the module, and shared
 * services from MainScreenComponent2.
 */
public final class ActiveRideComponent {
  public static ActiveRideComponentBuilder builder() {
    return new ActiveRideComponentBuilder();
  }

  public static final class ActiveRideComponentBuilder {
    private LantaTiaModule module;

    private MainScreenComponent2 appComponent;

    private ActiveRideComponentBuilder() {}

    public ActiveRideComponentBuilder setModule(LantaTiaModule module) {
      this.module = e.a.b.b(module);
      return this;
    }

    public ActiveRideComponentBuilder setAppComponent(MainScreenComponent2 appComponent) {
      this.appComponent = e.a.b.b(appComponent);
      return this;
    }

    /**
     * setModule and setAppComponent must both be called. build() checks each field through e.a.b.a
     * before constructing.
     */
    public LantaTiaLayoutListener build() {
      e.a.b.a(module, LantaTiaModule.class);
      e.a.b.a(appComponent, MainScreenComponent2.class);
      return new ActiveRideComponentImpl(module, appComponent);
    }
  }

  private static final class ActiveRideComponentImpl implements LantaTiaLayoutListener {
    private final ActiveRideComponentImpl componentReference = this;

    private g.a.a<LantaTiaView> lantaTiaViewProvider;

    private g.a.a<MainScreenRouter> repositoryProvider;

    private g.a.a<BookingInteractor> bookingInteractorProvider;

    private g.a.a<Resources> resourcesProvider;

    private g.a.a<RelativeTimeFormatter> helperProvider;

    private g.a.a<LantaTiaMapper> mapperProvider;

    private g.a.a<AnalyticsSender> analyticsSenderProvider;

    private g.a.a<Clock> clockProvider;

    private g.a.a<ActiveRideTimer> activeRideTimerProvider;

    private g.a.a<DialogController> dialogControllerProvider;

    private g.a.a<LantaTiaPresenter> lantaTiaPresenterProvider;

    private g.a.a<LantaTiaListener> lantaTiaListenerProvider;

    private ActiveRideComponentImpl(LantaTiaModule module,
        MainScreenComponent2 appComponent) {

      initialize(module, appComponent);

    }

    /**
     * Providers are assigned in dependency order. The mapper needs resourcesProvider and
     * helperProvider, and the presenter factory needs all eight earlier providers. Moving a line
     * up would hand a null provider to the factory.
     */
    private void initialize(final LantaTiaModule module,
        final MainScreenComponent2 appComponent) {
      this.lantaTiaViewProvider = e.a.a.a(ActiveRideViewProvider.create(module));
      this.repositoryProvider = new RepositoryProvider(appComponent);
      this.bookingInteractorProvider = new BookingInteractorProvider(appComponent);
      this.resourcesProvider = new ResourcesProvider(appComponent);
      this.helperProvider = new HelperProvider(appComponent);
      // The mapper, the view, the timer and the listener are wrapped with e.a.a.a. The
      // app-component providers are created directly.
      this.mapperProvider = e.a.a.a(ActiveRidePresenterProvider.create(module, resourcesProvider, helperProvider));
      this.analyticsSenderProvider = new NetworkProvider(appComponent);
      this.clockProvider = new ActiveRideUtilsProvider(appComponent);
      this.activeRideTimerProvider = e.a.a.a(ActiveRideRouterProvider.create(module));
      this.dialogControllerProvider = new SchedulerUtilsProvider(appComponent);
      // Argument order must match LantaTiaFactory.create. Same-typed g.a.a parameters would
      // compile even if swapped.
      this.lantaTiaPresenterProvider = LantaTiaFactory.create(lantaTiaViewProvider, repositoryProvider, bookingInteractorProvider, mapperProvider, analyticsSenderProvider, clockProvider, activeRideTimerProvider, dialogControllerProvider);
      this.lantaTiaListenerProvider = e.a.a.a(ActiveRideInteractorProvider.create(module, lantaTiaPresenterProvider));
    }

    /**
     * Gives the layout its listener from lantaTiaListenerProvider and returns the same
     * layout.
     */
    private LantaTiaLayout injectLayout(LantaTiaLayout instance) {
      LantaTiaLayoutInjector.setPresenter(instance, lantaTiaListenerProvider.get());
      return instance;
    }

    @Override
    public void attachLayout(LantaTiaLayout layout) {
      injectLayout(layout);
    }

    private static final class RepositoryProvider implements g.a.a<MainScreenRouter> {
      private final MainScreenComponent2 appComponent;

      RepositoryProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MainScreenRouter get() {
        return e.a.b.c(appComponent.getMainScreenRouter());
      }
    }

    /**
     * Supplies the AnalyticsSender from appComponent, despite the class name.
     */
    private static final class NetworkProvider implements g.a.a<AnalyticsSender> {
      private final MainScreenComponent2 appComponent;

      NetworkProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AnalyticsSender get() {
        return e.a.b.c(appComponent.getAnalyticsSender());
      }
    }

    private static final class BookingInteractorProvider implements g.a.a<BookingInteractor> {
      private final MainScreenComponent2 appComponent;

      BookingInteractorProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public BookingInteractor get() {
        return e.a.b.c(appComponent.getBookingInteractor());
      }
    }

    private static final class ResourcesProvider implements g.a.a<Resources> {
      private final MainScreenComponent2 appComponent;

      ResourcesProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Resources get() {
        return e.a.b.c(appComponent.getResources());
      }
    }

    /**
     * Supplies the Clock from getClock(), despite the class name.
     */
    private static final class ActiveRideUtilsProvider implements g.a.a<Clock> {
      private final MainScreenComponent2 appComponent;

      ActiveRideUtilsProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Clock get() {
        return e.a.b.c(appComponent.getClock());
      }
    }

    /**
     * The RelativeTimeFormatter is read from getLocaleProvider().
     */
    private static final class HelperProvider implements g.a.a<RelativeTimeFormatter> {
      private final MainScreenComponent2 appComponent;

      HelperProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public RelativeTimeFormatter get() {
        return e.a.b.c(appComponent.getLocaleProvider());
      }
    }

    /**
     * Supplies the DialogController from getDialogHelper(), despite the class name.
     */
    private static final class SchedulerUtilsProvider implements g.a.a<DialogController> {
      private final MainScreenComponent2 appComponent;

      SchedulerUtilsProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DialogController get() {
        return e.a.b.c(appComponent.getDialogHelper());
      }
    }
  }
}
