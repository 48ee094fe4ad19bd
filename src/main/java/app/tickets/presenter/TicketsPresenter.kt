/*
 * Drives the ticket selection screen. It receives mapped ticket lists from RouteSearchRepository
 * and keeps them in ticketModels. It answers taps by changing those model objects in place and
 * then pushing the whole list back to TicketsView. start() must run first, so that the ticket,
 * passenger-limit and retry subscriptions are registered through addDisposable. Single-select
 * tickets form a group where choosing one clears the others and sets the search query.
 * Multi-select tickets carry per-tariff counts capped by passengerCount and by their category
 * maximum, and confirmSelection() hands the resulting tariff-to-count map to the repository.
 */
package app.tickets.presenter

import android.content.res.Resources
import app.core.presenter.BaseMainScreenPresenter
import app.booking.places.RouteSearchRepository
import app.mainscreen.presenter.MainScreenRouter
import io.dortatia.connect.data.routes.BaseTicketMapper
import io.dortatia.connect.mainScreen.features.tickets.model.CategoryModel
import io.dortatia.connect.mainScreen.features.tickets.model.MultiSelectTicketModel
import io.dortatia.connect.mainScreen.features.tickets.model.SingleSelectTicketModel
import io.dortatia.connect.mainScreen.features.tickets.model.TicketModel
import io.dortatia.connect.mainScreen.features.tickets.view.TicketsView
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class TicketsPresenter @Inject constructor(
    private val ticketsView: TicketsView,
    private val mainScreenInteractor: RouteSearchRepository,
    private val mainScreenRouter: MainScreenRouter,
    private val resources: Resources,
    private val ticketModelMapper: BaseTicketMapper<List<TicketModel>>,
    dialogHelper: DialogController
) : BaseMainScreenPresenter(
    ticketsView,
    mainScreenRouter,
    dialogHelper
), TicketsActions {

    companion object

    /**
     * Current rows as shown, header included, so positions coming from the view index straight
     * into this list.
     */
    private var ticketModels: List<TicketModel> = emptyList()
    /**
     * Upper bound on the combined selection. It starts at 3, is reset to 3 by onMainScreenReady,
     * and is replaced by each value from observeSelectedIndex.
     */
    private var passengerCount: Int = 3

    override fun selectSingleTariff(position: Int) {
        // Clearing every single-select ticket first leaves only the chosen one selected after the
        // next step.
        getSingleSelectTickets().forEach {
            updateSingleSelectTicket(it, false)
        }
        // position counts the header row at list index 0, so position 1 maps to the first
        // single-select ticket; a position past that group throws IndexOutOfBoundsException.
        val model = getSingleSelectTickets()[position - 1]
        updateSingleSelectTicket(model, true)
        // The chosen tariffId is forwarded to the repository as its search query.
        mainScreenInteractor.setSearchQuery(model.tariffId)
        refreshTicketsView()
        announceSelection(position)
    }

    private fun announceSelection(position: Int) {
        // Uses the raw list position, header included, so the announcement comes from the same row
        // the user acted on.
        val updatedItem = ticketModels[position]
        ticketsView.announceSelection(updatedItem.accessibilityAnnouncement)
    }

    override fun increasePassengers(position: Int) {
        // No limit is checked here; canAddPassenger is only reflected in the plusButtonEnabled
        // flag set by refreshTicketsView.
        incrementPassengers(getMultiSelectTickets()[position.minusSingleSelectTicketsOffset()])
        refreshTicketsView()
        announceSelection(position)
    }

    override fun start() {

        super.start()

        // The base start runs first, then each feature subscription is registered with
        // addDisposable.
        subscribeToTickets()
        subscribeToPassengerCount()
        subscribeToRecyclerScroll()
    }

    override fun decreasePassengers(position: Int) {
        // Same position shift as increasePassengers; no lower bound is checked here, and
        // canRemovePassenger only shows through minusButtonEnabled.
        decrementPassengers(getMultiSelectTickets()[position.minusSingleSelectTicketsOffset()])
        refreshTicketsView()
        announceSelection(position)
    }

    override fun onMainScreenReady() {
        // Clears the list and restores the default limit of 3, then pushes the empty list so the
        // view drops old rows.
        ticketModels = emptyList()
        passengerCount = 3
        ticketsView.setTickets(ticketModels)
    }

    private fun subscribeToPassengerCount() {
        addDisposable(mainScreenInteractor.observeSelectedIndex()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Only stores the new limit; button states pick it up on the next
                // refreshTicketsView.
                passengerCount = it
            })
    }

    private fun subscribeToRecyclerScroll() {
        addDisposable(mainScreenRouter.observeRetryClicks()
            .subscribe {
                // Every retry click hides the list; it is shown again only when a non-empty list
                // arrives.
                ticketsView.hideTickets()
            })

    }

    private fun subscribeToTickets() {
        addDisposable(
            mainScreenInteractor.observeTickets(ticketModelMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { ticketList ->
                    ticketModels = ticketList
                    // The refresh runs before showTickets, so the button and submit states already
                    // match the new list.
                    refreshTicketsView()
                    // An empty list is still handed to the view but does not reveal it.
                    if (ticketModels.isNotEmpty()) {
                        ticketsView.showTickets()
                    }
                })
    }

    private fun refreshTicketsView() {
        // Submit is enabled once the combined total is non-zero.
        ticketsView.setSubmitEnabled(getTotalSelectedCount() != 0)
        // The button flags are written onto the shared model objects, so the setTickets call below
        // carries them to the view.
        getMultiSelectTickets().forEach { multiSelectTicketModel ->
            multiSelectTicketModel.minusButtonEnabled =
                canRemovePassenger(multiSelectTicketModel)
            multiSelectTicketModel.plusButtonEnabled =
                canAddPassenger(multiSelectTicketModel)
        }
        ticketsView.setTickets(ticketModels)
    }

    private fun getTotalSelectedCount(): Int {
        // Each selected single-select ticket counts as 1, plus every multi-select count; for
        // example, one selected single ticket and counts of 2 and 1 give 4.
        return (getSingleSelectTickets().count { it.isSelected }) +
            getMultiSelectTickets().sumBy { it.numberSelected }
    }

    private fun canAddPassenger(multiSelectTicket: MultiSelectTicketModel): Boolean {
        // Both the overall limit and the category maximum must have room. With passengerCount 3
        // and 3 already chosen, plus is off even if the category allows more.
        var canAdd = getTotalSelectedCount() < passengerCount
        canAdd = canAdd && getSelectedCountForCategory(multiSelectTicket.category) <
            multiSelectTicket.category.maximumPassengers
        return canAdd
    }

    private fun canRemovePassenger(multiSelectTicket: MultiSelectTicketModel): Boolean {
        // Minus is enabled only when this ticket has at least one passenger and both its category
        // total and the overall total are above zero.
        return getTotalSelectedCount() > 0 &&
            getSelectedCountForCategory(multiSelectTicket.category) > 0 &&
            multiSelectTicket.numberSelected > 0
    }

    private fun getSelectedCountForCategory(ticketsCategory: CategoryModel): Int {
        // Sums counts over every multi-select ticket sharing the category id, so tariffs in one
        // category share its maximum. For example, two tariffs at 1 each against a maximum of 2
        // disable plus on both.
        return getMultiSelectTickets()
            .filter { it.category.id == ticketsCategory.id }
            .sumBy { it.numberSelected }
    }

    private fun getMultiSelectTickets(): List<MultiSelectTicketModel> {
        return ticketModels.filterIsInstance<MultiSelectTicketModel>()
    }

    private fun getSingleSelectTickets(): List<SingleSelectTicketModel> {
        return ticketModels.filterIsInstance<SingleSelectTicketModel>()
    }

    override fun collapseBottomSheet() {
        mainScreenRouter.notifyBackActionPerformed()
    }

    override fun confirmSelection() {
        val ticketsMap = HashMap<String, Int>()
        // Only selected single-select tickets enter the map, each with a count of 1.
        getSingleSelectTickets().filter { it.isSelected }.forEach {
            ticketsMap[it.tariffId] = 1
        }
        // Every multi-select ticket is written, including those at 0; if a tariffId repeats, the
        // last value written wins.
        getMultiSelectTickets().forEach {
            ticketsMap[it.tariffId] = it.numberSelected
        }
        mainScreenInteractor.setPassengerCounts(ticketsMap)
        // The repository already holds the counts when showRenmeRix is called.
        mainScreenRouter.showRenmeRix()
    }

    private fun updateSingleSelectTicket(
        ticketModel: SingleSelectTicketModel,
        isSelected: Boolean
    ) {
        ticketModel.isSelected = isSelected
        val selectedText = resources.getString(R.string.tariff_selection_selected)
        val notSelectedText = resources.getString(R.string.tariff_selection_not_selected)
        // The content description follows the new state and uses the same strings as the mapper.
        ticketModel.checkButtonContentDescription =
            if (!ticketModel.isSelected) notSelectedText else selectedText
    }

    private fun incrementPassengers(multiSelectTicket: MultiSelectTicketModel) {
        multiSelectTicket.numberSelected += 1
        updateAccessibilityTexts(multiSelectTicket)
    }

    private fun decrementPassengers(multiSelectTicket: MultiSelectTicketModel) {
        multiSelectTicket.numberSelected -= 1
        updateAccessibilityTexts(multiSelectTicket)
    }

    private fun updateAccessibilityTexts(multiSelectTicket: MultiSelectTicketModel) {
        // A count of exactly 1 uses its own string. Every other count, 0 included, goes through
        // the plural resource, with the count as both the quantity and the format argument.
        val numberOfTicketsAccessibility = if (multiSelectTicket.numberSelected == 1) {
            resources.getString(R.string.one_passenger_content_description)
        } else {
            resources.getQuantityString(
                R.plurals.numberOfPassengers,
                multiSelectTicket.numberSelected,
                multiSelectTicket.numberSelected
            )
        }

        // Both texts embed the phrase above and rebuild what the mapper produced, so an edited row
        // reads like a freshly mapped one.
        multiSelectTicket.accessibilityAnnouncement = resources.getString(
            R.string.number_of_passengers_changed,
            numberOfTicketsAccessibility
        )
        multiSelectTicket.numberOfTicketsContentDescription = resources.getString(
            R.string.number_of_passengers_selected,
            numberOfTicketsAccessibility
        )
    }

    // Converts a list position into an index among the multi-select tickets,
    // skipping the single-select tickets and their header when present.
    private fun Int.minusSingleSelectTicketsOffset(): Int {
        // Example: with two single-select tickets, position 3 becomes 3 - 2 - 1 = 0; with none,
        // the position is used unchanged.
        return if (getSingleSelectTickets().isNotEmpty()) this - getSingleSelectTickets().size - 1 else this
    }
}
