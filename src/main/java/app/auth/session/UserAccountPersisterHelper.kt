/*
 * Storage contract for the logged-in user and the skipped-login flag. UserAccountRepository writes
 * through it when users sign in, sync and log out.
 */
package app.auth.session

import io.dortatia.connect.data.userAccount.login.User

interface UserAccountPersisterHelper {

    /**
     * Callers pass on the returned user rather than the argument.
     */
    fun saveLoggedInUser(user: User): User
    fun clearLoggedInUserInformation()
    fun getLoggedInUser(): User?
    fun getDisplayName() : String
    fun isAuthenticated() : Boolean
    fun getFirstName() : String
    fun getAuthenticationToken() : String
    fun getEmail() : String
    fun getPendingEmail() : String
    fun getHasSkippedLogin() : Boolean
    fun setSkippedLogin(value : Boolean)
    fun getUserId() : String

}
