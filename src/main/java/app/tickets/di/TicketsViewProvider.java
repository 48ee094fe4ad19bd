/*
 * Hands out the TicketsView held by TicketsModule via getTicketsView, failing with
 * NullPointerException when the module returns null; get keeps no copy, and TicketsComponent
 * memoizes the result.
 */
package app.tickets.di;

import io.dortatia.connect.mainScreen.features.tickets.view.TicketsView;

import javax.inject.Provider;

public final class TicketsViewProvider implements Provider {
    private final TicketsModule ticketsModule;

    public TicketsViewProvider(TicketsModule ticketsModule2) {
        this.ticketsModule = ticketsModule2;
    }

    public TicketsView get() {
        return provideView(this.ticketsModule);
    }

    public static TicketsView provideView(TicketsModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getTicketsView());
    }

    public static TicketsViewProvider create(TicketsModule ticketsModule2) {
        return new TicketsViewProvider(ticketsModule2);
    }
}
