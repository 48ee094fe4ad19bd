/*
 * Pairs a cancellation enabled flag with an optional disclaimer text.
 */
package io.dortatia.connect.mainScreen.features.ride.model

data class RideCancellationModel(val isEnabled: Boolean, val disclaimer: String?)
