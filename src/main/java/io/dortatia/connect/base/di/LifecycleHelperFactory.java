/*
 * Provider of TimePicker: each get resolves a TimePickerModel from helperProvider and passes it to
 * InteractorModule.provideTimeProvider, and a null result is rejected by checkNotNullFromProvides.
 * The static provide lets callers that already hold a model skip the provider.
 */
package io.dortatia.connect.base.di;

import io.dortatia.connect.utils.time.TimePicker;
import io.dortatia.connect.utils.time.TimePickerModel;

public final class LifecycleHelperFactory implements javax.inject.Provider {
  private final InteractorModule module;

  private final javax.inject.Provider<TimePickerModel> helperProvider;

  public LifecycleHelperFactory(
      InteractorModule module, javax.inject.Provider<TimePickerModel> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public TimePicker get() {
    // The model is fetched anew from its provider on every call, so any sharing of it is decided
    // there.
    return provide(module, helperProvider.get());
  }

  public static LifecycleHelperFactory create(
      InteractorModule module, javax.inject.Provider<TimePickerModel> helperProvider) {
    return new LifecycleHelperFactory(module, helperProvider);
  }

  public static TimePicker provide(InteractorModule module, TimePickerModel helper) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTimeProvider(helper));
  }
}
