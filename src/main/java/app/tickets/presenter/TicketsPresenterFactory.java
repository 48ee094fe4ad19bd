/*
 * Builds a new TicketsPresenter on each get by resolving all six providers and passing the values
 * to the constructor through newPresenter. Nothing is cached here, so repeated get calls also
 * repeat every provider lookup; TicketsComponent reaches it only through a memoized wrapper.
 */
package app.tickets.presenter;

import android.content.res.Resources;

import app.booking.places.RouteSearchRepository;
import app.mainscreen.presenter.MainScreenRouter;

import javax.inject.Provider;

import io.dortatia.connect.data.routes.BaseTicketMapper;
import io.dortatia.connect.mainScreen.features.tickets.model.TicketModel;
import io.dortatia.connect.mainScreen.features.tickets.view.TicketsView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

import java.util.List;

public final class TicketsPresenterFactory implements Provider {
    private final Provider<RouteSearchRepository> config;
    private final Provider<BaseTicketMapper<List<TicketModel>>> mapper;
    private final Provider<Resources> resources;
    private final Provider<MainScreenRouter> repository;
    private final Provider<DialogController> scheduler;
    private final Provider<TicketsView> view;

    /**
     * Takes the providers in view, config, repository, resources, mapper, scheduler order,
     * matching create and the TicketsPresenter constructor; the field declaration order differs
     * and does not matter.
     */
    public TicketsPresenterFactory(Provider<TicketsView> view2, Provider<RouteSearchRepository> config2, Provider<MainScreenRouter> repository2, Provider<Resources> resources2, Provider<BaseTicketMapper<List<TicketModel>>> mapper2, Provider<DialogController> scheduler2) {
        this.view = view2;
        this.config = config2;
        this.repository = repository2;
        this.resources = resources2;
        this.mapper = mapper2;
        this.scheduler = scheduler2;
    }

    public TicketsPresenter get() {
        // Providers are resolved left to right, so a failure in one, such as a null Resources from
        // the parent, stops the build before later providers are asked.
        return newPresenter(this.view.get(), this.config.get(), this.repository.get(), this.resources.get(), this.mapper.get(), this.scheduler.get());
    }

    public static TicketsPresenterFactory create(Provider<TicketsView> view2, Provider<RouteSearchRepository> config2, Provider<MainScreenRouter> repository2, Provider<Resources> resources2, Provider<BaseTicketMapper<List<TicketModel>>> mapper2, Provider<DialogController> scheduler2) {
        return new TicketsPresenterFactory(view2, config2, repository2, resources2, mapper2, scheduler2);
    }

    public static TicketsPresenter newPresenter(TicketsView view2, RouteSearchRepository config2, MainScreenRouter repository2, Resources resources2, BaseTicketMapper<List<TicketModel>> mapper2, DialogController scheduler2) {
        return new TicketsPresenter(view2, config2, repository2, resources2, mapper2, scheduler2);
    }
}
