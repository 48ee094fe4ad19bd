/*
 * Supplies a MainScreenRouterImpl by calling its constructor directly with a MainScreenView,
 * BookingInteractor, UserFeedbackRepository, Resources and AnalyticsSender, each taken from a
 * provider. No module is involved, so there is no null check, since a constructor cannot return
 * null. Every get() builds a new instance from freshly resolved dependencies.
 */
package app.mainscreen.presenter;

import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;

import app.booking.places.UserFeedbackRepository;

import io.dortatia.connect.booking.interactor.BookingInteractor;

import io.dortatia.connect.mainScreen.view.MainScreenView;

import javax.inject.Provider;

public final class MainPresenterFactory implements Provider<MainScreenRouterImpl> {
  private final Provider<MainScreenView> view;

  private final Provider<BookingInteractor> bookingInteractor;

  private final Provider<UserFeedbackRepository> dataSource;

  private final Provider<Resources> resources;

  private final Provider<AnalyticsSender> analytics;

  public MainPresenterFactory(Provider<MainScreenView> view,
                              Provider<BookingInteractor> bookingInteractor,
                              Provider<UserFeedbackRepository> dataSource,
                              Provider<Resources> resources, Provider<AnalyticsSender> analytics) {
    this.view = view;
    this.bookingInteractor = bookingInteractor;
    this.dataSource = dataSource;
    this.resources = resources;
    this.analytics = analytics;
  }

  public static MainPresenterFactory create(Provider<MainScreenView> view,
                                            Provider<BookingInteractor> bookingInteractor,
                                            Provider<UserFeedbackRepository> dataSource,
                                            Provider<Resources> resources, Provider<AnalyticsSender> analytics) {
    return new MainPresenterFactory(view, bookingInteractor, dataSource, resources, analytics);
  }

  /**
   * Builds the object from already-resolved values, so callers holding the five dependencies can
   * skip the providers. The argument order must match the MainScreenRouterImpl constructor.
   */
  public static MainScreenRouterImpl newInstance(MainScreenView view,
                                                BookingInteractor bookingInteractor,
                                                UserFeedbackRepository dataSource,
                                                Resources resources, AnalyticsSender analytics) {
    return new MainScreenRouterImpl(view, bookingInteractor, dataSource, resources, analytics);
  }

  @Override
  public MainScreenRouterImpl get() {
    // Providers are queried top to bottom before the constructor runs. An exception from one
    // leaves the later providers uncalled, and no instance is created.
    return newInstance(
        view.get(),
        bookingInteractor.get(),
        dataSource.get(),
        resources.get(),
        analytics.get());
  }
}
