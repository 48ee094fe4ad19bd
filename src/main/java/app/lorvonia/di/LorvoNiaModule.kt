package app.lorvonia.di

import app.lorvonia.presenter.LorvoNiaActions
import app.lorvonia.presenter.LorvoNiaPresenter
import dagger.Module
import dagger.Provides
import io.dortatia.connect.userAccount.lorvoNia.view.LorvoNiaView

/**
 * Supplies the screen's own view instance, so each screen builds its own module.
 */
@Module
class LorvoNiaModule(private val view: LorvoNiaView) {

  @Provides
  fun getLorvoNiaView() = view

  /**
   * Binds the contract to the concrete presenter so callers only see LorvoNiaActions.
   */
  @Provides
  fun providePresenter(impl: LorvoNiaPresenter): LorvoNiaActions = impl
}
