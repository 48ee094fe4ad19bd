/*
 * Hosts the options screen, a list of switches with save and close buttons, and forwards every
 * user action to an injected presenter. Construction inflates the layout, wires the recycler and
 * buttons and starts the presenter. onViewInflated builds the component that injects the adapter
 * and presenter. The presenter answers through showOptions, which hands the list to the adapter,
 * and switch toggles come back to it as onOptionToggled(position, value). The presenter's start is
 * called again each time this view becomes visible.
 */
package io.dortatia.connect.mainScreen.features.options.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.options.di.OptionsComponent as DaggerOptionsComponent
import app.options.di.OptionsModule
import io.dortatia.connect.mainScreen.features.options.model.OptionModel
import app.factory.optionsview.OptionsPresenter
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.setAccessibilityActionFromResource
import javax.inject.Inject
import kotlinx.android.synthetic.main.feature_options.view.*

class OptionsLayout(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), OptionsView {

    @Inject
    lateinit var optionsAdapter: OptionsAdapter

    @Inject
    lateinit var optionsPresenter: OptionsPresenter

    init {
        setUp(context)
    }

    private fun setUpAppearance() {
        setBackgroundResource(R.color.background_primary)
        isClickable = true
        isFocusable = true
        // Being clickable and focusable keeps touches from falling through to views behind this
        // layout. Accessibility services skip the container itself but still read its children.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    private fun setUpRecycler() {
        optionsRecycler.layoutManager = LinearLayoutManager(context)
        optionsRecycler.adapter = optionsAdapter
        optionsAdapter.optionChangeListener = { position, value ->
            optionsPresenter.onOptionToggled(position, value)
        }
    }

    private fun setUpButtons() {
        setUpRecycler()
        saveOptionsButton.setOnClickListener(::onSaveClicked)
        saveOptionsButton.setAccessibilityActionFromResource(R.string.search_with_options_action)
        closeOptionsButton.setOnClickListener(::onCloseClicked)
        closeOptionsButton.setAccessibilityActionFromResource(R.string.go_back_action)
    }

    private fun onSaveClicked(view: View) {
        optionsPresenter.onConfirm()
    }

    private fun onCloseClicked(view: View) {
        optionsPresenter.onBack()
    }

    private fun setUp(context: Context) {
        inflateLayout(this, context)
        setUpAppearance()
        // Both injected fields are lateinit, so they must be set before this point, or
        // setUpButtons throws UninitializedPropertyAccessException.
        setUpButtons()
        optionsPresenter.start()
    }

    override fun View.getLayoutId() = R.layout.feature_options

    override fun View.onViewInflated() {
        DaggerOptionsComponent
            .builder()
            .appComponent(getComponent())
            .module(OptionsModule(this@OptionsLayout))
            .build()
            .inject(this@OptionsLayout)
    }

    override fun showOptions(optionModels: List<OptionModel>) {
        optionsAdapter.setOptions(optionModels)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // start is called on every change to VISIBLE, in addition to the call in setUp.
        if (visibility == View.VISIBLE) {
            optionsPresenter.start()
        }
    }
}
