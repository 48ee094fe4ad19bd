/*
 * Collects the account form fields found anywhere in its inflated subtree and turns their edits
 * into one signal. Any edit clears the errors on every field. Edits to required fields also emit
 * on requiredFieldsTextChangedObservable. areRequiredFieldsFilled reports whether all required
 * fields hold non-blank text.
 */
package io.dortatia.connect.userAccount.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class UserAccountFormLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val requiredFieldsTextChangedSubject: PublishSubject<Unit> = PublishSubject.create()
    private val disposables = CompositeDisposable()

    /**
     * hide() exposes the stream without letting callers push values into the subject.
     */
    val requiredFieldsTextChangedObservable: Observable<Unit>
        get() = requiredFieldsTextChangedSubject.hide()

    private val textInputLayouts: MutableList<UserAccountFormTextInputLayout> = mutableListOf()

    override fun onFinishInflate() {
        super.onFinishInflate()

        findTextInputLayouts(this)
        setupTouchListener()
    }

    private fun setupTouchListener() {
        // Returning true consumes touches on the form background, which only hide the keyboard.
        setOnTouchListener { _, _ ->
            hideKeyboard()
            true
        }
    }

    private fun findTextInputLayouts(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val view = viewGroup.getChildAt(i)

            // The field check comes first, so a matching field is not searched further even though
            // it is itself a ViewGroup; other groups are searched recursively.
            when (view) {
                is UserAccountFormTextInputLayout -> {
                    textInputLayouts.add(view)
                    disposables.add(
                        view.textChangedObservable
                            .doOnNext { textInputLayouts.forEach(UserAccountFormTextInputLayout::clearError) }
                            .filter { view.required }
                            .subscribe { requiredFieldsTextChangedSubject.onNext(Unit) }
                    )
                }
                is ViewGroup -> findTextInputLayouts(view)
            }
        }
    }

    /**
     * True when there are no required fields; a required field holding "  " trims to empty and
     * makes it false.
     */
    fun areRequiredFieldsFilled(): Boolean =
        textInputLayouts
            .filter { it.required }
            .all { it.text.trim().isNotEmpty() }

    fun hideKeyboard() {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(windowToken, 0)
    }

    fun dispose() {
        disposables.dispose()
    }
}
