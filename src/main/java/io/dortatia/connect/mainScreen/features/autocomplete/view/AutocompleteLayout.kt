/*
 * Hosts the autocomplete suggestions as a bottom sheet inside a coordinator layout and relays
 * sheet, scroll and row events to an injected presenter, which drives the sheet back through the
 * view methods. Construction wires everything in a fixed order. Dependency injection fills the
 * presenter, adapter and input manager first; then the list gets its adapter and scroll listener,
 * and the sheet behaviour is attached and expanded. Only then is the presenter started. Row taps
 * go through one of two callback sets, the item set or the dismiss set, whichever was bound last.
 */
package io.dortatia.connect.mainScreen.features.autocomplete.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.autocomplete.di.AutocompleteModule
import app.autocomplete.di.AutocompleteComponent as DaggerAutocompleteComponent
import app.autocomplete.presenter.AutocompleteContract
import app.ui.binding.AutocompleteBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.dortatia.connect.mainScreen.features.autocomplete.model.AutocompleteModel
import io.dortatia.connect.swms.loop.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.feature_autocomplete.view.autocompleteRecyclerView

class AutocompleteLayout constructor(context: Context, attrs: AttributeSet) : CoordinatorLayout(context, attrs), AutocompleteView {

    @Inject lateinit var autocompletePresenter: AutocompleteContract
    @Inject lateinit var autocompleteAdapter: AutocompleteAdapter
    @Inject lateinit var inputMethodManager: InputMethodManager

    /**
     * Lazy, so the layout is inflated into this view the first time the list is configured.
     */
    private val binding by lazy { AutocompleteBinding.inflate(LayoutInflater.from(context), this) }
    /**
     * Created with this layout; it reads the presenter from it only once a drag starts.
     */
    private val scrollListener: ScrollStateListener = ScrollStateListener(this)
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<RecyclerView>

    init {
        init()
    }

    /**
     * Injection must come first because the recycler setup reads the injected adapter. Starting
     * the presenter last means any calls it makes back into the view find the list and sheet
     * ready.
     */
    private fun init() {
        onViewInflated()
        setUpRecyclerView(context)
        setUpBottomSheet()
        autocompletePresenter.start()
    }

    private fun setUpBottomSheet() {
        // BottomSheetBehavior.from throws if the recycler's layout params carry no bottom sheet
        // behaviour, so the inflated layout must declare one.
        bottomSheetBehavior = BottomSheetBehavior.from(autocompleteRecyclerView)
        expandBottomSheet()
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, state: Float) {
            }

            // Each new state is forwarded as the raw behaviour constant; slide offsets are
            // ignored.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                autocompletePresenter.onBottomSheetStateChanged(newState)
            }
        })
    }

    private fun setUpRecyclerView(context: Context) {
        binding.autocompleteRecyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        binding.autocompleteRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.autocompleteRecyclerView.adapter = autocompleteAdapter
        binding.autocompleteRecyclerView.addOnScrollListener(scrollListener)

        bindItemCallbacks()
    }

    /**
     * Builds the feature component on the parent component and injects this layout's fields; any
     * lateinit field read before this call would throw.
     */
    override fun View.onViewInflated() {
        DaggerAutocompleteComponent.builder()
                .parentComponent(getComponent())
                .module(AutocompleteModule(this@AutocompleteLayout))
                .build()
                .render(this@AutocompleteLayout)
    }

    override fun expandBottomSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun showSuggestions(autocompleteModelList: List<AutocompleteModel>) {
        autocompleteAdapter.items = autocompleteModelList
    }

    /**
     * Replaces the row callbacks so a tap on the row or its arrow only asks the presenter to
     * expand the sheet, discarding the index; bindItemCallbacks restores the indexed handlers.
     */
    override fun bindDismissCallbacks() {
        autocompleteAdapter.onItemClickListener = { autocompletePresenter.onBottomSheetExpand() }
        autocompleteAdapter.onRemoveClickListener = { autocompletePresenter.onBottomSheetExpand() }
    }

    override fun collapseBottomSheet() {
        // The collapse is passed as the action of the two-argument hideKeyboard call rather than
        // set directly.
        hideKeyboard(this) { bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED }
    }

    override fun hideKeyboard() {
        // Flag 0 requests an unconditional hide for this view's window.
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    override fun hideBottomSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun hide() {
        // Hiding the view also dismisses the keyboard, after the base hide runs.
        super.hide()
        hideKeyboard()
    }

    override fun bindItemCallbacks() {
        autocompleteAdapter.onItemClickListener = { index ->
            autocompletePresenter.onItemClick(index)
        }

        // The arrow's tap index goes to the presenter's title-selection handler rather than the
        // item handler.
        autocompleteAdapter.onRemoveClickListener = { index ->
            autocompletePresenter.onItemTitleSelected(index)
        }
    }

    override fun View.getLayoutId(): Int
        = R.layout.feature_autocomplete

}
