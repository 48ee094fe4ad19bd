package app.accountmanagement.di

import androidx.fragment.app.Fragment
import app.di.booking.component.AccountManagementComponent
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.view.AccountManagementActivity

interface AccountManagementHost {

    // The hosting activity owns the component shared by its fragments
    fun Fragment.provideAccountManagementComponent(): AccountManagementComponent {
        return (activity as AccountManagementActivity).accountManagementComponent
    }
}
