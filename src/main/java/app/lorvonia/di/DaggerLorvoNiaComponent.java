/*
 * Builds the provider chain that gives a LorvoNiaActivity its LorvoNiaActions. The Builder
 * collects a LorvoNiaModule, a ConnectFlowFactory and an AppComponent, and build() passes them to
 * LorvoNiaComponentImpl, whose constructor runs initialize once. Objects shared across the app
 * come from the AppComponent through small nested providers, and the view comes from the module;
 * GatewayFactory, LorvoNiaPresenterFactory and LorvoNiaPresenterProvider then combine them.
 * initialize only assigns providers, and the view, presenter and actions are first requested when
 * inject calls get() on the last provider in the chain.
 */
package app.lorvonia.di;

import android.app.Application;
import android.content.res.Resources;

import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;
import app.auth.repository.UserAccountApi;
import app.lorvonia.presenter.LorvoNiaActions;
import app.lorvonia.presenter.LorvoNiaPresenter;
import app.lorvonia.presenter.LorvoNiaPresenterFactory;

import javax.inject.Provider;

import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.userAccount.lorvoNia.view.LorvoNiaActivity;
import io.dortatia.connect.userAccount.lorvoNia.view.LorvoNiaMembersInjector;
import io.dortatia.connect.userAccount.lorvoNia.view.LorvoNiaView;
import io.dortatia.connect.utils.helpers.ApplicationHelperFactory;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory;
import io.dortatia.connect.utils.navigation.factory.GatewayFactory;

public final class DaggerLorvoNiaComponent {
   /**
    * Each call returns a fresh, empty Builder, and build() on it throws until all three inputs
    * have been set.
    */
   public static DaggerLorvoNiaComponent.Builder builder() {
      return new DaggerLorvoNiaComponent.Builder();
   }

   /**
    * Each built instance owns its own provider chain, so the cached objects held here are shared
    * only among inject calls on the same instance.
    */
   private static final class LorvoNiaComponentImpl implements LorvoNiaInjector {
      private Provider<LorvoNiaView> viewProvider;
      private Provider<UserAccountApi> navigatorProvider;
      private Provider<ErrorMapper> trackerProvider;
      private Provider<Application> applicationProvider;
      private Provider<IntentHelper> connectivityProvider;
      private Provider<ConnectSession> repositoryProvider;
      private Provider<Resources> resourcesProvider;
      private Provider<DialogController> presenterProvider;
      private Provider<LorvoNiaPresenter> presenterFactory;
      private Provider<LorvoNiaActions> injectorProvider;
      private final DaggerLorvoNiaComponent.LorvoNiaComponentImpl self;

      /**
       * Order matters because each provider is assigned before a later factory receives it. Moving
       * the connectivityProvider line below the GatewayFactory call, for example, would pass that
       * factory null. DoubleCheck.provider keeps the result of the first get() and returns it on
       * every later call.
       */
      private void initialize(LorvoNiaModule module, ConnectFlowFactory connectFlowFactory, AppComponent appComponent) {
         // Because of DoubleCheck, the module is asked for its view at most once per component.
         this.viewProvider = dagger.internal.DoubleCheck.provider(LorvoNiaViewProvider.create(module));
         this.navigatorProvider = new DaggerLorvoNiaComponent.LorvoNiaComponentImpl.NavigatorProvider(appComponent);
         this.trackerProvider = new DaggerLorvoNiaComponent.LorvoNiaComponentImpl.TrackerProvider(appComponent);
         // The typed local is passed on, so ApplicationHelperFactory receives the same
         // ApplicationProvider that is stored in the field.
         DaggerLorvoNiaComponent.LorvoNiaComponentImpl.ApplicationProvider application = new DaggerLorvoNiaComponent.LorvoNiaComponentImpl.ApplicationProvider(appComponent);
         this.applicationProvider = application;
         this.connectivityProvider = ApplicationHelperFactory.create(application);
         this.repositoryProvider = new DaggerLorvoNiaComponent.LorvoNiaComponentImpl.RepositoryProvider(appComponent);
         DaggerLorvoNiaComponent.LorvoNiaComponentImpl.ResourcesProvider resources = new DaggerLorvoNiaComponent.LorvoNiaComponentImpl.ResourcesProvider(appComponent);
         this.resourcesProvider = resources;
         // presenterProvider holds a DialogController that GatewayFactory builds from the flow
         // factory and the IntentHelper, ConnectSession, UserAccountApi and Resources providers.
         // It is cached, so every presenter this component creates shares one DialogController.
         this.presenterProvider = dagger.internal.DoubleCheck.provider(GatewayFactory.create(connectFlowFactory, this.connectivityProvider, this.repositoryProvider, this.navigatorProvider, resources));
         // This provider is not cached, so each get() builds a new LorvoNiaPresenter. The
         // UserAccountApi and ErrorMapper are fetched from the AppComponent again each time, while
         // the view and DialogController come from their caches.
         this.presenterFactory = LorvoNiaPresenterFactory.create(this.viewProvider, this.navigatorProvider, this.trackerProvider, this.presenterProvider);
         // Because of this cache, the first inject call creates the presenter and its
         // LorvoNiaActions, and later inject calls on this component receive that same instance.
         this.injectorProvider = dagger.internal.DoubleCheck.provider(LorvoNiaPresenterProvider.create(module, this.presenterFactory));
      }

      /**
       * On the first call, get() runs the whole chain. The resulting LorvoNiaActions is then set
       * on the activity through LorvoNiaMembersInjector.
       */
      private LorvoNiaActivity injectActivity(LorvoNiaActivity activity) {
         LorvoNiaMembersInjector.injectPresenter(activity, this.injectorProvider.get());
         return activity;
      }

      @Override
      public void inject(LorvoNiaActivity activity) {
         this.injectActivity(activity);
      }

      /**
       * The constructor is private, so instances come only from Builder.build(), which has already
       * rejected any missing input.
       */
      private LorvoNiaComponentImpl(LorvoNiaModule module, ConnectFlowFactory connectFlowFactory, AppComponent appComponent) {
         this.self = this;
         this.initialize(module, connectFlowFactory, appComponent);
      }

      /**
       * This provider and the four below it cache nothing and ask the AppComponent on every get().
       * checkNotNullFromComponent throws a NullPointerException when the AppComponent returns
       * null.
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

      /**
       * Supplies the ErrorMapper that LorvoNiaPresenterFactory receives.
       */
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
       * GatewayFactory and LorvoNiaPresenterFactory both read this provider, and each gets
       * whatever the AppComponent returns at call time.
       */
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
   }

   /**
    * Each setter throws a NullPointerException on null straight away, and calling a setter again
    * replaces the earlier value.
    */
   public static final class Builder {
      private LorvoNiaModule lorvoNiaModule;
      private ConnectFlowFactory connectFlowFactory;
      private AppComponent appComponent;

      public DaggerLorvoNiaComponent.Builder appComponent(AppComponent appComponent) {
         this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
         return this;
      }

      /**
       * Missing inputs are checked in the order module, flow factory, AppComponent, and the first
       * one unset raises an IllegalStateException. Each call creates a new component with its own
       * caches.
       */
      public LorvoNiaInjector build() {
         dagger.internal.Preconditions.checkBuilderRequirement(this.lorvoNiaModule, LorvoNiaModule.class);
         dagger.internal.Preconditions.checkBuilderRequirement(this.connectFlowFactory, ConnectFlowFactory.class);
         dagger.internal.Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
         return new DaggerLorvoNiaComponent.LorvoNiaComponentImpl(this.lorvoNiaModule, this.connectFlowFactory, this.appComponent);
      }

      /**
       * Stores the ConnectFlowFactory that initialize later hands to GatewayFactory.
       */
      public DaggerLorvoNiaComponent.Builder utilsModule(ConnectFlowFactory connectFlowFactory) {
         this.connectFlowFactory = dagger.internal.Preconditions.checkNotNull(connectFlowFactory);
         return this;
      }

      public DaggerLorvoNiaComponent.Builder lorvoNiaModule(LorvoNiaModule lorvoNiaModule) {
         this.lorvoNiaModule = dagger.internal.Preconditions.checkNotNull(lorvoNiaModule);
         return this;
      }

      private Builder() {}
   }
}
