/*
 * Builds an EditNamePresenterImp from seven dependencies. The factory keeps one Provider per
 * constructor argument, and get() resolves each provider at call time and passes the results, in
 * order, to newInstance, which calls the presenter constructor. Nothing is cached here, so every
 * get() re-queries all seven providers and returns a new presenter. The static create and the
 * public constructor give the same factory.
 */
package editname.factories;

import android.content.res.Resources;

import app.auth.repository.UserAccountApi;
import app.auth.session.UserAccountPersisterHelper;
import app.error.mapper.ErrorMapper;

import app.analytics.events.AnalyticsSender;

import javax.inject.Provider;

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editName.view.EditNameView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class EditNamePresenterFactory implements Provider {
  private final Provider<EditNameView> view;

  private final Provider<AnalyticsSender> config;

  private final Provider<UserAccountApi> validator;

  private final Provider<UserAccountPersisterHelper> repository;

  private final Provider<ErrorMapper> network;

  private final Provider<Resources> resources;

  private final Provider<DialogController> utils;

  public EditNamePresenterFactory(Provider<EditNameView> view,
                                  Provider<AnalyticsSender> config,
                                  Provider<UserAccountApi> validator,
                                  Provider<UserAccountPersisterHelper> repository,
                                  Provider<ErrorMapper> network,
                                  Provider<Resources> resources,
                                  Provider<DialogController> utils) {
    this.view = view;
    this.config = config;
    this.validator = validator;
    this.repository = repository;
    this.network = network;
    this.resources = resources;
    this.utils = utils;
  }

  public static EditNamePresenterFactory create(Provider<EditNameView> view,
                                                Provider<AnalyticsSender> config,
                                                Provider<UserAccountApi> validator,
                                                Provider<UserAccountPersisterHelper> repository,
                                                Provider<ErrorMapper> network,
                                                Provider<Resources> resources,
                                                Provider<DialogController> utils) {
    return new EditNamePresenterFactory(view, config, validator, repository, network, resources, utils);
  }

  /**
   * Builds the presenter from objects that are already resolved, with no providers involved. The
   * argument order must match the presenter constructor: view, config, validator, repository,
   * network, resources, utils.
   */
  public static EditNamePresenterImp newInstance(EditNameView view, AnalyticsSender config, UserAccountApi validator, UserAccountPersisterHelper repository, ErrorMapper network, Resources resources, DialogController utils) {
    return new EditNamePresenterImp(view, config, validator, repository, network, resources, utils);
  }

  @Override
  public EditNamePresenterImp get() {
    // Each provider is called once per get(), left to right, in the same order as the constructor
    // arguments. If any provider throws, construction stops before the presenter exists.
    return newInstance(view.get(), config.get(), validator.get(), repository.get(), network.get(), resources.get(), utils.get());
  }
}
