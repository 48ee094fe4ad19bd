package io.dortatia.connect.base.ui

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import f.c.v
import f.c.y.c.a
import java.util.concurrent.TimeUnit

interface ViewHost {

    /**
     * Walks the ContextWrapper chain because a view's context may wrap the activity rather than be
     * it.
     */
    fun getHostActivity(view: View): AppCompatActivity? {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is AppCompatActivity) {
                return context
            }
            context = context.baseContext
        }
        // Reached when no AppCompatActivity sits anywhere in the chain.
        return null
    }

    @LayoutRes
    fun getLayoutId(view: View): Int

    fun onViewInflated(view: View)

    fun show() {
        asView().visibility = View.VISIBLE
    }

    fun hide() {
        asView().visibility = View.GONE
    }

    fun onDestroy() {
    }

    /**
     * Implementers must be View subclasses, or show, hide and inflateLayout throw
     * ClassCastException.
     */
    private fun asView() = this as View

    private fun asViewGroup() = this as ViewGroup

    fun hideKeyboard(view: View, block: () -> Unit) {
        // If no host activity is found the cast fails, since null cannot become
        // InputMethodManager.
        val im = getHostActivity(view)
            ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.hideSoftInputFromWindow(view.windowToken, 0)
        // runs the block on the main thread once the keyboard had time to close
        v.k(Unit)
            .e(100, TimeUnit.MILLISECONDS)
            .m(a.a())
            .q { block() }
    }

    fun inflateLayout(view: View, context: Context) {
        // Attaches the layout to this ViewGroup, so onViewInflated can find its children.
        LayoutInflater.from(context).inflate(getLayoutId(view), asViewGroup(), true)
        onViewInflated(view)
    }
}
