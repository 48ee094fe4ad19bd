package app.sellelix.presenter;

import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.selleLix.view.SelleLixView;

/**
 * Builds SelleLixPresenterImp from three providers. A new presenter is created on every
 * get() call.
 */
public final class PresenterFactory implements g.a.a<SelleLixPresenterImp> {
  private final g.a.a<SelleLixView> viewProvider;

  private final g.a.a<IntentHelper> intentHelperProvider;

  private final g.a.a<DialogController> dialogControllerProvider;

  public PresenterFactory(g.a.a<SelleLixView> viewProvider,
      g.a.a<IntentHelper> intentHelperProvider,
      g.a.a<DialogController> dialogControllerProvider) {
    this.viewProvider = viewProvider;
    this.intentHelperProvider = intentHelperProvider;
    this.dialogControllerProvider = dialogControllerProvider;
  }

  @Override
  public SelleLixPresenterImp get() {
    // All three dependencies are resolved at this point, in constructor-argument order: view,
    // intent helper, then dialog controller.
    return newInstance(viewProvider.get(), intentHelperProvider.get(), dialogControllerProvider.get());
  }

  public static PresenterFactory create(g.a.a<SelleLixView> viewProvider,
      g.a.a<IntentHelper> intentHelperProvider,
      g.a.a<DialogController> dialogControllerProvider) {
    return new PresenterFactory(viewProvider, intentHelperProvider, dialogControllerProvider);
  }

  /**
   * Direct construction for callers that already hold resolved dependencies, without going through
   * the providers.
   */
  public static SelleLixPresenterImp newInstance(SelleLixView view,
      IntentHelper intentHelper, DialogController dialogController) {
    return new SelleLixPresenterImp(view, intentHelper, dialogController);
  }
}
