/*
 * Supplies the ticket list mapper: get pulls Resources from the injected provider and passes it,
 * with the module, to provideMapper, which calls TicketsModule.createTicketMapper.
 */
package app.tickets.di;

import android.content.res.Resources;

import javax.inject.Provider;

import io.dortatia.connect.data.routes.BaseTicketMapper;
import io.dortatia.connect.mainScreen.features.tickets.model.TicketModel;

import java.util.List;

public final class TicketMapperProvider implements Provider {
    private final Provider<Resources> resourcesProvider;
    private final TicketsModule ticketsModule;

    public TicketMapperProvider(TicketsModule ticketsModule2, Provider<Resources> resourcesProvider2) {
        this.ticketsModule = ticketsModule2;
        this.resourcesProvider = resourcesProvider2;
    }

    public BaseTicketMapper<List<TicketModel>> get() {
        return provideMapper(this.ticketsModule, this.resourcesProvider.get());
    }

    public static BaseTicketMapper<List<TicketModel>> provideMapper(TicketsModule instance, Resources resources) {
        // checkNotNullFromProvides throws NullPointerException if createTicketMapper returns null,
        // so a null mapper never reaches the presenter; nothing here caches, so each get asks the
        // module again.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createTicketMapper(resources));
    }

    public static TicketMapperProvider create(TicketsModule ticketsModule2, Provider<Resources> resourcesProvider2) {
        return new TicketMapperProvider(ticketsModule2, resourcesProvider2);
    }
}
