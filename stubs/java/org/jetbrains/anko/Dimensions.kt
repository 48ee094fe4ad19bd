/*
 * Stand-in for Anko's dimension helpers (org.jetbrains.anko, Dimensions.kt): no Anko artifact is
 * served by any registry here. Same names and results: dp to whole pixels, and dimension
 * resources as pixel sizes.
 */
package org.jetbrains.anko

import android.content.Context
import android.view.View
import androidx.annotation.DimenRes

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()

fun View.dip(value: Float): Int = context.dip(value)

fun Context.dimen(@DimenRes resource: Int): Int = resources.getDimensionPixelSize(resource)
