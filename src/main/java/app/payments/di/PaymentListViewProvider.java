/*
 * Produces a BraintreeWrapper by asking PaymentModule.provideAddPaymentPresenter to combine a
 * UserAccountPersisterHelper, a FirebaseAnalyticsWrapper, a DialogController and Android
 * Resources. The module is held directly, while the four dependencies are held as Providers and
 * resolved only when get() runs. get() and the static provideListView share the same path, so code
 * that already has the instances can skip the providers. Nothing is cached here, so whether
 * repeated get() calls share a BraintreeWrapper depends on what the module method returns.
 */
package app.payments.di;

import android.content.res.Resources;

import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.auth.session.UserAccountPersisterHelper;
import app.payments.braintree.BraintreeWrapper;

import javax.inject.Provider;

import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class PaymentListViewProvider implements Provider {
  private final PaymentModule module;
  private final Provider<UserAccountPersisterHelper> repository;
  private final Provider<FirebaseAnalyticsWrapper> analytics;
  private final Provider<DialogController> errorHandler;
  private final Provider<Resources> resources;

  public PaymentListViewProvider(PaymentModule module,
                                  Provider<UserAccountPersisterHelper> repository,
                                  Provider<FirebaseAnalyticsWrapper> analytics,
                                  Provider<DialogController> errorHandler,
                                  Provider<Resources> resources) {
    this.module = module;
    this.repository = repository;
    this.analytics = analytics;
    this.errorHandler = errorHandler;
    this.resources = resources;
  }

  @Override 
  public BraintreeWrapper get() {
    return provideListView(module, repository.get(), analytics.get(), errorHandler.get(), resources.get());
  }

  public static PaymentListViewProvider create(PaymentModule module,
                                                Provider<UserAccountPersisterHelper> repository,
                                                Provider<FirebaseAnalyticsWrapper> analytics,
                                                Provider<DialogController> errorHandler,
                                                Provider<Resources> resources) {
    return new PaymentListViewProvider(module, repository, analytics, errorHandler, resources);
  }

  public static BraintreeWrapper provideListView(PaymentModule module,
                                                 UserAccountPersisterHelper repository,
                                                 FirebaseAnalyticsWrapper analytics,
                                                 DialogController errorHandler,
                                                 Resources resources) {
    // A null from the module method becomes a NullPointerException here instead of being passed on
    // to the caller.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAddPaymentPresenter(repository, analytics, errorHandler, resources));
  }
}
