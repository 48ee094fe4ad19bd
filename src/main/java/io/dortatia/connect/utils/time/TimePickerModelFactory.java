/*
 * Builds a TimePickerModel around a clock and reads the clock provider again on each get().
 * create() only stores the provider.
 */
package io.dortatia.connect.utils.time;

/**
 * Constructor-injection factory of TimePickerModel.
 */
public final class TimePickerModelFactory implements javax.inject.Provider<TimePickerModel> {
  private final javax.inject.Provider<Clock> clockProvider;

  public TimePickerModelFactory(javax.inject.Provider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public TimePickerModel get() {
    // A provider that returns one shared clock makes every model share it.
    return new TimePickerModel(clockProvider.get());
  }

  public static TimePickerModelFactory create(javax.inject.Provider<Clock> clockProvider) {
    return new TimePickerModelFactory(clockProvider);
  }
}
