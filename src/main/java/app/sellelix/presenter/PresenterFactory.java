/*
 * Turns a SelleLixView, an IntentHelper and a DialogController into a SelleLixPresenterImp. get()
 * resolves all three providers at call time and hands the results to newInstance, the only place
 * the constructor is invoked. create() just wraps the providers.
 */
package app.sellelix.presenter;

import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.selleLix.view.SelleLixView;

/**
 * Builds SelleLixPresenterImp from three providers. A new presenter is created on every
 * get() call.
 */
public final class PresenterFactory implements javax.inject.Provider<SelleLixPresenterImp> {
  private final javax.inject.Provider<SelleLixView> viewProvider;

  private final javax.inject.Provider<IntentHelper> intentHelperProvider;

  private final javax.inject.Provider<DialogController> dialogControllerProvider;

  public PresenterFactory(javax.inject.Provider<SelleLixView> viewProvider,
      javax.inject.Provider<IntentHelper> intentHelperProvider,
      javax.inject.Provider<DialogController> dialogControllerProvider) {
    this.viewProvider = viewProvider;
    this.intentHelperProvider = intentHelperProvider;
    this.dialogControllerProvider = dialogControllerProvider;
  }

  @Override
  public SelleLixPresenterImp get() {
    // Arguments are fetched in view, intent helper, dialog controller order, matching the
    // constructor; a provider that throws stops construction before any presenter exists.
    return newInstance(viewProvider.get(), intentHelperProvider.get(), dialogControllerProvider.get());
  }

  public static PresenterFactory create(javax.inject.Provider<SelleLixView> viewProvider,
      javax.inject.Provider<IntentHelper> intentHelperProvider,
      javax.inject.Provider<DialogController> dialogControllerProvider) {
    return new PresenterFactory(viewProvider, intentHelperProvider, dialogControllerProvider);
  }

  /**
   * Builds a presenter from dependencies that are already resolved, bypassing the providers
   * entirely.
   */
  public static SelleLixPresenterImp newInstance(SelleLixView view,
      IntentHelper intentHelper, DialogController dialogController) {
    return new SelleLixPresenterImp(view, intentHelper, dialogController);
  }
}
