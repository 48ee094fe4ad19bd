/*
 * Supplies the DeepLinkPresenterContract by resolving a DeepLinkPresenter from its provider and
 * passing it to DeepLinkModule.providePresenter. This factory keeps no result, so any caching
 * comes from wrapping it, as the component does with DoubleCheck.
 */
package app.userAccount.deepLink.di;

import app.userAccount.deepLink.presenter.DeepLinkPresenter;
import app.userAccount.deepLink.presenter.DeepLinkPresenterContract;

import javax.inject.Provider;

public final class DeepLinkRepositoryFactory implements Provider<DeepLinkPresenterContract> {
  private final DeepLinkModule deepLinkModule;

  private final Provider<DeepLinkPresenter> deepLinkPresenterProvider;

  public DeepLinkRepositoryFactory(DeepLinkModule deepLinkModule,
      Provider<DeepLinkPresenter> deepLinkPresenterProvider) {
    this.deepLinkModule = deepLinkModule;
    this.deepLinkPresenterProvider = deepLinkPresenterProvider;
  }

  public static DeepLinkRepositoryFactory create(DeepLinkModule deepLinkModule,
      Provider<DeepLinkPresenter> deepLinkPresenterProvider) {
    return new DeepLinkRepositoryFactory(deepLinkModule, deepLinkPresenterProvider);
  }

  public static DeepLinkPresenterContract provide(DeepLinkModule deepLinkModule,
      DeepLinkPresenter deepLinkPresenter) {
    // Throws a NullPointerException if providePresenter returns null, so a null contract never
    // reaches the activity.
    return dagger.internal.Preconditions.checkNotNullFromProvides(deepLinkModule.providePresenter(deepLinkPresenter));
  }

  @Override
  public DeepLinkPresenterContract get() {
    // The presenter is resolved only here. With an unscoped presenter provider, each get() on an
    // unwrapped factory would build a fresh presenter.
    return provide(deepLinkModule, deepLinkPresenterProvider.get());
  }
}
