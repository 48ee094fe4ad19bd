/*
 * Pairs a push subscription with an optional error to satisfy ErrorDataModelWrapper, and the error
 * defaults to null when absent.
 */
package io.dortatia.connect.data.pushNotifications

import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.error.ErrorDataModelWrapper

data class PushNotificationSubscriptionWrapper(
    private val pushNotificationSubscription: PushNotificationSubscription,
    override val error: ErrorDataModel? = null
) : ErrorDataModelWrapper
