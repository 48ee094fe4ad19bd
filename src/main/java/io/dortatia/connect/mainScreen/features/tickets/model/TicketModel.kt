/*
 * Shared contract for ticket entries: a fixed id and title, with a mutable type and announcement.
 */
package io.dortatia.connect.mainScreen.features.tickets.model

interface TicketModel {
  val id: Long
  var type: TicketTypeEnum
  val title: String
  var accessibilityAnnouncement: String
}
