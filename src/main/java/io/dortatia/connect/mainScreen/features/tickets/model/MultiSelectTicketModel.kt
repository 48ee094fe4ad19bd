/*
 * Describes a ticket whose quantity the user picks, with MULTI_SELECT as its default type and a
 * category that carries passenger bounds.
 */
package io.dortatia.connect.mainScreen.features.tickets.model

/**
 * numberSelected and both button flags are var, so they change in place; minus starts disabled and
 * plus enabled, and callers set them rather than deriving them from category.
 */
data class MultiSelectTicketModel(override val id: Long,
                                  override var type: TicketTypeEnum = TicketTypeEnum.MULTI_SELECT,
                                  override val title: String,
                                  override var accessibilityAnnouncement: String,
                                  var numberOfTicketsContentDescription: String,
                                  val subtitle: String,
                                  val disclaimer: String,
                                  var numberSelected: Int,
                                  val tariffId: String,
                                  val category: CategoryModel,
                                  var minusButtonEnabled: Boolean = false,
                                  var plusButtonEnabled: Boolean = true) : TicketModel
