/*
 * Contract for obtaining a ViewModelStore keyed by a string id.
 */
package app.navigation

import androidx.lifecycle.ViewModelStore as d0

interface ViewModelStoreProvider {
    fun getViewModelStore(id: String): d0
}
