/*
 * A FrameLayout that shows the bubble strip in a horizontal RecyclerView, sends each tap to the
 * injected BubbleActions, and slides itself up and down. Construction runs setUp, which inflates
 * the layout, wires the adapter and its click subscription, and then calls start(). The presenter
 * sends data back through showBubbles. onDestroy disposes the click subscription held in
 * disposables.
 */
package io.dortatia.connect.mainScreen.features.bubbles.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bubbles.di.BubblesModule
import app.bubbles.di.DaggerBubblesComponent
import app.bubbles.interactor.BubbleActions
import io.dortatia.connect.mainScreen.features.bubbles.model.BubbleModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.animateTranslationY
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.android.synthetic.main.feature_bubbles.view.*
import org.jetbrains.anko.dimen

class BubblesLayout(
  context: Context,
  attrs: AttributeSet
) : FrameLayout(context, attrs), BubblesView {

  @Inject
  lateinit var bubblesPresenter: BubbleActions

  private val disposables = CompositeDisposable()
  /**
   * This is the bubble strip height plus the planner height, in pixels, used as the slide distance
   * before the view has been laid out.
   */
  private val collapsedHeight = context.dimen(R.dimen.bubbles_layout_height).toFloat() +
    context.dimen(R.dimen.planner_height)
  private val animationDuration = resources.getInteger(android.R.integer.config_mediumAnimTime)
    .toLong()
  private val adapter = BubbleAdapter()

  /**
   * Property initializers and init blocks run in declaration order, so adapter, disposables and
   * the sizes already exist when setUp runs.
   */
  init {
    setUp(context)
  }

  private fun setUp(context: Context) {
    inflateLayout(this, context)

    setUpRecyclerView()

    // bubblesPresenter is lateinit and is set by the component built in onViewInflated; reading it
    // before injection throws UninitializedPropertyAccessException.
    bubblesPresenter.start()
  }

  private fun setUpRecyclerView() {
    recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    recyclerView.adapter = adapter
    recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
    disposables.add(
      adapter.bubbleClicks().subscribe {
        bubblesPresenter.onBubbleClicked(it)
      }
    )
  }

  override fun View.onViewInflated() {
    DaggerBubblesComponent.builder().setAppComponent(getComponent())
      .setModule(BubblesModule(this@BubblesLayout)).build().bindLayout(this@BubblesLayout)
  }

  /**
   * An overshoot tension of 1f makes the strip pass 0 slightly and then settle back.
   */
  fun animateIn() {
    animateTranslationY(
      0f,
      animationDuration,
      interpolator = OvershootInterpolator(1f)
    )
  }

  /**
   * The strip slides up by its own bottom edge so that it clears the top. For example, bottom 240
   * gives a translationY of -240. Before layout, bottom is 0 and collapsedHeight is used instead.
   */
  fun animateOut() {
    animateTranslationY(
      -(if (bottom == 0) collapsedHeight else bottom.toFloat()),
      animationDuration
    )
  }

  override fun onDestroy() {
    disposables.dispose()
  }

  override fun showBubbles(bubbleModelList: List<BubbleModel>) {
    adapter.updateBubbles(bubbleModelList)
  }

  override fun View.getLayoutId() = R.layout.feature_bubbles
}
