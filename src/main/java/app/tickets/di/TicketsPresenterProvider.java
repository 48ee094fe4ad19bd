package app.tickets.di;

import app.tickets.presenter.TicketsActions;
import app.tickets.presenter.TicketsPresenter;

import g.a.a;

/**
 * Turns a TicketsPresenter into the TicketsActions the layout receives, through the module's
 * providePresenter.
 */
public final class TicketsPresenterProvider implements a {
    private final a<TicketsPresenter> presenterDepsProvider;
    private final TicketsModule ticketsModule;

    public TicketsPresenterProvider(TicketsModule ticketsModule2, a<TicketsPresenter> presenterDepsProvider2) {
        this.ticketsModule = ticketsModule2;
        this.presenterDepsProvider = presenterDepsProvider2;
    }

    public TicketsActions get() {
        return providePresenter(this.ticketsModule, this.presenterDepsProvider.get());
    }

    /**
     * Every get resolves a presenter first, so without outer caching each call builds a fresh
     * TicketsPresenter.
     */
    public static TicketsActions providePresenter(TicketsModule instance, TicketsPresenter presenter) {
        return e.a.b.d(instance.providePresenter(presenter));
    }

    public static TicketsPresenterProvider create(TicketsModule ticketsModule2, a<TicketsPresenter> presenterDepsProvider2) {
        return new TicketsPresenterProvider(ticketsModule2, presenterDepsProvider2);
    }
}
