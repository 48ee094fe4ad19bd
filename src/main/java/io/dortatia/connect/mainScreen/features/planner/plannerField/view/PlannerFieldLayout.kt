/*
 * Provides a planner text field with an icon, a clear button and a progress bar, and relays focus
 * changes, clear taps and typed queries to an injected presenter. Typed text flows from the
 * attached textWatcher through a 300 ms debounce on the main thread and a focus check, then into
 * onQueryChanged. Callers switch between a large and a small look, enable or disable the field and
 * move the cursor, while isFocused and clearFocus answer for the inner EditText. The debounced
 * subscription lives in disposables until onDestroy, after which queries no longer reach the
 * presenter.
 */
package io.dortatia.connect.mainScreen.features.planner.plannerField.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.planner.field.di.PlannerFieldComponent as DaggerPlannerFieldComponent
import app.planner.field.di.PlannerFieldModule
import app.client.core.mainscreen.features.planner.field.presenter.PlannerFieldPresenter
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.ui.TextChangeNotifier
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.feature_planner_field.view.*

class PlannerFieldLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), PlannerFieldView {

    @Inject
    lateinit var plannerFieldPresenter: PlannerFieldPresenter
    @Inject
    lateinit var inputMethodManager: InputMethodManager
    @Inject
    lateinit var textWatcher: TextChangeNotifier

    private val disposables = CompositeDisposable()

    // Returns raw text changes straight from the watcher, without the debounce or focus filter
    // that onQueryChanged gets.
    val textChangedObservable: Observable<String>
        get() = textWatcher.textChanges()

    private val text: String
        get() = plannerFieldEditText.text.toString()

    init {
        setUp(context)
    }

    // Turning off long-click as well as focus means a press can neither focus the field nor open
    // text selection.
    private fun setFocusableState(text: EditText, enabled: Boolean) {
        text.isFocusable = enabled
        text.isFocusableInTouchMode = enabled
        text.isLongClickable = enabled
    }

    fun setFocusActionsEnabled(enabled: Boolean) {
        val text = plannerFieldEditText

        setFocusableState(text, enabled)
    }

    fun requestFieldFocus() {
        showKeyboard(plannerFieldEditText)
    }

    private fun setHorizontalOrientation() {
        orientation = HORIZONTAL
    }

    fun disableField() {
        isEnabled = false
        plannerFieldEditText.isEnabled = false
        iconView.alpha = DISABLED_ALPHA
    }

    fun enableField() {
        isEnabled = true
        plannerFieldEditText.isEnabled = true
        iconView.alpha = ENABLED_ALPHA
    }

    fun resetField() {
        moveCursorToStart()
        // Clears the selected state that moveCursorToEnd sets.
        isSelected = false
    }

    fun setHint(hintRes: Int) {
        plannerFieldEditText.setHint(hintRes)
    }

    // Puts the description on labelText and does not call super, so the layout itself keeps no
    // description.
    override fun setContentDescription(contentDescription: CharSequence?) {
        labelText.contentDescription = contentDescription
    }

    fun setText(text: String) {
        val plannerField = plannerFieldEditText
        plannerField.setText(text)
        // Reads the length back from the EditText, so after setText("Park") the cursor is placed
        // at index 4, the end.
        plannerField.setSelection(this.text.length)
    }

    override fun clearFocus() {
        plannerFieldEditText.clearFocus()
    }

    // Because this delegates to the EditText, the focus filter in observeTextChanges checks the
    // input itself, not this container.
    override fun isFocused(): Boolean = plannerFieldEditText.isFocused

    fun applyLargeStyle() {
        plannerFieldEditText.apply {
            val layoutParams = layoutParams
            layoutParams.height = resources.getDimensionPixelSize(R.dimen.planner_field_height)

            // Reassigning the params is what makes the view lay out again with the new height;
            // changing the height field alone does not.
            this.layoutParams = layoutParams

            val spacing = resources.getDimensionPixelSize(R.dimen.two_column)
            setPadding(spacing, spacing, spacing, spacing)

            setHintTextColor(ContextCompat.getColor(context, R.color.text_planner_hint_bottom))
            setTextColor(ContextCompat.getColor(context, R.color.text_planner_bottom))

            // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being
            // scaled a second time.
            setTextSize(COMPLEX_UNIT_PX, resources.getDimension(R.dimen.planner_text_size_standard))
        }
        iconView.visibility = View.GONE
    }

    fun applySmallStyle() {
        plannerFieldEditText.apply {
            val layoutParams = layoutParams
            layoutParams.height = resources.getDimensionPixelSize(R.dimen.planner_field_height_small)

            this.layoutParams = layoutParams

            val spacing = resources.getDimensionPixelSize(R.dimen.one_column)
            setPadding(spacing, spacing, spacing, spacing)

            setHintTextColor(ContextCompat.getColor(context, R.color.text_planner_input_placeholder))
            setTextColor(ContextCompat.getColorStateList(context, R.color.text_planner_selector))

            setTextSize(COMPLEX_UNIT_PX, resources.getDimension(R.dimen.planner_text_size_small))
        }
        iconView.visibility = View.VISIBLE
    }

    fun setIcon(iconRes: Int) {
        iconView.setImageDrawable(ContextCompat.getDrawable(context, iconRes))
    }

    // Sets the listener on the EditText, not on this layout; onFocusChanged also triggers it.
    fun setOnClickListener(code: () -> Unit) {
        plannerFieldEditText.setOnClickListener {
            code()
        }
    }

    override fun showIcon() {
        clearButton.visibility = View.VISIBLE
    }

    override fun hideIcon() {
        clearButton.visibility = View.GONE
    }

    fun moveCursorToEnd() {
        plannerFieldEditText.setSelection(text.length)
        isSelected = true
    }

    fun moveCursorToStart() {
        plannerFieldEditText.setSelection(0)
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    fun suspendTextWatcher() {
        textWatcher.setEmitEnabled(true)
    }

    fun resumeTextWatcher() {
        textWatcher.setEmitEnabled(false)
    }

    override fun View.getLayoutId() = R.layout.feature_planner_field

    private fun setUpListeners() {
        clearButton.setOnClickListener(::onIconClicked)
        plannerFieldEditText.run {
            onFocusChangeListener = OnFocusChangeListener(::onFocusChanged)
            addTextChangedListener(textWatcher)
        }
    }

    private fun onIconClicked(view: View) {
        plannerFieldPresenter.onClearClicked()
    }

    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        plannerFieldPresenter.onFocusChanged(hasFocus, text)
        if (hasFocus) {
            // Runs the click callback when focus is gained, because a first tap that only focuses
            // the field delivers no click; focus from the keyboard or from code then behaves like
            // a tap.
            view.callOnClick()
        }
    }

    private fun showKeyboard(text: EditText) {
        text.requestFocus()
        // toggleSoftInput flips the keyboard's current state rather than always opening it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    override fun View.onViewInflated() {
        DaggerPlannerFieldComponent
            .newBuilder()
            .appComponent(getComponent())
            .plannerFieldModule(PlannerFieldModule(this@PlannerFieldLayout))
            .build()
            .bindLayout(this@PlannerFieldLayout)
    }

    private fun observeTextChanges() {
        // For example, typing p, pa, par with less than 300 ms between keys gives one
        // onQueryChanged("par") 300 ms after the last key; if focus is lost before then, the
        // filter drops it.
        disposables.add(textWatcher.textChanges()
            .debounce(TEXT_UPDATE_DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            // only emit items while the field is focused
            .filter { isFocused }
            .subscribe(::onDebouncedText))
    }

    override fun clearText() {
        plannerFieldEditText.text.clear()
    }

    private fun setUp(context: Context) {
        inflateLayout(this, context)
        setHorizontalOrientation()
        setUpListeners()
        observeTextChanges()
        // textWatcher is lateinit and must be injected before setUpListeners and
        // observeTextChanges use it; the presenter starts last, once the listeners and the
        // subscription are in place.
        plannerFieldPresenter.start()
    }

    private fun onDebouncedText(it: String) {
        plannerFieldPresenter.onQueryChanged(it)
    }

    override fun onDestroy() {
        // This ends the debounced subscription for good; a disposed CompositeDisposable also
        // disposes anything added to it later.
        disposables.dispose()
    }

    companion object {
        /**
         * Debounce window for query updates, in milliseconds.
         */
        private const val TEXT_UPDATE_DELAY = 300L

        /**
         * Icon alpha while the field is disabled and while it is enabled.
         */
        private const val DISABLED_ALPHA = 0.3f
        private const val ENABLED_ALPHA = 1f
    }
}
