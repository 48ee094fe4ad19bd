/*
 * Creates a new BubblePresenter from nine collaborators, each drawn from its own provider. get()
 * resolves the providers in the constructor's argument order and passes the results to the static
 * provideInteractor, which just calls the constructor. The factory holds no state besides the
 * providers and caches nothing, so repeated get calls yield distinct presenters unless the caller
 * wraps the factory in a caching provider.
 */
package app.bubbles.interactor;

import android.content.res.Resources;

import app.booking.places.RouteSearchRepository;
import app.config.AppConfig;
import app.connect.session.ConnectSession;
import app.mainscreen.presenter.MainScreenRouter;

import io.dortatia.connect.mainScreen.features.bubbles.model.BubbleModel;
import io.dortatia.connect.mainScreen.features.bubbles.view.BubblesView;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.time.TimePicker;

import timepicker.mapper.CalendarMapper;

public final class BubblesInteractorFactory implements javax.inject.Provider {
    /**
     * Field names do not describe the supplied types: dataStoreProvider yields the
     * RouteSearchRepository, dataProvider the MainScreenRouter, preferencesProvider the
     * TimePicker, serviceProvider the ConnectSession and utilsProvider the DialogController.
     */
    private final javax.inject.Provider<BubblesView> viewProvider;
    private final javax.inject.Provider<RouteSearchRepository> dataStoreProvider;
    private final javax.inject.Provider<MainScreenRouter> dataProvider;
    private final javax.inject.Provider<TimePicker> preferencesProvider;
    private final javax.inject.Provider<CalendarMapper<BubbleModel>> bubbleModelProvider;
    private final javax.inject.Provider<ConnectSession> serviceProvider;
    private final javax.inject.Provider<AppConfig> configProvider;
    private final javax.inject.Provider<Resources> resourcesProvider;
    private final javax.inject.Provider<DialogController> utilsProvider;

    public BubblesInteractorFactory(javax.inject.Provider<BubblesView> viewProvider, javax.inject.Provider<RouteSearchRepository> dataStoreProvider, javax.inject.Provider<MainScreenRouter> dataProvider, javax.inject.Provider<TimePicker> preferencesProvider, javax.inject.Provider<CalendarMapper<BubbleModel>> bubbleModelProvider, javax.inject.Provider<ConnectSession> serviceProvider, javax.inject.Provider<AppConfig> configProvider, javax.inject.Provider<Resources> resourcesProvider, javax.inject.Provider<DialogController> utilsProvider) {
        this.viewProvider = viewProvider;
        this.dataStoreProvider = dataStoreProvider;
        this.dataProvider = dataProvider;
        this.preferencesProvider = preferencesProvider;
        this.bubbleModelProvider = bubbleModelProvider;
        this.serviceProvider = serviceProvider;
        this.configProvider = configProvider;
        this.resourcesProvider = resourcesProvider;
        this.utilsProvider = utilsProvider;
    }

    /**
     * Stores the providers without calling any of them; all resolution is deferred to get.
     */
    public static BubblesInteractorFactory create(javax.inject.Provider<BubblesView> viewProvider, javax.inject.Provider<RouteSearchRepository> dataStoreProvider, javax.inject.Provider<MainScreenRouter> dataProvider, javax.inject.Provider<TimePicker> preferencesProvider, javax.inject.Provider<CalendarMapper<BubbleModel>> bubbleModelProvider, javax.inject.Provider<ConnectSession> serviceProvider, javax.inject.Provider<AppConfig> configProvider, javax.inject.Provider<Resources> resourcesProvider, javax.inject.Provider<DialogController> utilsProvider) {
        return new BubblesInteractorFactory(viewProvider, dataStoreProvider, dataProvider, preferencesProvider, bubbleModelProvider, serviceProvider, configProvider, resourcesProvider, utilsProvider);
    }

    /**
     * All nine parameters have distinct types, so passing them in the wrong order fails to compile
     * rather than wiring the wrong object.
     */
    public static BubblePresenter provideInteractor(BubblesView bubblesView, RouteSearchRepository repository, MainScreenRouter router, TimePicker timePicker, CalendarMapper<BubbleModel> bubbleModelCalendarMapper, ConnectSession connectSession, AppConfig appConfig, Resources resources, DialogController dialogController) {
        return new BubblePresenter(bubblesView, repository, router, timePicker, bubbleModelCalendarMapper, connectSession, appConfig, resources, dialogController);
    }

    @Override
    public BubblePresenter get() {
        // Nine provider calls per get; if any throws, for example a component getter returning
        // null, no presenter is built and the exception propagates to the caller.
        return provideInteractor(viewProvider.get(), dataStoreProvider.get(), dataProvider.get(), preferencesProvider.get(), bubbleModelProvider.get(), serviceProvider.get(), configProvider.get(), resourcesProvider.get(), utilsProvider.get());
    }
}
