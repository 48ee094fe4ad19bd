/*
 * Wires the autocomplete screen. builder() returns a builder that needs both an AutocompleteModule
 * and a MainScreenComponent2 before build() returns an AutocompleteRenderer. The renderer sets up
 * a chain of Providers once, in initialize: some read from the module and others delegate to
 * getters on the parent component. render then fills an AutocompleteLayout with the callbacks, a
 * fresh adapter and the input method manager. The view, the place-list mapper and the
 * AutocompleteContract are cached per renderer through DoubleCheck, while values from the parent
 * are fetched again on each get().
 */
package app.autocomplete.di;

import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
import app.autocomplete.presenter.AutocompleteContract;
import app.autocomplete.presenter.AutocompletePresenter;
import app.autocomplete.presenter.AutocompleteViewModelFactory;
import app.booking.places.RouteSearchRepository;
import app.di.MainScreenComponent2;
import app.error.mapper.ErrorMapper;
import app.location.LocationPermissionManager;
import app.mainscreen.presenter.MainScreenRouter;

import io.dortatia.connect.data.autocomplete.BasePlaceListMapper;
import io.dortatia.connect.mainScreen.features.autocomplete.model.AutocompleteModel;
import io.dortatia.connect.mainScreen.features.autocomplete.view.AutocompleteAdapter;
import io.dortatia.connect.mainScreen.features.autocomplete.view.AutocompleteLayout;
import io.dortatia.connect.mainScreen.features.autocomplete.view.AutocompleteLayoutInjector;
import io.dortatia.connect.mainScreen.features.autocomplete.view.AutocompleteView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

import java.util.List;

public final class AutocompleteComponent {
  /**
   * Returns a new {@link AutocompleteComponent.AutocompleteComponentBuilder} object for creating
   * {@link AutocompleteRenderer} references.
   *
   * @return A new builder.
   */
  public static AutocompleteComponent.AutocompleteComponentBuilder builder() {
    return new AutocompleteComponent.AutocompleteComponentBuilder();
  }

  /**
   * A builder to construct {@link AutocompleteRenderer} instances.
   */
  public static final class AutocompleteComponentBuilder {
    /**
     * Both fields start null, and build() rejects the builder if either setter was never called.
     */
    private AutocompleteModule module;

    private MainScreenComponent2 parentComponent;

    private AutocompleteComponentBuilder() {}

    /**
     * Sets the given module on the component being built.
     *
     * @param module The module to be set.
     * @return This builder.
     */
    public AutocompleteComponentBuilder module(AutocompleteModule module) {
      // A null argument throws NullPointerException here, so null can reach build() only when the
      // setter is skipped. Calling the setter again replaces the earlier module.
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Sets the given parent on the component being built.
     *
     * @param parentComponent The MainScreenComponent2 to be set.
     * @return This builder.
     */
    public AutocompleteComponentBuilder parentComponent(MainScreenComponent2 parentComponent) {
      this.parentComponent = dagger.internal.Preconditions.checkNotNull(parentComponent);
      return this;
    }

    /**
     * Creates a new {@link AutocompleteRenderer} reference; valid only if {@code module} and {@code
     * parentComponent} are set.
     *
     * @return A reference to the newly created {@link AutocompleteRenderer}.
     */
    public AutocompleteRenderer build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing class. The module
      // is checked before the parent, so when both are missing the error names AutocompleteModule.
      dagger.internal.Preconditions.checkBuilderRequirement(module, AutocompleteModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(parentComponent, MainScreenComponent2.class);
      // Every build() returns a new, independent renderer, so cached values are not shared between
      // two builds even when they use the same module.
      return new AutocompleteComponentImpl(module, parentComponent);
    }
  }

  private static final class AutocompleteComponentImpl implements AutocompleteRenderer {
    private final MainScreenComponent2 parentComponent;

    private final AutocompleteComponentImpl self;

    /**
     * These Providers are assigned in initialize rather than at declaration because later ones are
     * built from earlier ones. They are not reassigned after construction.
     */
    private javax.inject.Provider<AutocompleteView> suggestionsView;

    private javax.inject.Provider<MainScreenRouter> autocompleteRepository;

    private javax.inject.Provider<RouteSearchRepository> viewModelConfig;

    private javax.inject.Provider<Resources> resourcesProvider;

    private javax.inject.Provider<BasePlaceListMapper<List<AutocompleteModel>>> mapperProvider;

    private javax.inject.Provider<LocationPermissionManager> appStateProvider;

    private javax.inject.Provider<ErrorMapper> settingsProvider;

    private javax.inject.Provider<AnalyticsSender> configProvider;

    private javax.inject.Provider<DialogController> utilsProvider;

    private javax.inject.Provider<AutocompletePresenter> viewModelProvider;

    private javax.inject.Provider<AutocompleteContract> repositoryProvider;

    private AutocompleteComponentImpl(AutocompleteModule module, MainScreenComponent2 parentComponent) {
      this.self = this;
      this.parentComponent = parentComponent;
      initialize(module, parentComponent);

    }

    private void initialize(final AutocompleteModule module,
        final MainScreenComponent2 parentComponent) {
      // DoubleCheck keeps the first view obtained from the module, so every AutocompletePresenter
      // made by this renderer gets the same AutocompleteView.
      this.suggestionsView = dagger.internal.DoubleCheck.provider(AutocompleteViewFactory.create(module));
      // The parent adapters hold only the parent reference and call its getter on every get(),
      // throwing NullPointerException if the getter returns null. Nothing taken from the parent is
      // cached at this level.
      this.autocompleteRepository = new RideRepositoryProvider(parentComponent);
      this.viewModelConfig = new SessionProvider(parentComponent);
      this.resourcesProvider = new ResourcesProvider(parentComponent);
      // The mapper needs Resources, so resourcesProvider has to be assigned first. The mapper
      // itself is kept after its first creation.
      this.mapperProvider = dagger.internal.DoubleCheck.provider(AutocompleteMapperFactory.create(module, resourcesProvider));
      this.appStateProvider = new AppStateProvider(parentComponent);
      this.settingsProvider = new SettingsProvider(parentComponent);
      this.configProvider = new ConfigProvider(parentComponent);
      this.utilsProvider = new UtilsProvider(parentComponent);
      // This one is not wrapped in DoubleCheck, so each get() on viewModelProvider builds a new
      // AutocompletePresenter with freshly fetched parent values.
      this.viewModelProvider =
          AutocompleteViewModelFactory.create(suggestionsView, autocompleteRepository, viewModelConfig, mapperProvider, appStateProvider, settingsProvider, configProvider, utilsProvider);
      // Caching the contract is what keeps one presenter per renderer. The contract is created
      // once, from the single presenter pulled on the first get(), and reused for every later
      // render.
      this.repositoryProvider = dagger.internal.DoubleCheck.provider(AutocompleteRepositoryFactory.create(module, viewModelProvider));
    }

    @Override
    public void render(AutocompleteLayout autocompleteView) {
      // Each render call injects the given layout. Rendering several layouts gives them all the
      // same callbacks object but separate adapters.
      injectLayout(autocompleteView);
    }

    private AutocompleteLayout injectLayout(AutocompleteLayout instance) {
      // The first call here sets off the whole chain: contract, presenter, view, mapper and every
      // parent getter the presenter needs.
      AutocompleteLayoutInjector.setCallbacks(instance, repositoryProvider.get());
      // A new AutocompleteAdapter is made for every layout, and it is handed to setPresenter, not
      // setCallbacks.
      AutocompleteLayoutInjector.setPresenter(instance, new AutocompleteAdapter());
      // The input method manager is read from the parent at injection time and is not stored. It
      // throws NullPointerException if the parent returns null.
      AutocompleteLayoutInjector.setInputMethodManager(instance, dagger.internal.Preconditions.checkNotNullFromComponent(parentComponent.getInputMethodManager()));
      return instance;
    }

    /**
     * Each nested provider keeps the parent and delegates get() to one getter. SessionProvider
     * reads getMainScreenInteractor, AppStateProvider reads getLocationInteractor and
     * SettingsProvider reads getPermissionChecker, each returned as the type its field declares.
     */
    private static final class RideRepositoryProvider implements javax.inject.Provider<MainScreenRouter> {
      private final MainScreenComponent2 parentComponent;

      RideRepositoryProvider(MainScreenComponent2 parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public MainScreenRouter get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(parentComponent.getMainScreenRouter());
      }
    }

    private static final class SessionProvider implements javax.inject.Provider<RouteSearchRepository> {
      private final MainScreenComponent2 parentComponent;

      SessionProvider(MainScreenComponent2 parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public RouteSearchRepository get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(parentComponent.getMainScreenInteractor());
      }
    }

    private static final class ResourcesProvider implements javax.inject.Provider<Resources> {
      private final MainScreenComponent2 parentComponent;

      ResourcesProvider(MainScreenComponent2 parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public Resources get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(parentComponent.getResources());
      }
    }

    private static final class AppStateProvider implements javax.inject.Provider<LocationPermissionManager> {
      private final MainScreenComponent2 parentComponent;

      AppStateProvider(MainScreenComponent2 parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public LocationPermissionManager get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(parentComponent.getLocationInteractor());
      }
    }

    private static final class SettingsProvider implements javax.inject.Provider<ErrorMapper> {
      private final MainScreenComponent2 parentComponent;

      SettingsProvider(MainScreenComponent2 parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public ErrorMapper get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(parentComponent.getPermissionChecker());
      }
    }

    private static final class ConfigProvider implements javax.inject.Provider<AnalyticsSender> {
      private final MainScreenComponent2 parentComponent;

      ConfigProvider(MainScreenComponent2 parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public AnalyticsSender get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(parentComponent.getAnalyticsSender());
      }
    }

    private static final class UtilsProvider implements javax.inject.Provider<DialogController> {
      private final MainScreenComponent2 parentComponent;

      UtilsProvider(MainScreenComponent2 parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public DialogController get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(parentComponent.getDialogHelper());
      }
    }
  }
}
