package io.dortatia.connect.mainScreen.features.tickets.view

import io.dortatia.connect.mainScreen.features.tickets.model.TicketModel
import io.dortatia.connect.mainScreen.view.MainScreenViewBase

/**
 * Contract the tickets presenter uses to drive the ticket list and confirm button.
 */
interface TicketsView : MainScreenViewBase {

    /**
     * Enables or disables the button to confirm the selection.
     */
    fun setSubmitEnabled(enabled: Boolean)

    /**
     * Displays the tickets list.
     */
    fun showTickets()

    /**
     * Displays a list of available tickets.
     *
     * @param ticketModels The list of available tickets.
     */
    fun setTickets(ticketModels: List<TicketModel>)

    /**
     * Hides the tickets list.
     */
    fun hideTickets()

    /**
     * Announces the currently set tariff for accessibility.
     *
     * @param selectionTitle The title of the selected ticket.
     */
    fun announceSelection(selectionTitle: String)

}
