/*
 * Computes a Stop's disruption from its scheduled and estimated epoch-millisecond times.
 */
@file:JvmName("StopKt")

package io.dortatia.connect.data.routes

import io.dortatia.connect.utils.DurationFormatter

fun Stop.calculateDisruption() : Int {
    return DurationFormatter.difference(this.scheduledTime.time, this.estimatedTime.time)
}
