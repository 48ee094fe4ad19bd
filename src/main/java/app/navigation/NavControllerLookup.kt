/*
 * Attaches a NavController to a view through a view tag and finds it again by searching the view
 * and then its ancestors.
 */
package app.navigation

import android.view.View

import java.lang.ref.WeakReference

object NavControllerLookup {
    @JvmStatic
    fun findNavController(view: View): NavController {
        val navController = findFromView(view)
        // A missing controller is treated as a programming error, so the lookup throws instead of
        // returning null.
        if (navController == null) {
            throw IllegalStateException("View $view does not have a NavController set")
        }

        return navController
    }

    // Walks up from the view through its parents and returns the first controller found in a tag.
    private fun findFromView(view: View): NavController? {
        return generateSequence(view) {
            val next = it.parent
            next as? View
        }.mapNotNull { it.getTaggedController() }
            .firstOrNull()
    }

    private fun android.view.View.getTaggedController(): NavController? {
        val tag = getTag(NavigationIds.navControllerViewTag)
        // A cleared WeakReference, or a tag of another type, gives null, and the search then
        // continues with the parent.
        return if (tag is WeakReference<*>) {
            tag.get() as NavController?
        } else {
            tag as? NavController
        }
    }

    @JvmStatic
    fun setNavController(view: View, navController: NavController?) {
        view.setTag(NavigationIds.navControllerViewTag, navController)
    }
}
