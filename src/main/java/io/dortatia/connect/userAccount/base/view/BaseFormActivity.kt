/*
 * Base for account form screens: it inflates the subclass layout, then runs initViews, then
 * injection. It forwards each form layout's required-field changes to the presenter. onDestroy
 * releases the layouts and subscriptions before calling presenter.goBack.
 */
package io.dortatia.connect.userAccount.base.view

import android.os.Bundle
import app.userAccount.base.presenter.AccountPresenterContract
import io.dortatia.connect.base.ui.BaseActivity
import io.dortatia.connect.utils.ui.SlidingAnimationButton
import io.reactivex.disposables.CompositeDisposable

abstract class BaseFormActivity : BaseActivity(), BaseFormView {
    protected abstract val presenter: AccountPresenterContract
    protected abstract val layoutResId: Int
    protected abstract fun getSubmitButton(): SlidingAnimationButton?
    protected abstract fun initViews()
    protected abstract fun injectDependencies()

    private var formLayouts: Array<out UserAccountFormLayout> = emptyArray()
    private val disposables: CompositeDisposable = CompositeDisposable()

    protected fun setFormLayouts(vararg formsLayouts: UserAccountFormLayout) {
        formLayouts = formsLayouts

        for (formLayout in formsLayouts) {
            // Passes only this layout's own fill state, so with several layouts the one that
            // emitted last decides the value.
            disposables.add(formLayout.requiredFieldsTextChangedObservable.subscribe {
                presenter.setLoading(formLayout.areRequiredFieldsFilled())
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initViews runs after setContentView so its views exist; injectDependencies comes last.
        setContentView(layoutResId)
        initViews()
        injectDependencies()
    }

    override fun onDestroy() {
        super.onDestroy()

        formLayouts.forEach { it.dispose() }
        disposables.dispose()
        presenter.goBack()
    }

    override fun close() = finish()
    /**
     * A null submit button makes progress changes do nothing.
     */
    override fun showProgress() {
        getSubmitButton()?.hide()
    }
    override fun hideProgress() {
        getSubmitButton()?.show()
    }
}
