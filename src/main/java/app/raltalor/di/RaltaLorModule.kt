/*
 * Dagger module that exposes the view given at construction and binds RaltaLorPresenter as the
 * WebViewScreen presenter.
 */
package app.raltalor.di

import app.raltalor.di2.RaltaLorPresenter
import app.raltalor.di2.WebViewScreen
import dagger.Module
import dagger.Provides
import io.dortatia.connect.userAccount.raltaLor.view.RaltaLorView

@Module
class RaltaLorModule(private val view: RaltaLorView) {

  @Provides
  fun getRaltaLorView() = view

  @Provides
  fun providePresenter(impl: RaltaLorPresenter): WebViewScreen = impl
}
