/*
 * Writes the given lifecycle wrapper straight into the application's lifecycle field, replacing
 * any earlier value.
 */
package io.dortatia.connect.base;

import io.dortatia.connect.utils.ApplicationLifecycleWrapper;

public final class ConnectApplicationInjector {
    public static void injectLifecycle(
            ConnectApplication connectApplication, ApplicationLifecycleWrapper applicationLifecycleWrapper) {
        connectApplication.lifecycle = applicationLifecycleWrapper;
    }
}
