/*
 * Describes a header entry with only the shared TicketModel fields.
 */
package io.dortatia.connect.mainScreen.features.tickets.model

/**
 * The type defaults to HEADER and the announcement to empty.
 */
data class TicketHeaderModel(
  override val id: Long,
  override var type: TicketTypeEnum = TicketTypeEnum.HEADER,

  override val title: String,
  override var accessibilityAnnouncement: String = ""
) : TicketModel
