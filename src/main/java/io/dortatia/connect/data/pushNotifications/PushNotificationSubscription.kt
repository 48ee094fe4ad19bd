/*
 * Wraps one private token string, which is exposed only through the data-class equals and
 * toString.
 */
package io.dortatia.connect.data.pushNotifications

data class PushNotificationSubscription(
    private val firebaseRegistrationToken: String
)
