package io.dortatia.connect.webViewScreen.view;

import app.webview.presenter.WebViewScreenContract;

/**
 * Members injector of {@link WebViewScreenActivity}: sets its injected presenter field.
 */
public final class WebViewScreenInjector {
  private WebViewScreenInjector() {
  }

  /**
   * Sets the lateinit presenter; onCreate uses it right after injectDependencies.
   */
  public static void injectPresenter(WebViewScreenActivity instance, WebViewScreenContract presenter) {
    instance.webViewScreenPresenter = presenter;
  }
}
