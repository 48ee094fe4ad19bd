/*
 * Hands out the TimePickerView from TimePickerModule.provideView, throwing NullPointerException
 * when the module returns null; get keeps no copy, so repeat calls ask the module again, and
 * TimePickerComponent memoizes it.
 */
package app.timepicker.di;

import javax.inject.Provider;

import io.dortatia.connect.mainScreen.features.timePicker.view.TimePickerView;

public final class TimePickerViewProvider implements Provider {
    private final TimePickerModule timePickerModule;

    public TimePickerViewProvider(TimePickerModule timePickerModule2) {
        this.timePickerModule = timePickerModule2;
    }

    public TimePickerView get() {
        return provideView(this.timePickerModule);
    }

    public static TimePickerView provideView(TimePickerModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideView());
    }

    public static TimePickerViewProvider create(TimePickerModule timePickerModule2) {
        return new TimePickerViewProvider(timePickerModule2);
    }
}
