/*
 * Carries a deprecated flag with an optional notice and an optional error; the notice may be null
 * even when deprecated is true.
 */
package io.dortatia.connect.data.deprecation

import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.error.ErrorDataModelWrapper

data class Deprecation(
    override val error: ErrorDataModel?,
    val deprecated: Boolean,
    val notice: DeprecationNotice?
) : ErrorDataModelWrapper
