/*
 * Drives the payment method list screen. Every load, change, add or delete ends by mapping a
 * Wallet to item models through paymentMethodMapper and passing them to the view on the main
 * thread. Network work is subscribed on the io scheduler, and each subscription is registered
 * through addDisposable from BaseErrorPresenter. dialogHelper shows a loading dialog before each
 * operation and dismisses it on success or on error. Failures pass through errorMapper to
 * showError with a retry block, and in most cases that block reruns the same operation.
 */
package app.payments.list.di

import android.content.res.Resources
import app.error.dialog.BaseErrorPresenter
import app.error.mapper.ErrorMapper
import app.payments.braintree.BraintreeWrapper
import app.payments.data.PaymentDataSource
import com.braintreepayments.api.models.PaymentMethodNonce
import io.dortatia.connect.data.payments.BasePaymentMapper
import io.dortatia.connect.data.payments.Wallet
import io.dortatia.connect.errorHandling.model.ErrorViewModel
import io.dortatia.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemModel
import io.dortatia.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemType
import io.dortatia.connect.payments.braintree.paymentListScreen.model.isRemovable
import io.dortatia.connect.payments.braintree.paymentListScreen.view.PaymentMethodListView
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.dortatia.connect.utils.ui.dialog.DialogEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PaymentListPresenterImpl(
    private val paymentListScreenView: PaymentMethodListView,
    private val paymentsInteractor: PaymentDataSource,
    private val braintreeWrapper: BraintreeWrapper,
    private val resources: Resources,
    private val errorMapper: ErrorMapper,
    private val paymentMethodMapper: BasePaymentMapper<List<PaymentMethodItemModel>>,
    private val dialogHelper: DialogController
) : BaseErrorPresenter(
        dialogHelper
    ),
    PaymentListPresenter {

    override fun onMenuCreated() {
        paymentListScreenView.showSelectMode()
    }

    override fun onDoneClicked() {
        paymentListScreenView.showSelectMode()
    }

    override fun onEditClicked() {
        paymentListScreenView.showEditMode()
    }

    /**
     * The screen needs a client token from the stored provider tokens; without one it closes and
     * loads nothing. initClient runs first so the Braintree client exists before any later PayPal
     * tokenization, and the card-added listener is subscribed before the first list request.
     */
    override fun onViewCreated() {
        val clientToken = paymentsInteractor.getProviderTokens()?.tokens?.clientToken
        if (clientToken != null) {
            braintreeWrapper.initClient(clientToken)
            onCardAddedRefresh()
            requestPaymentMethodList()
        } else {
            paymentListScreenView.close()
        }
    }

    override fun onRetry() {
        paymentListScreenView.close()
    }

    override fun onPaymentMethodSelected(paymentMethodItemModel: PaymentMethodItemModel) {
        // Tapping the method that is already active does nothing; only an inactive method triggers
        // a server change.
        if (!paymentMethodItemModel.isActive) performChangePaymentMethod(paymentMethodItemModel)
    }

    override fun onOperationCompleted() {
        paymentListScreenView.showSelectMode()
    }

    override fun onAddPaymentMethodSelected(paymentMethodItemType: PaymentMethodItemType) {
        // Only the two add item types start a flow; any other type is ignored here.
        when (paymentMethodItemType) {
            PaymentMethodItemType.ADD_PAYPAL -> {
                openAddPayPalFlow()
            }
            PaymentMethodItemType.ADD_CREDIT_CARD -> {
                paymentListScreenView.openAddCard()
            }
            else -> {
            }
        }
    }

    override fun onDeletePaymentMethod(paymentMethodId: String) {
        // Nothing is deleted until the confirmation dialog reports its result to
        // onDeleteConfirmed.
        addDisposable(
            dialogHelper.showTwoButtonDialog(
                resources.getString(R.string.delete_payment_confirmation_dialog_title),
                resources.getString(R.string.delete_payment_confirmation_dialog_message),
                android.R.color.transparent, R.string.delete, R.string.cancel, false
            ).subscribe { onDeleteConfirmed(paymentMethodId, it) }
        )
    }

    // region implementation details

    private fun requestPaymentMethodList() {
        // The loading dialog is shown before subscribing. The retry block passed below calls back
        // into this method, so a retry shows the dialog again.
        dialogHelper.showLoadingDialog()
        requestPaymentMethodsAction()
    }

    private fun requestPaymentMethodsAction() {
        addDisposable(
            requestPaymentMethodList { requestPaymentMethodList() }
        )
    }

    private fun performChangePaymentMethod(selectedPaymentId: PaymentMethodItemModel) {
        dialogHelper.showLoadingDialog()
        // changeActivePaymentMethod yields the updated Wallet, which is mapped directly instead of
        // being fetched again; on error the retry repeats the same change.
        addDisposable(
            paymentsInteractor.changeActivePaymentMethod(selectedPaymentId.id)
                .map { mapWalletForRequest(it) }
                .subscribeToPaymentMethods {
                    changePaymentMethodAction(selectedPaymentId)
                }
        )
    }

    private fun changePaymentMethodAction(selectedPaymentId: PaymentMethodItemModel) {
        performChangePaymentMethod(selectedPaymentId)
    }

    private fun openAddPayPalFlow() {
        dialogHelper.showLoadingDialog()
        // tokenizePayPal emits a nonce, the nonce is added on the io scheduler, and then the whole
        // wallet is reloaded and shown. A retry restarts from tokenization, not from the add call.
        addDisposable(
            braintreeWrapper.tokenizePayPal()
                .flatMap(::tokenizePayPalNonce)
                .subscribeWithRefresh { addPayPalFlowAction() }
        )
    }

    private fun tokenizePayPalNonce(paymentNonce: PaymentMethodNonce) =
        paymentsInteractor.addPaymentMethod(paymentNonce.nonce)
            .subscribeOn(Schedulers.io())

    private fun addPayPalFlowAction() {
        openAddPayPalFlow()
    }

    private fun performDeletePaymentMethod(paymentMethodId: String) {
        dialogHelper.showLoadingDialog()
        addDisposable(
            paymentsInteractor.deletePaymentMethod(paymentMethodId)
                .subscribeWithRefresh { deletePaymentMethodAction(paymentMethodId) }
        )
    }

    private fun deletePaymentMethodAction(paymentMethodId: String) {
        performDeletePaymentMethod(paymentMethodId)
    }

    private fun onCardAddedRefresh() {
        // Each emission of observeCreditCardAdded shows the loading dialog and reloads the list.
        // The retry block is NoOpAction, so retrying this stream repeats nothing.
        addDisposable(
            paymentsInteractor.observeCreditCardAdded()
                .doOnNext { dialogHelper.showLoadingDialog() }
                .subscribeWithRefresh()
        )
    }

    private fun requestPaymentMethodList(tryAgainBlock: () -> Unit): Disposable {
        return buildPaymentMethodListObservable()
            .subscribeToPaymentMethods(tryAgainBlock)
    }
    /**
     * Replaces each upstream item with a fresh wallet load and discards the item's value; with
     * flatMap, several quick emissions can each start their own load.
     */
    private fun <T> Observable<T>.subscribeWithRefresh(tryAgainBlock: () -> Unit = NoOpAction) =
        this.flatMap { refreshPaymentMethods(it) }
            .subscribeToPaymentMethods(tryAgainBlock)

    private fun refreshPaymentMethods(something: Any?) = buildPaymentMethodListObservable()

    private fun buildPaymentMethodListObservable() =
        paymentsInteractor.getWallet()
            .map { mapWalletForRequest(it) }

    private fun mapWalletForRequest(wallet: Wallet): List<PaymentMethodItemModel> =
        paymentMethodMapper.mapDataModelToViewModel(wallet)

    /**
     * This is the common end for all list streams: work is subscribed on io, and results and
     * errors are delivered on the main thread, so the view and dialog calls below run on the UI
     * thread.
     */
    private fun Observable<List<PaymentMethodItemModel>>.subscribeToPaymentMethods(tryAgainBlock: () -> Unit): Disposable =
        subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(
                { onPaymentMethodsLoaded(it) }, { onSubscribeError(tryAgainBlock, it) }
            )

    private fun onPaymentMethodsLoaded(paymentMethodItemModels: List<PaymentMethodItemModel>) {
        showPaymentMethods(paymentMethodItemModels)
    }

    private fun onSubscribeError(
        tryAgainBlock: () -> Unit,
        e: Throwable
    ) {
        dialogHelper.dismissDialog()
        // The loading dialog is dismissed before the mapped error is shown together with the retry
        // block.
        showError(errorMapper.mapThrowable(e), tryAgainBlock)
    }

    private fun showPaymentMethods(paymentMethodItemModels: List<PaymentMethodItemModel>) {
        // A list with no removable method leaves edit mode and shows neither menu item.
        if (paymentMethodItemModels.none { it.isRemovable() }) {
            paymentListScreenView.showSelectMode()
            paymentListScreenView.hideMenuItems()
        }
        paymentListScreenView.showPaymentMethods(paymentMethodItemModels) // Include add new method button list item
        dialogHelper.dismissDialog()
    }

    /**
     * Overrides the base handling of an unauthorized error. The user is logged out at once, before
     * the dialog appears, and the screen closes whatever the answer. Only the positive (login)
     * button opens the auth screen.
     */
    override fun showUnauthorizedError(errorViewModel: ErrorViewModel): Disposable {
        dialogHelper.logoutUser()
        return dialogHelper.showTwoButtonDialog(
            errorViewModel.title,
            errorViewModel.description,
            positiveButtonRes = R.string.login
        ).subscribe(::onDialogResult)
    }

    private fun onDeleteConfirmed(paymentMethodId: String, dialogEvent: DialogEvent?) {
        // A null or any other event leaves the dialog in place and deletes nothing.
        when (dialogEvent) {
            DialogEvent.POSITIVE ->
                performDeletePaymentMethod(paymentMethodId)
            DialogEvent.NEGATIVE ->
                dialogHelper.dismissDialog()
            else -> {
            }
        }
    }

    private fun onDialogResult(it: DialogEvent?) {
        paymentListScreenView.close()
        if (it == DialogEvent.POSITIVE) dialogHelper.launchAuthScreen()
    }

    // endregion

    private object NoOpAction : () -> Unit {
        /**
         * Default retry for streams that have no single operation to repeat.
         */
        override fun invoke() = Unit
    }
}
