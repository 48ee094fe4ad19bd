/*
 * Builds WelvaNixPresenter instances for the graph: it stores six providers and, on each get,
 * resolves them all and passes the values to the presenter's constructor. Nothing is cached, so
 * every get creates a new presenter; callers that need one shared instance must cache it, as the
 * DoubleCheck around ControllerFactory in WelvaNixComponent does.
 */
package app.welvanix.presenter;

import app.booking.places.RouteSearchRepository;
import app.location.LocationTracker;
import app.mainscreen.presenter.MainScreenRouter;

import io.dortatia.connect.data.regions.BaseRegionsMapper;
import io.dortatia.connect.mainScreen.features.welvaNix.model.WelvaNixModel;
import io.dortatia.connect.mainScreen.features.welvaNix.view.WelvaNixView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

import javax.inject.Provider;

public final class PresenterFactory implements Provider<WelvaNixPresenter> {
    /**
     * The six providers are stored and later read in the same order as the presenter's constructor
     * parameters: view, repository, router, location tracker, regions mapper, dialog controller.
     */
    private final Provider<WelvaNixView> layoutProvider;

    private final Provider<RouteSearchRepository> dataManagerProvider;

    private final Provider<MainScreenRouter> sessionProvider;

    private final Provider<LocationTracker> modelProvider;

    private final Provider<BaseRegionsMapper<WelvaNixModel>> regionsMapperProvider;

    private final Provider<DialogController> utilsProvider;

    public PresenterFactory(Provider<WelvaNixView> layoutProvider,
                            Provider<RouteSearchRepository> dataManagerProvider,
                            Provider<MainScreenRouter> sessionProvider,
                            Provider<LocationTracker> modelProvider,
                            Provider<BaseRegionsMapper<WelvaNixModel>> regionsMapperProvider,
                            Provider<DialogController> utilsProvider) {
        this.layoutProvider = layoutProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.sessionProvider = sessionProvider;
        this.modelProvider = modelProvider;
        this.regionsMapperProvider = regionsMapperProvider;
        this.utilsProvider = utilsProvider;
    }

    @Override
    public WelvaNixPresenter get() {
        // Arguments are evaluated left to right, so the view provider is asked first; in
        // WelvaNixComponent that call creates the cached view if it does not yet exist, and any
        // provider that throws stops the presenter from being built.
        return createPresenter(layoutProvider.get(),
                dataManagerProvider.get(),
                sessionProvider.get(),
                modelProvider.get(),
                regionsMapperProvider.get(),
                utilsProvider.get());
    }

    /**
     * Same as the constructor; WelvaNixComponent uses this form.
     */
    public static PresenterFactory create(Provider<WelvaNixView> layoutProvider,
                                          Provider<RouteSearchRepository> dataManagerProvider, Provider<MainScreenRouter>
                                                  sessionProvider, Provider<LocationTracker> modelProvider,
                                          Provider<BaseRegionsMapper<WelvaNixModel>> regionsMapperProvider, Provider<DialogController> utilsProvider) {
        return new PresenterFactory(layoutProvider, dataManagerProvider, sessionProvider, modelProvider, regionsMapperProvider, utilsProvider);
    }

    /**
     * Passes its arguments straight to the constructor with no null checks of its own; in
     * WelvaNixComponent each input already comes through a provider that rejects null.
     */
    public static WelvaNixPresenter createPresenter(WelvaNixView view,
                                                            RouteSearchRepository manager, MainScreenRouter session, LocationTracker
                                                                    currentLocationInteractor, BaseRegionsMapper<WelvaNixModel> regionsMapper,
                                                            DialogController helper) {
        return new WelvaNixPresenter(view, manager, session, currentLocationInteractor, regionsMapper, helper);
    }
}
