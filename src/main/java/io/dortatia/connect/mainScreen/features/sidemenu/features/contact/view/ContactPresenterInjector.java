package io.dortatia.connect.mainScreen.features.sidemenu.features.contact.view;

import app.contact.presenter.ContactPresenterContract;

/**
 * Members-injector of {@link ContactActivity}: stores what its component provides in the view's injected
 * field (contactPresenter).
 */
public final class ContactPresenterInjector {
  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void injectPresenter(ContactActivity instance, ContactPresenterContract contactPresenterContract) {
    instance.contactPresenter = contactPresenterContract;
  }

  private ContactPresenterInjector() {}
}
