/*
 * Hosts a horizontal, paging list of route result cards and links it to a presenter in both
 * directions. Adapter callbacks, page and scroll changes, and the adapter's Rx event streams are
 * forwarded to the presenter. The presenter calls back through the RoutesView overrides to change
 * touch, accessibility focus and cards on visible view holders, and to toggle visibility of the
 * pager, error container and launch button. Construction inflates, styles and wires everything,
 * then starts the presenter. onDestroy clears the subscriptions held here and the adapter's own
 * subscriptions.
 */
package io.dortatia.connect.mainScreen.features.routes.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.dortatia.connect.swms.loop.R.id as ViewIds
import app.di.presenter.RouteListView
import app.routes.results.di.RouteResultsComponent
import app.routes.results.di.RoutesModule
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager
import io.dortatia.connect.mainScreen.features.routes.model.RouteModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.findViewHolderAt
import io.dortatia.connect.utils.getAllViewHolders
import io.dortatia.connect.utils.padEndWithImage
import io.dortatia.connect.utils.primaryLocale
import io.dortatia.connect.utils.ui.SlidingAnimationButton
import io.dortatia.connect.utils.ui.WeakDrawableImageSpan
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class RouteResultsLayout(
    context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs), RoutesView {

    /**
     * Every callback and subscription set up below calls this, and so does setUp's final start()
     * call. Reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var routesPresenter: RouteListView
    /**
     * Holds the subscriptions made by the observe* methods. onDestroy uses clear rather than
     * dispose, so the container stays usable for later adds.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * This initializer is declared above the init block, and Kotlin runs both in declaration
     * order, so the adapter already exists when setUp wires it.
     */
    private val adapter: RouteResultsAdapter = RouteResultsAdapter()

    init {
        setUp(context)
    }

    private fun setTransparentBackground() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.background_transparent))
    }

    private fun setUpViews() {
        setUpRecyclerView()
        observeTouchInterceptor()
        observeRouteSelection()
        observeHighlights()
        observeSelectedIndex()
        observeErrors()
    }

    private fun observeErrors() {
        disposables.add(
            adapter.accessibilityCardTitleFocusChanges
                .subscribe { errorIndex ->
                    routesPresenter.showError(errorIndex)
                }
        )
    }

    private fun observeSelectedIndex() {
        disposables.add(
            adapter.accessibilityCardFocusChanges
                .subscribe { index -> routesPresenter.setSelectedIndex(index) }
        )
    }

    /**
     * Pages scroll horizontally, not reversed. Page changes report the new adapter position, and
     * scroll-state changes pass RecyclerView's raw state constant (for example SCROLL_STATE_IDLE
     * is 0) to the presenter before the default handling.
     */
    private fun setUpRecyclerView() {
        val recyclerView = findViewById<RecyclerViewPager>(ViewIds.resultsRecyclerViewPager)

        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        recyclerView.addOnPageChangedListener { _, newPosition ->
            routesPresenter.showStatusCode(newPosition)
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                routesPresenter.showSegmentCount(newState)
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        // Each adapter hook is a single property, so assigning it again replaces this wiring
        // rather than adding a second listener.
        adapter.onPassengerCountClick = { next -> routesPresenter.scrollToSegment(next) }
        adapter.onRouteTypeClick = { routeType -> routesPresenter.setRouteType(routeType) }
        adapter.onRideshareUnavailable = { routesPresenter.dismissDialog() }
        adapter.onRideshareUnavailablePrebooking = { routesPresenter.openMap() }
        adapter.onSearchingNotDepartNow = { routesPresenter.showProgress() }
        adapter.onSearchTimeNotSupported = { routesPresenter.refreshRoutes() }
        adapter.onBookableAccessibilityOptionNotSupported = { routesPresenter.showEmptyState() }
        adapter.onCannibalisedRouteClick = { message -> routesPresenter.showMessage(message) }
        adapter.onBookClick = { position -> routesPresenter.selectRoute(position) }
        adapter.onIntentLaunch = { intent -> routesPresenter.startActivityFromIntent(intent) }
    }

    private fun observeHighlights() {
        disposables.add(
            adapter.bottomSheetScrollChanges
                .subscribe { position ->
                    routesPresenter.highlightSegment(position)
                }
        )
    }

    /**
     * Inflation must come first, because every later step looks views up by id. The presenter is
     * started last, after all callbacks and subscriptions are in place.
     */
    private fun setUp(context: Context) {
        inflateLayout(this, context)
        setTransparentBackground()
        setUpViews()
        routesPresenter.start()
    }

    /**
     * Deduplication runs before the offset filter, so only adjacent equal events are merged. For
     * example, (A,120), (A,-1), (A,120) all pass distinctUntilChanged, the middle one is then
     * dropped, and showRouteDetail receives (A,120) twice.
     */
    private fun observeRouteSelection() {
        disposables.add(
            adapter.bottomSheetStateChanges
                .distinctUntilChanged()
                // events without a valid offset are ignored
                .filter { it.offset != -1 }
                .subscribe {
                    routesPresenter.showRouteDetail(it.state, it.offset)
                }
        )
    }

    private fun observeTouchInterceptor() {
        disposables.add(
            adapter.touchInterceptorChanges
                .subscribe { routesPresenter.dispatchTouch(it) }
        )
    }

    /**
     * Builds the component from the app component and a RoutesModule wrapping this layout, then
     * binds it into this layout.
     */
    override fun View.onViewInflated() {
        RouteResultsComponent.builder()
            .appComponent(getComponent())
            .routeResultsModule(RoutesModule(this@RouteResultsLayout))
            .build()
            .bind(this@RouteResultsLayout)
    }

    /**
     * Disables touch on every view holder currently attached. If the lookup returns null, nothing
     * happens.
     */
    override fun showLoading() {
        val recyclerView = findViewById<RecyclerViewPager>(ViewIds.resultsRecyclerViewPager)
        val holders = recyclerView.getAllViewHolders<RouteResultsAdapter.RouteViewHolder>()
        holders?.forEach { it.disableTouch() }
    }

    /**
     * Moves accessibility focus to the card at index. If no holder exists at that position, for
     * example because it is scrolled off and recycled, the call does nothing.
     */
    override fun showErrorMessage(index: Int) {
        val recyclerView = findViewById<RecyclerViewPager>(ViewIds.resultsRecyclerViewPager)
        recyclerView.findViewHolderAt<RouteResultsAdapter.RouteViewHolder>(index)
            ?.requestAccessibilityFocus()
    }

    /**
     * Re-enables touch for one card, undoing showLoading for that position only.
     */
    override fun showTitle(position: Int) {
        val recyclerView = findViewById<RecyclerViewPager>(ViewIds.resultsRecyclerViewPager)
        recyclerView.findViewHolderAt<RouteResultsAdapter.RouteViewHolder>(position)
            ?.enableTouch()
    }

    override fun hideRoutes() {
        val errorContainer = findViewById<LinearLayout>(ViewIds.errorContainer)
        errorContainer.visibility = View.GONE
    }

    /**
     * The visible label is upper-cased in the resources' primary locale and padded with the launch
     * icon. The content description keeps the original text without the icon. Each call replaces
     * the previous click listener.
     */
    override fun showSubtitle(buttonText: String) {
        val icon = WeakDrawableImageSpan(context, R.drawable.icon_launch_app)
        val button = findViewById<SlidingAnimationButton>(ViewIds.launchAppButton)

        val message = buttonText.toUpperCase(resources.primaryLocale)
        val styledText = message.padEndWithImage(icon, 2)
        button.text = styledText
        button.contentDescription = buttonText
        button.show()

        button.setOnClickListener {
            routesPresenter.hideLoading()
        }
    }

    /**
     * Waits 100 ms on RxJava's default delay scheduler, then switches to the main thread. The view
     * is looked up inside the callback, so focus goes to whatever holder occupies that position
     * after the delay.
     */
    override fun showProgress(position: Int) {
        Single.just(Unit)
            .delay(100L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _ ->
                val recyclerView = findViewById<RecyclerViewPager>(ViewIds.resultsRecyclerViewPager)
                recyclerView.findViewHolderAt<RouteResultsAdapter.RouteViewHolder>(position)
                    ?.performAccessibilityFocus()
            }
    }

    /**
     * Animates to adapter position i, whereas showCount jumps there without animation.
     */
    override fun showStatus(i: Int) {
        val recyclerView = findViewById<RecyclerViewPager>(ViewIds.resultsRecyclerViewPager)
        recyclerView.smoothScrollToPosition(i)
    }

    /**
     * drawable is a drawable resource id. The container is made visible before its image and texts
     * are filled.
     */
    override fun showRouteResultsError(title: String, description: String, drawable: Int) {
        val errorContainer = findViewById<LinearLayout>(ViewIds.errorContainer)
        errorContainer.visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.errorImage).setImageResource(drawable)
        findViewById<TextView>(ViewIds.errorTitle).text = title
        findViewById<TextView>(ViewIds.errorDescription).text = description
    }

    /**
     * Fills the error container with the generic routes error title and description from
     * resources.
     */
    override fun hideProgress() {
        val title = resources.getString(R.string.routes_error_title)
        val message = resources.getString(R.string.routes_error_description)
        showRouteResultsError(title, message)
    }

    /**
     * Jumps straight to adapter position routeCount without a smooth scroll.
     */
    override fun showCount(routeCount: Int) {
        val recyclerView = findViewById<RecyclerViewPager>(ViewIds.resultsRecyclerViewPager)
        recyclerView.scrollToPosition(routeCount)
    }

    /**
     * Hides the pager. showEmpty makes it visible again.
     */
    override fun clearRoutes() {
        val recyclerView = findViewById<RecyclerViewPager>(ViewIds.resultsRecyclerViewPager)
        recyclerView.visibility = View.GONE
    }

    override fun showRoutes(routeModelList: List<RouteModel>) {
        adapter.setRouteModels(routeModelList)
    }

    override fun View.getLayoutId(): Int {
        return R.layout.feature_results
    }

    /**
     * Both kinds of subscriptions are cleared here: those held by this layout and those owned by
     * the adapter.
     */
    override fun onDestroy() {
        disposables.clear()
        adapter.clearSubscriptions()
    }

    /**
     * If no host Activity is found, the intent is dropped without any error.
     */
    override fun openActivity(intent: Intent) {
        val appActivity: Activity? = getHostActivity(this)
        appActivity?.startActivity(intent)
    }

    /**
     * Hides the launch button that showSubtitle shows.
     */
    override fun showEmptyState() {
        val button = findViewById<SlidingAnimationButton>(ViewIds.launchAppButton)
        button.hide()
    }

    /**
     * Shows the accessibility card on one holder. hideEmptyState hides it on every attached
     * holder.
     */
    override fun showIcon(position: Int) {
        val recyclerView = findViewById<RecyclerViewPager>(ViewIds.resultsRecyclerViewPager)
        recyclerView.findViewHolderAt<RouteResultsAdapter.RouteViewHolder>(position)
            ?.showAccessibilityCard()
    }

    override fun hideEmptyState() {
        val recyclerView = findViewById<RecyclerViewPager>(ViewIds.resultsRecyclerViewPager)
        val holders = recyclerView.getAllViewHolders<RouteResultsAdapter.RouteViewHolder>()
        holders?.forEach { it.hideAccessibilityCard() }
    }

    override fun showEmpty() {
        val recyclerView = findViewById<RecyclerViewPager>(ViewIds.resultsRecyclerViewPager)
        recyclerView.visibility = View.VISIBLE
    }

}
