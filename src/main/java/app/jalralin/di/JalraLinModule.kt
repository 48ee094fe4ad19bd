/*
 * Supplies Dagger bindings for the jalralin feature. It hands out the view given to its
 * constructor, a SegmentVerticalMapper built from Resources, and JalraLinPresenter narrowed to
 * JalraLinContract.
 */
package app.jalralin.di

import android.content.res.Resources
import app.jalralin.presenter.JalraLinContract
import app.jalralin.presenter.JalraLinPresenter
import app.di.factory.SegmentVerticalMapper
import dagger.Module
import dagger.Provides
import io.dortatia.connect.mainScreen.features.jalralin.view.JalraLinView

@Module
class JalraLinModule(private val jalraLinView: JalraLinView) {

    @Provides
    fun getBubblesView(): JalraLinView {
        return jalraLinView
    }

    /**
     * There is no scope annotation, so each injection gets a new mapper.
     */
    @Provides
    fun provideJourneyTextHelper(resources: Resources) = SegmentVerticalMapper(resources)

    @Provides
    fun provideJalraLinPresenter(jalraLinPresenter: JalraLinPresenter) : JalraLinContract {
        return jalraLinPresenter
    }
}
