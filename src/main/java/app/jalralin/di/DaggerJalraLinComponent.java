/*
 * Builds the JalraLin feature graph from a JalraLinModule and a MainScreenComponent2, then injects
 * its JalraLinContract presenter into a JalraLinLayout. The builder requires both inputs before
 * build, and initialize wires all providers once. The view, the SegmentVerticalMapper and the
 * contract presenter are wrapped in DoubleCheck so each is built at most once per component;
 * Resources, the router and the DialogController are fetched from MainScreenComponent2 on every
 * request.
 */
package app.jalralin.di;

import android.content.res.Resources;

import app.jalralin.presenter.JalraLinContract;
import app.jalralin.presenter.JalraLinFactory;
import app.jalralin.presenter.JalraLinPresenter;
import app.di.MainScreenComponent2;
import app.di.factory.SegmentVerticalMapper;
import app.mainscreen.presenter.MainScreenRouter;

import io.dortatia.connect.mainScreen.features.jalralin.view.JalraLinLayout;
import io.dortatia.connect.mainScreen.features.jalralin.view.JalraLinLayout;
import io.dortatia.connect.mainScreen.features.jalralin.view.JalraLinView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class DaggerJalraLinComponent {
  public static JalraLinComponentBuilder builder() {
    return new JalraLinComponentBuilder();
  }

  public static final class JalraLinComponentBuilder {
    private MainScreenComponent2 appComponent;

    private JalraLinModule module;

    private JalraLinComponentBuilder() {
    }

    public JalraLinComponentBuilder setAppComponent(MainScreenComponent2 appComponent) {
      // A null argument fails here with a NullPointerException.
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public JalraLinComponentBuilder setModule(JalraLinModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public JalraLinLayoutInjector build() {
      // build throws an IllegalStateException if either setter was skipped; the setters can be
      // called in any order.
      dagger.internal.Preconditions.checkBuilderRequirement(module, JalraLinModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, MainScreenComponent2.class);
      return new JalraLinComponentImpl(module, appComponent);
    }
  }

  /**
   * Holds the wired providers; it is reachable only through build, which guarantees both inputs
   * are non-null.
   */
  private static final class JalraLinComponentImpl implements JalraLinLayoutInjector {
    private final JalraLinComponentImpl self = this;

    private javax.inject.Provider<Resources> resourcesProvider;

    private javax.inject.Provider<JalraLinView> viewProvider;

    private javax.inject.Provider<SegmentVerticalMapper> modelProvider;

    private javax.inject.Provider<MainScreenRouter> dataProvider;

    private javax.inject.Provider<DialogController> utilsProvider;

    private javax.inject.Provider<JalraLinPresenter> interactorProvider;

    private javax.inject.Provider<JalraLinContract> presenterProvider;

    private JalraLinComponentImpl(JalraLinModule module,
        MainScreenComponent2 appComponent) {

      initialize(module, appComponent);

    }

    private void initialize(final JalraLinModule module,
        final MainScreenComponent2 appComponent) {
      // Assignments follow dependency order: resourcesProvider must exist before
      // JalraLinModelFactory captures it, and the view, model, router and dialog providers before
      // JalraLinFactory captures them.
      this.viewProvider = dagger.internal.DoubleCheck.provider(JalraLinViewFactory.create(module));
      this.resourcesProvider = new ResourcesProvider(appComponent);
      this.modelProvider = dagger.internal.DoubleCheck.provider(JalraLinModelFactory.create(module, resourcesProvider));
      this.dataProvider = new DataProvider(appComponent);
      this.utilsProvider = new UtilsProvider(appComponent);
      // Not cached, so each get builds a new JalraLinPresenter; within this component it is read
      // only through presenterProvider, whose DoubleCheck keeps the first result.
      this.interactorProvider = JalraLinFactory.create(viewProvider, modelProvider, dataProvider, utilsProvider);
      this.presenterProvider = dagger.internal.DoubleCheck.provider(JalraLinPresenterFactory.create(module, interactorProvider));
    }

    @Override
    public void bindLayout(JalraLinLayout jalraLinLayout) {
      injectJalraLinLayout(jalraLinLayout);
    }

    private JalraLinLayout injectJalraLinLayout(JalraLinLayout instance) {
      // The first bindLayout creates the presenter chain; later calls on the same component set
      // the same JalraLinContract instance.
      io.dortatia.connect.mainScreen.features.jalralin.view.JalraLinLayoutInjector.setPresenter(instance, presenterProvider.get());
      return instance;
    }

    /**
     * Each nested provider forwards to one MainScreenComponent2 getter per call and throws a
     * NullPointerException if that getter returns null.
     */
    private static final class ResourcesProvider implements javax.inject.Provider<Resources> {
      private final MainScreenComponent2 appComponent;

      ResourcesProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Resources get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getResources());
      }
    }

    private static final class DataProvider implements javax.inject.Provider<MainScreenRouter> {
      private final MainScreenComponent2 appComponent;

      DataProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MainScreenRouter get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getMainScreenRouter());
      }
    }

    private static final class UtilsProvider implements javax.inject.Provider<DialogController> {
      private final MainScreenComponent2 appComponent;

      UtilsProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DialogController get() {
        // The DialogController comes from getDialogHelper.
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDialogHelper());
      }
    }
  }
}
