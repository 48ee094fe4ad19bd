/*
 * Produces the EditNamePresenter by pulling an EditNamePresenterImp from the injected provider and
 * passing it to the module's providePresenter. A null result from the module is rejected with
 * NullPointerException.
 */
package app.name.component;

import editname.factories.EditNamePresenter;
import editname.factories.EditNamePresenterImp;

public final class PresenterProvider implements javax.inject.Provider<EditNamePresenter> {
  private final EditNameModule module;

  private final javax.inject.Provider<EditNamePresenterImp> presenterImpProvider;

  public PresenterProvider(EditNameModule module,
      javax.inject.Provider<EditNamePresenterImp> presenterImpProvider) {
    this.module = module;
    this.presenterImpProvider = presenterImpProvider;
  }

  @Override
  public EditNamePresenter get() {
    // presenterImpProvider.get() runs on every call; only an outer cache such as DoubleCheck
    // limits it to once.
    return providePresenter(module, presenterImpProvider.get());
  }

  public static PresenterProvider create(EditNameModule module,
      javax.inject.Provider<EditNamePresenterImp> presenterImpProvider) {
    return new PresenterProvider(module, presenterImpProvider);
  }

  public static EditNamePresenter providePresenter(EditNameModule instance,
      EditNamePresenterImp presenterImp) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(presenterImp));
  }
}
