package app.payments.di;

import android.content.res.Resources;

import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.auth.session.UserAccountPersisterHelper;
import app.payments.braintree.BraintreeWrapper;

import g.a.a;

import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Builds a BraintreeWrapper through the module. The module is held directly, while the other four
 * dependencies are resolved lazily on each get().
 */
public final class PaymentListViewProvider implements a {
  private final PaymentModule module;
  private final a<UserAccountPersisterHelper> repository;
  private final a<FirebaseAnalyticsWrapper> analytics;
  private final a<DialogController> errorHandler;
  private final a<Resources> resources;

  public PaymentListViewProvider(PaymentModule module,
                                  a<UserAccountPersisterHelper> repository,
                                  a<FirebaseAnalyticsWrapper> analytics,
                                  a<DialogController> errorHandler,
                                  a<Resources> resources) {
    this.module = module;
    this.repository = repository;
    this.analytics = analytics;
    this.errorHandler = errorHandler;
    this.resources = resources;
  }

  @Override 
  public BraintreeWrapper get() {
    // The four providers are resolved on every call, so any scoping comes from the providers
    // passed in.
    return provideListView(module, repository.get(), analytics.get(), errorHandler.get(), resources.get());
  }

  public static PaymentListViewProvider create(PaymentModule module,
                                                a<UserAccountPersisterHelper> repository,
                                                a<FirebaseAnalyticsWrapper> analytics,
                                                a<DialogController> errorHandler,
                                                a<Resources> resources) {
    return new PaymentListViewProvider(module, repository, analytics, errorHandler, resources);
  }

  /**
   * Static path that takes dependencies already resolved. It forwards them to
   * provideAddPaymentPresenter in the same order.
   */
  public static BraintreeWrapper provideListView(PaymentModule module,
                                                 UserAccountPersisterHelper repository,
                                                 FirebaseAnalyticsWrapper analytics,
                                                 DialogController errorHandler,
                                                 Resources resources) {
    // The module result passes through e.a.b.d before it is returned.
    return e.a.b.d(module.provideAddPaymentPresenter(repository, analytics, errorHandler, resources));
  }
}
