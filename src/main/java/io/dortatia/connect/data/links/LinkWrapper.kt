/*
 * Pairs a Link with an optional error; link has no default, so every construction must supply one.
 */
package io.dortatia.connect.data.links

import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.error.ErrorDataModelWrapper

data class LinkWrapper (
    override val error: ErrorDataModel? = null,
    val link: Link
) : ErrorDataModelWrapper
