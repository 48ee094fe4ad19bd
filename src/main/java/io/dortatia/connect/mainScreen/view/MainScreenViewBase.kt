package io.dortatia.connect.mainScreen.view

import android.view.View
import io.dortatia.connect.base.ui.ViewHost

/**
 * Lets feature layouts reach the shared main screen component.
 */
interface MainScreenViewBase : ViewHost {
    // Looks up the main screen component through the activity hosting this view.
    fun View.getComponent() = (getHostActivity(this) as MainScreenActivity).mainScreenComponent
}
