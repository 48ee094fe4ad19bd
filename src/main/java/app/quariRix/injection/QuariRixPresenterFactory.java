/*
 * Builds a QuariRixMapper by reading Resources, Clock and RelativeTimeFormatter from three
 * providers and passing them to the module's provideTaskMapper. The instance keeps no result, so
 * caching is left to whoever wraps it.
 */
package app.quariRix.injection;

import android.content.res.Resources;

import app.quaririx.mapper.QuariRixMapper;

import dagger.internal.Preconditions;

import io.dortatia.connect.utils.time.Clock;
import io.dortatia.connect.utils.time.RelativeTimeFormatter;

import javax.inject.Provider;

/**
 * Despite the name, this provides an QuariRixMapper through the module's provideTaskMapper.
 */
public final class QuariRixPresenterFactory implements Provider {
  private final QuariRixModule module;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<RelativeTimeFormatter> relativeTimeFormatterProvider;

  public QuariRixPresenterFactory(QuariRixModule moduleParam,
      Provider<Resources> resourcesProviderParam, Provider<Clock> clockProviderParam,
      Provider<RelativeTimeFormatter> relativeTimeFormatterProviderParam) {
    this.module = moduleParam;
    this.resourcesProvider = resourcesProviderParam;
    this.clockProvider = clockProviderParam;
    this.relativeTimeFormatterProvider = relativeTimeFormatterProviderParam;
  }

  public static QuariRixPresenterFactory create(QuariRixModule moduleParam,
      Provider<Resources> resourcesProviderParam, Provider<Clock> clockProviderParam,
      Provider<RelativeTimeFormatter> relativeTimeFormatterProviderParam) {
    return new QuariRixPresenterFactory(moduleParam, resourcesProviderParam, clockProviderParam, relativeTimeFormatterProviderParam);
  }

  /**
   * Static entry that get() uses, and that callers can also use with values they have already
   * resolved; a null from provideTaskMapper becomes a NullPointerException rather than a null
   * mapper.
   */
  public static QuariRixMapper providePresenter(QuariRixModule instance,
      Resources resources, Clock clock, RelativeTimeFormatter relativeTimeFormatter) {
    return Preconditions.checkNotNullFromProvides(instance.provideTaskMapper(resources, clock, relativeTimeFormatter));
  }

  /**
   * Resolves the three inputs left to right on every call, so each get() may trigger parent
   * lookups; QuariRixComponent wraps this factory in DoubleCheck so that this happens only once.
   */
  @Override
  public QuariRixMapper get() {
    return providePresenter(module, resourcesProvider.get(), clockProvider.get(), relativeTimeFormatterProvider.get());
  }
}
