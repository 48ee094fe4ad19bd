/*
 * Builds a LorvoNiaPresenter from four providers. create and the constructor only store the
 * providers, and get() resolves them and hands the results to newInstance. Each get() yields a new
 * presenter, so whether the dependencies are shared depends entirely on the providers passed in.
 */
package app.lorvonia.presenter;

import app.error.mapper.ErrorMapper;
import app.auth.repository.UserAccountApi;

import javax.inject.Provider;

import io.dortatia.connect.userAccount.lorvoNia.view.LorvoNiaView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Creates a LorvoNiaPresenter from four providers resolved at get() time.
 */
public final class LorvoNiaPresenterFactory implements Provider {
   /**
    * Field names do not describe their types; the order must match LorvoNiaPresenter's
    * constructor.
    */
   private final Provider<LorvoNiaView> view;
   private final Provider<UserAccountApi> navigator;
   private final Provider<ErrorMapper> analyticsTracker;
   /**
    * resourceHelper supplies the DialogController. In DaggerLorvoNiaComponent that is the cached
    * GatewayFactory result.
    */
   private final Provider<DialogController> resourceHelper;

   public LorvoNiaPresenterFactory(Provider<LorvoNiaView> view, Provider<UserAccountApi> navigator, Provider<ErrorMapper> analyticsTracker, Provider<DialogController> resourceHelper) {
      this.view = view;
      this.navigator = navigator;
      this.analyticsTracker = analyticsTracker;
      this.resourceHelper = resourceHelper;
   }

   public static LorvoNiaPresenterFactory create(Provider<LorvoNiaView> view, Provider<UserAccountApi> navigator, Provider<ErrorMapper> analyticsTracker, Provider<DialogController> resourceHelper) {
      return new LorvoNiaPresenterFactory(view, navigator, analyticsTracker, resourceHelper);
   }

   /**
    * Lets a caller that already holds the four objects skip the providers. The arguments are
    * passed straight through in the same order.
    */
   public static LorvoNiaPresenter newInstance(LorvoNiaView view, UserAccountApi navigator, ErrorMapper analyticsTracker, DialogController resourceHelper) {
      return new LorvoNiaPresenter(view, navigator, analyticsTracker, resourceHelper);
   }

   @Override
   public LorvoNiaPresenter get() {
      // Providers are resolved left to right: view, UserAccountApi, ErrorMapper, DialogController.
      // If any get() throws, the later ones are not called and no presenter is built.
      return newInstance(this.view.get(), this.navigator.get(), this.analyticsTracker.get(), this.resourceHelper.get());
   }
}
