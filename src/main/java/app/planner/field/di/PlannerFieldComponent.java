/*
 * Injects dependencies into PlannerFieldLayout. The builder contract matches the planner
 * component: both a module and a MainScreenComponent2 must be set before build(). Unlike that
 * component, nothing is cached. Each bindLayout builds a new PlannerFieldPresenterImpl from the
 * module's view and four appComponent dependencies, lets the module wrap it, and then sets that
 * presenter, the input method manager and a new TextChangeNotifier on the layout.
 */
package app.planner.field.di;

import app.di.MainScreenComponent2;
import app.client.core.mainscreen.features.planner.field.presenter.PlannerFieldPresenter;
import app.client.core.mainscreen.features.planner.field.presenter.PlannerFieldPresenterImpl;

import io.dortatia.connect.mainScreen.features.planner.plannerField.view.PlannerFieldLayout;
import io.dortatia.connect.mainScreen.features.planner.plannerField.view.PlannerFieldLayoutInjector;
import io.dortatia.connect.utils.ui.TextChangeNotifier;

public final class PlannerFieldComponent {
  public static PlannerFieldComponentBuilder newBuilder() {
    return new PlannerFieldComponentBuilder();
  }

  public static final class PlannerFieldComponentBuilder {
    private PlannerFieldModule plannerFieldModule;
    private MainScreenComponent2 appComponent;

    private PlannerFieldComponentBuilder() {}

    public PlannerFieldLayoutListener build() {
      // Both requirements are checked here, so a component is never built with either part
      // missing.
      dagger.internal.Preconditions.checkBuilderRequirement(plannerFieldModule, PlannerFieldModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, MainScreenComponent2.class);
      return new PlannerFieldComponentImpl(plannerFieldModule, appComponent);
    }

    public PlannerFieldComponentBuilder plannerFieldModule(
        PlannerFieldModule plannerFieldModule) {
      this.plannerFieldModule = dagger.internal.Preconditions.checkNotNull(plannerFieldModule);
      return this;
    }

    public PlannerFieldComponentBuilder appComponent(
        MainScreenComponent2 appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static final class PlannerFieldComponentImpl
      implements PlannerFieldLayoutListener {

    private final PlannerFieldComponentImpl self = this;
    private final MainScreenComponent2 appComponent;
    private final PlannerFieldModule module;

    private PlannerFieldComponentImpl(
        PlannerFieldModule module,
        MainScreenComponent2 appComponent) {
      this.module = module;
      this.appComponent = appComponent;
    }

    private PlannerFieldLayout injectLayout(PlannerFieldLayout instance) {
      // The presenter is built fresh on each call, so two bound layouts get two separate
      // presenters.
      PlannerFieldLayoutInjector.setPresenter(instance, presenterProvider());
      PlannerFieldLayoutInjector.setInputMethodManager(
          instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getInputMethodManager()));
      // Every layout gets its own notifier; none is shared between layouts.
      PlannerFieldLayoutInjector.setEventListener(instance, new TextChangeNotifier());
      return instance;
    }

    private PlannerFieldPresenter presenterProvider() {
      // The module receives the concrete impl and decides which PlannerFieldPresenter is exposed.
      return PlannerFieldPresenterProvider.providePresenter(module, viewModelProvider());
    }

    /**
     * The view comes from the module, and the other four arguments from appComponent. Each is
     * checked for null, so any missing dependency throws before the constructor runs.
     */
    private PlannerFieldPresenterImpl viewModelProvider() {
      return new PlannerFieldPresenterImpl(
          PlannerFieldViewProvider.providePlannerFieldView(module),
          dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getMainScreenInteractor()),
          dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPermissionChecker()),
          dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getMainScreenRouter()),
          dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDialogHelper()));
    }

    @Override
    public void bindLayout(PlannerFieldLayout instance) {
      injectLayout(instance);
    }
  }
}
