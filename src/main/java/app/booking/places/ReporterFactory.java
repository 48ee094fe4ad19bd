/*
 * Creates a PlaceHistoryInteractorImpl backed by a KeyValueStore: get resolves the store from its
 * provider on each call and newInstance wraps it in a new instance, while create is a static form
 * of the constructor.
 */
package app.booking.places;

import javax.inject.Provider;

import io.dortatia.connect.utils.storage.KeyValueStore;

public final class ReporterFactory implements Provider<PlaceHistoryInteractorImpl> {
  private final Provider<KeyValueStore> keyValueStoreProvider;

  public ReporterFactory(Provider<KeyValueStore> keyValueStoreProvider) {
    this.keyValueStoreProvider = keyValueStoreProvider;
  }

  @Override
  public PlaceHistoryInteractorImpl get() {
    return newInstance(keyValueStoreProvider.get());
  }

  public static ReporterFactory create(Provider<KeyValueStore> keyValueStoreProvider) {
    return new ReporterFactory(keyValueStoreProvider);
  }

  public static PlaceHistoryInteractorImpl newInstance(KeyValueStore keyValueStore) {
    return new PlaceHistoryInteractorImpl(keyValueStore);
  }
}
