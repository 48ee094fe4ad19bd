package io.dortatia.connect.mainScreen.features.tickets.view;

import app.tickets.presenter.TicketsActions;

/**
 * Members-injector of {@link TicketsLayout}: stores the component's instances in the layout's injected
 * fields.
 */
public final class TicketsLayoutInjector {
  /**
   * Each member has its own setter; all must run to fill every injected field.
   */
  public static void injectAdapter(TicketsLayout instance, TicketsAdapter ticketsAdapter) {
    instance.ticketsAdapter = ticketsAdapter;
  }

  /**
   * Independent of injectAdapter; the two fields can be set in either order.
   */
  public static void injectPresenter(TicketsLayout instance, TicketsActions ticketsPresenter) {
    instance.ticketsPresenter = ticketsPresenter;
  }

  private TicketsLayoutInjector() {}
}
