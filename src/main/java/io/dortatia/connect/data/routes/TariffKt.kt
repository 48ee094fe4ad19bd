/*
 * Collects tickets from every tariff in list order and returns the first, or null when none exist.
 */
@file:JvmName("TariffKt")

package io.dortatia.connect.data.routes

fun List<Tariff>.getFirstTariffTicket(): Tariff.TariffTicket? {
    val tickets = arrayListOf<Tariff.TariffTicket>()
    this.forEach { tariff ->
        tickets.addAll(tariff.tickets)
    }
    return tickets.firstOrNull()
}
