/*
 * Classifies routes by comparing their type and subtype strings with the constants declared here,
 * and reads tariff and price details from their properties and fares. The first selected tariff
 * ticket drives the ticket checks and the disclaimer text, and the first fare supplies the price.
 * A null anywhere along these chains gives false, null or an empty string rather than an
 * exception.
 */
@file:JvmName("RouteKt")

package io.dortatia.connect.data.routes

import android.content.res.Resources
import io.dortatia.connect.data.price.Price
import io.dortatia.connect.swms.loop.R

const val PUBLIC_TRANSPORT = "public_transport"

const val RIDESHARE = "rideshare"

const val RIDE_HAILING = "ridehailing"

const val INTERMODAL = "intermodal"

const val SHARED_VEHICLE = "shared_vehicle"

const val SHARED_SCOOTER = "scooter"

const val SHARED_BIKE = "bike"

const val SHARED_CAR = "car"

fun Route.isRideshare() =
    RIDESHARE == type

/**
 * True only when the type is rideshare and the subtype is intermodal; INTERMODAL is never compared
 * against the type.
 */
fun Route.isIntermodal() =
    RIDESHARE == type && INTERMODAL == subtype

fun Route.isSharedVehicle() =
    SHARED_VEHICLE == type

val Route.firstTariffTicket: Tariff.TariffTicket?
    get() = properties?.selectedTariffs?.getFirstTariffTicket()

/**
 * Matches an accessibility option named exactly "wheelchair"; gives false when properties or
 * options are null.
 */
fun Route.isWheelchairRoute(): Boolean =
    properties?.bookableAccessibilityOptions?.firstOrNull { it.name == "wheelchair" } != null

fun Route.containsMedicalPrescriptionTariffs(): Boolean =
    this.firstTariffTicket?.type == Tariff.TariffTicket.Type.MEDICAL_PRESCRIPTION

fun Route.containsPublicTransportTicketTariffs(): Boolean =
    this.firstTariffTicket?.type == Tariff.TariffTicket.Type.PUBLIC_TRANSPORT

fun Route.containsTicketedTariff(): Boolean =
    containsPublicTransportTicketTariffs() || containsMedicalPrescriptionTariffs()

/**
 * True for a zero-amount first fare whose ticket is a medical prescription; a route with no fares
 * gives false.
 */
fun Route.isNEMTPaymentOnly(): Boolean =
    this.price?.amount == 0 && containsMedicalPrescriptionTariffs()

fun Route.isPtTicketPaymentOnly(): Boolean =
    this.price?.amount == 0 && containsPublicTransportTicketTariffs()

fun Route.getTicketRequiredButtonDisclaimerText(resources: Resources): String {
    return when (this.firstTariffTicket?.type) {
        Tariff.TariffTicket.Type.PUBLIC_TRANSPORT -> "\n" + resources.getString(R.string.ticket_required)
        Tariff.TariffTicket.Type.MEDICAL_PRESCRIPTION -> "\n" + resources.getString(R.string.certificate_required)
        else -> ""
    }
}

/**
 * The first segment for which isTransportationSegment holds, or null if there is none.
 */
val Route.firstTransportationSegment: Segment?
    get() = segments.firstOrNull(Segment::isTransportationSegment)

val Route.price: Price?
    get() = fares.firstOrNull()?.price
