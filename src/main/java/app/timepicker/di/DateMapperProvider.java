/*
 * Supplies the date mapper by passing Resources from the injected provider into
 * TimePickerModule.provideDateMapper, and throws NullPointerException when the module returns
 * null. Each get resolves Resources anew and calls the module again; TimePickerComponent wraps it
 * in DoubleCheck so this happens once per component.
 */
package app.timepicker.di;

import android.content.res.Resources;

import javax.inject.Provider;

import io.dortatia.connect.mainScreen.features.timePicker.model.DateModel;

import timepicker.mapper.CalendarMapper;

public final class DateMapperProvider implements Provider {
    private final Provider<Resources> resourcesProvider;
    private final TimePickerModule timePickerModule;

    public DateMapperProvider(TimePickerModule timePickerModule2, Provider<Resources> resourcesProvider2) {
        this.timePickerModule = timePickerModule2;
        this.resourcesProvider = resourcesProvider2;
    }

    public CalendarMapper<DateModel> get() {
        return provideDateMapper(this.timePickerModule, this.resourcesProvider.get());
    }

    public static CalendarMapper<DateModel> provideDateMapper(TimePickerModule instance, Resources resources) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDateMapper(resources));
    }

    public static DateMapperProvider create(TimePickerModule timePickerModule2, Provider<Resources> resourcesProvider2) {
        return new DateMapperProvider(timePickerModule2, resourcesProvider2);
    }
}
