package io.dortatia.connect.data.regions

import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.error.ErrorDataModelWrapper
import io.dortatia.connect.data.routes.Tariff
import io.dortatia.connect.data.routes.TariffCategory

/**
 * Model to describe a Region.
 *
 * @property id ID for the region
 * @property name Name of the region
 * @property description Description of the region
 * @property area Area of the region
 * @property timezone The local timezone of the region
 * @property brandColor Color for branding
 * @property brandName The brand name for the region
 * @property brandShortName A short name for the brand
 * @property preBookingEnabled Whether or not pre-booking is enabled in the region
 * @property operatingParameters Operating parameters of the region
 * @property upcomingOperatingPeriods A list of upcoming operating periods
 * @property tariffs A list of tariffs of the region
 * @property tariffCategories A list of tariff categories of the region
 */
data class Region(
        override val error: ErrorDataModel?,
        val id: String,
        val name: String,
        val description: String,
        val area: Area?,
        val timezone: String,
        val brandColor: String,
        val brandName: String,
        val brandShortName: String,
        val preBookingEnabled: Boolean,
        val operatingParameters: OperatingParameters,
        val upcomingOperatingPeriods: List<UpcomingOperatingPeriod>,
        val tariffs: List<Tariff>,
        val tariffCategories: List<TariffCategory>,
) : ErrorDataModelWrapper
