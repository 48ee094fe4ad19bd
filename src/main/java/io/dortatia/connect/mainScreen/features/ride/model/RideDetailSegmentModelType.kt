/*
 * Enumerates the five row kinds a RideDetailSegmentModel can have.
 */
package io.dortatia.connect.mainScreen.features.ride.model

enum class RideDetailSegmentModelType { MAIN, WAYPOINT, WALK, PICKUP, DROPOFF }
