package io.dortatia.connect.utils.time;

/**
 * Constructor-injection factory of CalendarChecks, which takes no dependencies; the bubbles and
 * ride components fill their CalendarChecks slots with it.
 */
public final class ExecutorModule implements javax.inject.Provider<CalendarChecks> {
  @Override
  public CalendarChecks get() {
    // Every get() returns a new CalendarChecks; sharing one is left to the holder.
    return new CalendarChecks();
  }

  public static ExecutorModule create() {
    return new ExecutorModule();
  }
}
