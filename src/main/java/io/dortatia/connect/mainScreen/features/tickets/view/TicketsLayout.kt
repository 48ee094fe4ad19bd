/*
 * Custom RelativeLayout that shows the ticket list and forwards user actions to an injected
 * TicketsActions presenter, while also acting as the TicketsView through which that presenter
 * pushes data and state back. Construction runs setUp, which inflates the layout, styles the root,
 * wires the adapter and buttons to the presenter and then starts the presenter. Row taps arrive as
 * adapter positions and go to selectSingleTariff, decreasePassengers or increasePassengers. The
 * presenter answers through setTickets, setSubmitEnabled, showTickets, hideTickets and
 * announceSelection.
 */
package io.dortatia.connect.mainScreen.features.tickets.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.tickets.di.TicketsComponent
import app.tickets.di.TicketsModule
import app.tickets.presenter.TicketsActions
import io.dortatia.connect.mainScreen.features.tickets.model.TicketModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.setAccessibilityActionFromResource
import javax.inject.Inject
import kotlinx.android.synthetic.main.feature_tickets.view.*

class TicketsLayout(context: Context,
                    attrs: AttributeSet) : RelativeLayout(context, attrs), TicketsView {

    // Both lateinit fields are filled by bindLayout in onViewInflated and must be set before
    // setUpListeners and start run in setUp, or reading them throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var ticketsPresenter: TicketsActions

    @Inject
    lateinit var ticketsAdapter: TicketsAdapter

    init {
        setUp(context)
    }


    /**
     * Sets up the tickets layout.
     *
     * @param context A context to inflate the layout with.
     */
    private fun setUp(context: Context) {
        inflateLayout(this, context)

        applyBaseStyle()
        setUpListeners()
        // Runs only after the adapter and listeners are wired, so any tickets or state the
        // presenter pushes when it starts reach a ready list.
        ticketsPresenter.start()

        closeTicketsButton.setAccessibilityActionFromResource(R.string.close)
    }

    /**
     * Applies the initial styles of the view.
     */
    private fun applyBaseStyle() = with(this) {
        setBackgroundResource(R.color.background_primary)
        // A clickable root consumes touches on its empty areas, so they do not fall through to
        // views behind this layout.
        isClickable = true
        // The accessibility setting below, NO rather than NO_HIDE_DESCENDANTS, hides only this
        // root; the list and buttons inside stay reachable.
        isFocusable = true
        // Force not important for accessibility.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Sets up any listeners present on the tickets layout.
     */
    private fun setUpListeners() {
        setUpRecyclerView()

        confirmSelectionButton.setOnClickListener { ticketsPresenter.confirmSelection() }
        closeTicketsButton.setOnClickListener { ticketsPresenter.collapseBottomSheet() }
    }

    /**
     * Sets up the recycler view used to display the list of tickets.
     */
    private fun setUpRecyclerView() = with(ticketsAdapter) {
        // Must come before the adapter is attached, because attaching registers an observer and
        // setHasStableIds throws once observers exist.
        setHasStableIds(true)
        ticketsList.layoutManager = LinearLayoutManager(context)
        ticketsList.adapter = ticketsAdapter

        // Positions count header rows, so the presenter must index the same list it last passed to
        // setTickets.
        onSingleSelectListener = { ticketsPresenter.selectSingleTariff(it) }
        onMinusListener = { ticketsPresenter.decreasePassengers(it) }
        onPlusListener = { ticketsPresenter.increasePassengers(it) }
    }

    override fun announceSelection(selectionTitle: String) {
        announceForAccessibility(selectionTitle)
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        confirmSelectionButton.isEnabled = enabled
    }

    override fun showTickets() {
        ticketsList.visibility = VISIBLE
    }

    override fun hideTickets() {
        ticketsList.visibility = GONE
    }

    override fun setTickets(ticketModels: List<TicketModel>) {
        ticketsAdapter.setTicketModels(ticketModels)
    }

    /**
     * Injects the dependencies of the layout.
     */
    override fun View.onViewInflated() {
        // Builds the tickets component with this layout given to TicketsModule, then injects
        // ticketsPresenter and ticketsAdapter through bindLayout.
        TicketsComponent.builder()
            .appComponent(getComponent())
            .ticketsModule(TicketsModule(this@TicketsLayout))
            .build()
            .bindLayout(this@TicketsLayout)
    }

    /**
     * The layout inflated into this view.
     */
    override fun View.getLayoutId(): Int = R.layout.feature_tickets

}
