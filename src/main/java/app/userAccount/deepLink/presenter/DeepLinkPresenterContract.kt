package app.userAccount.deepLink.presenter

import android.net.Uri
import app.userAccount.base.presenter.AccountPresenterContract

/*
 * Deep link specific interactions of the presenter.
 */
interface DeepLinkPresenterContract : AccountPresenterContract {

    /**
     * Starts processing a deep link.
     */
    fun onDeepLink(data: Uri?)

}
