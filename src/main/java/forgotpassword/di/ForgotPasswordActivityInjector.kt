/*
 * Declares injection of dependencies into the forgot password activity.
 */
package forgotpassword.di

import io.dortatia.connect.userAccount.forgotPassword.view.ForgotPasswordActivity

interface ForgotPasswordActivityInjector {
    fun injectInto(activity: ForgotPasswordActivity)
}
