/*
 * A ConstraintLayout that lists journey segments through a SegmentAdapter and opens journey
 * details when the positive button is tapped, using an injected JalraLinContract. Construction
 * injects first through onViewInflated, then sets up the RecyclerView and button and starts the
 * presenter. The presenter later calls showSegments to refill the adapter.
 */
package io.dortatia.connect.mainScreen.features.jalralin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.JalraLinBinding
import app.jalralin.di.JalraLinModule
import app.jalralin.di.DaggerJalraLinComponent
import app.jalralin.presenter.JalraLinContract
import io.dortatia.connect.mainScreen.features.routes.model.SegmentVerticalModel
import io.dortatia.connect.mainScreen.features.routes.view.SegmentAdapter
import io.dortatia.connect.swms.loop.R
import javax.inject.Inject

class JalraLinLayout(context: Context, attrs: AttributeSet) :
  ConstraintLayout(context, attrs),
  JalraLinView {
  /**
   * The binding is inflated into this layout on first access, which happens in setUpContent.
   */
  private val binding by lazy {
    JalraLinBinding.inflate(LayoutInflater.from(context), this)
  }
  /**
   * Declared before init, so it already exists when setUpContent assigns it.
   */
  private val segmentAdapter = SegmentAdapter()

  @Inject lateinit var jalraLinPresenter: JalraLinContract

  init {
    init()
  }

  private fun init() {
    // Injection must finish before setUpContent, because the click listener and start() both need
    // jalraLinPresenter.
    onViewInflated()
    setUpContent()
  }

  private fun setUpContent() {
    binding.apply {
      recyclerView.adapter = segmentAdapter
      positiveButton.setOnClickListener { jalraLinPresenter.showJourneyDetails() }
    }
    jalraLinPresenter.start()
  }

  /**
   * Builds the component with a module holding this layout and injects jalraLinPresenter.
   */
  override fun View.onViewInflated() {
    DaggerJalraLinComponent.builder()
      .setAppComponent(getComponent())
      .setModule(JalraLinModule(this@JalraLinLayout))
      .build()
      .bindLayout(this@JalraLinLayout)
  }

  override fun showSegments(segmentModels: List<SegmentVerticalModel>) {
    segmentAdapter.setSegments(segmentModels)
  }

  override fun View.getLayoutId() = R.layout.feature_continued_journey
}
