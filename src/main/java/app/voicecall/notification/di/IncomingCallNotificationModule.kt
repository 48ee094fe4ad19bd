/*
 * Supplies the view passed in at construction and binds the contract to the injected presenter, so
 * the presenter receives that same view instance.
 */
package app.voicecall.notification.di

import app.voicecall.notification.factory.IncomingCallNotificationContract
import app.voicecall.notification.factory.IncomingCallNotificationPresenter
import dagger.Module
import dagger.Provides
import io.dortatia.connect.voiceCall.notification.view.IncomingCallNotificationView

/**
 * Dagger module providing the IncomingCallNotificationView and its presenter.
 */
@Module
class IncomingCallNotificationModule(private val view: IncomingCallNotificationView) {

  @Provides
  fun view(): IncomingCallNotificationView = view

  /**
   * Requests for the contract resolve to the presenter, which Dagger builds through its injected
   * constructor.
   */
  @Provides
  fun providePresenter(incomingCallNotificationPresenter: IncomingCallNotificationPresenter): IncomingCallNotificationContract = incomingCallNotificationPresenter
}
