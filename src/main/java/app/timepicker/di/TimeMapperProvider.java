/*
 * Supplies the time mapper from TimePickerModule.provideTimeMapper, which takes no arguments,
 * unlike the date mapper that needs Resources. A null result throws NullPointerException, and get
 * keeps no copy; TimePickerComponent memoizes it with DoubleCheck.
 */
package app.timepicker.di;

import javax.inject.Provider;

import io.dortatia.connect.mainScreen.features.timePicker.model.TimeModel;

import timepicker.mapper.CalendarMapper;

public final class TimeMapperProvider implements Provider {
    private final TimePickerModule timePickerModule;

    public TimeMapperProvider(TimePickerModule timePickerModule2) {
        this.timePickerModule = timePickerModule2;
    }

    public CalendarMapper<TimeModel> get() {
        return provideTimeMapper(this.timePickerModule);
    }

    public static CalendarMapper<TimeModel> provideTimeMapper(TimePickerModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTimeMapper());
    }

    public static TimeMapperProvider create(TimePickerModule timePickerModule2) {
        return new TimeMapperProvider(timePickerModule2);
    }
}
