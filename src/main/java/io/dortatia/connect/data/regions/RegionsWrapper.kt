package io.dortatia.connect.data.regions

import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.error.ErrorDataModelWrapper

/**
 * Wrapper for a list of Regions with errors data model.
 *
 * @property regions The list of regions
 */
data class RegionsWrapper(
    override val error: ErrorDataModel? = null,
    var regions: List<Region> = listOf()
) : ErrorDataModelWrapper
