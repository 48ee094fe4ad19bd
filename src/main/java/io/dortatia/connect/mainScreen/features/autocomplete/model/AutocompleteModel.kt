/*
 * Holds one autocomplete suggestion row: its two text lines, the place type that picks its
 * styling, an icon resource and a details flag.
 */
package io.dortatia.connect.mainScreen.features.autocomplete.model

import androidx.annotation.DrawableRes
import io.dortatia.connect.data.autocomplete.PlaceType

data class AutocompleteModel(val title: String,
                             val subtitle: String,
                             val type: PlaceType,
                             @DrawableRes val iconResource: Int,
                             val hasDetails: Boolean)
