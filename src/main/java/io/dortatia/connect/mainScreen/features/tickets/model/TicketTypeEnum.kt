/*
 * Lists the ticket entry kinds, each with a distinct order value from 0 to 3.
 */
package io.dortatia.connect.mainScreen.features.tickets.model

enum class TicketTypeEnum(val order: Int) {
  HEADER(0),
  SINGLE_SELECT(1),
  SINGLE_SELECT_LAST(2),
  MULTI_SELECT(3)
}
