/*
 * Tracks whether the app process is in the foreground by observing the process-wide lifecycle.
 * ON_START sets inForeground and ON_STOP clears it, and only the inner observer can write the
 * flag.
 */
package io.dortatia.connect.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

class ApplicationLifecycleWrapper {

    var inForeground = false
        private set

    fun registerObserver() {
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        // The flag stays false until this runs. If the process has already started, the lifecycle
        // replays ON_START when the observer is added, so the flag catches up. Each call adds
        // another observer.
        lifecycle.addObserver(ApplicationLifecycleObserver())
    }

    private inner class ApplicationLifecycleObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onEnterForeground() {
            inForeground = true
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onEnterBackground() {
            inForeground = false
        }
    }

}
