package app.userAccount.base.presenter

/*
 * Shared interactions for user account presenters.
 */
interface AccountPresenterContract {

    /**
     * Shows and hide the progress view for user's authentication.
     */
    fun setLoading(loading: Boolean)

    /**
     * Clears the presenter's subscriptions.
     */
    fun goBack()

    /**
     * Closes the account view.
     */
    fun dismissError()

}
