/*
 * Stores the logged-in user as one Gson JSON string in the given SharedPreferences, beside a
 * skipped-login flag. Each getter re-reads and re-parses that string, so there is no in-memory
 * copy. Missing data is returned as an empty string, false or null.
 */
package app.auth.session

import android.content.SharedPreferences
import com.google.gson.Gson
import io.dortatia.connect.data.userAccount.login.User

class SharedPreferencesUserAccountPersister(
    private val encryptedSharedPreferences: SharedPreferences,
    private val gson: Gson
) : UserAccountPersisterHelper {

    override fun saveLoggedInUser(user: User): User {
        var user = user

        // A user without a token takes the stored user's token, and the argument itself is
        // changed. For example, with stored token t and an incoming null, both the saved and
        // returned user carry t. An empty token is not null and overwrites it.
        if (user.authenticationToken == null) {
            val existingUser: User? = getLoggedInUser()

            if (existingUser != null) {
                user.authenticationToken = existingUser.authenticationToken
            }
        }

        val json = gson.toJson(user)
        // apply writes to disk in the background, but the in-memory value changes at once, so the
        // next getLoggedInUser sees it.
        encryptedSharedPreferences.edit().putString(SAVED_ACCOUNT_INFO, json).apply()
        return user
    }

    override fun getLoggedInUser(): User? {
        val json = encryptedSharedPreferences.getString(SAVED_ACCOUNT_INFO, null)
        return if (json != null) gson.fromJson(json, User::class.java) else null
    }


    override fun clearLoggedInUserInformation() {
        // Also removes the skipped-login flag and the splash URL key; this is the only place that
        // key is touched.
        encryptedSharedPreferences.edit()
            .remove(SAVED_ACCOUNT_INFO)
            .remove(HAS_SKIPPED_LOGIN)
            .remove(SPLASH_CUSTOM_URL)
            .apply()
    }

    override fun getDisplayName(): String = getLoggedInUser()?.let { user ->
        "${user.firstName} ${user.lastName}"
    } ?: ""

    /**
     * A stored user with an empty token counts as not authenticated.
     */
    override fun isAuthenticated(): Boolean = getLoggedInUser()?.authenticationToken?.isNotEmpty()
        ?: false

    override fun getFirstName(): String = getLoggedInUser()?.firstName ?: ""

    override fun getAuthenticationToken(): String = getLoggedInUser()?.authenticationToken ?: ""

    override fun getEmail(): String = getLoggedInUser()?.email ?: ""

    override fun getPendingEmail(): String {
        val unconfirmedEmail = getLoggedInUser()?.unconfirmedEmail ?: ""
        // A non-empty unconfirmed email wins. Otherwise the main email is pending only when
        // confirmedEmail is false. A null confirmedEmail gives an empty string.
        return if (unconfirmedEmail.isNotEmpty()) {
            getLoggedInUser()?.unconfirmedEmail ?: ""
        } else if (getLoggedInUser()?.confirmedEmail == false) {
            getEmail()
        } else {
            ""
        }
    }

    override fun getHasSkippedLogin(): Boolean = encryptedSharedPreferences.getBoolean(HAS_SKIPPED_LOGIN, false)

    override fun getUserId(): String = getLoggedInUser()?.id ?: ""

    override fun setSkippedLogin(value: Boolean) {
        encryptedSharedPreferences.edit().putBoolean(HAS_SKIPPED_LOGIN, value).apply()
    }

    private companion object {
        const val SAVED_ACCOUNT_INFO = "logged_in_encrypted_user"
        const val HAS_SKIPPED_LOGIN = "has_skipped_login"
        const val SPLASH_CUSTOM_URL = "splash_custom_url"
    }
}
