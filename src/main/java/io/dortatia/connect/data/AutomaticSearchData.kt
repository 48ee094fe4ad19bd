/*
 * Holds automatic-search inputs. Only the time is required; direction defaults to departure,
 * locations to empty, and tariffs to none.
 */
package io.dortatia.connect.data

import io.dortatia.connect.data.routes.Tariff
import io.dortatia.connect.utils.time.Direction

import java.util.Date

data class AutomaticSearchData(
    val at: Date,
    val by: Direction = Direction.DEPARTURE,
    val from: Location = Location(),
    val to: Location = Location(),
    val tariffs: List<Tariff> = listOf()
)
