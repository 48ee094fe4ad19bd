package app.navigation

/**
 * Immutable set of navigation options. An id or animation of -1 means it was not set, which is the
 * Builder default. When built from a route, both the route and the id derived from it are kept.
 */
class NavigationOptions(
    private val isLaunchSingleTop: Boolean,
    private val isRestoreState: Boolean,
    private val popUpToId: Int,
    private val isPopUpToInclusive: Boolean,
    private val isPopUpToSaveState: Boolean,
    private val enterAnim: Int,
    private val exitAnim: Int,
    private val popEnterAnim: Int,
    private val popExitAnim: Int
) {
    /**
     * Stays null when built from an id. This initializer runs inside the primary constructor,
     * before the secondary constructor body, so the assignment there is not overwritten.
     */
    private var popUpToRoute: String? = null

    /**
     * Derives the id as the hash code of Destination.createRoute(popUpToRoute), so getPopUpToId()
     * also works for route-based options. Two different routes can share a hash, which is why
     * equals and hashCode also compare the route itself.
     */
    constructor(
        launchSingleTop: Boolean,
        restoreState: Boolean,
        popUpToRoute: String?,
        popUpToInclusive: Boolean,
        popUpToSaveState: Boolean,
        enterAnim: Int,
        exitAnim: Int,
        popEnterAnim: Int,
        popExitAnim: Int
    ) : this(launchSingleTop, restoreState, Destination.createRoute(popUpToRoute).hashCode(), popUpToInclusive, popUpToSaveState, enterAnim, exitAnim, popEnterAnim, popExitAnim) {
        this.popUpToRoute = popUpToRoute
    }

    /**
     * Builder for [NavigationOptions].
     */
    class Builder {
        private var launchSingleTop = false
        private var restoreState = false
        private var popUpToRoute: String? = null
        private var popUpToInclusive = false
        private var popUpToSaveState = false
        /**
         * -1 marks the id and each animation below as unset.
         */
        private var popUpToId = -1
        private var enterAnim = -1
        private var exitAnim = -1
        private var popEnterAnim = -1
        private var popExitAnim = -1

        /**
         * Sets the launchSingleTop for the destination that will be navigated to
         *
         * @param launchSingleTop whether launchSingleTop should be used
         *
         * @return This Builder, useful for chaining method calls
         */
        fun setLaunchSingleTop(launchSingleTop: Boolean): Builder {
            this.launchSingleTop = launchSingleTop

            return this
        }

        /**
         * Sets the route of the destination to pop up to and clears any destination id set before.
         *
         * @param popUpToRoute route of the destination to pop up to
         * @param inclusive    whether the popUpTo destination should be popped as well
         * @param popUpToSaveState whether the state of the popped destinations should be saved
         *
         * @return This Builder, useful for chaining method calls
         */
        fun setPopUpTo(
            popUpToRoute: String?,
            inclusive: Boolean,
            popUpToSaveState: Boolean
        ): Builder {
            this.popUpToRoute = popUpToRoute
            // Route and id exclude each other: whichever setPopUpTo call came last wins.
            popUpToId = -1
            popUpToInclusive = inclusive
            this.popUpToSaveState = popUpToSaveState

            return this
        }

        /**
         * Sets the id of the destination to pop up to and clears any route set before.
         *
         * @param popUpToId the destination to pop
         *
         * @param inclusive whether the given destination should also be popped.
         *
         * @return This Builder, useful for chaining method calls
         */
        fun setPopUpTo(popUpToId: Int, inclusive: Boolean, popUpToSaveState: Boolean = false): Builder {
            this.popUpToId = popUpToId
            // Clears any route so that build() takes the id branch.
            popUpToRoute = null
            popUpToInclusive = inclusive
            this.popUpToSaveState = popUpToSaveState

            return this
        }

        /**
         * Set whether to attempt to restore a previous state of the destination.
         *
         * @param restoreState set to true if navigating should restore any previous state. Defaults to
         * false.
         *
         * @return This Builder, useful for chaining method calls
         */
        fun setRestoreState(restoreState: Boolean): Builder {
            this.restoreState = restoreState

            return this
        }

        /**
         * Sets a custom animation to use for the entering view.
         *
         * @param enterAnim Custom animation to use for the entering view
         *
         * @return This Builder, useful for chaining method calls
         */
        fun setEnterAnim(enterAnim: Int): Builder {
            this.enterAnim = enterAnim

            return this
        }

        /**
         * Sets a custom animation to use for the exiting view.
         *
         * @param exitAnim Custom animation to use for the exiting view
         *
         * @return This Builder, useful for chaining method calls
         */
        fun setExitAnim(exitAnim: Int): Builder {
            this.exitAnim = exitAnim

            return this
        }

        /**
         * Sets a custom animation to use for the entering "popped" view.
         *
         * @param popEnterAnim Custom animation to use for the popping view
         *
         * @return This Builder, useful for chaining method calls
         */
        fun setPopEnterAnim(popEnterAnim: Int): Builder {
            this.popEnterAnim = popEnterAnim

            return this
        }

        /**
         * Sets a custom animation to use for the exiting "popped" view.
         *
         * @param popExitAnim Custom animation to use for the popping view
         *
         * @return This Builder, useful for chaining method calls
         */
        fun setPopExitAnim(popExitAnim: Int): Builder {
            this.popExitAnim = popExitAnim

            return this
        }

        /**
         * Constructs the final [NavigationOptions].
         *
         * @return an immutable [NavigationOptions].
         */
        fun build(): NavigationOptions {
            // The local copy lets the null check smart-cast the mutable property to String, which
            // selects the route constructor.
            val popUpToRoute = popUpToRoute

            // If setPopUpTo was never called, the id branch runs with popUpToId still -1 and no
            // route.
            return if (popUpToRoute != null) {
                NavigationOptions(
                    launchSingleTop,
                    restoreState,
                    popUpToRoute,
                    popUpToInclusive,
                    popUpToSaveState,
                    enterAnim,
                    exitAnim,
                    popEnterAnim,
                    popExitAnim
                )
            } else {
                NavigationOptions(
                    launchSingleTop,
                    restoreState,
                    popUpToId,
                    popUpToInclusive,
                    popUpToSaveState,
                    enterAnim,
                    exitAnim,
                    popEnterAnim,
                    popExitAnim
                )
            }
        }
    }

    fun getEnterAnim(): Int = enterAnim

    fun getExitAnim(): Int = exitAnim

    fun getPopEnterAnim(): Int = popEnterAnim

    fun getPopExitAnim(): Int = popExitAnim

    fun getPopUpToId(): Int = popUpToId

    fun isPopUpToInclusive(): Boolean = isPopUpToInclusive

    fun isPopUpToSaveState(): Boolean = isPopUpToSaveState

    fun isLaunchSingleTop(): Boolean = isLaunchSingleTop

    fun isRestoreState(): Boolean = isRestoreState

    /**
     * Compares every field including the route, so an instance built from an id does not equal one
     * built from a non-null route, even when its id equals that route's hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }

        other as NavigationOptions

        if (isLaunchSingleTop != other.isLaunchSingleTop) {
            return false
        }

        if (isRestoreState != other.isRestoreState) {
            return false
        }

        if (popUpToId != other.popUpToId) {
            return false
        }

        if (popUpToRoute != other.popUpToRoute) {
            return false
        }

        if (isPopUpToInclusive != other.isPopUpToInclusive) {
            return false
        }

        if (isPopUpToSaveState != other.isPopUpToSaveState) {
            return false
        }

        if (enterAnim != other.enterAnim) {
            return false
        }

        if (exitAnim != other.exitAnim) {
            return false
        }

        if (popEnterAnim != other.popEnterAnim) {
            return false
        }

        if (popExitAnim != other.popExitAnim) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields in the same order as equals. Booleans count as 1 or 0 and Int
        // overflow wraps; e.g. launchSingleTop true and restoreState false start at 1 * 31 + 0 =
        // 31.
        var result = ((if (isLaunchSingleTop) 1 else 0) * 31) + (if (isRestoreState) 1 else 0)
        result = (result * 31) + popUpToId
        result = (result * 31) + (popUpToRoute?.hashCode() ?: 0)
        result = (result * 31) + (if (isPopUpToInclusive) 1 else 0)
        result = (result * 31) + (if (isPopUpToSaveState) 1 else 0)
        result = (result * 31) + enterAnim
        result = (result * 31) + exitAnim
        result = (result * 31) + popEnterAnim
        result = (result * 31) + popExitAnim

        return result
    }
}
