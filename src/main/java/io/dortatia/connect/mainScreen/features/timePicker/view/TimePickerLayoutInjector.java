package io.dortatia.connect.mainScreen.features.timePicker.view;

import app.timePicker.injection.TimePickerPresenterContract;

/**
 * Members-injector of {@link TimePickerLayout}: stores the component's instances in the layout's injected
 * fields.
 */
public final class TimePickerLayoutInjector {
  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void inject(TimePickerLayout instance, TimePickerPresenterContract timePickerPresenter) {
    instance.timePickerPresenter = timePickerPresenter;
  }

  private TimePickerLayoutInjector() {}
}
