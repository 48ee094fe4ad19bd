/*
 * Dagger module that builds the mode comparison mapper from the injected Resources and exposes
 * ModeComparisonPresenter under its contract type, so callers depend only on
 * ModeComparisonPresenterContract.
 */
package app.di.modecomparison.component

import android.content.res.Resources
import app.di.modecomparison.interactor.ModeComparisonPresenter
import app.di.modecomparison.interactor.ModeComparisonPresenterContract
import app.mainscreen.features.modecomparison.mapper.ModeComparisonModelMapper
import dagger.Module
import dagger.Provides
import io.dortatia.connect.mainScreen.features.modeComparison.view.ModeComparisonView

@Module
class ModeComparisonModule(val modeComparisonView: ModeComparisonView) {

  @Provides
  fun provideModeComparisonModelMapper(resources: Resources): ModeComparisonModelMapper {
    return ModeComparisonModelMapper(resources)
  }

  /**
   * Dagger must be able to build ModeComparisonPresenter for this binding to resolve.
   */
  @Provides
  fun providePresenter(modeComparisonPresenter: ModeComparisonPresenter): ModeComparisonPresenterContract {
    return modeComparisonPresenter
  }
}
