package app.jalralin.di;

import android.content.res.Resources;

import app.jalralin.presenter.JalraLinContract;
import app.jalralin.presenter.JalraLinFactory;
import app.jalralin.presenter.JalraLinPresenter;
import app.di.MainScreenComponent2;
import app.di.factory.SegmentVerticalMapper;
import app.mainscreen.presenter.MainScreenRouter;

import io.dortatia.connect.mainScreen.features.jalralin.view.JalraLinLayout;
import io.dortatia.connect.mainScreen.features.jalralin.view.JalraLinLayout_MembersInjector;
import io.dortatia.connect.mainScreen.features.jalralin.view.JalraLinView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Injection graph for the continued-journey layout; both the module and the parent component must
 * be supplied before build().
 */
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
      // Arguments pass through e.a.b.b before being stored, so a null fails at the call that
      // supplies it.
      this.appComponent = e.a.b.b(appComponent);
      return this;
    }

    public JalraLinComponentBuilder setModule(JalraLinModule module) {
      this.module = e.a.b.b(module);
      return this;
    }

    /**
     * e.a.b.a checks that both setters were called before any provider is wired.
     */
    public JalraLinLayoutInjector build() {
      e.a.b.a(module, JalraLinModule.class);
      e.a.b.a(appComponent, MainScreenComponent2.class);
      return new JalraLinComponentImpl(module, appComponent);
    }
  }

  private static final class JalraLinComponentImpl implements JalraLinLayoutInjector {
    private final JalraLinComponentImpl self = this;

    private g.a.a<Resources> resourcesProvider;

    private g.a.a<JalraLinView> viewProvider;

    private g.a.a<SegmentVerticalMapper> modelProvider;

    private g.a.a<MainScreenRouter> dataProvider;

    private g.a.a<DialogController> utilsProvider;

    private g.a.a<JalraLinPresenter> interactorProvider;

    private g.a.a<JalraLinContract> presenterProvider;

    private JalraLinComponentImpl(JalraLinModule module,
        MainScreenComponent2 appComponent) {

      initialize(module, appComponent);

    }

    /**
     * Resources must be assigned before the model factory captures it, and all four inputs before
     * the interactor factory; factories keep the references passed at creation.
     */
    private void initialize(final JalraLinModule module,
        final MainScreenComponent2 appComponent) {
      this.viewProvider = e.a.a.a(JalraLinViewFactory.create(module));
      this.resourcesProvider = new ResourcesProvider(appComponent);
      // Wrapped with e.a.a.a so the mapper is built once per component.
      this.modelProvider = e.a.a.a(JalraLinModelFactory.create(module, resourcesProvider));
      this.dataProvider = new DataProvider(appComponent);
      this.utilsProvider = new UtilsProvider(appComponent);
      // Unwrapped, so the shared instance comes only from presenterProvider's first get().
      this.interactorProvider = JalraLinFactory.create(viewProvider, modelProvider, dataProvider, utilsProvider);
      // Wrapped so all bindLayout calls on this component inject the same contract instance.
      this.presenterProvider = e.a.a.a(JalraLinPresenterFactory.create(module, interactorProvider));
    }

    @Override
    public void bindLayout(JalraLinLayout jalraLinLayout) {
      injectJalraLinLayout(jalraLinLayout);
    }

    private JalraLinLayout injectJalraLinLayout(JalraLinLayout instance) {
      JalraLinLayout_MembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }

    private static final class ResourcesProvider implements g.a.a<Resources> {
      private final MainScreenComponent2 appComponent;

      ResourcesProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Resources get() {
        return e.a.b.c(appComponent.getResources());
      }
    }

    private static final class DataProvider implements g.a.a<MainScreenRouter> {
      private final MainScreenComponent2 appComponent;

      DataProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MainScreenRouter get() {
        return e.a.b.c(appComponent.getMainScreenRouter());
      }
    }

    private static final class UtilsProvider implements g.a.a<DialogController> {
      private final MainScreenComponent2 appComponent;

      UtilsProvider(MainScreenComponent2 appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DialogController get() {
        return e.a.b.c(appComponent.getDialogHelper());
      }
    }
  }
}
