/*
 * Declares the callback through which a TicketsLayout is handed to a receiver.
 */
package app.tickets.di

import io.dortatia.connect.mainScreen.features.tickets.view.TicketsLayout

interface TicketsLayoutConsumer {
    fun bindLayout(ticketsLayout: TicketsLayout)
}
