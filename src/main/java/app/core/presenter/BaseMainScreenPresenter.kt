/*
 * Base presenter for main-screen features. start() sets up two subscriptions on the router: one
 * calls onMainScreenReady whenever the state stream emits START, and one reacts to DESTROYED on
 * the lifecycle stream. On DESTROYED it tears down the view host and clears the presenter's
 * disposables. Neither reaction can happen until start has been called.
 */
package app.core.presenter

import app.error.dialog.BaseErrorPresenter
import app.mainscreen.presenter.LifecycleState
import app.mainscreen.presenter.MainScreenRouter
import app.mainscreen.presenter.MainScreenState
import io.dortatia.connect.base.ui.ViewHost
import io.dortatia.connect.errorHandling.model.ErrorViewModel
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

abstract class BaseMainScreenPresenter(
    private val baseMainScreenFeatureView: ViewHost,
    private val mainScreenRouter: MainScreenRouter,
    dialogHelper: DialogController
) : BaseErrorPresenter(dialogHelper), Startable {

    override fun start() {
        subscribeToStart()
        subscribeToDestroy()
    }

    private fun subscribeToStart() =
        mainScreenRouter.observeState()
            .filter { it == MainScreenState.START }
            .subscribe {
                // This runs on every START emission, not only the first, so a subclass can be
                // called more than once.
                onMainScreenReady()
            }
            .disposeWith()

    private fun subscribeToDestroy() = mainScreenRouter.observeLifecycleState()
        .filter { it == LifecycleState.DESTROYED }
        .subscribe {
            // The view is destroyed before the disposables are cleared, so the view is torn down
            // while this subscription is still active.
            baseMainScreenFeatureView.onDestroy()
            clearDisposables()
        }
        .disposeWith()

    protected abstract fun onMainScreenReady()

    // Opens the side menu instead of showing a dialog, so nothing is left to dispose.
    override fun showUnsignedDocumentsError(errorViewModel: ErrorViewModel): Disposable {
        mainScreenRouter.showSideMenu()
        return Disposables.disposed()
    }
}
