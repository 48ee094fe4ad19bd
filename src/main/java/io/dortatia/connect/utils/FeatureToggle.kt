/*
 * Reports whether a feature is on. isEnabled returns false on every call and keeps no state.
 */
package io.dortatia.connect.utils

class FeatureToggle {

    fun isEnabled(): Boolean {
        return false
    }
}
