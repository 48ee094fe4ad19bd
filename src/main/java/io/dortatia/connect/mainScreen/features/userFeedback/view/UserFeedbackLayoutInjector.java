/*
 * Five static setters each write one dependency into its own field of a UserFeedbackLayout with a
 * plain assignment and no checks. They can be called in any order, and a null argument is stored
 * as it is.
 */
package io.dortatia.connect.mainScreen.features.userFeedback.view;

import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import f.a.a.j.c.s.feedback.UserFeedbackPresenterContract;
import io.dortatia.connect.utils.ui.TextChangeNotifier;

/**
 * Members-injector of {@link UserFeedbackLayout}: stores the component's instances in the layout's injected
 * fields.
 */
public final class UserFeedbackLayoutInjector {
  public static void setPresenter(UserFeedbackLayout instance, UserFeedbackPresenterContract userFeedbackPresenter) {
    instance.userFeedbackPresenter = userFeedbackPresenter;
  }

  public static void setReasonPillsAdapter(UserFeedbackLayout instance, ReasonPillsAdapter reasonPillsRecyclerViewAdapter) {
    instance.reasonPillsRecyclerViewAdapter = reasonPillsRecyclerViewAdapter;
  }

  public static void setTextChangeNotifier(UserFeedbackLayout instance, TextChangeNotifier textWatcher) {
    // The TextChangeNotifier is stored in the field named textWatcher.
    instance.textWatcher = textWatcher;
  }

  public static void setInputMethodManager(UserFeedbackLayout instance, InputMethodManager inputMethodManager) {
    instance.inputMethodManager = inputMethodManager;
  }

  public static void setAccessibilityManager(UserFeedbackLayout instance, AccessibilityManager accessibilityManager) {
    instance.accessibilityManager = accessibilityManager;
  }

  /**
   * Private constructor: the class only holds static setters.
   */
  private UserFeedbackLayoutInjector() {}
}
