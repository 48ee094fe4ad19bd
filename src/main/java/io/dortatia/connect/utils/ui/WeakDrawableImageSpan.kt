package io.dortatia.connect.utils.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import java.lang.ref.WeakReference

/**
 * An image span for a drawable resource that keeps its drawable only weakly: the drawable is
 * loaded again when the cached one has been collected, so spans kept in long-lived texts do not
 * hold on to bitmaps.
 */
class WeakDrawableImageSpan(context: Context, @DrawableRes resourceId: Int) : ImageSpan(context, resourceId) {

    private var drawableReference: WeakReference<Drawable>? = null

    /**
     * super loads the resource again whenever it has no drawable. The weak cache serves repeated
     * calls until the drawable is collected.
     */
    override fun getDrawable(): Drawable =
        drawableReference?.get() ?: super.getDrawable().also { drawableReference = WeakReference(it) }
}
