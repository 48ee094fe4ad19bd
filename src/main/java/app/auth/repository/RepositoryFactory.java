/*
 * Builds a UserAccountRepository from six dependencies, each held as a provider. Construction only
 * stores the providers and resolves nothing. Each get() pulls one instance from every provider and
 * passes them to newInstance, which calls the repository constructor. No instance is kept, so
 * every get() yields a new repository, and create is a static shortcut for the constructor.
 */
package app.auth.repository;

import app.auth.session.UserAccountPersisterHelper;
import app.connect.session.ConnectSession;
import app.passenger.remote.PassengerRepository;
import app.payments.data.PaymentDataSource;

import javax.inject.Provider;

import io.dortatia.connect.base.pushNotifications.registration.PushNotificationRegistrar;
import io.dortatia.connect.booking.interactor.BookingInteractor;

public final class RepositoryFactory implements Provider<UserAccountRepository> {
  private final Provider<PassengerRepository> passengerRepositoryProvider;

  private final Provider<UserAccountPersisterHelper> userAccountPersisterHelperProvider;

  private final Provider<PaymentDataSource> paymentDataSourceProvider;

  private final Provider<BookingInteractor> bookingInteractorProvider;

  private final Provider<ConnectSession> connectSessionProvider;

  private final Provider<PushNotificationRegistrar> pushNotificationRegistrarProvider;

  /**
   * Providers are stored as given and not checked for null; a null provider only fails later, with
   * a NullPointerException inside get().
   */
  public RepositoryFactory(Provider<PassengerRepository> passengerRepositoryProvider,
      Provider<UserAccountPersisterHelper> userAccountPersisterHelperProvider,
      Provider<PaymentDataSource> paymentDataSourceProvider,
      Provider<BookingInteractor> bookingInteractorProvider,
      Provider<ConnectSession> connectSessionProvider,
      Provider<PushNotificationRegistrar> pushNotificationRegistrarProvider) {
    this.passengerRepositoryProvider = passengerRepositoryProvider;
    this.userAccountPersisterHelperProvider = userAccountPersisterHelperProvider;
    this.paymentDataSourceProvider = paymentDataSourceProvider;
    this.bookingInteractorProvider = bookingInteractorProvider;
    this.connectSessionProvider = connectSessionProvider;
    this.pushNotificationRegistrarProvider = pushNotificationRegistrarProvider;
  }

  public static RepositoryFactory create(
      Provider<PassengerRepository> passengerRepositoryProvider,
      Provider<UserAccountPersisterHelper> userAccountPersisterHelperProvider,
      Provider<PaymentDataSource> paymentDataSourceProvider,
      Provider<BookingInteractor> bookingInteractorProvider,
      Provider<ConnectSession> connectSessionProvider,
      Provider<PushNotificationRegistrar> pushNotificationRegistrarProvider) {
    return new RepositoryFactory(passengerRepositoryProvider, userAccountPersisterHelperProvider, paymentDataSourceProvider, bookingInteractorProvider, connectSessionProvider, pushNotificationRegistrarProvider);
  }

  /**
   * Lets a caller that already holds the six dependencies build the repository without providers.
   * Argument order must match the UserAccountRepository constructor, because get() and this method
   * pass values through in the same sequence.
   */
  public static UserAccountRepository newInstance(PassengerRepository passengerRepository,
      UserAccountPersisterHelper userAccountPersisterHelper,
      PaymentDataSource paymentDataSource, BookingInteractor bookingInteractor,
      ConnectSession connectSession, PushNotificationRegistrar pushNotificationRegistrar) {
    return new UserAccountRepository(passengerRepository, userAccountPersisterHelper, paymentDataSource, bookingInteractor, connectSession, pushNotificationRegistrar);
  }

  @Override
  public UserAccountRepository get() {
    // Providers are resolved left to right in constructor order. If any get() throws, the later
    // providers are not called and no repository is built. Scoping, if any, comes from the
    // providers themselves, because this method always constructs a new object.
    return newInstance(passengerRepositoryProvider.get(), userAccountPersisterHelperProvider.get(), paymentDataSourceProvider.get(), bookingInteractorProvider.get(), connectSessionProvider.get(), pushNotificationRegistrarProvider.get());
  }
}
