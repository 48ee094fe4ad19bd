package app.payments.data;

import app.auth.session.UserAccountPersisterHelper;
import app.passenger.remote.PassengerRepository;

import g.a.a;

import io.dortatia.connect.utils.storage.KeyValueStore;

/**
 * Builds a new PaymentDataSourceImpl per get() from the passenger repository, the account helper
 * and the key-value store. Field names do not reflect their types.
 */
public final class PaymentPresenterProvider implements a {
  private final a<PassengerRepository> view;
  private final a<UserAccountPersisterHelper> repository;
  private final a<KeyValueStore> errorHandler;

  public PaymentPresenterProvider(a<PassengerRepository> view,
                                   a<UserAccountPersisterHelper> repository,
                                   a<KeyValueStore> errorHandler) {
    this.view = view;
    this.repository = repository;
    this.errorHandler = errorHandler;
  }

  @Override 
  public PaymentDataSourceImpl get() {
    // Resolves the three providers in constructor order on every call.
    return providePresenter(view.get(), repository.get(), errorHandler.get());
  }

  public static PaymentPresenterProvider create(a<PassengerRepository> view,
                                                 a<UserAccountPersisterHelper> repository,
                                                 a<KeyValueStore> errorHandler) {
    return new PaymentPresenterProvider(view, repository, errorHandler);
  }

  /**
   * Constructs the data source directly without going through a module, so no e.a.b.d step applies
   * here.
   */
  public static PaymentDataSourceImpl providePresenter(PassengerRepository view,
                                                       UserAccountPersisterHelper repository,
                                                       KeyValueStore errorHandler) {
    return new PaymentDataSourceImpl(view, repository, errorHandler);
  }
}
