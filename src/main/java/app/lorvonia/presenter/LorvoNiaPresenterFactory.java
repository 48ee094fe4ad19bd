package app.lorvonia.presenter;

import app.error.mapper.ErrorMapper;
import app.auth.repository.UserAccountApi;

import g.a.a;

import io.dortatia.connect.userAccount.lorvoNia.view.LorvoNiaView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Creates a LorvoNiaPresenter from four providers resolved at get() time.
 */
public final class LorvoNiaPresenterFactory implements a {
   /**
    * Field names do not describe their types; the order must match LorvoNiaPresenter's
    * constructor.
    */
   private final a<LorvoNiaView> view;
   private final a<UserAccountApi> navigator;
   private final a<ErrorMapper> analyticsTracker;
   private final a<DialogController> resourceHelper;

   public LorvoNiaPresenterFactory(a<LorvoNiaView> view, a<UserAccountApi> navigator, a<ErrorMapper> analyticsTracker, a<DialogController> resourceHelper) {
      this.view = view;
      this.navigator = navigator;
      this.analyticsTracker = analyticsTracker;
      this.resourceHelper = resourceHelper;
   }

   public static LorvoNiaPresenterFactory create(a<LorvoNiaView> view, a<UserAccountApi> navigator, a<ErrorMapper> analyticsTracker, a<DialogController> resourceHelper) {
      return new LorvoNiaPresenterFactory(view, navigator, analyticsTracker, resourceHelper);
   }

   public static LorvoNiaPresenter newInstance(LorvoNiaView view, UserAccountApi navigator, ErrorMapper analyticsTracker, DialogController resourceHelper) {
      return new LorvoNiaPresenter(view, navigator, analyticsTracker, resourceHelper);
   }

   /**
    * Each call creates a new presenter and asks every provider again; no instance is kept here.
    */
   @Override
   public LorvoNiaPresenter get() {
      return newInstance(this.view.get(), this.navigator.get(), this.analyticsTracker.get(), this.resourceHelper.get());
   }
}
