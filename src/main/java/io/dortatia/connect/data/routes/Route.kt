/*
 * Holds one route result: its identity, its type and optional subtype, its segments, optional
 * properties, links, fares and any errors.
 */
package io.dortatia.connect.data.routes

import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.links.Link

data class Route(
    val id: String,
    val name: String,
    val type: String,
    val subtype: String?,

    val segments: List<Segment>,
    val properties: RouteProperties?,
    val links: List<Link>,
    val fares: List<Fare>,
    val errors: List<ErrorDataModel>
)
