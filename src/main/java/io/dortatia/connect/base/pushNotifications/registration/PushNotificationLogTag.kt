/*
 * Holds the shared log tag, which is the simple name of PushNotificationRegistrar.
 */
package io.dortatia.connect.base.pushNotifications.registration

val tag: String = PushNotificationRegistrar::class.java.simpleName
