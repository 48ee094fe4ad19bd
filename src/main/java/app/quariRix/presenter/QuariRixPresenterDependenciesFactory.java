/*
 * Constructs QuariRixPresenterImpl from eight dependency providers: create() stores them, and
 * get() resolves each one and forwards the values to newInstance(), which calls the constructor.
 * In QuariRixComponent the view and mapper providers passed here are cached. The router,
 * interactor, analytics, error-mapper, resources and dialog providers ask the parent component
 * again on each resolution.
 */
package app.quariRix.presenter;

import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
import app.error.mapper.ErrorMapper;
import app.quaririx.mapper.QuariRixMapper;
import app.mainscreen.presenter.MainScreenRouter;

import io.dortatia.connect.booking.interactor.BookingInteractor;
import io.dortatia.connect.mainScreen.features.quariRix.view.QuariRixView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

import javax.inject.Provider;

/**
 * Builds QuariRixPresenterImpl from eight providers; no caching, so every get() creates a new
 * presenter.
 */
public final class QuariRixPresenterDependenciesFactory implements Provider {
  /**
   * The eight final fields match the constructor parameters one to one, so a factory instance
   * always builds from the same providers.
   */
  private final Provider<QuariRixView> viewProvider;

  private final Provider<MainScreenRouter> routerProvider;

  private final Provider<BookingInteractor> bookingInteractorProvider;

  private final Provider<QuariRixMapper> quariRixMapperProvider;

  private final Provider<AnalyticsSender> analyticsSenderProvider;

  private final Provider<ErrorMapper> errorMapperProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<DialogController> dialogControllerProvider;

  /**
   * Stores the providers without resolving them, so nothing is looked up until get() runs; a null
   * provider is only noticed then, as a NullPointerException.
   */
  public QuariRixPresenterDependenciesFactory(Provider<QuariRixView> viewProviderParam,
      Provider<MainScreenRouter> routerProviderParam,
      Provider<BookingInteractor> bookingInteractorProviderParam,
      Provider<QuariRixMapper> quariRixMapperProviderParam,
      Provider<AnalyticsSender> analyticsSenderProviderParam,
      Provider<ErrorMapper> errorMapperProviderParam,
      Provider<Resources> resourcesProviderParam,
      Provider<DialogController> dialogControllerProviderParam) {
    this.viewProvider = viewProviderParam;
    this.routerProvider = routerProviderParam;
    this.bookingInteractorProvider = bookingInteractorProviderParam;
    this.quariRixMapperProvider = quariRixMapperProviderParam;
    this.analyticsSenderProvider = analyticsSenderProviderParam;
    this.errorMapperProvider = errorMapperProviderParam;
    this.resourcesProvider = resourcesProviderParam;
    this.dialogControllerProvider = dialogControllerProviderParam;
  }

  public static QuariRixPresenterDependenciesFactory create(
      Provider<QuariRixView> viewProviderParam,
      Provider<MainScreenRouter> routerProviderParam,
      Provider<BookingInteractor> bookingInteractorProviderParam,
      Provider<QuariRixMapper> quariRixMapperProviderParam,
      Provider<AnalyticsSender> analyticsSenderProviderParam,
      Provider<ErrorMapper> errorMapperProviderParam,
      Provider<Resources> resourcesProviderParam,
      Provider<DialogController> dialogControllerProviderParam) {
    return new QuariRixPresenterDependenciesFactory(viewProviderParam, routerProviderParam, bookingInteractorProviderParam, quariRixMapperProviderParam, analyticsSenderProviderParam, errorMapperProviderParam, resourcesProviderParam, dialogControllerProviderParam);
  }

  /**
   * Argument order must match the QuariRixPresenterImpl constructor; callers can use this method
   * to build a presenter from values they already hold, skipping the providers.
   */
  public static QuariRixPresenterImpl newInstance(QuariRixView view,
      MainScreenRouter router, BookingInteractor bookingInteractor, QuariRixMapper mapper,
      AnalyticsSender analyticsSender, ErrorMapper errorMapper, Resources resources,
      DialogController dialogController) {
    return new QuariRixPresenterImpl(view, router, bookingInteractor, mapper, analyticsSender, errorMapper, resources, dialogController);
  }

  /**
   * Resolves the providers left to right in constructor order; if any get() throws, for example
   * when a parent getter in QuariRixComponent returns null, no presenter is created and the
   * exception propagates.
   */
  @Override
  public QuariRixPresenterImpl get() {
    return newInstance(viewProvider.get(), routerProvider.get(), bookingInteractorProvider.get(), quariRixMapperProvider.get(), analyticsSenderProvider.get(), errorMapperProvider.get(), resourcesProvider.get(), dialogControllerProvider.get());
  }
}
