/*
 * Builds a PaymentDataSourceImpl from a PassengerRepository, a UserAccountPersisterHelper and a
 * KeyValueStore, each held as its own Provider. get() resolves the three providers at call time
 * and passes the results to the static providePresenter, which callers that already hold the
 * instances can use directly. Nothing is cached here, so every get() returns a new
 * PaymentDataSourceImpl.
 */
package app.payments.data;

import app.auth.session.UserAccountPersisterHelper;
import app.passenger.remote.PassengerRepository;

import javax.inject.Provider;

import io.dortatia.connect.utils.storage.KeyValueStore;

public final class PaymentPresenterProvider implements Provider {
  private final Provider<PassengerRepository> view;
  private final Provider<UserAccountPersisterHelper> repository;
  private final Provider<KeyValueStore> errorHandler;

  public PaymentPresenterProvider(Provider<PassengerRepository> view,
                                   Provider<UserAccountPersisterHelper> repository,
                                   Provider<KeyValueStore> errorHandler) {
    this.view = view;
    this.repository = repository;
    this.errorHandler = errorHandler;
  }

  @Override 
  public PaymentDataSourceImpl get() {
    return providePresenter(view.get(), repository.get(), errorHandler.get());
  }

  public static PaymentPresenterProvider create(Provider<PassengerRepository> view,
                                                 Provider<UserAccountPersisterHelper> repository,
                                                 Provider<KeyValueStore> errorHandler) {
    return new PaymentPresenterProvider(view, repository, errorHandler);
  }

  public static PaymentDataSourceImpl providePresenter(PassengerRepository view,
                                                       UserAccountPersisterHelper repository,
                                                       KeyValueStore errorHandler) {
    return new PaymentDataSourceImpl(view, repository, errorHandler);
  }
}
