/*
 * Fills three AutocompleteLayout fields by direct assignment, without checking the values.
 * setPresenter stores the AutocompleteAdapter in autocompleteAdapter, setCallbacks stores the
 * AutocompleteContract in autocompletePresenter, and setInputMethodManager stores the
 * InputMethodManager.
 */
package io.dortatia.connect.mainScreen.features.autocomplete.view;

import android.view.inputmethod.InputMethodManager;

import app.autocomplete.presenter.AutocompleteContract;

public final class AutocompleteLayoutInjector {
  public static void setPresenter(AutocompleteLayout instance,
      AutocompleteAdapter autocompleteAdapter) {
    instance.autocompleteAdapter = autocompleteAdapter;
  }

  public static void setCallbacks(AutocompleteLayout instance,
      AutocompleteContract autocompletePresenter) {
    instance.autocompletePresenter = autocompletePresenter;
  }

  public static void setInputMethodManager(AutocompleteLayout instance,
      InputMethodManager inputMethodManager) {
    instance.inputMethodManager = inputMethodManager;
  }
}
