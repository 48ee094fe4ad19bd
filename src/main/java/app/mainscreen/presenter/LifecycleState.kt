/*
 * These are the lifecycle phases that the router emits; the main-screen presenters react to
 * DESTROYED.
 */
package app.mainscreen.presenter

enum class LifecycleState {
    CREATED,
    RESUMED,
    PAUSED,
    DESTROYED
}
