/*
 * Supplies the autocomplete place-list mapper by passing Resources from the held Provider to
 * AutocompleteModule.provideMapper on each get(). The static provideMapper lets callers that
 * already have Resources skip the Provider.
 */
package app.autocomplete.di;

import android.content.res.Resources;

import io.dortatia.connect.data.autocomplete.BasePlaceListMapper;
import io.dortatia.connect.mainScreen.features.autocomplete.model.AutocompleteModel;

import java.util.List;

public final class AutocompleteMapperFactory implements javax.inject.Provider {
  private final AutocompleteModule module;

  private final javax.inject.Provider<Resources> resourcesProvider;

  public AutocompleteMapperFactory(AutocompleteModule module,
      javax.inject.Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  public static AutocompleteMapperFactory create(AutocompleteModule module,
      javax.inject.Provider<Resources> resourcesProvider) {
    return new AutocompleteMapperFactory(module, resourcesProvider);
  }

  public static BasePlaceListMapper<List<AutocompleteModel>> provideMapper(
      AutocompleteModule instance, Resources resources) {
    // A null from the module becomes a NullPointerException here, so callers never receive a null
    // mapper.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideMapper(resources));
  }

  @Override
  public BasePlaceListMapper<List<AutocompleteModel>> get() {
    return provideMapper(module, resourcesProvider.get());
  }
}
