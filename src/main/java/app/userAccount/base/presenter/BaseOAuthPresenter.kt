/*
 * Starts an OAuth authorization from a URL for account screens that sign in through an external
 * provider. A loading dialog is shown first, then the launcher runs on an IO thread. The result
 * comes back on the main thread, where the dialog is dismissed on both success and failure. A
 * missing browser app gives a fixed title and message, while any other error is mapped to a view
 * model and shown with a retry that relaunches the same URL. The subscription joins the inherited
 * disposables, so goBack clears it with the rest.
 */
package app.userAccount.base.presenter

import android.content.ActivityNotFoundException
import android.content.res.Resources
import app.error.mapper.ErrorMapper
import app.auth.session.OauthLauncher
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.userAccount.base.view.BaseFormView
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class BaseOAuthPresenter(baseUserAccountView: BaseFormView,
                                  private val oAuthHelper: OauthLauncher,
                                  private val resources: Resources,
                                  private val errorMapper: ErrorMapper,
                                  private val dialogHelper: DialogController)
    : BaseAccountPresenter(baseUserAccountView, dialogHelper) {

    protected fun launchOAuthUrl(url: String) {
        dialogHelper.showLoadingDialog()

        // Wrapping the launch in Observable.just moves it off the main thread and sends any thrown
        // exception to the error callback instead of the caller.
        addDisposable(
                Observable.just(Unit)
                        .doOnNext { oAuthHelper.launchAuthorization(url) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { dialogHelper.dismissDialog() },
                                {
                                    dialogHelper.dismissDialog()
                                    when (it) {
                                        is ActivityNotFoundException -> {
                                            val title = resources.getString(R.string.no_browser_app_error_title)
                                            val message = resources.getString(R.string.no_browser_app_error_message)
                                            showMessage(title, message)
                                        }
                                        else -> {
                                            val viewModel = errorMapper.mapThrowable(it)
                                            showError(viewModel) {
                                                launchOAuthUrl(url)
                                            }
                                        }
                                    }
                                }))
    }

}
