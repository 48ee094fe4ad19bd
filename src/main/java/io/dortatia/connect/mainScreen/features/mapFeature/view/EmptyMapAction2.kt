/*
 * Another singleton no-argument function object; invoking it does nothing at all.
 */
package io.dortatia.connect.mainScreen.features.mapFeature.view

internal object EmptyMapAction2 : () -> Unit {
    override fun invoke() {}
}
