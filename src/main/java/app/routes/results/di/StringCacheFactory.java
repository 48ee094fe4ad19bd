/*
 * Supplies the CalendarMapper of String from the module's provideDateFormatter(), asking the
 * module again on every get().
 */
package app.routes.results.di;

import timepicker.mapper.CalendarMapper;

public final class StringCacheFactory implements javax.inject.Provider<CalendarMapper<String>> {
  private final RoutesModule component;

  public StringCacheFactory(RoutesModule component) {
    this.component = component;
  }

  @Override
  public CalendarMapper<String> get() {
    return provideCache(component);
  }

  public static StringCacheFactory create(RoutesModule component) {
    return new StringCacheFactory(component);
  }

  public static CalendarMapper<String> provideCache(RoutesModule component) {
    // Throws NullPointerException if provideDateFormatter() returns null, so a missing formatter
    // fails at first use.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideDateFormatter());
  }
}
