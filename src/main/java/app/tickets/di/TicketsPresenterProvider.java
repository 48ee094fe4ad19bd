/*
 * Adapts a TicketsPresenter into the TicketsActions type through TicketsModule.providePresenter,
 * taking the presenter from the wrapped provider on each get.
 */
package app.tickets.di;

import app.tickets.presenter.TicketsActions;
import app.tickets.presenter.TicketsPresenter;

import javax.inject.Provider;

public final class TicketsPresenterProvider implements Provider {
    private final Provider<TicketsPresenter> presenterDepsProvider;
    private final TicketsModule ticketsModule;

    public TicketsPresenterProvider(TicketsModule ticketsModule2, Provider<TicketsPresenter> presenterDepsProvider2) {
        this.ticketsModule = ticketsModule2;
        this.presenterDepsProvider = presenterDepsProvider2;
    }

    public TicketsActions get() {
        return providePresenter(this.ticketsModule, this.presenterDepsProvider.get());
    }

    public static TicketsActions providePresenter(TicketsModule instance, TicketsPresenter presenter) {
        // Throws NullPointerException if the module returns null; no caching happens here, so a
        // repeat get builds a new presenter unless the caller memoizes, as TicketsComponent does
        // with DoubleCheck.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter));
    }

    public static TicketsPresenterProvider create(TicketsModule ticketsModule2, Provider<TicketsPresenter> presenterDepsProvider2) {
        return new TicketsPresenterProvider(ticketsModule2, presenterDepsProvider2);
    }
}
