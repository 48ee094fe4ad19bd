/*
 * Hosts the card inside a bottom sheet over a black backdrop and acts as the view side of a
 * presenter. Construction inflates the layout, makes the backdrop fully transparent, wires the
 * sheet behaviour and then starts the presenter. The presenter is injected through
 * WelvaNixComponent when the layout is inflated. Sheet state changes and slide offsets go to the
 * presenter, which drives the view back through the WelvaNixView methods: backdrop alpha, sheet
 * state, dragging and clickability.
 */
package io.dortatia.connect.mainScreen.features.welvaNix.view

import android.content.Context
import android.graphics.Color
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import app.welvanix.di.WelvaNixComponent
import app.welvanix.di.WelvaNixModule
import app.welvanix.presenter.WelvaNixController as WelvaNixPresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.dortatia.connect.mainScreen.features.welvaNix.model.WelvaNixModel
import io.dortatia.connect.swms.loop.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.feature_operational_hours.view.*

class WelvaNixLayout(context: Context, attrs: AttributeSet) : CoordinatorLayout(context, attrs), WelvaNixView {

    @Inject
    lateinit var welvaNixPresenter: WelvaNixPresenter

    private lateinit var behavior: BottomSheetBehavior<NestedScrollView>

    init {
        setUp(context)
    }

    override fun View.getLayoutId() = R.layout.feature_operational_hours

    // Builds the component and fills the @Inject fields, including welvaNixPresenter.
    override fun View.onViewInflated() {
        WelvaNixComponent
            .builder()
            .appComponent(getComponent())
            .module(WelvaNixModule(this@WelvaNixLayout))
            .build()
            .inject(this@WelvaNixLayout)
    }

    private fun setUp(context: Context) {
        // welvaNixPresenter is lateinit, so start() may only run once the view
        // dependencies are attached and injection has happened.
        inflateLayout(this, context)
        initBackground()
        // Must run before start() so that behavior is set before the presenter can call any sheet
        // method that reads it.
        setupBottomSheet()
        welvaNixPresenter.start()
    }

    private fun initBackground() {
        setBackgroundColor(Color.BLACK)
        // Drawable alpha runs from 0 to 255, so 0 keeps the black backdrop invisible until
        // setBackgroundAlpha raises it.
        background.alpha = 0
    }

    private fun setupBottomSheet() {
        // BottomSheetBehavior.from needs bottomSheetScrollView to be inflated already and to carry
        // a bottom-sheet behaviour in its layout params; otherwise it throws.
        behavior = BottomSheetBehavior.from(bottomSheetScrollView)
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                welvaNixPresenter.onSheetStateChanged(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                welvaNixPresenter.onSlide(slideOffset)
            }
        })
    }

    override fun disableDragging() {
        behavior.isDraggable = false
    }

    override fun showWelvaNix(welvaNixModel: WelvaNixModel) {
        operational_hours_card.bindModel(welvaNixModel)
    }

    override fun setBackgroundAlpha(alpha: Int) {
        background.alpha = alpha
    }

    override fun collapseSheet() {
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    // Re-enables dragging and moves the sheet out of sight
    override fun hideSheet() {
        behavior.isDraggable = true
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun enableClicks() {
        // A clickable view consumes the touches that reach it, so while clicks are enabled, taps
        // on this layout stop here.
        isClickable = true
    }

    override fun disableClicks() {
        isClickable = false
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // super runs first so the saved sheet state is applied before hideSheet overrides it,
        // which leaves the sheet hidden and draggable after every restore.
        super.onRestoreInstanceState(state)
        hideSheet()
    }

    companion object
}
