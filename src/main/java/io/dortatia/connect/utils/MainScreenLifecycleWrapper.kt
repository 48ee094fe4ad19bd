/*
 * Records whether an observed lifecycle lies between creation and destruction. ON_CREATE sets
 * created and ON_DESTROY clears it.
 */
package io.dortatia.connect.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class MainScreenLifecycleWrapper {

    var created = false
        private set

    fun observeLifecycle(lifecycle: Lifecycle) {
        // Adding the observer to a lifecycle that is already past creation replays ON_CREATE, so
        // the flag is set at once. Each call adds another observer.
        lifecycle.addObserver(MainScreenLifeCycleObserver())
    }

    private inner class MainScreenLifeCycleObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate() {
            created = true
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            created = false
        }
    }

}
