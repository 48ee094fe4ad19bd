/*
 * Builds the booked-rides screen: at construction it inflates its layout, sets the background,
 * toolbar and ride list, then starts the injected presenter. The presenter drives the view through
 * the QuariRixView callbacks, which fill the adapter with ride models or show and hide the empty
 * state. Taps on the toolbar and on list items flow back to presenter methods.
 */
package io.dortatia.connect.mainScreen.features.quariRix.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate as l_2
import app.quariRix.injection.QuariRixComponent as DaggerUpcomingRidesComponent
import app.quariRix.injection.QuariRixModule
import app.quariRix.presenter.QuariRixPresenter
import androidx.core.view.AccessibilityDelegateCompat as c_2
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.dortatia.connect.mainScreen.features.quariRix.model.UpcomingRideModel
import io.dortatia.connect.swms.loop.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.feature_upcoming_rides.view.*

class QuariRixLayout(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs), QuariRixView {
    @Inject
    lateinit var quariRixAdapter: QuariRixAdapter
    @Inject
    lateinit var quariRixPresenter: QuariRixPresenter

    init {
        initialize()
    }

    private fun applyBackgroundColor() {
        setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.background_light))
    }

    private fun initialize() {
        // This must run first because later steps read the synthetic layout views and the lateinit
        // adapter and presenter, and reading an unassigned lateinit property throws.
        inflateLayout(this, context)

        applyBackgroundColor()
        setUpToolbar()
        bindRecyclerView()
        // The presenter is started last so the adapter listeners are already wired when it begins
        // feeding the view.
        quariRixPresenter.start()
    }

    private fun bindRecyclerView() {
        // This runs before the adapter is assigned, because setHasStableIds throws once the
        // adapter has registered observers, which happens on attachment.
        setUpRecyclerViewAnimations()

        quariRixRecyclerView.adapter = quariRixAdapter

        // Item taps open a ride, cancel taps cancel it, and dismiss taps dismiss it.
        quariRixAdapter.itemClickListener = { quariRixPresenter.openRide(it) }
        quariRixAdapter.cancelClickListener = { quariRixPresenter.cancelRide(it) }
        quariRixAdapter.dismissClickListener = { quariRixPresenter.dismissRide(it) }

        setAccessibilityDelegate(quariRixRecyclerView)
    }

    private fun setUpRecyclerViewAnimations() {
        quariRixAdapter.setHasStableIds(true)

        // Predictive animations let the layout manager lay out items entering during a change, so
        // rows below a removed ride slide into place instead of jumping.
        quariRixRecyclerView.layoutManager = object: LinearLayoutManager(context) {
            override fun supportsPredictiveItemAnimations(): Boolean = true
        }

        val recyclerViewAnimator: RecyclerView.ItemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
        // Only the removal duration is changed here; add, move and change animations keep the
        // animator's defaults.
        recyclerViewAnimator.removeDuration = 500L

        quariRixRecyclerView.itemAnimator = recyclerViewAnimator
    }

    private fun setUpToolbar() {
        // The cast throws if the layout's toolbar view is not the AppCompat Toolbar.
        val toolbar = this.toolbar as Toolbar
        toolbar.title = resources.getString(R.string.booked_rides)
        toolbar.navigationIcon = resources.getDrawable(R.drawable.icon_close_light, null)
        toolbar.setNavigationOnClickListener { quariRixPresenter.navigateHome() }
        toolbar.navigationContentDescription = resources.getString(R.string.back)
    }

    // Announces a "see details" click action for every ride item
    private fun setAccessibilityDelegate(recyclerView: RecyclerView) {
        recyclerView.setAccessibilityDelegateCompat(object : l_2(recyclerView) {
            override fun getItemDelegate(): c_2 = object : l_2.ItemDelegate(this) {
                // The super call keeps the default node info, and the labelled ACTION_CLICK makes
                // the click action announced with the see-details wording.
                override fun onInitializeAccessibilityNodeInfo(host: View, info: androidx.core.view.accessibility.AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)

                    val seeDetailsSpeechLabel = host.context.getString(R.string.see_details_action)
                    info.addAction(androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK, seeDetailsSpeechLabel))
                }
            }
        })
    }

    // Builds the screen's component from the parent component and a module holding this view, then
    // injects the adapter and presenter.
    override fun View.onViewInflated() {
        DaggerUpcomingRidesComponent.builder()
                .mainScreenComponent(getComponent())
                .quariRixModule(QuariRixModule(this@QuariRixLayout))
                .build()
                .inject(this@QuariRixLayout)
    }

    override fun View.getLayoutId(): Int = R.layout.feature_upcoming_rides

    override fun showEmptyState() {
        // By default, delay waits 500 ms on a background scheduler, then observeOn moves back to
        // the main thread to touch the view. The view is fully visible about one second after the
        // call.
        Single.just(Unit)
                .delay(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    emptyState.visibility = VISIBLE
                    emptyState.animate().setDuration(500L).alpha(1.0f)
                }
    }

    override fun showQuariRix(upcomingRideModels: List<UpcomingRideModel>) {
        quariRixAdapter.updateRides(upcomingRideModels)
    }

    override fun hideLoading() {
        // Resetting alpha to 0 makes the next showEmptyState fade in from transparent rather than
        // appear at once.
        emptyState.alpha = 0f
        emptyState.visibility = View.GONE
    }
}
