package io.dortatia.connect.mainScreen.features.bubbles.model

import android.text.SpannableStringBuilder
import android.view.accessibility.AccessibilityNodeInfo

/**
 * Data class that models the content of a bubble
 */
data class BubbleModel(
    val text: SpannableStringBuilder,
    val contentDescription: String,
    val accessibilityAction: AccessibilityNodeInfo.AccessibilityAction?,
    val iconResource: Int,
    val type: BubbleType,
    val indicatorText: String? = null
)
