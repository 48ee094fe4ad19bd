/*
 * Turns route search results into one comparison entry per distinct transport mode, each with an
 * icon and title. A TransportMode pairs a route's type and subtype, and entries keep the order in
 * which each pair first appears among the routes. Titles come from string resources, except plain
 * rideshare, which takes the name of the first route passing isRideshare.
 */
package app.mainscreen.features.modecomparison.mapper

import android.content.res.Resources
import io.dortatia.connect.data.routes.BaseRouteResultsMapper
import io.dortatia.connect.data.routes.RouteResults
import io.dortatia.connect.data.routes.isRideshare
import io.dortatia.connect.mainScreen.features.modeComparison.model.ModeComparisonModel
import io.dortatia.connect.mainScreen.features.modeComparison.model.TransportMode
import io.dortatia.connect.swms.loop.R

class ModeComparisonModelMapper(private val resources: Resources) : BaseRouteResultsMapper<List<ModeComparisonModel>> {

  /**
   * Grouping and matching both rely on TransportMode's equals; e.g. routes typed rideshare,
   * public_transport, rideshare with null subtypes yield two entries, rideshare then public
   * transport.
   */
  override fun mapDataModelToViewModel(dataModel: RouteResults): List<ModeComparisonModel> {
    // Group routes by their type and subtype so there are no duplicates
    val transportGroups = dataModel.routes
        .map { TransportMode(it.type, it.subtype) }
        .distinct()
    // Find the first rideshare route
    val rideshareRoute = dataModel.routes
        .firstOrNull { it.isRideshare() }
    // Get the name of the rideshare route
    val rideshareName = rideshareRoute?.name

    // Create the appropriate icon and title depending on the group's route type and subtype
    return transportGroups.map { transportMode ->
      val (icon, title) = when (transportMode) {
        // The title is null when no route passes isRideshare.
        TransportMode("rideshare", null) -> Pair(R.drawable.icon_rideshare, rideshareName)
        TransportMode("public_transport", null) -> Pair(R.drawable.icon_public_transport, resources.getString(R.string.public_transport))
        TransportMode("shared_vehicle", "car") -> Pair(R.drawable.icon_car_sharing, resources.getString(R.string.car_sharing))
        TransportMode("shared_vehicle", "bike") -> Pair(R.drawable.icon_bike_sharing, resources.getString(R.string.bike_sharing))
        TransportMode("shared_vehicle", "scooter") -> Pair(R.drawable.icon_scooter_sharing, resources.getString(R.string.scooter_sharing))
        TransportMode("ridehailing", null) -> Pair(R.drawable.icon_ride_hailing, resources.getString(R.string.ride_hailing))
        // Differs from the plain rideshare case by subtype; rideshareName, which can be null,
        // fills the string's argument. Any pair not listed falls to the generic icon and the
        // "other" title.
        TransportMode("rideshare", "intermodal") -> Pair(R.drawable.icon_intermodal, resources.getString(R.string.rideshare_and_public_transport, rideshareName))
        else -> Pair(R.drawable.icon_generic_transport, resources.getString(R.string.other))
      }
      return@map ModeComparisonModel(icon, title, transportMode)
    }
  }
}
