/*
 * Supplies the notification presenter by handing the IncomingCallNotificationPresenter from
 * interactorProvider to the module's providePresenter. The component wraps this factory in
 * DoubleCheck, which caches the first result.
 */
package app.voicecall.notification.di;

import app.voicecall.notification.factory.IncomingCallNotificationContract;
import app.voicecall.notification.factory.IncomingCallNotificationPresenter;

public final class NotificationPresenterFactory implements javax.inject.Provider {
  private final IncomingCallNotificationModule notificationModule;

  private final javax.inject.Provider<IncomingCallNotificationPresenter> interactorProvider;

  public NotificationPresenterFactory(IncomingCallNotificationModule notificationModule,
      javax.inject.Provider<IncomingCallNotificationPresenter> interactorProvider) {
    this.notificationModule = notificationModule;
    this.interactorProvider = interactorProvider;
  }

  public static NotificationPresenterFactory create(
      IncomingCallNotificationModule notificationModule,
      javax.inject.Provider<IncomingCallNotificationPresenter> interactorProvider) {
    return new NotificationPresenterFactory(notificationModule, interactorProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if providePresenter returns null, so a
   * module that fails to build a presenter is caught here and not at first use.
   */
  public static IncomingCallNotificationContract newInstance(
      IncomingCallNotificationModule instance, IncomingCallNotificationPresenter interactor) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(interactor));
  }

  /**
   * Has no cache of its own: every call reads interactorProvider again and asks the module for a
   * presenter.
   */
  @Override
  public IncomingCallNotificationContract get() {
    return newInstance(notificationModule, interactorProvider.get());
  }
}
