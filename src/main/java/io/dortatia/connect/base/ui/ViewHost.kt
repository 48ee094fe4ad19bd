/*
 * Mixin for custom views. Implementers supply a layout id and a post-inflation hook, and in return
 * get show/hide, host-activity lookup, keyboard hiding and layout inflation. The private casts
 * assume the implementer is a View, and inflateLayout further assumes it is a ViewGroup.
 */
package io.dortatia.connect.base.ui

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

interface ViewHost {

    /**
     * Unwraps the ContextWrapper chain through baseContext until it finds an AppCompatActivity. It
     * returns null when there is none, for example for an application context.
     */
    fun getHostActivity(view: View): AppCompatActivity? {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is AppCompatActivity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    @LayoutRes
    fun View.getLayoutId(): Int

    fun View.onViewInflated()

    fun show() {
        asView().visibility = View.VISIBLE
    }

    fun hide() {
        asView().visibility = View.GONE
    }

    fun onDestroy() {
    }

    /**
     * Throws ClassCastException if the implementer is not a View.
     */
    private fun asView() = this as View

    private fun asViewGroup() = this as ViewGroup

    fun hideKeyboard(view: View, block: () -> Unit) {
        val im = getHostActivity(view)
            ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.hideSoftInputFromWindow(view.windowToken, 0)
        // runs the block on the main thread once the keyboard had time to close
        Single.just(Unit)
            .delay(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _ -> block() }
    }

    /**
     * The layout id comes from the view argument. attachToRoot is true, so the inflated children
     * are added directly into this ViewGroup before the hook runs.
     */
    fun inflateLayout(view: View, context: Context) {
        LayoutInflater.from(context).inflate(view.getLayoutId(), asViewGroup(), true)
        view.onViewInflated()
    }
}
