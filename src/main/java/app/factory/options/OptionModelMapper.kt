package app.factory.options

import android.text.Html
import io.dortatia.connect.data.regions.BookableAccessibilityOption
import io.dortatia.connect.data.regions.iconResourceId
import io.dortatia.connect.data.routes.BaseOptionMapper
import io.dortatia.connect.mainScreen.features.options.model.OptionModel

/**
 * Maps the bookable accessibility options of the configuration to the rows of the options screen.
 * Every row starts unselected; the presenter marks the stored selection afterwards.
 */
class OptionModelMapper : BaseOptionMapper<List<OptionModel>> {

    /**
     * One row is made per option, in input order, and an empty list gives an empty list. A missing
     * disclaimer stays null, and a present one is parsed as compact HTML.
     */
    override fun mapDataModelToViewModel(dataModel: List<BookableAccessibilityOption>): List<OptionModel> =
        dataModel.map { option ->
            OptionModel(
                name = option.name,
                title = option.userFriendly.name,
                subtitle = option.userFriendly.description,
                disclaimer = option.userFriendly.disclaimer?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT) },
                // Options without an icon of their own show no image.
                iconResourceId = option.iconResourceId ?: 0,
                isSelected = false
            )
        }
}
