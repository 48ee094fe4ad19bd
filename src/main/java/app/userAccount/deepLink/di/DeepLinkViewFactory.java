/*
 * Supplies the DeepLinkView held by a DeepLinkModule, asking the module again on every get().
 */
package app.userAccount.deepLink.di;

import javax.inject.Provider;

import io.dortatia.connect.userAccount.deepLink.view.DeepLinkView;

public final class DeepLinkViewFactory implements Provider<DeepLinkView> {
  private final DeepLinkModule deepLinkModule;

  public DeepLinkViewFactory(DeepLinkModule deepLinkModule) {
    this.deepLinkModule = deepLinkModule;
  }

  public static DeepLinkViewFactory create(DeepLinkModule deepLinkModule) {
    return new DeepLinkViewFactory(deepLinkModule);
  }

  public static DeepLinkView provide(DeepLinkModule deepLinkModule) {
    // Throws a NullPointerException if getDeepLinkView returns null, so a module with no view
    // fails here, not in the presenter.
    return dagger.internal.Preconditions.checkNotNullFromProvides(deepLinkModule.getDeepLinkView());
  }

  @Override
  public DeepLinkView get() {
    return provide(deepLinkModule);
  }
}
