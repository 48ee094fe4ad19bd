package io.dortatia.connect.data.routes

import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.error.ErrorDataModelWrapper

/**
 * Route search results.
 */
data class RouteResults(
    override val error: ErrorDataModel? = null,
    val routes: List<Route> = emptyList(),
) : ErrorDataModelWrapper
