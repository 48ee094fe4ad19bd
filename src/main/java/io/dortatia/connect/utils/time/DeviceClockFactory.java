package io.dortatia.connect.utils.time;

/**
 * Constructor-injection factory of DeviceClock, which takes no dependencies.
 */
public final class DeviceClockFactory implements javax.inject.Provider<DeviceClock> {
  @Override
  public DeviceClock get() {
    // Every get() returns a new clock; no instance is shared from here.
    return new DeviceClock();
  }

  public static DeviceClockFactory create() {
    return new DeviceClockFactory();
  }
}
