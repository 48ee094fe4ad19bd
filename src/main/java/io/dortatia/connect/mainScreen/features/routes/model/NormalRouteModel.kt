/*
 * Holds the display-ready state for one normal route card, with no logic of its own. It implements
 * RouteModel, so by default its type is NORMAL and the comparison bar is hidden with zero height.
 * It groups the titles, duration, fare, segment lists, optional shared-vehicle details, operator
 * name and deep-link or phone lists that a view binds. The nested CheckoutComponentModel holds the
 * booking area's button text, payment-type display and accessibility options.
 */
package io.dortatia.connect.mainScreen.features.routes.model

import android.text.SpannableStringBuilder
import io.dortatia.connect.mainScreen.features.modeComparison.model.TransportMode

/**
 * Callers must pass id, transportMode, disruptionTime, numberOfPassengersContentDescription and
 * checkoutComponentModel, since these have no defaults. The checkout model is required even when
 * isBookable is false. Other fields fall back to empty text, empty lists, null or the flags shown.
 */
data class NormalRouteModel(
    // routeModel
    override val id: String,
    override val type: RouteType = RouteType.NORMAL,
    override val transportMode: TransportMode,
    override val isComparisonBarVisible: Boolean = false,
    override val comparisonBarHeight: Int = 0,

    // view holder
    val title: String = "",
    val subtitle: SpannableStringBuilder = SpannableStringBuilder(""),
    val isAccessibilityOptionsVisible: Boolean = false,
    val durationInMinutes: Int = 0,
    val durationInMinutesString: String = "",
    val disruptionTime: String,

    // horizontal overview
    val isHorizontalOverViewVisible: Boolean = true,

    // fare information
    val price: String = "",
    val fareName: String? = null,
    val fareTariffs: String? = null,
    val isFareInformationVisible: Boolean = true,
    val numberOfPassengers: String = "",
    val numberOfPassengersContentDescription: String,

    // segments
    val segmentHorizontalModels: List<SegmentHorizontalModel> = emptyList(),
    val segmentVerticalModels: List<SegmentVerticalModel> = emptyList(),

    // bookable area
    val isBookable: Boolean = false,
    val checkoutComponentModel: CheckoutComponentModel,

    // bottom space
    val isBottomSpaceVisible: Boolean = false,

    // vehicle information
    val sharedVehicleModel: SharedVehicleModel? = null,
    val sharedVehiclePickUpDetailsModel: SharedVehiclePickUpDetailsModel? = null,
    val sharedVehicleDropOffDetailsModel: SharedVehicleDropOffDetailsModel? = null,

    // operator information
    val operatorName: String = "",

    // deepLinks
    val hasDeepLinks: Boolean = false,
    val deepLinkModels: List<DeepLinkModel> = emptyList(),
    val phoneNumberModels: List<PhoneNumberModel> = emptyList()
) : RouteModel {

    // A paymentTypeImageResourceId of -1 is the default and pairs with the image flag being false.
    // Only the button text, the accessibility content description and the option list must be
    // given.
    data class CheckoutComponentModel(
        val bookButtonText: SpannableStringBuilder,
        val isPaymentTypeVisible: Boolean = false,
        val isPaymentTypeImageVisible: Boolean = false,
        val paymentTypeImageResourceId: Int = -1,
        val paymentType: String = "",
        val bookableAccessibilityOptionsContentDescription: String,
        val bookableAccessibilityOptionModels: List<BookableAccessibilityOptionModel>
    )
}
