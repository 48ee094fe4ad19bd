/*
 * Declares the internal pickup string constant for this package.
 */
@file:JvmName("DestinationKt")

package io.dortatia.connect.data.ride

internal const val PICKUP = "pickup"
