/*
 * Supplies Dagger bindings for the bubbles feature. It hands out the view passed to its
 * constructor, a BubbleCalendarMapper typed as CalendarMapper<BubbleModel>, and BubblePresenter
 * narrowed to BubbleActions.
 */
package app.bubbles.di

import android.content.res.Resources
import app.bubbles.interactor.BubbleActions
import app.bubbles.interactor.BubblePresenter
import app.bubbles.mapper.BubbleCalendarMapper
import timepicker.mapper.CalendarMapper
import dagger.Module
import dagger.Provides
import io.dortatia.connect.mainScreen.features.bubbles.model.BubbleModel
import io.dortatia.connect.mainScreen.features.bubbles.view.BubblesView
import io.dortatia.connect.utils.time.CalendarChecks
import io.dortatia.connect.utils.time.TimePicker

@Module
class BubblesModule(private val bubblesView: BubblesView) {

    /**
     * There is no scope annotation, so Dagger builds a new mapper for each injection.
     */
    @Provides
    fun createBubbleMapper(
        resources: Resources,
        dateHelper: CalendarChecks,
        timeInteractor: TimePicker
    ): CalendarMapper<BubbleModel> {
        return BubbleCalendarMapper(resources, dateHelper, timeInteractor)
    }

    @Provides
    fun getBubblesView(): BubblesView {
        return bubblesView
    }

    /**
     * Dagger must find a binding for BubblePresenter to fill this parameter.
     */
    @Provides
    fun providePresenter(bubblePresenter: BubblePresenter): BubbleActions {
        return bubblePresenter
    }
}
