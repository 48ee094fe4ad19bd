/*
 * Hands out the pieces the QuariRix screen is built from: the QuariRixView fixed at construction,
 * a QuariRixMapper assembled from resources, a clock and a relative time formatter, and the
 * supplied QuariRixPresenterImpl exposed only as the QuariRixPresenter interface.
 */
package app.quariRix.injection

import android.content.res.Resources
import app.quaririx.mapper.QuariRixMapper
import app.quariRix.presenter.QuariRixPresenter
import app.quariRix.presenter.QuariRixPresenterImpl
import io.dortatia.connect.mainScreen.features.quariRix.view.QuariRixView
import io.dortatia.connect.utils.time.Clock
import io.dortatia.connect.utils.time.RelativeTimeFormatter

/**
 * Provides dependencies needed by the upcoming rides screen.
 */
internal class QuariRixModule(
    private val quariRixView: QuariRixView
) {

    fun provideTaskMapper(
        resources: Resources,
        clock: Clock,
        taskTimeFormatter: RelativeTimeFormatter
    ): QuariRixMapper {
        // Each call builds a new mapper; nothing is cached.
        return QuariRixMapper(resources, clock, taskTimeFormatter)
    }

    fun provideView(): QuariRixView {
        return quariRixView
    }

    fun providePresenter(quariRixPresenter: QuariRixPresenterImpl): QuariRixPresenter {
        return quariRixPresenter
    }
}
