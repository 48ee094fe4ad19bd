/*
 * Declares a hook that attaches a map feature layout to its receiver.
 */
package app.map.di

import io.dortatia.connect.mainScreen.features.mapFeature.view.MapFeatureLayout

interface MapLayoutBinder {

    fun bindLayout(mapFeatureLayout: MapFeatureLayout)
}
