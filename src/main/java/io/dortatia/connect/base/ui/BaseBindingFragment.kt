/*
 * Fragment base that inflates a view binding through the subclass's bindingInflater and stores it
 * in the root view's tag. The binding is then read back from the current view instead of a field,
 * so it never outlives that view.
 */
package io.dortatia.connect.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<VB : ViewBinding> : BaseFragment() {

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    /**
     * requireView throws if this is read before onCreateView returns or after the view is
     * destroyed.
     */
    protected val binding: VB get() = requireView().getTagBinding()

    @Suppress("UNCHECKED_CAST") // this cast is safe
    private fun <T> View.getTagBinding() = tag as T

    // the binding is kept in the tag of its root view
    private fun VB.setTagBinding(): VB {
        root.tag = this
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = bindingInflater.invoke(inflater, container, false).setTagBinding().root
}
