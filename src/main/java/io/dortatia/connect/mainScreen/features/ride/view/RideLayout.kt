/*
 * Shows a booked ride inside a draggable bottom sheet and passes user input to an injected
 * RidePresenterContract. Construction inflates the layout, wires the touch, sheet, recycler and
 * click listeners, and then starts the presenter. onViewInflated builds the ride component and
 * hands this layout to attachRideLayout. The presenter drives the view through the RideDetailsView
 * overrides: showRide fills every section, while showEmptyState, collapseSheet and clearView
 * choose which header rows show. Sheet offsets, snapping states, handle touches and clicks flow
 * back to the presenter, and the sheet subscriptions share one CompositeDisposable released in
 * onDestroy.
 */
package io.dortatia.connect.mainScreen.features.ride.view

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.squareup.picasso.Picasso
import app.ride.di.RideComponentFactory
import app.ride.di.RideModule
import io.dortatia.connect.mainScreen.features.ride.model.RideBookingInformationModel
import io.dortatia.connect.mainScreen.features.ride.model.RideCancellationModel
import io.dortatia.connect.mainScreen.features.ride.model.RideDetailSegmentModel
import io.dortatia.connect.mainScreen.features.ride.model.RideModel
import io.dortatia.connect.mainScreen.features.ride.model.RideSelectedOptionsModel
import io.dortatia.connect.mainScreen.features.ride.model.RideVehicleInformationModel
import app.ride.presenter.RidePresenterContract
import io.dortatia.connect.mainScreen.features.routes.view.AccessibilityOptionAdapter
import io.dortatia.connect.mainScreen.features.routes.view.RouteSheetState
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.booleanToVisibility
import io.dortatia.connect.utils.calculateAvailableHeight
import io.dortatia.connect.utils.visibilityFromNonEmpty
import io.dortatia.connect.utils.visibilityFromNotNull
import io.dortatia.connect.utils.image.CircleTransform
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.android.synthetic.main.feature_ride.view.*
import kotlin.math.roundToInt

class RideLayout(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs), RideDetailsView {
    /**
     * Both snap heights are fractions of the available height for ride_peek_height, rounded to the
     * nearest pixel. With 1000px available, anchored is 600 and expanded is 950. They are declared
     * above the init block, so they are ready when setupBottomSheet passes them on.
     */
    private val anchoredSnap =
        (context.calculateAvailableHeight(R.dimen.ride_peek_height) * 0.6).roundToInt()
    private val expandedSnap =
        (context.calculateAvailableHeight(R.dimen.ride_peek_height) * 0.95).roundToInt()
    override fun getAnchoredSnap(): Int {
        return anchoredSnap
    }

    /**
     * Set by an ACTION_DOWN inside the back button and cleared by ACTION_UP or by the pointer
     * leaving the button, so a press that strays outside never clicks.
     */
    private var touchInProgress: Boolean = false
    @Inject
    lateinit var ridePresenter: RidePresenterContract

    /**
     * Builds the ride component on the component from getComponent(), with a RideModule bound to
     * this layout, and passes this layout to attachRideLayout.
     */
    override fun View.onViewInflated() {
        getComponent()
            .let {
                RideComponentFactory.builder()
                    .setAppComponent(it)
                    .setRideModule(RideModule(this@RideLayout))
                    .build()
            }
            .attachRideLayout(this@RideLayout)

    }

    private val disposables = CompositeDisposable()
    /**
     * Inside this SAM lambda, this refers to the RideLayout, so onTouch receives the layout and
     * the touched view as separate arguments.
     */
    private val touchListener =
        View.OnTouchListener { view, motionEvent -> onTouch(this, view, motionEvent) }
    private val rideOptionsAdapter = AccessibilityOptionAdapter()
    private val segmentAdapter = RideDetailSegmentAdapter()
    private val disclaimerAdapter = RideBookingRequestDisclaimerAdapter()

    // Forwards touches that land on the back button while the sheet handles them
    override fun dispatchTouchMove(motionEvent: MotionEvent) {
        // Example: DOWN inside sets the flag, MOVE inside is forwarded to the button, and UP
        // inside clicks it. If the sequence is DOWN inside, MOVE outside, UP inside, the move
        // clears the flag and no click happens.
        if (isTouchInsideButton(motionEvent)) {
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> touchInProgress = true
                MotionEvent.ACTION_UP -> {
                    if (touchInProgress)
                        ImageButton_back.performClick()
                    touchInProgress = false
                }
                else -> if (touchInProgress)
                    ImageButton_back.dispatchTouchEvent(motionEvent)
            }
        } else touchInProgress = false
    }

    override fun consumeTouch(motionEvent: MotionEvent): Boolean {
        // Returns true only for an ACTION_DOWN over the back button; moves and ups over it return
        // false.
        return isTouchInsideButton(motionEvent) && motionEvent.action == MotionEvent.ACTION_DOWN
    }

    override fun hideDeepLinks() {
        sheetBehaviorView.startSnapToAnchor()
    }

    private fun isTouchInsideButton(motionEvent: MotionEvent): Boolean {
        // Compares the event's raw coordinates with the rectangle that getGlobalVisibleRect fills,
        // allocating a new Rect on every check.
        val rect = Rect()
        ImageButton_back.getGlobalVisibleRect(rect)
        return rect.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())
    }

    override fun startIntent(intent: Intent) {
        context.startActivity(intent)
    }

    /**
     * Kotlin runs initialisers in declaration order, so disposables, touchListener and the
     * adapters above already exist here. Moving this block higher would leave them unset when
     * setupListeners uses them. The lateinit ridePresenter must be assigned before start() runs,
     * or it throws UninitializedPropertyAccessException.
     */
    init {
        inflateLayout(this, context)
        setupListeners()
        ridePresenter.start()
    }

    override fun onDestroy() {
        // A disposed CompositeDisposable disposes anything added to it afterwards, so sheet
        // observation ends for good here.
        disposables.dispose()
    }

    override fun showEmptyState() {
        // showEmptyState, collapseSheet and clearView each set the same nine header views, so
        // whichever runs last fully decides the header. Here only the drop-off arrival time and
        // its countdown stay visible.
        textview_ride_destination_arrival_time.visibility = View.VISIBLE
        textview_ride_destination_arrival_time_countdown.visibility = View.VISIBLE
        textview_ride_arrival_time.visibility = View.GONE
        textview_ride_arrival_time_countdown.visibility = View.GONE
        ride_arrival_icon.visibility = View.GONE
        textview_walking_duration.visibility = View.GONE
        textview_walking_time.visibility = View.GONE
        textview_ready_to_go.visibility = View.GONE
        textview_ride_confirmed.visibility = View.GONE
    }

    override fun showMessage(pickupETA: String) {
        // Only the pickup arrival text changes; its visibility is left to the header state
        // methods.
        textview_ride_arrival_time.text = pickupETA
    }

    override fun showSnackbar(dropoffETA: String) {
        textview_ride_destination_arrival_time.text = dropoffETA
    }

    override fun showRetry() {
        // Hides only the cancel button; bindCancellation shows it again for the next non-null
        // cancellation model.
        constraintlayout_ride_cancel.visibility = View.GONE
    }

    override fun showRide(rideModel: RideModel) {
        val expressRideHeaderModel = rideModel.requestedRideHeaderModel
        // A null header model sets the matching texts to null, which TextView shows as empty.
        textview_ride_confirmed.text = expressRideHeaderModel?.title
        textview_ready_to_go.text = expressRideHeaderModel?.subtitle
        textview_ride_arrival_time.text = rideModel.pickupHeaderModel?.title
        textview_ride_arrival_time_countdown.text = rideModel.pickupHeaderModel?.subtitle
        textview_ride_destination_arrival_time.text = rideModel.dropoffHeaderModel?.title
        textview_ride_destination_arrival_time_countdown.text = rideModel.dropoffHeaderModel?.subtitle
        // setWalkingTextStyle keeps the previous walking text when the pickup header or its
        // walkingDuration is null.
        setWalkingTextStyle(rideModel)
        bindVehicleInformation(rideModel.vehicleInformationModel)
        bindSelectedOptions(rideModel.rideSelectedOptionsModel)
        bindBookingInformation(rideModel.bookingInformationModel)
        segmentAdapter.setSegments(rideModel.rideDetailSegmentModels)
        rideModel.rideBookingRequestDisclaimerModels
            .also {
                // An empty list only hides the disclaimer list and does not update the adapter, so
                // earlier models stay in it while hidden.
                if (it.isEmpty()) {
                    recyclerview_booking_disclaimers.visibility = View.GONE
                } else {
                    recyclerview_booking_disclaimers.visibility = View.VISIBLE
                    disclaimerAdapter.setModels(it)
                }
            }
        bindCancellation(rideModel.cancellationModel)
    }

    override fun showSegments(rideDetailSegmentModels: List<RideDetailSegmentModel>) {
        segmentAdapter.setSegments(rideDetailSegmentModels)
    }

    override fun collapseSheet() {
        // Collapsed header: the pickup arrival time, countdown, icon and walking rows show, while
        // the drop-off and confirmation rows hide.
        textview_ride_arrival_time.visibility = View.VISIBLE
        textview_ride_arrival_time_countdown.visibility = View.VISIBLE
        ride_arrival_icon.visibility = View.VISIBLE
        textview_walking_duration.visibility = View.VISIBLE
        textview_walking_time.visibility = View.VISIBLE
        textview_ride_destination_arrival_time.visibility = View.GONE
        textview_ride_destination_arrival_time_countdown.visibility = View.GONE
        textview_ride_confirmed.visibility = View.GONE
        textview_ready_to_go.visibility = View.GONE
    }

    override fun clearView() {
        textview_ride_arrival_time.visibility = View.GONE
        textview_ride_arrival_time_countdown.visibility = View.GONE
        ride_arrival_icon.visibility = View.GONE
        textview_walking_duration.visibility = View.GONE
        textview_walking_time.visibility = View.GONE
        textview_ride_destination_arrival_time.visibility = View.GONE
        textview_ride_destination_arrival_time_countdown.visibility = View.GONE
        textview_ride_confirmed.visibility = View.VISIBLE
        textview_ready_to_go.visibility = View.VISIBLE
    }

    private fun setupListeners() {
        // Wiring order: handle touches, handle height, sheet snapping and observers, recycler
        // adapters, then button clicks. The click handlers are function references that ignore
        // their View argument.
        constraintlayout_move_layout_sheet.setOnTouchListener(touchListener)
        setPeekHeight()
        setupBottomSheet()
        setupRecyclerViews()
        constraintlayout_ride_cancel.setOnClickListener(::onCancelClick)
        ImageButton_back.setOnClickListener(::onBackClick)
    }

    private fun onTouch(
        view: RideLayout,
        motionEvent: View,
        motionEvent2: MotionEvent
    ): Boolean {
        // Stops the touched view's parent from intercepting the rest of the gesture, forwards
        // every event to onMapTouched, and returns true, so the handle consumes all its touches.
        motionEvent.parent.requestDisallowInterceptTouchEvent(true)
        view.ridePresenter.onMapTouched(motionEvent2)
        return true
    }

    private fun onCancelClick(view: View) {
        ridePresenter.onCancelRideClicked()
    }

    private fun onBackClick(view: View) {
        ridePresenter.showMainScreen()
    }

    private fun setupRecyclerViews() {
        // FlexboxLayoutManager with ROW direction lays option items left to right and wraps them
        // onto new lines; segments and disclaimers use vertical lists.
        recyclerview_ride_options.layoutManager =
            FlexboxLayoutManager(context).apply { flexDirection = FlexDirection.ROW }
        recyclerview_ride_options.adapter = rideOptionsAdapter
        recyclerview_ride_detail_segments.layoutManager = LinearLayoutManager(context)
        recyclerview_ride_detail_segments.adapter = segmentAdapter
        recyclerview_booking_disclaimers.layoutManager = LinearLayoutManager(context)
        recyclerview_booking_disclaimers.adapter = disclaimerAdapter
    }

    private fun setupBottomSheet() {
        sheetBehaviorView.setTouchEnabled(true)
        // Passes the anchored and expanded heights as the half- and full-mode peek heights with no
        // snapping offset. The observers subscribe afterwards and live in disposables until
        // onDestroy.
        sheetBehaviorView.configure(
            snappingOffset = 0,
            halfModePeekHeight = anchoredSnap,
            fullModePeekHeight = expandedSnap
        )
        observeSnappingState()
        observeScroll()
    }

    private fun observeScroll() {
        disposables.add(
            sheetBehaviorView.getScrollObservable()
                .subscribe(::onScrollChanged)
        )
    }

    private fun onScrollChanged(
        value: Int
    ) {
        // Scroll offsets, and snapping states in onSnappingStateChanged, reach the presenter
        // unchanged.
        ridePresenter.onSheetOffsetChanged(value)
    }

    private fun observeSnappingState() {
        disposables.add(
            sheetBehaviorView.getSnappingStateObservable()
                .subscribe(::onSnappingStateChanged)
        )
    }

    private fun onSnappingStateChanged(
        value: RouteSheetState
    ) {
        ridePresenter.onSnappingStateChanged(value)
    }

    private fun bindCancellation(cancellationModel: RideCancellationModel?) {
        val disclaimer = cancellationModel?.disclaimer
        textview_cancellation_disclaimer.text = disclaimer
        // A null or empty disclaimer hides its text. A null model hides the whole cancel button
        // and leaves its enabled state and alpha as they were; a disabled button stays visible at
        // 40% opacity.
        textview_cancellation_disclaimer.visibility = visibilityFromNonEmpty(disclaimer)
        constraintlayout_ride_cancel.apply {
            visibility = visibilityFromNotNull(cancellationModel)
            if (cancellationModel != null) {
                isEnabled = cancellationModel.isEnabled
                alpha = if (isEnabled) 1f else 0.4f
            }

        }
    }

    private fun bindVehicleInformation(vehicleInformation: RideVehicleInformationModel?) {
        // A null model hides the whole vehicle block; otherwise the driver, car and plate texts
        // and their spoken descriptions are filled.
        vehicleInformation?.let {
            Constraints_ride_vehicle_information.visibility = View.VISIBLE
            driver_name.text = it.driverName
            car_make.apply {
                text = it.vehicleInformation
                contentDescription = it.vehicleInformationContentDescription
            }
            car_registration.apply {
                text = it.licensePlate
                contentDescription = it.licensePlateContentDescription
            }

            // Picasso shows the placeholder while loading and on error, and applies
            // CircleTransform to the loaded driver image.
            Picasso.get().load(it.driverImageLink)
                    .placeholder(R.drawable.driver_image_placeholder)
                    .error(R.drawable.driver_image_placeholder)
                    .transform(CircleTransform())
                    .into(driver_profile_image)
        } ?: run { Constraints_ride_vehicle_information.visibility = View.GONE }
    }

    private fun bindBookingInformation(bookingInformation: RideBookingInformationModel?) {
        // A null model changes nothing, so every booking view keeps what an earlier showRide set.
        bookingInformation?.let {
            textview_time_and_price.text = it.priceText
            textview_participants.text = it.numberOfPassengers
            textview_payment_method.apply {
                text = it.paymentMethodText
                // The payment text shows only when the flag is on and the text is non-empty. The
                // icon shows only when the flag is on and a resource id exists, and its image is
                // set only for a non-null id.
                visibility = if (it.isPaymentMethodInformationVisible) {
                    visibilityFromNonEmpty(it.paymentMethodText)
                } else {
                    View.GONE
                }
            }
            imageview_payment_method_icon.apply {
                visibility = if (it.isPaymentMethodInformationVisible) {
                    visibilityFromNotNull(it.paymentMethodImageResourceId)
                } else {
                    View.GONE
                }
                it.paymentMethodImageResourceId?.let { imageResource ->
                    setImageResource(imageResource)
                }
            }
            imageview_payment_method_icon.apply {
                // Without a description, the icon is excluded from accessibility rather than read
                // without a label.
                it.paymentMethodIconContentDescription?.let { description ->
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    contentDescription = description
                } ?: run {
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }
            }
            option_line_variant.visibility = it.isPaymentMethodInformationVisible.booleanToVisibility()
            // Visibility of all ticket views follows tariffTicketDeepLinkName, while the displayed
            // text comes from tariffTicketDeepLinkString.
            val ticketVisibility = visibilityFromNonEmpty(it.tariffTicketDeepLinkName)
            imageview_validated_ticket_icon.visibility = ticketVisibility
            textview_validated_ticket.text = it.tariffTicketDeepLinkString
            textview_validated_ticket.visibility = ticketVisibility
            textview_validated_ticket_title.visibility = ticketVisibility
            option_line_dollar.visibility = ticketVisibility
            it.tariffTicketDeepLinkName?.let { deepLinkName ->
                option_line_dollar.apply {
                    setOnClickListener { view -> onTariffTicketClick(this@RideLayout, deepLinkName, view) }
                    // The spoken label joins the ticket text and title with a comma and a space; a
                    // click passes the deep link name to the presenter.
                    contentDescription = "${textview_validated_ticket.text}, ${textview_validated_ticket_title.text}"
                }
            }
        }
    }

    private fun onTariffTicketClick(view: RideLayout, deepLink: String, view2: View) {
        view.ridePresenter.onDeepLinkOpened(deepLink)
    }

    private fun bindSelectedOptions(rideOptions: RideSelectedOptionsModel) {
        rideOptionsAdapter.setOptions(rideOptions.optionModels)
        recyclerview_ride_options.contentDescription = rideOptions.optionsContentDescription
        // With no option models, the label and the list are hidden, though the adapter still
        // receives the empty list.
        val visibility = rideOptions.optionModels.isNotEmpty()
        textview_ride_options.visibility = visibility.booleanToVisibility()
        recyclerview_ride_options.visibility =
            visibility.booleanToVisibility()
    }

    private fun setWalkingTextStyle(ride: RideModel) {
        val length = ride.pickupHeaderModel?.walkingDuration
        length?.let {
            val text = SpannableStringBuilder(
                resources.getString(R.string.min, it)
            )
            // Only the first it.length characters get the title style, so the formatted string
            // must begin with the duration: if "5" formats to "5 min", only "5" is styled.
            text.setSpan(
                TextAppearanceSpan(context, R.style.text_title_1),
                0,
                it.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textview_walking_duration.text = text
        }
    }

    private fun setPeekHeight() {
        // The handle takes the full available height that the snap fractions are based on: 1000px
        // available gives a 1000px handle with snaps at 600 and 950. Reassigning layoutParams
        // makes the view lay out again.
        val peekHeight =
            context.calculateAvailableHeight(R.dimen.ride_peek_height)
        constraintlayout_move_layout_sheet.layoutParams =
            constraintlayout_move_layout_sheet.layoutParams.also { it.height = peekHeight }
    }

    override fun View.getLayoutId(): Int {
        return R.layout.feature_ride
    }

}
