/*
 * Builds the bookings button view, which starts invisible and half-scaled, sends clicks to an
 * injected presenter and starts that presenter while the view is being constructed. Injection
 * happens in onViewInflated, where a component built with this layout as its module binds the
 * presenter field. setButtonTextAnimating picks its animation from the current alpha, so the
 * hidden state set in setUp decides how the first text appears.
 */
package io.dortatia.connect.mainScreen.features.bookingsButton.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.bookings.di.BookingsButtonComponent
import app.bookings.di.BookingsButtonModule
import app.bookings.button.di.BookingsButtonContract
import androidx.core.view.ViewCompat
import io.dortatia.connect.mainScreen.features.bookingsButton.model.BookingsButtonModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.animateBouncing
import io.dortatia.connect.utils.animateFadeScale
import io.dortatia.connect.utils.setAccessibilityActionFromResource
import javax.inject.Inject
import kotlinx.android.synthetic.main.feature_bookings_button.view.bookingsButton

/**
 * View that contains the "Your bookings" button
 */
class BookingsButtonLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), BookingsButtonView {

    init {
        setUp(context)
    }

    @Inject
    lateinit var bookingsButtonPresenter: BookingsButtonContract

    override fun View.getLayoutId() = R.layout.feature_bookings_button

    override fun View.onViewInflated() {
        BookingsButtonComponent.builder()
            .parentComponent(getComponent())
            .module(BookingsButtonModule(this@BookingsButtonLayout))
            .build()
            .bindLayout(this@BookingsButtonLayout)
    }

    override fun show() {
        animateFadeScale()
        animateIn()
    }

    override fun showButton() {
        visibility = View.VISIBLE
    }

    /**
     * Runs a delayed animation on the view and hands it [onViewReady] as its callback.
     */
    private fun animateIn() {
        // After a 200 ms delay, fades alpha to 0 over 350 ms and then calls hide().
        ViewCompat.animate(this).setStartDelay(200L).setDuration(350L).alpha(0f).withEndAction { hide() }.start()
    }

    override fun setButtonTextAnimating(bookingsButtonModel: BookingsButtonModel) {
        // Alpha 0 means hidden, either from hideAndShrink or after animateIn, so the text is set
        // at once and the bounce brings alpha back to 1 over 200 ms.
        if (alpha == 0f) {
            bookingsButton.text = bookingsButtonModel.buttonText
            animateBouncing()?.setDuration(200L)?.alpha(1f)
        } else {
            animateFadeScale {
                // The text is swapped only when the bounce starts, after the fade-scale, so the
                // old text stays until the view has shrunk.
                animateBouncing()?.withStartAction {
                    bookingsButton.text = bookingsButtonModel.buttonText
                }
            }
        }
        // The content description changes at once in both branches, even when the visible text
        // changes later.
        bookingsButton.contentDescription = bookingsButtonModel.contentDescription
    }

    /**
     * Hides and scales down the view
     */
    private fun hideAndShrink() {
        // This is the starting state that sends the first setButtonTextAnimating call into its
        // alpha-0 branch.
        alpha = 0f
        scaleX = 0.5f
        scaleY = 0.5f
    }

    /**
     * Setups a click listener over [bookingsButton]
     */
    private fun bindButton() {
        bookingsButton.setOnClickListener { bookingsButtonPresenter.openBookings() }
        bookingsButton.setAccessibilityActionFromResource(R.string.see_list_action)
    }

    /**
     * Initializes the view, binds the button and starts the presenter
     */
    private fun setUp(context: Context) {
        inflateLayout(this, context)
        hideAndShrink()
        bindButton()
        // The presenter is used here, so it must already have been injected by the component
        // binding in onViewInflated.
        bookingsButtonPresenter.start()
    }
}
