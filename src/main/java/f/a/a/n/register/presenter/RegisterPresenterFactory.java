/*
 * Creates a RegisterPresenter from nine providers, one for each constructor argument. The
 * constructor and create only store them; get() resolves every provider once and passes the
 * results to newInstance, which calls the RegisterPresenter constructor. Each get() returns a new
 * presenter, and whether its dependencies are shared depends on the providers supplied.
 */
package f.a.a.n.register.presenter;

import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;
import app.auth.repository.UserAccountApi;
import app.auth.session.OauthLauncher;

import javax.inject.Provider;

import io.dortatia.connect.userAccount.register.view.RegisterView;
import io.dortatia.connect.utils.helpers.AppState;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class RegisterPresenterFactory implements Provider {
   private final Provider<RegisterView> view;
   private final Provider<UserAccountApi> navigator;
   private final Provider<ConnectSession> repository;
   /**
    * appConfig supplies the AnalyticsSender and analyticsTracker the ErrorMapper. Each provider's
    * position, not its name, decides which constructor argument it fills.
    */
   private final Provider<AnalyticsSender> appConfig;
   private final Provider<ErrorMapper> analyticsTracker;
   private final Provider<DialogController> resourceHelper;
   /**
    * connectivityChecker supplies the AppState and sessionManager the OauthLauncher.
    */
   private final Provider<AppState> connectivityChecker;
   private final Provider<OauthLauncher> sessionManager;
   private final Provider<Resources> resources;

   public RegisterPresenterFactory(Provider<RegisterView> view, Provider<UserAccountApi> navigator, Provider<ConnectSession> repository, Provider<AnalyticsSender> appConfig, Provider<ErrorMapper> analyticsTracker, Provider<DialogController> resourceHelper, Provider<AppState> connectivityChecker, Provider<OauthLauncher> sessionManager, Provider<Resources> resources) {
      this.view = view;
      this.navigator = navigator;
      this.repository = repository;
      this.appConfig = appConfig;
      this.analyticsTracker = analyticsTracker;
      this.resourceHelper = resourceHelper;
      this.connectivityChecker = connectivityChecker;
      this.sessionManager = sessionManager;
      this.resources = resources;
   }

   public static RegisterPresenterFactory create(Provider<RegisterView> view, Provider<UserAccountApi> navigator, Provider<ConnectSession> repository, Provider<AnalyticsSender> appConfig, Provider<ErrorMapper> analyticsTracker, Provider<DialogController> resourceHelper, Provider<AppState> connectivityChecker, Provider<OauthLauncher> sessionManager, Provider<Resources> resources) {
      return new RegisterPresenterFactory(view, navigator, repository, appConfig, analyticsTracker, resourceHelper, connectivityChecker, sessionManager, resources);
   }

   /**
    * Lets a caller with ready objects skip the providers. The nine arguments are forwarded
    * unchanged, in the same order.
    */
   public static RegisterPresenter newInstance(RegisterView view, UserAccountApi navigator, ConnectSession repository, AnalyticsSender appConfig, ErrorMapper analyticsTracker, DialogController resourceHelper, AppState connectivityChecker, OauthLauncher sessionManager, Resources resources) {
      return new RegisterPresenter(view, navigator, repository, appConfig, analyticsTracker, resourceHelper, connectivityChecker, sessionManager, resources);
   }

   @Override
   public RegisterPresenter get() {
      // Java evaluates these arguments left to right, so providers are called in field order. If
      // any get() throws, the remaining ones are skipped and no presenter is created.
      return newInstance(this.view.get(), this.navigator.get(), this.repository.get(), this.appConfig.get(), this.analyticsTracker.get(), this.resourceHelper.get(), this.connectivityChecker.get(), this.sessionManager.get(), this.resources.get());
   }
}
