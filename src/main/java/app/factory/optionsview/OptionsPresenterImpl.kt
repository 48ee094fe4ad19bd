/*
 * Presents a list of selectable ride options. start and onBack build the list from the session's
 * accessibility options, and each option is marked selected when its name is among the
 * repository's recent queries. Toggles change only the in-memory models. onConfirm writes the
 * selected names to the repository and the session, then asks the router to show the status bar.
 * Selecting one of four known option names is also reported to analytics.
 */
package app.factory.optionsview

import app.analytics.events.AnalyticsSender
import app.connect.session.ConnectSession
import app.core.presenter.BaseMainScreenPresenter
import app.booking.places.RouteSearchRepository
import app.mainscreen.presenter.MainScreenRouter
import io.dortatia.connect.data.routes.BaseOptionMapper
import io.dortatia.connect.mainScreen.features.options.model.OptionModel
import io.dortatia.connect.mainScreen.features.options.view.OptionsView
import io.dortatia.connect.utils.ui.dialog.DialogController

class OptionsPresenterImpl(analyticsSender: AnalyticsSender, optionsView: OptionsView, optionsMapper: BaseOptionMapper<List<OptionModel>>, mainScreenInteractor: RouteSearchRepository, mainScreenRouter: MainScreenRouter, backendConfigurationInteractor: ConnectSession, dialogHelper: DialogController) : BaseMainScreenPresenter(optionsView, mainScreenRouter, dialogHelper), OptionsPresenter {


    private val analytics: AnalyticsSender = analyticsSender
    private val view: OptionsView = optionsView
    private val optionsMapper: BaseOptionMapper<List<OptionModel>> = optionsMapper
    private val interactor: RouteSearchRepository = mainScreenInteractor
    private val router4: MainScreenRouter = mainScreenRouter
    private val backendConfig: ConnectSession = backendConfigurationInteractor

    /**
     * Replaced on every loadOptions that finds options; stays empty until the session supplies a
     * non-empty list.
     */
    private var options = emptyList<OptionModel>()


    override fun start() {
        super.start()
        loadOptions()
    }

    /**
     * Reloading overwrites every isSelected flag from the stored names, so toggles made since the
     * last confirm are dropped.
     */
    override fun onBack() {
        analytics.closeOptionsScreen()
        loadOptions()
        router4.notifyBackActionPerformed()
    }

    override fun onOptionToggled(position: Int, selected: Boolean) {
        // position must index the list last shown; while options is empty, any position throws
        // IndexOutOfBoundsException.
        val option = options[position]
        option.isSelected = selected
        // Only selections are tracked; deselecting sends no event.
        if (selected) trackOptionSelected(option)
    }

    override fun onMainScreenReady() {
    }

    override fun onConfirm() {
        val selectedOptions =
                options.filter { it.isSelected }
        val selectedOptionNames = selectedOptions.map { it.name }
        interactor.setRecentSearches(selectedOptionNames)
        // Only "wheelchair" passes this filter. For example, selecting wheelchair and big_object
        // saves ["wheelchair"] here, while both names go to setRecentSearches.
        backendConfig.saveSavedOptionNames(
                selectedOptionNames.filter { it == "wheelchair" })
        router4.showStatusBar()
    }

    private fun loadOptions() {
        // A null or empty option list leaves options and the view unchanged.
        backendConfig.bookableAccessibilityOptions2?.takeIf { it.isNotEmpty() }
                ?.let { options ->
                    val selectedIds = interactor.getRecentQueries().toSet()
                    this.options = optionsMapper.mapDataModelToViewModel(options)
                    this.options.forEach { it.isSelected = it.name in selectedIds }
                    view.showOptions(this.options)
                }
    }

    private fun trackOptionSelected(option: OptionModel) {
        // Names other than these four send no event.
        when (option.name) {
            "child_seat_type_two" -> analytics.enableChildSeatOption()
            "child_seat_type_three" -> analytics.enableBoosterSeatOption()
            "wheelchair" -> analytics.enableWheelchairOption()
            "big_object" -> analytics.enableLuggageOption()
        }
    }
}
