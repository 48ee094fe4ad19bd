/*
 * Turns a TariffsWrapper into the row models for the ticket list. A tariff whose category allows
 * exactly one passenger becomes a single-select row. Any other tariff becomes a multi-select row
 * carrying its category limits and current count, with accessibility texts prebuilt from
 * Resources. Rows are then ordered by type. When any single-select row exists, a header is put at
 * the front and the last single-select row is retyped so it can be drawn as the end of that group.
 */
package tickets.mapping

import android.content.res.Resources
import io.dortatia.connect.data.routes.BaseTicketMapper
import io.dortatia.connect.data.routes.TariffsWrapper
import io.dortatia.connect.mainScreen.features.tickets.model.CategoryModel
import io.dortatia.connect.mainScreen.features.tickets.model.MultiSelectTicketModel
import io.dortatia.connect.mainScreen.features.tickets.model.SingleSelectTicketModel
import io.dortatia.connect.mainScreen.features.tickets.model.TicketHeaderModel
import io.dortatia.connect.mainScreen.features.tickets.model.TicketModel
import io.dortatia.connect.mainScreen.features.tickets.model.TicketTypeEnum
import io.dortatia.connect.swms.loop.R

class TariffTicketMapper(private val resources: Resources) :
    BaseTicketMapper<List<TicketModel>> {

    /**
     * Orders rows by their type's order value only; rows of the same type keep the order of
     * availableTariffs because the list sort is stable.
     */
    private class TicketOrderComparator : Comparator<TicketModel> {
        override fun compare(o1: TicketModel, o2: TicketModel): Int {
            return compareValues(o1.type.order, o2.type.order)
        }
    }

    override fun mapDataModelToViewModel(dataModel: TariffsWrapper): List<TicketModel> {

        val models = mutableListOf<TicketModel>()
        val availableTariffs = dataModel.availableTariffs
        for (tariff in availableTariffs) {
            val tariffId = tariff.id
            // Takes the passengerCount of the last selected entry with this id, or 0 when the
            // tariff is not among the selected ones.
            val numberSelected =
                dataModel.selectedTariffs.filter { it.id == tariffId }
                    .map { it.passengerCount }.lastOrNull() ?: 0
            // first throws NoSuchElementException if no category has the tariff's categoryId.
            val category = dataModel.tariffCategories.first { it.id == tariff.categoryId }
            val ticketModel: TicketModel = category.let { cat ->
                if (cat.minimumPassengers == 1 && cat.maximumPassengers == 1) {
                    val isSelected = numberSelected == 1
                    val selected = resources.getString(R.string.tariff_selection_selected)
                    val notSelected = resources.getString(R.string.tariff_selection_not_selected)

                    // The row id comes from the tariffId's hash, so equal tariff ids yield equal
                    // row ids.
                    SingleSelectTicketModel(
                        id = tariffId.hashCode().toLong(),
                        title = tariff.name.orEmpty(),
                        accessibilityAnnouncement = resources.getString(R.string.tariff_selection_change),
                        checkButtonContentDescription = if (isSelected) selected else notSelected,
                        subtitle = tariff.description.orEmpty(),
                        disclaimer = tariff.disclaimer.orEmpty(),
                        isSelected = isSelected,
                        tariffId = tariffId,
                        accessibilityActionResId = R.string.tariff_selection_action
                    )
                } else {
                    val categoryModel =
                        CategoryModel(cat.id, cat.minimumPassengers, cat.maximumPassengers)
                    // Same wording rule as the presenter's updateAccessibilityTexts, so mapped
                    // rows and edited rows read alike.
                    val numberOfTicketsAccessibility = if (numberSelected == 1) {
                        resources.getString(R.string.one_passenger_content_description)
                    } else {
                        resources.getQuantityString(
                            R.plurals.numberOfPassengers,
                            numberSelected, numberSelected
                        )
                    }
                    // Only minusButtonEnabled is set here, from a count of at least 1; the
                    // presenter recomputes both button flags on its next refresh.
                    MultiSelectTicketModel(
                        id = tariffId.hashCode().toLong(),
                        title = tariff.name.orEmpty(),
                        accessibilityAnnouncement = resources.getString(
                            R.string.number_of_passengers_changed,
                            numberOfTicketsAccessibility
                        ),
                        numberOfTicketsContentDescription = resources.getString(
                            R.string.number_of_passengers_selected,
                            numberOfTicketsAccessibility
                        ),
                        subtitle = tariff.description.orEmpty(),
                        disclaimer = tariff.disclaimer.orEmpty(),
                        numberSelected = numberSelected,
                        tariffId = tariffId,
                        category = categoryModel,
                        minusButtonEnabled = numberSelected >= 1
                    )
                }
            }
            models.add(ticketModel)
        }

        if (models.size > 1) {
            models.sortWith(TicketOrderComparator())
        }

        val hasSingleSelectTicket =
            models.isNotEmpty() && models.any { it is SingleSelectTicketModel }
        // The header goes in at index 0 after sorting, which is why the presenter shifts
        // single-select positions by one.
        if (hasSingleSelectTicket) {
            models.add(
                0, TicketHeaderModel(
                    id = 42L,
                    title = resources.getString(R.string.primary_tariffs_header)
                )
            )

            // Walks backward from the end to find the last row typed SINGLE_SELECT and retypes it
            // SINGLE_SELECT_LAST; if none is found, the null result skips the assignment.
            models.listIterator(models.size)
                .let {
                    while (it.hasPrevious()) {
                        val ticket = it.previous()
                        if (ticket.type == TicketTypeEnum.SINGLE_SELECT) {
                            return@let ticket
                        }
                    }
                    return@let null
                }
                ?.type = TicketTypeEnum.SINGLE_SELECT_LAST
        }

        return models
    }
}
