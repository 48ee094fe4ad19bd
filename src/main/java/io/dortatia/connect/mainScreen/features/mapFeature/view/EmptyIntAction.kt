/*
 * A singleton (Int) -> Unit that ignores its argument and does nothing.
 */
package io.dortatia.connect.mainScreen.features.mapFeature.view

internal object EmptyIntAction : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
