/*
 * Describes one selectable ticket entry that carries a tariff id and a mutable selection flag.
 */
package io.dortatia.connect.mainScreen.features.tickets.model

/**
 * The type defaults to SINGLE_SELECT but is a var, so it can change after construction.
 */
data class SingleSelectTicketModel(
    override val id: Long,
    override var type: TicketTypeEnum = TicketTypeEnum.SINGLE_SELECT,

    override val title: String,
    override var accessibilityAnnouncement: String,

    var checkButtonContentDescription: String,

    val subtitle: String = "",
    val disclaimer: String = "",

    var isSelected: Boolean = false,
    val tariffId: String,
    val accessibilityActionResId: Int
) : TicketModel
