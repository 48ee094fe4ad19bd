/*
 * Wires the mode comparison screen. A builder collects a ModeComparisonModule and the parent
 * MainScreenComponent2, and build returns an injector that gives a ModeComparisonLayout its
 * presenter. The implementation creates its provider graph once, in initialize. Values owned by
 * the parent are fetched through small adapter providers that ask the parent on every request. The
 * view, the model mapper and the final presenter contract are each created once per component and
 * then reused, so injection only reads from a graph that is already in place.
 */
package app.di.modecomparison.component;

import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
import app.booking.places.RouteSearchRepository;
import app.di.MainScreenComponent2;
import app.di.modecomparison.interactor.ModeComparisonControllerFactory;
import app.di.modecomparison.interactor.ModeComparisonPresenter;
import app.di.modecomparison.interactor.ModeComparisonPresenterContract;
import app.mainscreen.presenter.MainScreenRouter;
import app.mainscreen.features.modecomparison.mapper.ModeComparisonModelMapper;

import javax.inject.Provider;

import io.dortatia.connect.mainScreen.features.modeComparison.view.ModeComparisonLayout;
import io.dortatia.connect.mainScreen.features.modeComparison.view.ModeComparisonLayoutInjector;
import io.dortatia.connect.mainScreen.features.modeComparison.view.ModeComparisonView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class ModeComparisonComponent {

    /**
     * Each call returns a fresh builder, so components built from separate builders share no
     * state.
     */
    public static ModeComparisonComponentBuilder builder() {
        return new ModeComparisonComponentBuilder();
    }

    /**
     * Both setters must be called before build. They reject null at once and return this for
     * chaining; calling one twice keeps the last value.
     */
    public static final class ModeComparisonComponentBuilder {
        private ModeComparisonModule module;
        private MainScreenComponent2 dependencies;

        private ModeComparisonComponentBuilder() {
        }

        public ModeComparisonComponentBuilder setModule(ModeComparisonModule module) {
            this.module = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        public ModeComparisonComponentBuilder setDependencies(MainScreenComponent2 dependencies) {
            this.dependencies = dagger.internal.Preconditions.checkNotNull(dependencies);
            return this;
        }

        /**
         * Fails with an exception naming the missing class if the module or the dependencies were
         * never set, so a half-configured component cannot be created. The builder keeps its
         * values, so calling build again yields a second component with its own cached instances.
         */
        public ModeComparisonInjector build() {
            dagger.internal.Preconditions.checkBuilderRequirement(module, ModeComparisonModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(dependencies, MainScreenComponent2.class);
            return new ModeComparisonComponentImpl(module, dependencies);
        }
    }

    private static final class ModeComparisonComponentImpl implements ModeComparisonInjector {
        private final ModeComparisonComponentImpl self = this;

        private Provider<ModeComparisonView> modeComparisonViewProvider;
        private Provider<RouteSearchRepository> dataProvider;
        private Provider<Resources> resourcesProvider;
        private Provider<ModeComparisonModelMapper> modeComparisonPresenterProvider;
        private Provider<MainScreenRouter> repositoryProvider;
        private Provider<AnalyticsSender> configProvider;
        private Provider<DialogController> utilsProvider;
        private Provider<ModeComparisonPresenter> controllerProvider;
        private Provider<ModeComparisonPresenterContract> interactorProvider;

        private ModeComparisonComponentImpl(ModeComparisonModule module, MainScreenComponent2 dependencies) {
            initialize(module, dependencies);
        }

        /**
         * Order matters here. Each factory stores the provider reference it is given at this
         * moment, and a field still unassigned would be stored as null. So resourcesProvider must
         * be set before the view model factory that captures it, and controllerProvider before the
         * interactor factory.
         */
        private void initialize(final ModeComparisonModule module, final MainScreenComponent2 dependencies) {
            // wrapped providers create their instance once and then reuse it
            this.modeComparisonViewProvider = dagger.internal.DoubleCheck.provider(ModeComparisonViewFactory.create(module));
            this.dataProvider = new DataProvider(dependencies);
            this.resourcesProvider = new ResourcesProvider(dependencies);
            this.modeComparisonPresenterProvider = dagger.internal.DoubleCheck.provider(ModeComparisonViewModelFactory.create(module, resourcesProvider));
            this.repositoryProvider = new RepositoryProvider(dependencies);
            this.configProvider = new ConfigProvider(dependencies);
            this.utilsProvider = new UtilsProvider(dependencies);
            // The controller provider is not wrapped, so every get on it builds a new
            // ModeComparisonPresenter. Only the wrapped interactorProvider below limits this to
            // one presenter per component.
            this.controllerProvider = ModeComparisonControllerFactory.create(modeComparisonViewProvider, dataProvider, modeComparisonPresenterProvider, repositoryProvider, resourcesProvider, configProvider, utilsProvider);
            this.interactorProvider = dagger.internal.DoubleCheck.provider(ModeComparisonInteractorFactory.create(module, controllerProvider));
        }

        @Override
        public void inject(ModeComparisonLayout layout) {
            injectModeComparisonLayout(layout);
        }

        /**
         * Asks the interactor provider for the contract, which is created on the first call and
         * reused after that. Injecting several layouts, or the same layout again, hands out the
         * same presenter contract.
         */
        private ModeComparisonLayout injectModeComparisonLayout(ModeComparisonLayout instance) {
            ModeComparisonLayoutInjector.setPresenter(instance, interactorProvider.get());
            return instance;
        }

        /**
         * Adapts the parent component to a Provider. It stores only the parent and asks it again
         * on each get, so any caching is up to the parent.
         */
        private static final class DataProvider implements Provider<RouteSearchRepository> {
            private final MainScreenComponent2 dependencies;

            DataProvider(MainScreenComponent2 dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public RouteSearchRepository get() {
                // Fails with an exception if the parent returns null, rather than letting null
                // reach the presenter.
                return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getMainScreenInteractor());
            }
        }

        /**
         * Same delegation pattern for Resources. This one provider feeds both the model mapper and
         * the presenter.
         */
        private static final class ResourcesProvider implements Provider<Resources> {
            private final MainScreenComponent2 dependencies;

            ResourcesProvider(MainScreenComponent2 dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public Resources get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getResources());
            }
        }

        private static final class RepositoryProvider implements Provider<MainScreenRouter> {
            private final MainScreenComponent2 dependencies;

            RepositoryProvider(MainScreenComponent2 dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public MainScreenRouter get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getMainScreenRouter());
            }
        }

        private static final class ConfigProvider implements Provider<AnalyticsSender> {
            private final MainScreenComponent2 dependencies;

            ConfigProvider(MainScreenComponent2 dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public AnalyticsSender get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getAnalyticsSender());
            }
        }

        /**
         * Delegates to the parent's getDialogHelper on every request, with the same null check.
         */
        private static final class UtilsProvider implements Provider<DialogController> {
            private final MainScreenComponent2 dependencies;

            UtilsProvider(MainScreenComponent2 dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DialogController get() {
                return dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDialogHelper());
            }
        }
    }
}
