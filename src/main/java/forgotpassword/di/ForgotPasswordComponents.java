/*
 * Wires the objects ForgotPasswordActivity needs: a Builder collects ForgotPasswordModule, the
 * ConnectFlowFactory module and AppComponent, build creates a component, and injectInto gives the
 * activity its ForgotPasswordPresenter. Five small nested providers each call one AppComponent
 * getter per get and reject a null result. The view, DialogController and presenter providers are
 * wrapped in DoubleCheck, so each component makes them once. Initialize only links providers;
 * nothing is fetched until the first injectInto.
 */
package forgotpassword.di;

import android.app.Application;
import android.content.res.Resources;

import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;
import app.auth.repository.UserAccountApi;
import app.userAccount.forgotPassword.di.ForgotPasswordPresenter;
import app.userAccount.forgotPassword.di.ForgotPasswordPresenterImpl;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.userAccount.forgotPassword.view.ForgotPasswordActivity;
import io.dortatia.connect.userAccount.forgotPassword.view.ForgotPasswordActivityMembersInjector;
import io.dortatia.connect.userAccount.forgotPassword.view.ForgotPasswordView;
import io.dortatia.connect.utils.helpers.ApplicationHelperFactory;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory;
import io.dortatia.connect.utils.navigation.factory.GatewayFactory;
import javax.inject.Provider;

public final class ForgotPasswordComponents {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * One component per build call; its fields are assigned once in initialize and only read
   * afterwards.
   */
  private static final class ForgotPasswordComponentImpl implements ForgotPasswordActivityInjector {
    private final ForgotPasswordComponentImpl self = this;

    private Provider<ErrorMapper> analyticsProvider;

    private Provider<ForgotPasswordView> activityProvider;

    private Provider<Application> applicationProvider;

    private Provider<UserAccountApi> sessionProvider;

    private Provider<Resources> resourcesProvider;

    private Provider<IntentHelper> utilsProvider;

    private Provider<DialogController> authRepositoryProvider;

    private Provider<ConnectSession> userRepositoryProvider;

    /**
     * Not memoized, so each get would build a new impl; presenterProvider is its only reader and
     * keeps the first one.
     */
    private Provider<ForgotPasswordPresenterImpl> presenterDependencyProvider;

    private Provider<ForgotPasswordPresenter> presenterProvider;

    /**
     * Reached only from Builder.build, after all three inputs have been checked non-null.
     */
    private ForgotPasswordComponentImpl(ForgotPasswordModule forgotPasswordModuleParam, ConnectFlowFactory userAuthModuleParam, AppComponent appComponentParam) {

      initialize(forgotPasswordModuleParam, userAuthModuleParam, appComponentParam);

    }

    /**
     * Each create call captures the field's current value, so every provider is assigned before
     * the line that passes it on; moving a line above its inputs would hand a factory null. For
     * example, utilsProvider needs applicationProvider, and the DialogController provider needs
     * the utils, userRepository, session and resources providers.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ForgotPasswordModule forgotPasswordModuleParam,
        final ConnectFlowFactory userAuthModuleParam, final AppComponent appComponentParam) {
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(forgotPasswordModuleParam));
      this.sessionProvider = new SessionProvider(appComponentParam);
      this.analyticsProvider = new AnalyticsProvider(appComponentParam);
      this.applicationProvider = new ApplicationProvider(appComponentParam);
      // IntentHelper is derived from the Application provider rather than read from AppComponent.
      this.utilsProvider = ApplicationHelperFactory.create(applicationProvider);
      this.userRepositoryProvider = new UserRepositoryProvider(appComponentParam);
      this.resourcesProvider = new ResourcesProvider(appComponentParam);
      // The ConnectSession, Resources and Application-derived providers reach the presenter only
      // through this memoized DialogController.
      this.authRepositoryProvider = DoubleCheck.provider(GatewayFactory.create(userAuthModuleParam, utilsProvider, userRepositoryProvider, sessionProvider, resourcesProvider));
      // Named in full because this package has its own ForgotPasswordPresenterFactory; the impl
      // receives only the view, UserAccountApi, ErrorMapper and DialogController providers.
      this.presenterDependencyProvider = app.userAccount.forgotPassword.di.ForgotPasswordPresenterFactory.create(activityProvider, sessionProvider, analyticsProvider, authRepositoryProvider);
      // This is the local factory, which passes the impl through ForgotPasswordModule; DoubleCheck
      // keeps the result for as long as the component lives.
      this.presenterProvider = DoubleCheck.provider(ForgotPasswordPresenterFactory.create(forgotPasswordModuleParam, presenterDependencyProvider));
    }

    /**
     * The first call on a component builds the view, DialogController and presenter; later calls
     * reuse them.
     */
    @Override
    public void injectInto(ForgotPasswordActivity activity) {
      injectActivity(activity);
    }

    private ForgotPasswordActivity injectActivity(ForgotPasswordActivity instance) {
      ForgotPasswordActivityMembersInjector.injectMembers(instance, presenterProvider.get());
      return instance;
    }

    /**
     * Each nested provider holds only AppComponent and calls one getter per get;
     * checkNotNullFromComponent throws a NullPointerException when that getter returns null.
     */
    private static final class ApplicationProvider implements Provider<Application> {
      private final AppComponent appComponent;

      ApplicationProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Application get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getApplication());
      }
    }

    private static final class ResourcesProvider implements Provider<Resources> {
      private final AppComponent appComponent;

      ResourcesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Resources get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getResources());
      }
    }

    private static final class UserRepositoryProvider implements Provider<ConnectSession> {
      private final AppComponent appComponent;

      UserRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ConnectSession get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getMediaPlayerWrapper());
      }
    }

    /**
     * Read by both the DialogController factory and the presenter impl factory.
     */
    private static final class SessionProvider implements Provider<UserAccountApi> {
      private final AppComponent appComponent;

      SessionProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserAccountApi get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getUserAccountInteractor());
      }
    }

    private static final class AnalyticsProvider implements Provider<ErrorMapper> {
      private final AppComponent appComponent;

      AnalyticsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ErrorMapper get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getStringProvider());
      }
    }
  }

  /**
   * Setters reject null at once with a NullPointerException; calling one again replaces the
   * earlier value.
   */
  public static final class Builder {
    private ForgotPasswordModule forgotPasswordModule;

    private ConnectFlowFactory userAuthModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder forgotPasswordModule(ForgotPasswordModule forgotPasswordModule) {
      this.forgotPasswordModule = Preconditions.checkNotNull(forgotPasswordModule);
      return this;
    }

    public Builder userAuthModule(ConnectFlowFactory userAuthModule) {
      this.userAuthModule = Preconditions.checkNotNull(userAuthModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the first unset input, in this order, so a component is
     * created only when all three are present.
     */
    public ForgotPasswordActivityInjector build() {
      Preconditions.checkBuilderRequirement(forgotPasswordModule, ForgotPasswordModule.class);
      Preconditions.checkBuilderRequirement(userAuthModule, ConnectFlowFactory.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ForgotPasswordComponentImpl(forgotPasswordModule, userAuthModule, appComponent);
    }
  }
}
