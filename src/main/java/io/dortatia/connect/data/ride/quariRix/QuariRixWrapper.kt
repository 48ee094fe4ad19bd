/*
 * Pairs a required list of wrapped upcoming rides with an optional error for
 * ErrorDataModelWrapper; error defaults to null.
 */
package io.dortatia.connect.data.ride.quariRix

import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.error.ErrorDataModelWrapper

data class QuariRixWrapper(
    override val error: ErrorDataModel? = null,
    val quariRix: List<UpcomingRideWrapper>
) : ErrorDataModelWrapper
