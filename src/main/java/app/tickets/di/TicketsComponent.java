/*
 * Wires the tickets screen: the builder takes a TicketsModule and the parent MainScreenComponent2,
 * and the implementation builds a provider graph once in its constructor, then uses it to fill
 * TicketsLayout instances. Resources, route search, router and dialog controller come from the
 * parent on each request, while the view, mapper and TicketsActions are memoized per component by
 * DoubleCheck. Every injected layout gets a fresh TicketsAdapter but shares the one TicketsActions
 * instance.
 */
package app.tickets.di;

import android.content.res.Resources;

import app.booking.places.RouteSearchRepository;
import app.di.MainScreenComponent2;
import app.mainscreen.presenter.MainScreenRouter;
import app.tickets.presenter.TicketsActions;
import app.tickets.presenter.TicketsPresenter;
import app.tickets.presenter.TicketsPresenterFactory;

import javax.inject.Provider;

import io.dortatia.connect.data.routes.BaseTicketMapper;
import io.dortatia.connect.mainScreen.features.tickets.model.TicketModel;
import io.dortatia.connect.mainScreen.features.tickets.view.TicketsAdapter;
import io.dortatia.connect.mainScreen.features.tickets.view.TicketsLayout;
import io.dortatia.connect.mainScreen.features.tickets.view.TicketsLayoutInjector;
import io.dortatia.connect.mainScreen.features.tickets.view.TicketsView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

import java.util.List;

public final class TicketsComponent {
    public static TicketsComponentBuilder builder() {
        return new TicketsComponentBuilder();
    }

    /**
     * Holds the provider graph; the constructor runs initialize, so every field is set before
     * bindLayout can be called.
     */
    private static final class TicketsComponentImpl implements TicketsLayoutConsumer {
        private final TicketsComponentImpl self;
        private Provider<TicketsView> viewProvider;
        private Provider<RouteSearchRepository> configProvider;
        private Provider<MainScreenRouter> repositoryProvider;
        private Provider<Resources> resourcesProvider;
        private Provider<BaseTicketMapper<List<TicketModel>>> mapperProvider;
        private Provider<DialogController> schedulerProvider;
        /**
         * Despite its name, this holds the factory that builds a new TicketsPresenter per get; it
         * is reached only through presenterProvider, which is memoized, so one TicketsPresenter is
         * built per component.
         */
        private Provider<TicketsPresenter> interactorProvider;
        private Provider<TicketsActions> presenterProvider;

        public void bindLayout(TicketsLayout target) {
            injectLayout(target);
        }

        /**
         * Order matters: each create call captures the current field values, so resourcesProvider
         * must be set before mapperProvider and every input before interactorProvider; a provider
         * created from a still-null field would fail with NullPointerException on its first get.
         */
        private void initialize(TicketsModule ticketsModuleParam, MainScreenComponent2 appComponentParam) {
            this.viewProvider = dagger.internal.DoubleCheck.provider(TicketsViewProvider.create(ticketsModuleParam));
            this.configProvider = new ConfigProvider(appComponentParam);
            this.repositoryProvider = new RepositoryProvider(appComponentParam);
            this.resourcesProvider = new ResourcesProvider(appComponentParam);
            // The mapper is memoized, so the Resources seen on its first get are the ones used for
            // the component's lifetime.
            this.mapperProvider = dagger.internal.DoubleCheck.provider(TicketMapperProvider.create(ticketsModuleParam, this.resourcesProvider));
            this.schedulerProvider = new SchedulerProvider(appComponentParam);
            this.interactorProvider = TicketsPresenterFactory.create(this.viewProvider, this.configProvider, this.repositoryProvider, this.resourcesProvider, this.mapperProvider, this.schedulerProvider);
            this.presenterProvider = dagger.internal.DoubleCheck.provider(TicketsPresenterProvider.create(ticketsModuleParam, this.interactorProvider));
        }

        private TicketsLayout injectLayout(TicketsLayout instance) {
            // A new adapter per call, so two layouts bound by one component never share adapter
            // state.
            TicketsLayoutInjector.injectAdapter(instance, new TicketsAdapter());
            // The first call here triggers the whole chain: TicketsPresenterProvider asks the
            // factory for a TicketsPresenter, which in turn resolves the view, the parent
            // dependencies and the mapper; later calls return the cached TicketsActions.
            TicketsLayoutInjector.injectPresenter(instance, this.presenterProvider.get());
            return instance;
        }

        private TicketsComponentImpl(TicketsModule ticketsModuleParam, MainScreenComponent2 appComponentParam) {
            this.self = this;
            initialize(ticketsModuleParam, appComponentParam);
        }
    }

    /**
     * Bridges to the parent without caching; get throws NullPointerException when the parent's
     * getMainScreenInteractor returns null.
     */
    private static final class ConfigProvider implements Provider<RouteSearchRepository> {
        private final MainScreenComponent2 appComponent;

        ConfigProvider(MainScreenComponent2 appComponent2) {
            this.appComponent = appComponent2;
        }

        public RouteSearchRepository get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getMainScreenInteractor());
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

    public static final class TicketsComponentBuilder {
        private MainScreenComponent2 appComponent;
        private TicketsModule ticketsModule;

        /**
         * Checks the module before the parent component, so with neither set the
         * IllegalStateException names TicketsModule.
         */
        public TicketsLayoutConsumer build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.ticketsModule, TicketsModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.appComponent, MainScreenComponent2.class);
            return new TicketsComponentImpl(this.ticketsModule, this.appComponent);
        }

        public TicketsComponentBuilder appComponent(MainScreenComponent2 mainScreenComponent2) {
            // Null is rejected here with NullPointerException; calling again replaces the earlier
            // value.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(mainScreenComponent2);
            return this;
        }

        public TicketsComponentBuilder ticketsModule(TicketsModule ticketsModule2) {
            this.ticketsModule = dagger.internal.Preconditions.checkNotNull(ticketsModule2);
            return this;
        }

        private TicketsComponentBuilder() {
        }
    }
}
