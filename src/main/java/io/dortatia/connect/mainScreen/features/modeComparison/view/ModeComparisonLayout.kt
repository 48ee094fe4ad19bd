/*
 * A FrameLayout that hosts the mode comparison list and serves as the view its presenter drives.
 * When it is constructed, it inflates its layout, attaches a horizontal RecyclerView to a
 * ModeComparisonAdapter, and starts the presenter. The presenter then pushes lists and visibility
 * through setModes, showList and hideList. Taps come back to it through onModeClicked, carrying
 * the tapped position.
 */
package io.dortatia.connect.mainScreen.features.modeComparison.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.dortatia.connect.swms.loop.R.id as ViewIds
import app.di.modecomparison.component.ModeComparisonComponent
import app.di.modecomparison.component.ModeComparisonModule
import app.di.modecomparison.interactor.ModeComparisonPresenterContract
import io.dortatia.connect.mainScreen.features.modeComparison.model.ModeComparisonModel
import io.dortatia.connect.swms.loop.R

class ModeComparisonLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), ModeComparisonView {

    private val adapter = ModeComparisonAdapter()

    init {
        setUp(context)
    }

    private fun setUp(context: Context) {
        inflateLayout(this, context)
        setUpRecyclerView()
        // modeComparisonPresenter is lateinit, so if injection has not assigned it by this point,
        // this read throws UninitializedPropertyAccessException.
        modeComparisonPresenter.start()
    }

    private fun setUpRecyclerView() {
        // A horizontal, non-reversed layout manager lays the icons out side by side in adapter
        // order.
        findViewById<RecyclerView>(ViewIds.recycler_comparison).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(ViewIds.recycler_comparison).adapter = adapter
        // Only the position reaches the presenter; it must map that index back to the list it last
        // passed to setModes.
        adapter.onItemClick = {
            modeComparisonPresenter.onModeClicked(it)
        }
    }

    override fun View.onViewInflated() {
        // Builds the DI component from the parent component and a module wrapping this layout,
        // then injects into this layout.
        val component = ModeComparisonComponent.builder().setDependencies(getComponent()).setModule(ModeComparisonModule(this@ModeComparisonLayout)).build()
        component.inject(this@ModeComparisonLayout)
    }

    override fun setTranslationOffset(translationY: Float) {
        // Translation shifts where the layout is drawn without changing its layout bounds.
        this.translationY = translationY
    }

    override fun setModes(modeComparisonModels: List<ModeComparisonModel>) {
        adapter.setModes(modeComparisonModels)
    }

    override fun showList() {
        findViewById<RecyclerView>(ViewIds.recycler_comparison).visibility = View.VISIBLE
    }

    override fun hideList() {
        // GONE, unlike INVISIBLE, also gives up the list's space in the parent.
        findViewById<RecyclerView>(ViewIds.recycler_comparison).visibility = View.GONE
    }

    override fun View.getLayoutId() = R.layout.feature_mode_comparison

    lateinit var modeComparisonPresenter: ModeComparisonPresenterContract
}
