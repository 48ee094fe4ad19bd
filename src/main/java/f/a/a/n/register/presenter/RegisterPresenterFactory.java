package f.a.a.n.register.presenter;

import android.content.res.Resources;

import app.shared.core.analytics.AnalyticsSender;
import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;
import app.auth.repository.UserAccountApi;
import app.auth.session.OauthLauncher;

import g.a.a;

import io.dortatia.connect.userAccount.register.view.RegisterView;
import io.dortatia.connect.utils.helper.AppState;
import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Builds a new RegisterPresenter from nine providers, one per constructor argument of the
 * presenter.
 */
public final class RegisterPresenterFactory implements a {
   /**
    * Field names do not match their types; the type parameter of each provider is what is
    * injected, and the order below must match RegisterPresenter's constructor.
    */
   private final a<RegisterView> view;
   private final a<UserAccountApi> navigator;
   private final a<ConnectSession> repository;
   private final a<AnalyticsSender> appConfig;
   private final a<ErrorMapper> analyticsTracker;
   private final a<DialogController> resourceHelper;
   private final a<AppState> connectivityChecker;
   private final a<OauthLauncher> sessionManager;
   private final a<Resources> resources;

   public RegisterPresenterFactory(a<RegisterView> view, a<UserAccountApi> navigator, a<ConnectSession> repository, a<AnalyticsSender> appConfig, a<ErrorMapper> analyticsTracker, a<DialogController> resourceHelper, a<AppState> connectivityChecker, a<OauthLauncher> sessionManager, a<Resources> resources) {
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

   public static RegisterPresenterFactory create(a<RegisterView> view, a<UserAccountApi> navigator, a<ConnectSession> repository, a<AnalyticsSender> appConfig, a<ErrorMapper> analyticsTracker, a<DialogController> resourceHelper, a<AppState> connectivityChecker, a<OauthLauncher> sessionManager, a<Resources> resources) {
      return new RegisterPresenterFactory(view, navigator, repository, appConfig, analyticsTracker, resourceHelper, connectivityChecker, sessionManager, resources);
   }

   /**
    * Creates the presenter from already resolved values; argument order is the constructor's, so
    * swapping two arguments of the same type would compile and still wire wrongly.
    */
   public static RegisterPresenter newInstance(RegisterView view, UserAccountApi navigator, ConnectSession repository, AnalyticsSender appConfig, ErrorMapper analyticsTracker, DialogController resourceHelper, AppState connectivityChecker, OauthLauncher sessionManager, Resources resources) {
      return new RegisterPresenter(view, navigator, repository, appConfig, analyticsTracker, resourceHelper, connectivityChecker, sessionManager, resources);
   }

   /**
    * Every call asks each provider again, so this factory gives a fresh presenter per call; any
    * sharing comes from how the providers passed in were built.
    */
   @Override
   public RegisterPresenter get() {
      return newInstance(this.view.get(), this.navigator.get(), this.repository.get(), this.appConfig.get(), this.analyticsTracker.get(), this.resourceHelper.get(), this.connectivityChecker.get(), this.sessionManager.get(), this.resources.get());
   }
}
