/*
 * Builds a TimePickerPresenter from seven providers: create() records them, and each get()
 * resolves every one and passes the values to newInstance(), which calls the constructor. Nothing
 * is cached here, so each get() yields a new presenter, and any sharing depends on the providers
 * passed in.
 */
package app.timePicker.injection;

import app.analytics.events.AnalyticsSender;
import timepicker.mapper.CalendarMapper;
import app.mainscreen.presenter.MainScreenRouter;

import io.dortatia.connect.mainScreen.features.timePicker.model.DateModel;
import io.dortatia.connect.mainScreen.features.timePicker.model.TimeModel;
import io.dortatia.connect.mainScreen.features.timePicker.view.TimePickerView;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.time.TimePicker;

import javax.inject.Provider;

public final class TimePickerPresenterFactory implements Provider {
   
/**
 * mapperProvider supplies the MainScreenRouter, validatorProvider the TimePicker, settingsProvider
 * the AnalyticsSender and utilsProvider the DialogController, each in that constructor position.
 */
private final Provider<TimePickerView> viewProvider;
    private final Provider<MainScreenRouter> mapperProvider;
    private final Provider<TimePicker> validatorProvider;
    /**
     * The date and time mappers are told apart only by their type argument, so the compiler
     * rejects passing one where the other is expected.
     */
    private final Provider<CalendarMapper<DateModel>> dateModelProvider;
    private final Provider<CalendarMapper<TimeModel>> timeModelProvider;
    private final Provider<AnalyticsSender> settingsProvider;
    private final Provider<DialogController> utilsProvider;

    public TimePickerPresenterFactory(Provider<TimePickerView> viewProvider, Provider<MainScreenRouter> mapperProvider, Provider<TimePicker> validatorProvider, Provider<CalendarMapper<DateModel>> dateModelProvider, Provider<CalendarMapper<TimeModel>> timeModelProvider, Provider<AnalyticsSender> settingsProvider, Provider<DialogController> utilsProvider) {
        this.viewProvider = viewProvider;
        this.mapperProvider = mapperProvider;
        this.validatorProvider = validatorProvider;
        this.dateModelProvider = dateModelProvider;
        this.timeModelProvider = timeModelProvider;
        this.settingsProvider = settingsProvider;
        this.utilsProvider = utilsProvider;
    }

    public static TimePickerPresenterFactory create(Provider<TimePickerView> viewProvider, Provider<MainScreenRouter> mapperProvider, Provider<TimePicker> validatorProvider, Provider<CalendarMapper<DateModel>> dateModelProvider, Provider<CalendarMapper<TimeModel>> timeModelProvider, Provider<AnalyticsSender> settingsProvider, Provider<DialogController> utilsProvider) {
        return new TimePickerPresenterFactory(viewProvider, mapperProvider, validatorProvider, dateModelProvider, timeModelProvider, settingsProvider, utilsProvider);
    }

    /**
     * Lets callers build a presenter from values they have already resolved, without going through
     * the providers.
     */
    public static TimePickerPresenter newInstance(TimePickerView view, MainScreenRouter router, TimePicker validator, CalendarMapper<DateModel> dateModel, CalendarMapper<TimeModel> timeModel, AnalyticsSender settings, DialogController utils) {
        return new TimePickerPresenter(view, router, validator, dateModel, timeModel, settings, utils);
    }

    /**
     * Resolves the providers in constructor order on every call; an exception from any of them
     * stops construction and reaches the caller.
     */
    @Override
    public TimePickerPresenter get() {
        return newInstance(viewProvider.get(), mapperProvider.get(), validatorProvider.get(), dateModelProvider.get(), timeModelProvider.get(), settingsProvider.get(), utilsProvider.get());
    }
}
