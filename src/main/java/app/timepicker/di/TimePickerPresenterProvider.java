/*
 * Turns a TimePickerPresenter into the TimePickerPresenterContract the layout receives, by passing
 * the presenter from the wrapped provider to TimePickerModule.providePresenter on each get.
 */
package app.timepicker.di;

import app.timePicker.injection.TimePickerPresenter;
import app.timePicker.injection.TimePickerPresenterContract;

import javax.inject.Provider;

public final class TimePickerPresenterProvider implements Provider {
    private final Provider<TimePickerPresenter> presenterFactoryProvider;
    private final TimePickerModule timePickerModule;

    public TimePickerPresenterProvider(TimePickerModule timePickerModule2, Provider<TimePickerPresenter> presenterFactoryProvider2) {
        this.timePickerModule = timePickerModule2;
        this.presenterFactoryProvider = presenterFactoryProvider2;
    }

    public TimePickerPresenterContract get() {
        return providePresenter(this.timePickerModule, this.presenterFactoryProvider.get());
    }

    public static TimePickerPresenterContract providePresenter(TimePickerModule instance, TimePickerPresenter presenterFactory) {
        // Throws NullPointerException when the module returns null; since nothing is cached here,
        // each get builds a new presenter, and TimePickerComponent relies on DoubleCheck around
        // this provider to keep one.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(presenterFactory));
    }

    public static TimePickerPresenterProvider create(TimePickerModule timePickerModule2, Provider<TimePickerPresenter> presenterFactoryProvider2) {
        return new TimePickerPresenterProvider(timePickerModule2, presenterFactoryProvider2);
    }
}
