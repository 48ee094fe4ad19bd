/*
 * Fragment base that sets the action bar title from titleRes once the view exists. It also
 * collects Rx subscriptions, which are disposed together when the view is destroyed.
 */
package io.dortatia.connect.base.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.addToDisposable

abstract class BaseFragment : Fragment() {

    @get:StringRes
    protected open val titleRes: Int get() = R.string.app_name

    private val disposables = CompositeDisposable()

    /**
     * Registers the disposable so it is cleared in onDestroyView.
     */
    protected fun addDisposable(disposable: Disposable) {
        disposable.addToDisposable(disposables)
    }

    /**
     * The cast throws if the host is not an AppCompatActivity, and a missing action bar is
     * skipped.
     */
    protected fun setupActionBar() {
        (getActivity() as AppCompatActivity).supportActionBar?.setTitle(getString(titleRes))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes every registered subscription but leaves the container usable.
        // Subscriptions added after the view is recreated are therefore still tracked.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActionBar()
    }
}
