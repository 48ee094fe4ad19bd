/*
 * A singleton no-argument function object whose invocation has no effect.
 */
package io.dortatia.connect.mainScreen.features.mapFeature.view

internal object EmptyMapAction : () -> Unit {
    override fun invoke() {}
}
