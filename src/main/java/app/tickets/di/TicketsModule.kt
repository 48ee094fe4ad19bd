/*
 * Dagger module that wires the ticket screen together. It supplies the TicketsView given at
 * construction, exposes TicketsPresenter under the TicketsActions interface, and builds a
 * TariffTicketMapper from Resources wherever a mapper of ticket lists is injected.
 */
package app.tickets.di

import android.content.res.Resources
import tickets.mapping.TariffTicketMapper
import app.tickets.presenter.TicketsActions
import app.tickets.presenter.TicketsPresenter
import dagger.Module
import dagger.Provides
import io.dortatia.connect.data.routes.BaseTicketMapper
import io.dortatia.connect.mainScreen.features.tickets.model.TicketModel
import io.dortatia.connect.mainScreen.features.tickets.view.TicketsView

@Module
class TicketsModule(private val ticketsView: TicketsView) {

    @Provides
    fun providePresenter(ticketsPresenter: TicketsPresenter): TicketsActions = ticketsPresenter

    @Provides
    fun getTicketsView() = ticketsView

    @Provides
    fun createTicketMapper(resources: Resources): BaseTicketMapper<List<TicketModel>> {
        return TariffTicketMapper(resources)
    }
}
