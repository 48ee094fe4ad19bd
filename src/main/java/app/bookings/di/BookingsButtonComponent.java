/*
 * Wires the bookings button. The builder needs a BookingsButtonModule and a MainScreenComponent2,
 * and build() returns a BookingsButtonBinder whose Providers are set up once in initialize.
 * bindLayout gives the layout a presenter, which is a BookingsButtonContract made by the module
 * from a BookingsButtonPresenter. The view, the model mapper and the contract are cached per
 * binder through DoubleCheck. The router, booking interactor, Resources, analytics, ride-feature
 * and dialog values are fetched from the parent component each time a presenter is built.
 */
package app.bookings.di;

import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
import app.bookings.button.di.BookingsButtonContract;
import app.bookings.button.di.BookingsButtonPresenter;
import app.bookings.mapper.BookingsButtonModelMapper;
import app.di.MainScreenComponent2;
import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.mainscreen.presenter.MainScreenRouter;

import io.dortatia.connect.booking.interactor.BookingInteractor;
import io.dortatia.connect.mainScreen.features.bookingsButton.view.BookingsButtonLayout;
import io.dortatia.connect.mainScreen.features.bookingsButton.view.BookingsButtonLayoutInjector;
import io.dortatia.connect.mainScreen.features.bookingsButton.view.BookingsButtonView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class BookingsButtonComponent {
  /**
   * Returns a new {@link BookingsButtonComponent.BookingsButtonComponentBuilder} object for creating
   * {@link BookingsButtonBinder} references.
   *
   * @return A new builder.
   */
  public static BookingsButtonComponent.BookingsButtonComponentBuilder builder() {
    return new BookingsButtonComponent.BookingsButtonComponentBuilder();
  }

  /**
   * A builder to construct {@link BookingsButtonBinder} instances.
   */
  public static final class BookingsButtonComponentBuilder {
    /**
     * Both fields start null, and build() refuses to continue if either setter was skipped.
     */
    private BookingsButtonModule module;

    private MainScreenComponent2 parentComponent;

    private BookingsButtonComponentBuilder() {}

    /**
     * Sets the given module on the component being built.
     *
     * @param module The module to be set.
     * @return This builder.
     */
    public BookingsButtonComponentBuilder module(BookingsButtonModule module) {
      // A null argument throws NullPointerException at once, and a second call replaces the
      // earlier module.
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Sets the given parent on the component being built.
     *
     * @param parentComponent The MainScreenComponent2 to be set.
     * @return This builder.
     */
    public BookingsButtonComponentBuilder parentComponent(MainScreenComponent2 parentComponent) {
      this.parentComponent = dagger.internal.Preconditions.checkNotNull(parentComponent);
      return this;
    }

    /**
     * Creates a new {@link BookingsButtonBinder} reference; valid only if {@code module} and {@code
     * parentComponent} are set.
     *
     * @return A reference to the newly created {@link BookingsButtonBinder}.
     */
    public BookingsButtonBinder build() {
      // The module is checked first, so when both are missing the IllegalStateException names
      // BookingsButtonModule.
      dagger.internal.Preconditions.checkBuilderRequirement(module, BookingsButtonModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(parentComponent, MainScreenComponent2.class);
      // Each build() makes a separate binder with its own cached presenter.
      return new BookingsButtonComponentImpl(module, parentComponent);
    }
  }

  private static final class BookingsButtonComponentImpl implements BookingsButtonBinder {
    private final BookingsButtonComponentImpl self;

    private javax.inject.Provider<BookingsButtonView> buttonView;

    private javax.inject.Provider<MainScreenRouter> rideRepository;

    private javax.inject.Provider<BookingInteractor> bookingInteractor;

    private javax.inject.Provider<Resources> resourcesProvider;

    private javax.inject.Provider<BookingsButtonModelMapper> bookingsProvider;

    private javax.inject.Provider<AnalyticsSender> configProvider;

    private javax.inject.Provider<FirebaseAnalyticsWrapper> permissionChecker;

    private javax.inject.Provider<DialogController> utilsProvider;

    private javax.inject.Provider<BookingsButtonPresenter> presenterProvider;

    private javax.inject.Provider<BookingsButtonContract> presenter;

    private BookingsButtonComponentImpl(BookingsButtonModule module, MainScreenComponent2 parentComponent) {
      this.self = this;
      initialize(module, parentComponent);

    }

    private void initialize(final BookingsButtonModule module,
        final MainScreenComponent2 parentComponent) {
      // The same BookingsButtonView is reused for every presenter this binder creates.
      this.buttonView = dagger.internal.DoubleCheck.provider(BookingsButtonViewFactory.create(module));
      this.rideRepository = new RideRepositoryProvider(parentComponent);
      this.bookingInteractor = new BookingInteractorProvider(parentComponent);
      this.resourcesProvider = new ResourcesProvider(parentComponent);
      // bookingsProvider is built from resourcesProvider, so the order of these assignments
      // matters. The mapper is created only once.
      this.bookingsProvider = dagger.internal.DoubleCheck.provider(BookingsProviderFactory.create(module, resourcesProvider));
      this.configProvider = new ConfigProvider(parentComponent);
      this.permissionChecker = new ButtonStateProvider(parentComponent);
      this.utilsProvider = new UtilsProvider(parentComponent);
      // Fully qualified because this package has its own BookingsButtonPresenterFactory, used on
      // the next line for the contract. This one builds the presenter itself, uncached.
      this.presenterProvider = app.bookings.button.di.BookingsButtonPresenterFactory.create(buttonView, rideRepository, bookingInteractor, bookingsProvider, configProvider, permissionChecker, utilsProvider);
      // Caching the contract means the presenter Provider above is used only once per binder, on
      // the first bindLayout.
      this.presenter = dagger.internal.DoubleCheck.provider(BookingsButtonPresenterFactory.create(module, presenterProvider));
    }

    @Override
    public void bindLayout(BookingsButtonLayout bookingsButtonView) {
      // Repeated bindLayout calls give every layout the same cached presenter.
      injectLayout(bookingsButtonView);
    }

    private BookingsButtonLayout injectLayout(BookingsButtonLayout instance) {
      // The first call here builds the contract, its presenter and every dependency the presenter
      // pulls from the parent.
      BookingsButtonLayoutInjector.setPresenter(instance, presenter.get());
      return instance;
    }

    /**
     * Each provider class below keeps only the parent and calls one getter per get(), so values
     * are never cached at this level.
     */
    private static final class RideRepositoryProvider implements javax.inject.Provider<MainScreenRouter> {
      private final MainScreenComponent2 parentComponent;

      RideRepositoryProvider(MainScreenComponent2 parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public MainScreenRouter get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(parentComponent.getMainScreenRouter());
      }
    }

    private static final class BookingInteractorProvider implements javax.inject.Provider<BookingInteractor> {
      private final MainScreenComponent2 parentComponent;

      BookingInteractorProvider(MainScreenComponent2 parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public BookingInteractor get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(parentComponent.getBookingInteractor());
      }
    }

    private static final class ResourcesProvider implements javax.inject.Provider<Resources> {
      private final MainScreenComponent2 parentComponent;

      ResourcesProvider(MainScreenComponent2 parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public Resources get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(parentComponent.getResources());
      }
    }

    /**
     * Reads getRideFeatures from the parent and returns it as the FirebaseAnalyticsWrapper the
     * presenter expects. A null result throws NullPointerException.
     */
    private static final class ButtonStateProvider implements javax.inject.Provider<FirebaseAnalyticsWrapper> {
      private final MainScreenComponent2 parentComponent;

      ButtonStateProvider(MainScreenComponent2 parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public FirebaseAnalyticsWrapper get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(parentComponent.getRideFeatures());
      }
    }

    private static final class ConfigProvider implements javax.inject.Provider<AnalyticsSender> {
      private final MainScreenComponent2 parentComponent;

      ConfigProvider(MainScreenComponent2 parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public AnalyticsSender get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(parentComponent.getAnalyticsSender());
      }
    }

    private static final class UtilsProvider implements javax.inject.Provider<DialogController> {
      private final MainScreenComponent2 parentComponent;

      UtilsProvider(MainScreenComponent2 parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public DialogController get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(parentComponent.getDialogHelper());
      }
    }
  }
}
