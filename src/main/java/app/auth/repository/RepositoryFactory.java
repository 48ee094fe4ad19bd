package app.auth.repository;

import app.auth.session.UserAccountPersisterHelper;
import app.connect.session.ConnectSession;
import app.passenger.remote.PassengerRepository;
import app.payments.data.PaymentDataSource;

import g.a.a;

import io.dortatia.connect.base.pushNotifications.registration.PushNotificationRegistrar;
import io.dortatia.connect.booking.interactor.BookingInteractor;

/**
 * Assembles a UserAccountRepository from six collaborators, among them push registration and
 * booking. This ties account state to those subsystems at construction time.
 */
public final class RepositoryFactory implements a<UserAccountRepository> {
  private final a<PassengerRepository> passengerRepositoryProvider;

  private final a<UserAccountPersisterHelper> userAccountPersisterHelperProvider;

  private final a<PaymentDataSource> paymentDataSourceProvider;

  private final a<BookingInteractor> bookingInteractorProvider;

  private final a<ConnectSession> connectSessionProvider;

  private final a<PushNotificationRegistrar> pushNotificationRegistrarProvider;

  public RepositoryFactory(a<PassengerRepository> passengerRepositoryProvider,
      a<UserAccountPersisterHelper> userAccountPersisterHelperProvider,
      a<PaymentDataSource> paymentDataSourceProvider,
      a<BookingInteractor> bookingInteractorProvider,
      a<ConnectSession> connectSessionProvider,
      a<PushNotificationRegistrar> pushNotificationRegistrarProvider) {
    this.passengerRepositoryProvider = passengerRepositoryProvider;
    this.userAccountPersisterHelperProvider = userAccountPersisterHelperProvider;
    this.paymentDataSourceProvider = paymentDataSourceProvider;
    this.bookingInteractorProvider = bookingInteractorProvider;
    this.connectSessionProvider = connectSessionProvider;
    this.pushNotificationRegistrarProvider = pushNotificationRegistrarProvider;
  }

  /**
   * Only stores the providers. Resolution is deferred to get(), which matters if any of them would
   * create a dependency cycle when resolved eagerly.
   */
  public static RepositoryFactory create(
      a<PassengerRepository> passengerRepositoryProvider,
      a<UserAccountPersisterHelper> userAccountPersisterHelperProvider,
      a<PaymentDataSource> paymentDataSourceProvider,
      a<BookingInteractor> bookingInteractorProvider,
      a<ConnectSession> connectSessionProvider,
      a<PushNotificationRegistrar> pushNotificationRegistrarProvider) {
    return new RepositoryFactory(passengerRepositoryProvider, userAccountPersisterHelperProvider, paymentDataSourceProvider, bookingInteractorProvider, connectSessionProvider, pushNotificationRegistrarProvider);
  }

  /**
   * Argument order is tied to the UserAccountRepository constructor. PaymentDataSource and
   * BookingInteractor both sit in the middle, so keep the two lists aligned when either changes.
   */
  public static UserAccountRepository newInstance(PassengerRepository passengerRepository,
      UserAccountPersisterHelper userAccountPersisterHelper,
      PaymentDataSource paymentDataSource, BookingInteractor bookingInteractor,
      ConnectSession connectSession, PushNotificationRegistrar pushNotificationRegistrar) {
    return new UserAccountRepository(passengerRepository, userAccountPersisterHelper, paymentDataSource, bookingInteractor, connectSession, pushNotificationRegistrar);
  }

  /**
   * No caching, so each get() yields a separate repository with freshly resolved dependencies.
   */
  @Override
  public UserAccountRepository get() {
    return newInstance(passengerRepositoryProvider.get(), userAccountPersisterHelperProvider.get(), paymentDataSourceProvider.get(), bookingInteractorProvider.get(), connectSessionProvider.get(), pushNotificationRegistrarProvider.get());
  }
}
