/*
 * Binds route search results into a RecyclerView with two kinds of card: ordinary routes and error
 * routes. getItemViewType picks the kind for each item and onCreateViewHolder builds the matching
 * holder. Both holders share RouteViewHolder.bindCommon, which sizes a touch-intercepting layout
 * and the snapping scroll view's peek heights from the item's comparison bar height, then
 * resubscribes to that scroll view's scroll and snapping streams. Touches, scroll offsets,
 * snapping states and accessibility focus from any card are pushed into adapter-level
 * PublishSubjects and exposed as read-only observables, while clicks leave through assignable
 * callback properties. setRouteModels supplies the list that binding reads.
 */
package io.dortatia.connect.mainScreen.features.routes.view

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager

import io.reactivex.Observable as o
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import io.dortatia.connect.mainScreen.features.routes.model.ErrorRouteModel
import io.dortatia.connect.mainScreen.features.routes.model.NormalRouteModel
import io.dortatia.connect.mainScreen.features.routes.model.RouteModel
import io.dortatia.connect.mainScreen.features.routes.model.RouteType
import io.dortatia.connect.mainScreen.features.routes.model.SharedVehicleModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.ui.SnappingNestedScrollView
import io.dortatia.connect.utils.ui.WeakDrawableImageSpan

import io.dortatia.connect.utils.booleanToVisibility
import io.dortatia.connect.utils.calculateAvailableHeight
import io.dortatia.connect.utils.padStartWithImage
import io.dortatia.connect.utils.primaryLocale
import io.dortatia.connect.utils.removeClickAccessibilityAction
import io.dortatia.connect.utils.setAccessibilityAction
import io.dortatia.connect.utils.setAccessibilityActionFromResource
import io.dortatia.connect.utils.setTextOrHide
import io.dortatia.connect.utils.visibilityFromNonEmpty
import io.dortatia.connect.utils.visibilityFromNotNull
import org.jetbrains.anko.dip

import java.util.concurrent.TimeUnit

internal class RouteResultsAdapter : RecyclerView.Adapter<RouteResultsAdapter.RouteViewHolder>() {
    /**
     * Every callback defaults to an empty lambda, so a card event that fires before the host
     * assigns a handler just does nothing; the host replaces these after creating the adapter.
     */
    var onPassengerCountClick: (position: Int) -> Unit = {}
    var onRouteTypeClick: (type: RouteType) -> Unit = {}
    var onRideshareUnavailable: () -> Unit = {}
    var onRideshareUnavailablePrebooking: () -> Unit = {}
    var onSearchingNotDepartNow: () -> Unit = {}
    var onSearchTimeNotSupported: () -> Unit = {}
    var onBookableAccessibilityOptionNotSupported: () -> Unit = {}
    var onCannibalisedRouteClick: (journeyId: String) -> Unit = {}
    var onBookClick: (position: Int) -> Unit = {}
    /**
     * This value is handed to each PhoneNumberAdapter when a card binds, so a later reassignment
     * only reaches cards bound afterwards.
     */
    var onIntentLaunch: (intent: Intent) -> Unit = {}

    /**
     * These PublishSubjects collect events from every holder; as PublishSubjects, they deliver
     * only events emitted after a subscriber attaches, with no replay of earlier touches, scrolls
     * or focus changes.
     */
    private val touchInterceptorSubject: PublishSubject<MotionEvent> = PublishSubject.create()
    private val bottomSheetStateSubject: PublishSubject<RouteDetailsBottomSheetState> = PublishSubject.create()
    private val bottomSheetScrollSubject = PublishSubject.create<Int>()
    private val accessibilityCardFocusChangeSubject = PublishSubject.create<Int>()
    private val accessibilityCardTitleFocusSubject = PublishSubject.create<Int>()

    /**
     * Parent container for every holder's bindDisposables; each holder registers its own container
     * here when it is constructed.
     */
    private val disposables = CompositeDisposable()

    /**
     * Replaced wholesale by setRouteModels; position-based lookups in binding and view-type
     * selection index into this list.
     */
    private var routeModels: List<RouteModel> = emptyList()

    /**
     * Each read of this getter builds a new chain: repeated positions are dropped first, then only
     * the first position in any one-second window passes. For example, focus events 2, 2, 3 within
     * half a second become 2, 3 after the distinct step and only 2 after throttling.
     */
    val accessibilityCardFocusChanges: o<Int>
        get() = accessibilityCardFocusChangeSubject.distinctUntilChanged().throttleFirst(1, TimeUnit.SECONDS)

    /**
     * hide() exposes the subject as a plain Observable, so callers can subscribe but cannot push
     * values in; the same holds for the getters below.
     */
    val accessibilityCardTitleFocusChanges: o<Int>
        get() = accessibilityCardTitleFocusSubject.hide()

    val bottomSheetScrollChanges: o<Int>
        get() = bottomSheetScrollSubject.hide()

    val bottomSheetStateChanges: o<RouteDetailsBottomSheetState>
        get() = bottomSheetStateSubject.hide()

    val touchInterceptorChanges: o<MotionEvent>
        get() = touchInterceptorSubject.hide()

    /**
     * The casts rely on getItemViewType's pairing: an ErrorRouteModel gets an
     * ErrorRouteViewHolder, and every other model is expected to be a NormalRouteModel.
     */
    override fun onBindViewHolder(holder: RouteViewHolder, position: Int) {
        val model = routeModels[position]
        when (holder) {
            is NormalRouteViewHolder -> holder.bindRouteItem(model as NormalRouteModel)
            is ErrorRouteViewHolder -> holder.bindErrorItem(model as ErrorRouteModel)
        }
    }

    /**
     * View type 0 inflates the normal card and any other value inflates the error card, matching
     * the 0/1 returned by getItemViewType; attachToRoot is false because RecyclerView attaches the
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            val view = inflater.inflate(R.layout.item_normal_route_result, parent, false)
            NormalRouteViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_error_route_result, parent, false)
            ErrorRouteViewHolder(view)
        }
    }

    /**
     * Each holder keeps its bind subscriptions in a container held by the shared one, so this
     * releases all of them; call it when the list is torn down.
     */
    fun clearSubscriptions() {
        disposables.dispose()
    }

    override fun getItemCount(): Int {
        return routeModels.size
    }

    /**
     * Requires the receiver's background to be a GradientDrawable; the cast fails otherwise. Only
     * the fill colour is changed, so the drawable's shape and stroke are kept.
     */
    fun View.tintGradientBackground(color: Int) {
        (background as GradientDrawable).setColor(color)
    }

    /**
     * Stores the given list reference as-is and rebinds every visible card through
     * notifyDataSetChanged, with no per-item diffing.
     */
    fun setRouteModels(routeModelList: List<RouteModel>) {
        routeModels = routeModelList
        notifyDataSetChanged()
    }

    /**
     * Only ErrorRouteModel maps to 1; every other model type maps to 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (routeModels[position] is ErrorRouteModel) 1 else 0
    }

    /**
     * Base holder for both card kinds. Subclasses supply the snapping scroll view and the optional
     * accessibility card, and this class wires the touch, scroll and snapping streams into the
     * adapter's subjects.
     */
    abstract inner class RouteViewHolder(open val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Stops the parent from intercepting the gesture, forwards each MotionEvent to
         * touchInterceptorChanges, and returns true, so the interceptor layout consumes the touch
         * itself.
         */
        private val touchListener =
            View.OnTouchListener { view1, event ->
                view1.parent.requestDisallowInterceptTouchEvent(true)
                touchInterceptorSubject.onNext(event)
                true
            }

        private lateinit var touchInterceptorLayout: View

        /**
         * Created once per holder and immediately added to the adapter's container, so
         * clearSubscriptions reaches it; the holder clears it on each rebind.
         */
        private val bindDisposables = CompositeDisposable().also { disposables.add(it) }

        protected abstract fun snappingScrollView(): SnappingNestedScrollView
        protected abstract fun getAccessibilityCardView(): View?
        abstract fun performAccessibilityFocus()

        /**
         * Subclasses call this first in their bind methods. The accessibility delegate captures
         * the adapter position at bind time. Clearing bindDisposables before the two observe calls
         * drops the previous item's subscriptions, so a recycled holder never emits on behalf of
         * two items.
         */
        open fun bindCommon(item: RouteModel) {
            itemView.accessibilityDelegate = CardAccessibilityDelegate(adapterPosition)

            val comparisonBarHeight = item.comparisonBarHeight

            touchInterceptorLayout = itemView.findViewById(R.id.touchInterceptorLayout)
            touchInterceptorLayout.setOnTouchListener(touchListener)
            configureTouchInterceptor(comparisonBarHeight)

            val topSpace = itemView.findViewById<View>(R.id.comparisonBarTopSpace)
            topSpace.visibility = item.isComparisonBarVisible.booleanToVisibility

            configureBottomSheetPeek(comparisonBarHeight)
            bindDisposables.clear()
            observeSnappingState()
            observeScrollChanges()
        }

        /**
         * Accessibility focus is requested by starting a collapse of the card's snapping scroll
         * view; the scroll view handles the rest.
         */
        fun requestAccessibilityFocus() = snappingScrollView().startCollapse()

        fun disableTouch() = snappingScrollView().setTouchEnabled(false)

        fun enableTouch() = snappingScrollView().setTouchEnabled(true)

        /**
         * For error cards getAccessibilityCardView returns null, so this call and
         * showAccessibilityCard do nothing there.
         */
        fun hideAccessibilityCard() {
            getAccessibilityCardView()?.visibility = View.GONE
        }

        fun showAccessibilityCard() {
            getAccessibilityCardView()?.visibility = View.VISIBLE
        }

        /**
         * The interceptor's height is the helper's result for the peek-height dimension minus the
         * comparison bar. For example, a result of 600 px and a bar of 48 px give a 552 px
         * interceptor.
         */
        private fun configureTouchInterceptor(comparisonBarHeight: Int) {
            val calculatedHeight =
                itemView.context.calculateAvailableHeight(R.dimen.route_results_bottom_sheet_peek_height) -
                    comparisonBarHeight

            val layoutParams = touchInterceptorLayout.layoutParams
            layoutParams.height = calculatedHeight
            touchInterceptorLayout.layoutParams = layoutParams
        }

        /**
         * Both peek heights and the bubble trigger come from the same helper with different
         * dimension sets, each reduced by the comparison bar height; the snapping offset is fixed
         * at 0.
         */
        private fun configureBottomSheetPeek(comparisonBarHeight: Int) {
            val fullModePeekHeight = itemView.context.calculateAvailableHeight(
                R.dimen.route_results_bottom_sheet_peek_height,
                R.dimen.planner_height,
                R.dimen.three_column
            ) - comparisonBarHeight

            val halfModePeekHeight = itemView.context.calculateAvailableHeight(
                R.dimen.route_results_bottom_sheet_peek_height,
                R.dimen.three_column
            ) - comparisonBarHeight

            snappingScrollView().configure(
                snappingOffset = 0,
                fullModePeekHeight = fullModePeekHeight,
                halfModePeekHeight = halfModePeekHeight
            )

            // The scroll position at which the snapping scroll view reacts to the bubbles layout;
            // it is derived from the bubbles layout height in place of the three-column dimension
            // used for full mode.
            val bubbleScrollTriggerValue =
                itemView.context.calculateAvailableHeight(
                    R.dimen.route_results_bottom_sheet_peek_height,
                    R.dimen.planner_height,
                    R.dimen.bubbles_layout_height
                ) - comparisonBarHeight

            snappingScrollView().setBubbleScrollTrigger(bubbleScrollTriggerValue)
        }

        private fun observeScrollChanges() {
            // A new subscription is added on every bind; the previous one is disposed when the
            // holder's container is cleared at the start of the bind.
            bindDisposables.add(
                snappingScrollView().getScrollObservable()
                    .subscribe { emitScrollPosition(it) }
            )
        }

        private fun emitScrollPosition(y: Int) = bottomSheetScrollSubject.onNext(y)

        /**
         * Subscribed per bind into bindDisposables, alongside observeScrollChanges, so both are
         * cleared together on the next bind.
         */
        private fun observeSnappingState() {
            bindDisposables.add(
                snappingScrollView().getSnappingStateObservable()
                    .subscribe { emitSnappingState(it) }
            )
        }

        /**
         * The state is paired with adapterPosition read at emission time, so a recycled holder
         * reports its current position rather than the one it had when it subscribed.
         */
        private fun emitSnappingState(state: RouteSheetState) {
            bottomSheetStateSubject.onNext(RouteDetailsBottomSheetState(state, adapterPosition))
        }
    }

    /**
     * Holder for an ordinary route card, which includes segments, fare, checkout buttons,
     * shared-vehicle details and phone-number tools.
     */
    private inner class NormalRouteViewHolder(override val view: View) : RouteViewHolder(view) {
        /**
         * Click listeners are set once here, when the holder is created; they read adapterPosition
         * when clicked, so they stay correct after the holder is recycled.
         */
        init {
            itemView.findViewById<View>(R.id.accessibilityCardView).run {
                findViewById<Button>(R.id.bookButton).setOnClickListener { onBookButtonClick() }
                findViewById<Button>(R.id.passengerButton).setOnClickListener { onPassengerButtonClick() }
            }
        }

        override fun getAccessibilityCardView(): View? =
            itemView.findViewById(R.id.accessibilityCardView)

        override fun snappingScrollView(): SnappingNestedScrollView =
            itemView.findViewById(R.id.routeSnappingNestedScrollView)

        override fun performAccessibilityFocus() {
            itemView.findViewById<ConstraintLayout>(R.id.headerLayout)
                .performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        }

        /**
         * A new SegmentAdapter and new accessibility-option adapter are built on every bind rather
         * than reused, so each bind starts from the current item's lists only.
         */
        fun bindRouteItem(item: NormalRouteModel) {
            bindCommon(item)

            val segmentAdapter = SegmentAdapter()
            segmentAdapter.setSegments(item.segmentVerticalModels)

            // The clear is posted to the view's message queue before the render posted below. Both
            // run on the same queue in posting order, so the old segment views are removed before
            // the new ones are drawn.
            itemView.findViewById<LinearLayout>(R.id.horizontalLineView)
                .apply {
                    post { clearSegments(this) }
                }

            itemView.findViewById<LinearLayout>(R.id.horizontalLineView)
                .visibility = if (item.isHorizontalOverViewVisible) View.VISIBLE else View.GONE

            itemView.findViewById<ConstraintLayout>(R.id.titleLayout).accessibilityDelegate =
                TitleAccessibilityDelegate(adapterPosition)

            itemView.findViewById<TextView>(R.id.titleTextView).text = item.title
            itemView.findViewById<TextView>(R.id.subtitleTextView).text = item.subtitle
            itemView.findViewById<TextView>(R.id.durationTextView).text = item.durationInMinutesString
            itemView.findViewById<TextView>(R.id.disruptionTimeTextView).text = item.disruptionTime
            itemView.findViewById<TextView>(R.id.priceTextView).text = item.price

            itemView.findViewById<TextView>(R.id.fareNameTextView).text = item.fareName
            itemView.findViewById<TextView>(R.id.fareTariffTextView).text = item.fareTariffs

            // Each label is hidden when its text is empty, so an item without fare details shows
            // no blank fare rows.
            itemView.findViewById<TextView>(R.id.fareNameLabelTextView)
                .setVisibility(item.fareName.visibilityFromNonEmpty())
            itemView.findViewById<TextView>(R.id.fareTariffTextView)
                .setVisibility(item.fareTariffs.visibilityFromNonEmpty())

            itemView.findViewById<RelativeLayout>(R.id.priceLayout)
                .setVisibility(item.isFareInformationVisible.booleanToVisibility)
            itemView.findViewById<View>(R.id.estimatedPlaceholder)
                .setVisibility(item.isFareInformationVisible.booleanToVisibility)

            // The segment list gets a vertical LinearLayoutManager and this bind's SegmentAdapter
            // each time the card binds.
            val segmentRecyclerView = itemView.findViewById<TouchIgnoringRecyclerView>(R.id.segmentRecyclerView)
            segmentRecyclerView.layoutManager = LinearLayoutManager(
                itemView.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            segmentRecyclerView.adapter = segmentAdapter

            // Rendering is posted rather than run directly, so it runs after the clear posted
            // above and after the view has been laid out.
            itemView.findViewById<LinearLayout>(R.id.horizontalLineView).apply {
                post { bindSegmentsLayout(item, this) }
            }

            val accessibilityOptionsLayoutManager = FlexboxLayoutManager(itemView.context).apply {
                flexDirection = 0
            }

            // The accessibility card starts hidden on every bind; only showAccessibilityCard makes
            // it visible again.
            itemView.findViewById<View>(R.id.accessibilityCardView).also {
                it.visibility = View.GONE

                val checkoutComponentModel = item.checkoutComponentModel

                it.findViewById<Button>(R.id.bookButton).text = checkoutComponentModel.bookButtonText
                it.findViewById<Button>(R.id.bookButton)
                    .setAccessibilityActionFromResource(R.string.proceed_with_booking)

                // The passenger icon span is aligned to the text baseline and placed ahead of the
                // passenger count by padStartWithImage.
                val imageSpan = ImageSpan(itemView.context, R.drawable.icon_passenger, DynamicDrawableSpan.ALIGN_BASELINE)

                it.findViewById<Button>(R.id.passengerButton).text =
                    item.numberOfPassengers.padStartWithImage(imageSpan, 4)

                it.findViewById<Button>(R.id.passengerButton)
                    .setAccessibilityActionFromResource(R.string.adjust_number_of_passengers)

                it.findViewById<Button>(R.id.passengerButton).contentDescription =
                    item.numberOfPassengersContentDescription

                it.findViewById<LinearLayout>(R.id.paymentContainerLayout).visibility =
                    checkoutComponentModel.isPaymentTypeVisible.booleanToVisibility

                // Payment text and icon are only updated when the payment row is visible; when it
                // is hidden, stale values stay in views that are not shown.
                if (checkoutComponentModel.isPaymentTypeVisible) {
                    it.findViewById<TextView>(R.id.paymentTextView).text = checkoutComponentModel.paymentType
                    // The image resource is set only when the icon will be shown, but the icon's
                    // visibility is reset on every visible-payment bind, so a previous item's icon
                    // cannot remain visible.
                    if (checkoutComponentModel.isPaymentTypeImageVisible) {
                        it.findViewById<ImageView>(R.id.paymentImageView)
                            .setImageResource(checkoutComponentModel.paymentTypeImageResourceId)
                    }
                    it.findViewById<ImageView>(R.id.paymentImageView)
                        .visibility = checkoutComponentModel.isPaymentTypeImageVisible.booleanToVisibility
                }

                itemView.findViewById<RecyclerView>(R.id.accessibilityOptionsRecyclerView).setVisibility(
                    item.isAccessibilityOptionsVisible.booleanToVisibility
                )
                itemView.findViewById<View>(R.id.accessibilityDivider).setVisibility(
                    item.isAccessibilityOptionsVisible.booleanToVisibility
                )
                itemView.findViewById<RecyclerView>(R.id.accessibilityOptionsRecyclerView).layoutManager =
                    accessibilityOptionsLayoutManager
                val accessibilityOptionAdapter = AccessibilityOptionAdapter()
                itemView.findViewById<RecyclerView>(R.id.accessibilityOptionsRecyclerView).adapter =
                    accessibilityOptionAdapter

                itemView.findViewById<RecyclerView>(R.id.accessibilityOptionsRecyclerView).contentDescription =
                    checkoutComponentModel.bookableAccessibilityOptionsContentDescription

                // Options are passed after the layout manager and adapter are attached to the
                // RecyclerView.
                accessibilityOptionAdapter.setOptions(checkoutComponentModel.bookableAccessibilityOptionModels)
            }

            itemView.findViewById<Space>(R.id.bottomSpaceView)
                .setVisibility(item.isBottomSpaceVisible.booleanToVisibility)

            itemView.findViewById<Space>(R.id.verticalHorizontalSpace)
                .setVisibility(item.hasDeepLinks.booleanToVisibility)

            bindSharedVehicleEcoInformation(item.sharedVehicleModel)

            val sharedVehiclePickUpDetail = item.sharedVehiclePickUpDetailsModel
            val sharedVehicleDropOffDetail = item.sharedVehicleDropOffDetailsModel

            // A null pick-up model hides both its count layout and its gap view; the drop-off pair
            // below follows the same rule.
            val pickUpAndDropOffVisibility = sharedVehiclePickUpDetail.visibilityFromNotNull()
            itemView.findViewById<View>(R.id.pickUpVehicleCountLayout).setVisibility(pickUpAndDropOffVisibility)
            itemView.findViewById<View>(R.id.pickUpVehicleCountGapView).setVisibility(pickUpAndDropOffVisibility)

            val dropOffVehicleAndDropOffVisibility = sharedVehicleDropOffDetail.visibilityFromNotNull()
            itemView.findViewById<View>(R.id.dropOffParkingSpotsCountLayout).setVisibility(dropOffVehicleAndDropOffVisibility)
            itemView.findViewById<View>(R.id.dropOffParkingSpotsCountGapView).setVisibility(dropOffVehicleAndDropOffVisibility)

            itemView.findViewById<View>(R.id.pickUpVehicleCountLayout)
                .findViewById<TextView>(R.id.pickUpNumberOfVehiclesTextView)
                .setTextOrHide(sharedVehiclePickUpDetail?.pickUpNumberOfVehiclesTitle)

            itemView.findViewById<View>(R.id.pickUpVehicleCountLayout)
                .findViewById<TextView>(R.id.pickUpNumberOfVehiclesCountTextView)
                .setTextOrHide(sharedVehiclePickUpDetail?.pickUpNumberOfVehicles)
            // Tinting runs only for a non-null model, because the colour comes from it; the count
            // view's background must be a GradientDrawable for tintGradientBackground.
            sharedVehiclePickUpDetail?.also {
                itemView.findViewById<View>(R.id.pickUpVehicleCountLayout)
                    .findViewById<TextView>(R.id.pickUpNumberOfVehiclesCountTextView)
                    .tintGradientBackground(it.color)
            }

            itemView.findViewById<View>(R.id.dropOffParkingSpotsCountLayout)
                .findViewById<TextView>(R.id.dropOffParkingSpotsCountTextView)
                .setTextOrHide(sharedVehicleDropOffDetail?.dropOffNumberOfParkingSpots)
            sharedVehicleDropOffDetail?.also {
                itemView.findViewById<View>(R.id.dropOffParkingSpotsCountLayout)
                    .findViewById<TextView>(R.id.dropOffParkingSpotsCountTextView)
                    .tintGradientBackground(it.color)
            }

            // The phone-number list is shown only when it has entries; when it is empty, the
            // RecyclerView is hidden and its previous adapter is left in place.
            val devToolsVisible = item.phoneNumberModels.isNotEmpty()
            itemView.findViewById<TouchIgnoringRecyclerView>(R.id.developerToolsRecyclerView)
                .setVisibility(devToolsVisible.booleanToVisibility)
            if (devToolsVisible) {
                // onIntentLaunch is copied into the new adapter here, so intents launched from a
                // phone-number row go to whichever handler was assigned when this bind ran.
                val phoneNumberAdapter = PhoneNumberAdapter(itemView.context, item.phoneNumberModels)
                phoneNumberAdapter.onIntentClick = onIntentLaunch
                itemView.findViewById<TouchIgnoringRecyclerView>(R.id.developerToolsRecyclerView).layoutManager =
                    LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
                itemView.findViewById<TouchIgnoringRecyclerView>(R.id.developerToolsRecyclerView).adapter =
                    phoneNumberAdapter
            }
        }

        /**
         * Every view here accepts a null model: the spacers are hidden, the text views hide
         * through setTextOrHide, and the icon is hidden without loading an image.
         */
        private fun bindSharedVehicleEcoInformation(sharedVehicleModel: SharedVehicleModel?) {
            val vehicleEcoLevel = sharedVehicleModel?.vehicleEngineLevel
            val vehicleEngineTypeIconResourceId = sharedVehicleModel?.engineTypeIconResourceId

            val sharedVehicleVisibility = sharedVehicleModel.visibilityFromNotNull()
            itemView.findViewById<View>(R.id.routeOptionSharedVehicleTopSpace)
                .setVisibility(sharedVehicleVisibility)
            itemView.findViewById<View>(R.id.routeOptionSharedVehicleSpacer)
                .setVisibility(sharedVehicleVisibility)

            // The emission frame's visibility is derived from the eco level and the icon id
            // together.
            val grossEmissionFrameLayoutVisibility =
                visibilityFromNotNull(vehicleEcoLevel, vehicleEngineTypeIconResourceId)
            itemView.findViewById<View>(R.id.grossEmissionFrameLayout)
                .setVisibility(grossEmissionFrameLayoutVisibility)

            itemView.findViewById<TextView>(R.id.vehicleTitleTextView)
                .setTextOrHide(sharedVehicleModel?.vehicleTitle)
            itemView.findViewById<TextView>(R.id.vehicleDetailTextView)
                .setTextOrHide(sharedVehicleModel?.vehicleSubtitle)
            itemView.findViewById<TextView>(R.id.vehiclePlateTextView)
                .setTextOrHide(sharedVehicleModel?.vehiclePlate)
            // The status text view shows the vehicle's engine level.
            itemView.findViewById<TextView>(R.id.vehicleStatusTextView)
                .setTextOrHide(sharedVehicleModel?.vehicleEngineLevel)

            itemView.findViewById<ImageView>(R.id.engineTypeIconImageView)
                .setVisibility(vehicleEngineTypeIconResourceId.visibilityFromNotNull())

            // The image resource is loaded only for a non-null id, which also matches the
            // visibility set just above.
            vehicleEngineTypeIconResourceId?.also {
                itemView.findViewById<ImageView>(R.id.engineTypeIconImageView).setImageResource(it)
            }
        }

        private fun clearSegments(segmentsLayout: LinearLayout) {
            segmentsLayout.removeAllViews()
        }

        private fun onBookButtonClick() = onBookClick(adapterPosition)

        private fun onPassengerButtonClick() = onPassengerCountClick(adapterPosition)

        private fun bindSegmentsLayout(item: NormalRouteModel, segmentsLayout: LinearLayout) {
            renderSegments(item, segmentsLayout)
        }

        /**
         * A new renderer is created for each render and draws the item's segments into the given
         * layout.
         */
        private fun renderSegments(model: NormalRouteModel, segmentsLayout: LinearLayout) {
            RouteSegmentsRenderer().bind(segmentsLayout, model)
        }
    }

    /**
     * Holder for an error card. Its root view is itself the snapping scroll view, and it has no
     * accessibility card.
     */
    private inner class ErrorRouteViewHolder(override val view: View) : RouteViewHolder(view) {
        /**
         * The second button is wired once at creation and reports the passenger-count click with
         * the position current at click time.
         */
        init {
            itemView.findViewById<Button>(R.id.routeErrorSecondButton)
                .setOnClickListener { onButtonClick() }
        }

        private fun onButtonClick() {
            onPassengerCountClick(adapterPosition)
        }

        /**
         * The three region and ride-length errors go through onRouteTypeClick with their own type,
         * and the other listed types each have a dedicated callback. The cannibalisation case
         * passes an empty string when the route id is null, and any type not listed here does
         * nothing.
         */
        private fun onRouteActionClick(item: ErrorRouteModel) {
            when (item.type) {
                RouteType.OUT_OF_REGION_ERROR -> onRouteTypeClick(RouteType.OUT_OF_REGION_ERROR)
                RouteType.RIDE_TOO_SHORT_ERROR -> onRouteTypeClick(RouteType.RIDE_TOO_SHORT_ERROR)
                RouteType.RIDE_TOO_LONG_ERROR -> onRouteTypeClick(RouteType.RIDE_TOO_LONG_ERROR)
                RouteType.RIDESHARE_UNAVAILABLE_ERROR -> onRideshareUnavailable()
                RouteType.RIDESHARE_UNAVAILABLE_PREBOOKING_ERROR -> onRideshareUnavailablePrebooking()
                RouteType.SEARCHING_BY_NOT_DEPART_NOW_ERROR -> onSearchingNotDepartNow()
                RouteType.SEARCH_TIME_NOT_SUPPORTED_ERROR -> onSearchTimeNotSupported()
                RouteType.BOOKABLE_ACCESSIBILITY_OPTION_NOT_SUPPORTED_ERROR -> onBookableAccessibilityOptionNotSupported()
                RouteType.PT_CANNIBALISATION_RISK_ERROR -> onCannibalisedRouteClick(item.cannibalisedRouteId.orEmpty())
                else -> {
                    // noop
                }
            }
        }

        /**
         * The cast requires the error layout's root view to be a SnappingNestedScrollView.
         */
        override fun snappingScrollView(): SnappingNestedScrollView = itemView as SnappingNestedScrollView

        override fun getAccessibilityCardView(): View? = null

        override fun performAccessibilityFocus() {
            itemView.findViewById<ConstraintLayout>(R.id.headerParent)
                .performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        }

        /**
         * Unlike the second button, the main button's listener is reassigned on every bind,
         * because it captures this item to choose the action in onRouteActionClick.
         */
        fun bindErrorItem(item: ErrorRouteModel) {
            bindCommon(item)

            itemView.findViewById<TextView>(R.id.errorHeaderTextView).text = item.title
            itemView.findViewById<TextView>(R.id.errorTitleTextView).text = item.subtitle
            itemView.findViewById<TextView>(R.id.errorSubtitleTextView).text = item.description

            if (item.showButtons) {
                itemView.findViewById<Button>(R.id.routeErrorButton).visibility = View.VISIBLE
                // With an icon, the uppercased text gets a leading image span padded by the
                // quarter-column dimension; without one, it is just uppercased. Both cases use the
                // resources' primary locale.
                itemView.findViewById<Button>(R.id.routeErrorButton).text =
                    item.mainButtonIconId?.let { icon ->
                        val name = item.mainButtonText.uppercase(itemView.resources.primaryLocale)
                        val imageSpan = WeakDrawableImageSpan(itemView.context, icon)

                        name.padStartWithImage(
                            imageSpan,
                            itemView.resources.getDimensionPixelSize(R.dimen.quarter_column)
                        )
                    } ?: item.mainButtonText.uppercase(itemView.resources.primaryLocale)
                // The content description keeps the original, non-uppercased text, so screen
                // readers do not read the uppercase form.
                itemView.findViewById<Button>(R.id.routeErrorButton).contentDescription = item.mainButtonText
                // When a custom accessibility click action is given it is installed; otherwise the
                // click action is removed, so a recycled button does not keep the previous item's
                // action.
                item.mainButtonAccessibilityClickAction?.let {
                    itemView.findViewById<Button>(R.id.routeErrorButton).setAccessibilityAction(it)
                } ?: itemView.findViewById<Button>(R.id.routeErrorButton).removeClickAccessibilityAction()

                itemView.findViewById<Button>(R.id.routeErrorSecondButton).setVisibility(
                    item.showSecondButton.booleanToVisibility
                )
                // The second button shows the passenger icon, padded by one dip, ahead of its
                // text.
                val imageSpan = ImageSpan(itemView.context, R.drawable.icon_passenger, DynamicDrawableSpan.ALIGN_BASELINE)
                itemView.findViewById<Button>(R.id.routeErrorSecondButton).text =
                    item.secondButtonText.padStartWithImage(imageSpan, itemView.context.dip(1))

                itemView.findViewById<Button>(R.id.routeErrorSecondButton)
                    .setAccessibilityActionFromResource(R.string.adjust_number_of_passengers)

                itemView.findViewById<Button>(R.id.routeErrorSecondButton).contentDescription =
                    item.secondButtonContentDescription
            } else {
                itemView.findViewById<Button>(R.id.routeErrorButton).visibility = View.GONE
                itemView.findViewById<Button>(R.id.routeErrorSecondButton).visibility = View.GONE
            }
            itemView.findViewById<Button>(R.id.routeErrorButton).setOnClickListener {
                onRouteActionClick(item)
            }
        }
    }

    /**
     * The position is captured when the delegate is created during bind. Each accessibility-focus
     * event from the title layout's children is published to accessibilityCardTitleFocusChanges.
     */
    private inner class TitleAccessibilityDelegate(
        private val position: Int
    ) : View.AccessibilityDelegate() {
        override fun onRequestSendAccessibilityEvent(
            viewGroup: ViewGroup,
            child: View,
            event: AccessibilityEvent
        ): Boolean {
            when (event.eventType) {
                AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED ->
                    accessibilityCardTitleFocusSubject.onNext(position)
            }
            // Calling super keeps the default behaviour, so the event still travels up the
            // hierarchy after being published.
            return super.onRequestSendAccessibilityEvent(viewGroup, child, event)
        }
    }

    /**
     * Set on the whole card's itemView in bindCommon. Focus events from any child publish the
     * captured position, which then passes through the distinct and one-second throttle on
     * accessibilityCardFocusChanges.
     */
    private inner class CardAccessibilityDelegate(
        private val position: Int
    ) : View.AccessibilityDelegate() {
        override fun onRequestSendAccessibilityEvent(
            viewGroup: ViewGroup,
            child: View,
            event: AccessibilityEvent
        ): Boolean {
            when (event.eventType) {
                AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED ->
                    accessibilityCardFocusChangeSubject.onNext(position)
            }
            return super.onRequestSendAccessibilityEvent(viewGroup, child, event)
        }
    }
}
