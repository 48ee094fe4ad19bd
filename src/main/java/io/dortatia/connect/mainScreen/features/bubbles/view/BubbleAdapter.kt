/*
 * Shows a list of bubble items and turns taps on any of them into a stream of BubbleType values.
 * updateBubbles swaps in a whole new list, and onBindViewHolder passes each row's model to its
 * holder. The holder's bind sets the text, icon, indicator, accessibility action and click
 * handler. Clicks go into a private PublishSubject that is exposed only through hide(), so callers
 * can subscribe but cannot emit.
 */
package io.dortatia.connect.mainScreen.features.bubbles.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.recyclerview.widget.RecyclerView
import io.dortatia.connect.mainScreen.features.bubbles.model.BubbleModel
import io.dortatia.connect.mainScreen.features.bubbles.model.BubbleType
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.setTextWithTransition
import io.dortatia.connect.utils.visibilityFromNonEmpty
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.item_bubble.view.*

class BubbleAdapter : RecyclerView.Adapter<BubbleAdapter.BubbleViewHolder>() {

  // A PublishSubject replays nothing, so a subscriber only receives clicks made after it
  // subscribes.
  private val bubbleClickSubject = PublishSubject.create<BubbleType>()
  private var bubbles = emptyList<BubbleModel>()

  override fun getItemCount() = bubbles.size

  fun bubbleClicks(): Observable<BubbleType> = bubbleClickSubject.hide()

  override fun onBindViewHolder(holder: BubbleViewHolder, position: Int) {
    holder.bind(bubbles[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BubbleViewHolder {
    return BubbleViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.item_bubble, parent, false)
    )
  }

  // Keeps the given list reference as it is, and notifyDataSetChanged rebinds every visible row
  // without any per-item change animation.
  fun updateBubbles(newBubbleModelList: List<BubbleModel>) {
    bubbles = newBubbleModelList
    notifyDataSetChanged()
  }

  inner class BubbleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: BubbleModel) {
      // Inside run, this@run is the non-null accessibilityAction, which is added to the node each
      // time the accessibility info is built.
      item.accessibilityAction?.run {
        itemView.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
          override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfo
          ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.addAction(this@run)
          }
        })
      }
      itemView.bubbleTextView.setTextWithTransition(item.text)
      itemView.bubbleTextView.contentDescription = item.contentDescription
      itemView.bubbleIcon.setImageResource(item.iconResource)
      // The lambda captures this item, so after recycling the view reports the type of the model
      // it was most recently bound to.
      itemView.setOnClickListener { bubbleClickSubject.onNext(item.type) }
      itemView.bubbleIndicator.visibility = item.indicatorText.visibilityFromNonEmpty()
      itemView.bubbleIndicator.text = item.indicatorText
    }
  }
}
