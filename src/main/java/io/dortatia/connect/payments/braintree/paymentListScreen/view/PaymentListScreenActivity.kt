/*
 * Shows the user's payment methods and lets them pick one, add one or switch to an edit list for
 * deleting. It injects a presenter, builds the toolbar and list, and forwards every click and
 * lifecycle event to that presenter, which calls back through the view methods below. Both
 * adapters receive the same items. Select and edit mode differ only in which adapter the single
 * RecyclerView holds and which of the edit and done menu items is visible.
 */
package io.dortatia.connect.payments.braintree.paymentListScreen.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.paymentlist.PaymentListComponent
import app.di.paymentlist.PaymentListScreenModule
import app.payments.list.di.PaymentListPresenter
import app.payments.di.PaymentModule
import io.dortatia.connect.base.ui.BaseActivity
import io.dortatia.connect.payments.braintree.addPaymentScreen.view.AddPaymentScreenActivity
import io.dortatia.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_payment_list_screen.*

class PaymentListScreenActivity : BaseActivity(), PaymentMethodListView {

    // Builds a plain explicit intent with no extras; the screen loads its data through the
    // presenter.
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, PaymentListScreenActivity::class.java)
        }
    }

    // Filled by injectDependencies; it is lateinit, so any use before injection throws.
    @Inject
    lateinit var paymentListScreenPresenter: PaymentListPresenter

    // Null until onCreateOptionsMenu runs, so earlier menu item and mode calls
    // leave the menu unchanged.
    private var menu: Menu? = null

    // Both adapters live as long as the activity, so swapping between them keeps each one's items
    // and listeners.
    private val listAdapter = PaymentMethodSelectAdapter()
    private val editAdapter = EditablePaymentMethodAdapter()

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(applicationContext)
        rv_payment_list_screen.layoutManager = linearLayoutManager
        rv_payment_list_screen.adapter = listAdapter
        // Select rows pick a method and edit rows delete one. Add rows in either adapter go to the
        // same presenter call with the row's type.
        listAdapter.onItemSelected = { paymentListScreenPresenter.onPaymentMethodSelected(it) }
        editAdapter.onDeleteClickListener = { paymentListScreenPresenter.onDeletePaymentMethod(it) }
        listAdapter.onTypeSelected = { paymentListScreenPresenter.onAddPaymentMethodSelected(it) }
        editAdapter.onTypeSelected = { paymentListScreenPresenter.onAddPaymentMethodSelected(it) }
    }

    private fun setupToolbar() {
        setSupportActionBar(tb_payment_list_screen as Toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
        actionBar?.title = getString(R.string.payment_methods)
    }

    private fun initViews() {
        // The layout must be set before the toolbar and list setup, which read its views.
        setContentView(R.layout.activity_payment_list_screen)
        setupToolbar()
        setupRecyclerView()
    }

    private fun injectDependencies() {
        // Passes this activity to both the interactor and screen modules; the built component
        // fills the @Inject presenter field.
        PaymentListComponent.builder()
            .setCoreComponent(applicationComponent)
            .setInteractorModule(PaymentModule(this))
            .setPaymentListModule(PaymentListScreenModule(this))
            .setNetworkModule(ConnectFlowFactory(this))
            .build()
            .inject(this)
    }

    //region Lifecycles

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // Injection runs first because onViewCreated and every adapter callback go through the
        // lateinit presenter.
        injectDependencies()
        initViews()
        paymentListScreenPresenter.onViewCreated()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Kept so the presenter's callbacks can toggle the edit and done items later.
        this.menu = menu
        menuInflater.inflate(R.menu.menu_payment_list_screen, menu)
        // Lets the presenter choose the initial edit and done visibility now that findItem has a
        // menu to act on.
        paymentListScreenPresenter.onMenuCreated()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow is handled by the presenter's onRetry. Every id, matched or
            // not, returns the superclass result below.
            android.R.id.home -> paymentListScreenPresenter.onRetry()
            R.id.done -> paymentListScreenPresenter.onDoneClicked()
            R.id.edit -> paymentListScreenPresenter.onEditClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including after the add payment screen opened from
        // openAddCard.
        paymentListScreenPresenter.onOperationCompleted()
    }
    //endregion

    //region Callbacks from presenter
    override fun showPaymentMethods(paymentMethodItemModelList: List<PaymentMethodItemModel>) {
        // Both adapters get the same list, so a later mode switch shows current data without
        // another load.
        listAdapter.setItems(paymentMethodItemModelList)
        editAdapter.setItems(paymentMethodItemModelList)
    }

    override fun hideMenuItems() {
        menu?.findItem(R.id.edit)?.isVisible = false
        menu?.findItem(R.id.done)?.isVisible = false
    }

    override fun showSelectMode() {
        menu?.findItem(R.id.edit)?.isVisible = true
        menu?.findItem(R.id.done)?.isVisible = false
        // Replacing the adapter rebinds every row with the select adapter's badge and click
        // handling.
        rv_payment_list_screen.adapter = listAdapter
    }

    override fun showEditMode() {
        // Reuses hideMenuItems, then shows only the done item.
        hideMenuItems()
        menu?.findItem(R.id.edit)?.isVisible = false
        menu?.findItem(R.id.done)?.isVisible = true
        // The edit adapter takes over the same RecyclerView, so no layout change is needed.
        rv_payment_list_screen.adapter = editAdapter
    }

    override fun close() {
        finish()
    }

    override fun openAddCard() {
        startActivity(AddPaymentScreenActivity.createIntent(this))
    }
    //endregion
}
