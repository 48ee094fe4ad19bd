package io.dortatia.connect.mainScreen.features.quariRix.view;

import app.quariRix.presenter.QuariRixPresenter;

/**
 * Members-injector of {@link QuariRixLayout}: stores the component's instances in the layout's injected
 * fields.
 */
public final class QuariRixLayoutInjector {
  /**
   * Direct field write that fills a lateinit field of the layout before initialize reads it.
   */
  public static void setPresenter(QuariRixLayout instance, QuariRixPresenter quariRixPresenter) {
    instance.quariRixPresenter = quariRixPresenter;
  }

  /**
   * Same pattern as setPresenter: a direct field write with no check.
   */
  public static void setAdapter(QuariRixLayout instance, QuariRixAdapter quariRixAdapter) {
    instance.quariRixAdapter = quariRixAdapter;
  }

  private QuariRixLayoutInjector() {}
}
