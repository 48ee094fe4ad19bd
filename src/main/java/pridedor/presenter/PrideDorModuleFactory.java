/*
 * Builds the PrideDorPresenterImp that PrideDorComponent feeds into the module's providePresenter
 * step. Every get() resolves the DialogController provider at that moment and constructs a new
 * presenter, with no caching.
 */
package pridedor.presenter;

import javax.inject.Provider;

import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Creates a new PrideDorPresenterImp on every get(), with its dialog controller resolved at
 * that moment.
 */
public final class PrideDorModuleFactory implements Provider {
  private final Provider<DialogController> utilsProvider;

  public PrideDorModuleFactory(Provider<DialogController> utilsProvider) {
    this.utilsProvider = utilsProvider;
  }

  public static PrideDorModuleFactory create(Provider<DialogController> utilsProvider) {
    return new PrideDorModuleFactory(utilsProvider);
  }

  public static PrideDorPresenterImp newInstance(DialogController utils) {
    return new PrideDorPresenterImp(utils);
  }

  @Override
  public PrideDorPresenterImp get() {
    // If the dialog controller provider throws, no presenter is created.
    return newInstance(utilsProvider.get());
  }
}
