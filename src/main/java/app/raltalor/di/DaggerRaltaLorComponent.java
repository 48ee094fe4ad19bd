/*
 * Builds the provider chain that gives a RaltaLorActivity its WebViewScreen. The Builder takes a
 * RaltaLorModule, a ConnectFlowFactory and an AppComponent, and build() hands them to
 * RaltaLorComponentImpl, whose constructor runs initialize once. Nested providers read app-wide
 * objects from the AppComponent, and the module supplies the view. GatewayFactory,
 * RaltaLorPresenterFactory and RaltaLorPresenterProvider combine these, and the whole chain is
 * first pulled when inject asks the final provider for its value.
 */
package app.raltalor.di;

import android.app.Application;
import android.content.res.Resources;

import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;
import app.auth.repository.UserAccountApi;
import app.raltalor.di2.RaltaLorPresenter;
import app.raltalor.di2.RaltaLorPresenterFactory;
import app.raltalor.di2.WebViewScreen;

import javax.inject.Provider;

import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.userAccount.raltaLor.view.RaltaLorActivity;
import io.dortatia.connect.userAccount.raltaLor.view.RaltaLorMembersInjector;
import io.dortatia.connect.userAccount.raltaLor.view.RaltaLorView;
import io.dortatia.connect.utils.helpers.ApplicationHelperFactory;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory;
import io.dortatia.connect.utils.navigation.factory.GatewayFactory;

public final class DaggerRaltaLorComponent {
   /**
    * Returns a new, empty Builder on each call, and build() throws until all three inputs are set.
    */
   public static DaggerRaltaLorComponent.Builder builder() {
      return new DaggerRaltaLorComponent.Builder();
   }

   /**
    * Every built instance keeps separate caches, so objects are reused only across inject calls on
    * the same instance.
    */
   private static final class RaltaLorComponentImpl implements RaltaLorInjector {
      private Provider<RaltaLorView> viewProvider;
      private Provider<ConnectSession> repositoryProvider;
      private Provider<UserAccountApi> navigatorProvider;
      private Provider<Resources> resourcesProvider;
      private Provider<ErrorMapper> trackerProvider;
      private Provider<Application> applicationProvider;
      private Provider<IntentHelper> connectivityProvider;
      private Provider<DialogController> presenterProvider;
      private Provider<RaltaLorPresenter> presenterFactory;
      private Provider<WebViewScreen> injectorProvider;
      private final DaggerRaltaLorComponent.RaltaLorComponentImpl self;

      /**
       * Each field is assigned before any factory receives it; reordering these lines would pass
       * null into GatewayFactory or RaltaLorPresenterFactory. DoubleCheck wrappers return their
       * first get() result from then on.
       */
      private void initialize(RaltaLorModule module, ConnectFlowFactory connectFlowFactory, AppComponent appComponent) {
         // Thanks to DoubleCheck, the module's view is fetched at most once per component.
         this.viewProvider = dagger.internal.DoubleCheck.provider(RaltaLorViewProvider.create(module));
         this.repositoryProvider = new DaggerRaltaLorComponent.RaltaLorComponentImpl.RepositoryProvider(appComponent);
         this.navigatorProvider = new DaggerRaltaLorComponent.RaltaLorComponentImpl.NavigatorProvider(appComponent);
         this.resourcesProvider = new DaggerRaltaLorComponent.RaltaLorComponentImpl.ResourcesProvider(appComponent);
         this.trackerProvider = new DaggerRaltaLorComponent.RaltaLorComponentImpl.TrackerProvider(appComponent);
         DaggerRaltaLorComponent.RaltaLorComponentImpl.ApplicationProvider application = new DaggerRaltaLorComponent.RaltaLorComponentImpl.ApplicationProvider(appComponent);
         this.applicationProvider = application;
         this.connectivityProvider = ApplicationHelperFactory.create(application);
         // Here presenterProvider supplies a DialogController built by GatewayFactory. It is
         // cached, so every RaltaLorPresenter this component creates shares it.
         this.presenterProvider = dagger.internal.DoubleCheck.provider(GatewayFactory.create(connectFlowFactory, this.connectivityProvider, this.repositoryProvider, this.navigatorProvider, this.resourcesProvider));
         // Unlike the LorvoNia chain, this presenter takes six providers: ConnectSession,
         // UserAccountApi, Resources and ErrorMapper also go in directly. Without caching, each
         // get() builds a new presenter.
         this.presenterFactory = RaltaLorPresenterFactory.create(this.viewProvider, this.repositoryProvider, this.navigatorProvider, this.resourcesProvider, this.trackerProvider, this.presenterProvider);
         // This cache makes the first inject create the presenter and its WebViewScreen, which
         // later inject calls then reuse.
         this.injectorProvider = dagger.internal.DoubleCheck.provider(RaltaLorPresenterProvider.create(module, this.presenterFactory));
      }

      /**
       * The first call pulls the full chain. The resulting WebViewScreen is then passed to
       * RaltaLorMembersInjector, which sets it on the activity.
       */
      private RaltaLorActivity injectActivity(RaltaLorActivity activity) {
         RaltaLorMembersInjector.injectPresenter(activity, this.injectorProvider.get());
         return activity;
      }

      @Override
      public void inject(RaltaLorActivity activity) {
         this.injectActivity(activity);
      }

      /**
       * Private, so instances come only from Builder.build() after its null checks.
       */
      private RaltaLorComponentImpl(RaltaLorModule module, ConnectFlowFactory connectFlowFactory, AppComponent appComponent) {
         this.self = this;
         this.initialize(module, connectFlowFactory, appComponent);
      }

      /**
       * This provider and the four nested ones after it delegate to the AppComponent on each get()
       * without caching. A null result raises a NullPointerException through
       * checkNotNullFromComponent.
       */
      private static final class ApplicationProvider implements Provider<Application> {
         private final AppComponent appComponent;

         ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public Application get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getApplication());
         }
      }

      private static final class TrackerProvider implements Provider<ErrorMapper> {
         private final AppComponent appComponent;

         TrackerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public ErrorMapper get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getStringProvider());
         }
      }

      /**
       * Used both by GatewayFactory and directly by RaltaLorPresenterFactory.
       */
      private static final class ResourcesProvider implements Provider<Resources> {
         private final AppComponent appComponent;

         ResourcesProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public Resources get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getResources());
         }
      }

      private static final class NavigatorProvider implements Provider<UserAccountApi> {
         private final AppComponent appComponent;

         NavigatorProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public UserAccountApi get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getUserAccountInteractor());
         }
      }

      private static final class RepositoryProvider implements Provider<ConnectSession> {
         private final AppComponent appComponent;

         RepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
         }

         @Override
         public ConnectSession get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getMediaPlayerWrapper());
         }
      }
   }

   /**
    * Setters throw a NullPointerException on null at once, and calling one again overwrites the
    * previous value.
    */
   public static final class Builder {
      private RaltaLorModule raltaLorModule;
      private ConnectFlowFactory connectFlowFactory;
      private AppComponent appComponent;

      public DaggerRaltaLorComponent.Builder appComponent(AppComponent appComponent) {
         this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
         return this;
      }

      /**
       * Checks module, flow factory and AppComponent in that order, and throws
       * IllegalStateException for the first one unset. Every call yields a fresh component with
       * fresh caches.
       */
      public RaltaLorInjector build() {
         dagger.internal.Preconditions.checkBuilderRequirement(this.raltaLorModule, RaltaLorModule.class);
         dagger.internal.Preconditions.checkBuilderRequirement(this.connectFlowFactory, ConnectFlowFactory.class);
         dagger.internal.Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
         return new DaggerRaltaLorComponent.RaltaLorComponentImpl(this.raltaLorModule, this.connectFlowFactory, this.appComponent);
      }

      /**
       * Stores the ConnectFlowFactory that initialize later gives to GatewayFactory.
       */
      public DaggerRaltaLorComponent.Builder utilsModule(ConnectFlowFactory connectFlowFactory) {
         this.connectFlowFactory = dagger.internal.Preconditions.checkNotNull(connectFlowFactory);
         return this;
      }

      public DaggerRaltaLorComponent.Builder raltaLorModule(RaltaLorModule raltaLorModule) {
         this.raltaLorModule = dagger.internal.Preconditions.checkNotNull(raltaLorModule);
         return this;
      }

      private Builder() {}
   }
}
