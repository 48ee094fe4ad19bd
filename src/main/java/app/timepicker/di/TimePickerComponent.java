/*
 * Wires the time picker screen: the builder takes a TimePickerModule and the parent
 * MainScreenComponent2, and the implementation builds its provider graph once in the constructor,
 * then uses it to hand a presenter to each TimePickerLayout passed to inject. Router, preferences,
 * resources, analytics sender and dialog controller are fetched from the parent on each request,
 * while the view, both calendar mappers and the presenter contract are memoized per component by
 * DoubleCheck.
 */
package app.timepicker.di;

import android.content.res.Resources;

import app.di.MainScreenComponent2;
import app.mainscreen.presenter.MainScreenRouter;
import app.timePicker.injection.TimePickerPresenter;
import app.timePicker.injection.TimePickerPresenterContract;
import app.timePicker.injection.TimePickerPresenterFactory;

import app.analytics.events.AnalyticsSender;

import javax.inject.Provider;

import io.dortatia.connect.mainScreen.features.timePicker.model.DateModel;
import io.dortatia.connect.mainScreen.features.timePicker.model.TimeModel;
import io.dortatia.connect.mainScreen.features.timePicker.view.TimePickerLayout;
import io.dortatia.connect.mainScreen.features.timePicker.view.TimePickerLayoutInjector;
import io.dortatia.connect.mainScreen.features.timePicker.view.TimePickerView;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.time.TimePicker;

import timepicker.mapper.CalendarMapper;

public final class TimePickerComponent {
    public static TimePickerComponentBuilder builder() {
        return new TimePickerComponentBuilder();
    }

    /**
     * Holds the provider graph; every field is set by initialize, which the constructor calls, so
     * inject can rely on it.
     */
    private static final class TimePickerComponentImpl implements TimePickerViewInjector {
        private final TimePickerComponentImpl self;
        private Provider<TimePickerView> viewProvider;
        private Provider<MainScreenRouter> repositoryProvider;
        private Provider<TimePicker> settingsProvider;
        private Provider<Resources> resourcesProvider;
        private Provider<CalendarMapper<DateModel>> dateModelProvider;
        private Provider<CalendarMapper<TimeModel>> timeModelProvider;
        private Provider<AnalyticsSender> trackerProvider;
        private Provider<DialogController> schedulerProvider;
        /**
         * Factory that builds a new TimePickerPresenter per get; it is used only by
         * presenterProvider, which memoizes, so one TimePickerPresenter exists per component.
         */
        private Provider<TimePickerPresenter> presenterFactoryProvider;
        private Provider<TimePickerPresenterContract> presenterProvider;

        public void inject(TimePickerLayout instance) {
            injectLayout(instance);
        }

        /**
         * Fields are assigned in dependency order because each create call captures the current
         * field value: resourcesProvider before dateModelProvider, and all seven inputs before
         * presenterFactoryProvider; reordering would hand in a null provider that fails with
         * NullPointerException on first get.
         */
        private void initialize(TimePickerModule timePickerModuleParam, MainScreenComponent2 appComponentParam) {
            this.viewProvider = dagger.internal.DoubleCheck.provider(TimePickerViewProvider.create(timePickerModuleParam));
            this.repositoryProvider = new RepositoryProvider(appComponentParam);
            this.settingsProvider = new SettingsProvider(appComponentParam);
            this.resourcesProvider = new ResourcesProvider(appComponentParam);
            // Only the date mapper needs Resources; being memoized, it keeps the Resources it got
            // on its first get.
            this.dateModelProvider = dagger.internal.DoubleCheck.provider(DateMapperProvider.create(timePickerModuleParam, this.resourcesProvider));
            this.timeModelProvider = dagger.internal.DoubleCheck.provider(TimeMapperProvider.create(timePickerModuleParam));
            this.trackerProvider = new AnalyticsProvider(appComponentParam);
            this.schedulerProvider = new SchedulerProvider(appComponentParam);
            // Arguments follow the factory's parameter order: view, repository, settings, date
            // mapper, time mapper, tracker, scheduler.
            this.presenterFactoryProvider = TimePickerPresenterFactory.create(this.viewProvider, this.repositoryProvider, this.settingsProvider, this.dateModelProvider, this.timeModelProvider, this.trackerProvider, this.schedulerProvider);
            // Wraps the factory so the module's providePresenter runs once and every layout shares
            // one contract.
            this.presenterProvider = dagger.internal.DoubleCheck.provider(TimePickerPresenterProvider.create(timePickerModuleParam, this.presenterFactoryProvider));
        }

        private TimePickerLayout injectLayout(TimePickerLayout instance) {
            // The first inject triggers the whole chain through the module's providePresenter;
            // later layouts receive that same cached contract instance.
            TimePickerLayoutInjector.inject(instance, this.presenterProvider.get());
            return instance;
        }

        private TimePickerComponentImpl(TimePickerModule timePickerModuleParam, MainScreenComponent2 appComponentParam) {
            this.self = this;
            initialize(timePickerModuleParam, appComponentParam);
        }
    }

    /**
     * This bridge, like the other parent bridges below, calls the parent on every get and throws
     * NullPointerException if the parent returns null.
     */
    private static final class AnalyticsProvider implements Provider<AnalyticsSender> {
        private final MainScreenComponent2 appComponent;

        AnalyticsProvider(MainScreenComponent2 appComponent2) {
            this.appComponent = appComponent2;
        }

        public AnalyticsSender get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getAnalyticsSender());
        }
    }

    private static final class RepositoryProvider implements Provider<MainScreenRouter> {
        private final MainScreenComponent2 appComponent;

        RepositoryProvider(MainScreenComponent2 appComponent2) {
            this.appComponent = appComponent2;
        }

        public MainScreenRouter get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getMainScreenRouter());
        }
    }

    private static final class ResourcesProvider implements Provider<Resources> {
        private final MainScreenComponent2 appComponent;

        ResourcesProvider(MainScreenComponent2 appComponent2) {
            this.appComponent = appComponent2;
        }

        public Resources get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getResources());
        }
    }

    private static final class SchedulerProvider implements Provider<DialogController> {
        private final MainScreenComponent2 appComponent;

        SchedulerProvider(MainScreenComponent2 appComponent2) {
            this.appComponent = appComponent2;
        }

        public DialogController get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getDialogHelper());
        }
    }

    /**
     * Supplies TimePicker from the parent's getPreferences; nothing is cached here.
     */
    private static final class SettingsProvider implements Provider<TimePicker> {
        private final MainScreenComponent2 appComponent;

        SettingsProvider(MainScreenComponent2 appComponent2) {
            this.appComponent = appComponent2;
        }

        public TimePicker get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getPreferences());
        }
    }

    public static final class TimePickerComponentBuilder {
        private MainScreenComponent2 appComponent;
        private TimePickerModule timePickerModule;

        /**
         * Checks the module before the parent component, so with neither set the
         * IllegalStateException names TimePickerModule.
         */
        public TimePickerViewInjector build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.timePickerModule, TimePickerModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.appComponent, MainScreenComponent2.class);
            return new TimePickerComponentImpl(this.timePickerModule, this.appComponent);
        }

        public TimePickerComponentBuilder appComponent(MainScreenComponent2 mainScreenComponent2) {
            // Rejects null at once with NullPointerException; a second call replaces the earlier
            // component.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(mainScreenComponent2);
            return this;
        }

        public TimePickerComponentBuilder timePickerModule(TimePickerModule timePickerModule2) {
            // Same rule as appComponent: null fails immediately and the last value set wins.
            this.timePickerModule = dagger.internal.Preconditions.checkNotNull(timePickerModule2);
            return this;
        }

        private TimePickerComponentBuilder() {
        }
    }
}
