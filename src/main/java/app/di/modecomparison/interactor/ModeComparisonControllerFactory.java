/*
 * Creates ModeComparisonPresenter instances from seven collaborators: the view, route search
 * repository, model mapper, router, resources, analytics sender and dialog controller. The factory
 * holds one provider per collaborator, and get resolves all of them before calling the presenter
 * constructor through newInstance. Every get therefore produces a new presenter, and no caching
 * happens here.
 */
package app.di.modecomparison.interactor;

import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
import app.booking.places.RouteSearchRepository;
import app.mainscreen.presenter.MainScreenRouter;
import app.mainscreen.features.modecomparison.mapper.ModeComparisonModelMapper;

import javax.inject.Provider;

import io.dortatia.connect.mainScreen.features.modeComparison.view.ModeComparisonView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Fields are set once in the constructor and read only in get. The constructor does no null
 * checks.
 */
public final class ModeComparisonControllerFactory implements Provider<ModeComparisonPresenter> {
    private final Provider<ModeComparisonView> viewProvider;
    private final Provider<RouteSearchRepository> dataProvider;
    private final Provider<ModeComparisonModelMapper> presenterProvider;
    private final Provider<MainScreenRouter> repositoryProvider;
    private final Provider<Resources> resourcesProvider;
    private final Provider<AnalyticsSender> configProvider;
    private final Provider<DialogController> utilsProvider;

    public ModeComparisonControllerFactory(Provider<ModeComparisonView> viewProvider, Provider<RouteSearchRepository> dataProvider, Provider<ModeComparisonModelMapper> presenterProvider, Provider<MainScreenRouter> repositoryProvider, Provider<Resources> resourcesProvider, Provider<AnalyticsSender> configProvider, Provider<DialogController> utilsProvider) {
        this.viewProvider = viewProvider;
        this.dataProvider = dataProvider;
        this.presenterProvider = presenterProvider;
        this.repositoryProvider = repositoryProvider;
        this.resourcesProvider = resourcesProvider;
        this.configProvider = configProvider;
        this.utilsProvider = utilsProvider;
    }

    public static ModeComparisonControllerFactory create(Provider<ModeComparisonView> viewProvider, Provider<RouteSearchRepository> dataProvider, Provider<ModeComparisonModelMapper> presenterProvider, Provider<MainScreenRouter> repositoryProvider, Provider<Resources> resourcesProvider, Provider<AnalyticsSender> configProvider, Provider<DialogController> utilsProvider) {
        return new ModeComparisonControllerFactory(viewProvider, dataProvider, presenterProvider, repositoryProvider, resourcesProvider, configProvider, utilsProvider);
    }

    /**
     * Argument order follows the ModeComparisonPresenter constructor. The static form lets callers
     * that already hold instances skip the providers.
     */
    public static ModeComparisonPresenter newInstance(ModeComparisonView view, RouteSearchRepository data, ModeComparisonModelMapper presenter, MainScreenRouter repository, Resources resources, AnalyticsSender config, DialogController utils) {
        return new ModeComparisonPresenter(view, data, presenter, repository, resources, config, utils);
    }

    @Override
    public ModeComparisonPresenter get() {
        // Providers are called left to right in argument order. If one throws, the later providers
        // are not called and no presenter is created.
        return newInstance(viewProvider.get(), dataProvider.get(), presenterProvider.get(), repositoryProvider.get(), resourcesProvider.get(), configProvider.get(), utilsProvider.get());
    }
}
