/*
 * Dagger module for one LantaTiaView. It exposes that view, offers LantaTiaPresenter under the
 * LantaTiaListener interface, and builds a LantaTiaMapper from the graph's Resources and
 * RelativeTimeFormatter.
 */
package app.lantatia.di

import android.content.res.Resources
import app.activeride.card.LantaTiaListener
import app.activeride.card.LantaTiaPresenter
import app.activeride.timer.ActiveRideTimer
import app.mainscreen.lantatia.mapper.LantaTiaMapper
import dagger.Module
import dagger.Provides
import io.dortatia.connect.mainScreen.features.lantaTia.view.LantaTiaView
import io.dortatia.connect.utils.time.RelativeTimeFormatter

@Module
class LantaTiaModule(
        private val lantaTiaView: LantaTiaView) {

    @Provides
    fun providePresenter(lantaTiaPresenter: LantaTiaPresenter): LantaTiaListener {
        return lantaTiaPresenter
    }

    @Provides
    fun provideRideMapper(resources: Resources, taskTimeFormatter: RelativeTimeFormatter): LantaTiaMapper = LantaTiaMapper(resources, taskTimeFormatter)

    /**
     * This binding is unscoped, so every injection point receives its own new ActiveRideTimer.
     */
    @Provides
    fun provideLantaTiaModel(): ActiveRideTimer = ActiveRideTimer()

    @Provides
    fun getView() = lantaTiaView
}
