package io.dortatia.connect.voiceCall.notification.view

/**
 * What the incoming-call presenter asks of the service that shows the call notification.
 */
interface IncomingCallNotificationView {
    /**
     * Each start call shows the notification under the given id, replacing any earlier one with
     * that id.
     */
    fun startForegroundHighPriorityIncoming(notificationId: Int)
    fun startForegroundLowPriorityIncoming(notificationId: Int)
    fun startForegroundHighPriorityOngoing(notificationId: Int)
    fun startForegroundLowPriorityOngoing(notificationId: Int)
    /**
     * Removes the notification and stops the service.
     */
    fun stopForegroundNotification()
    fun openLauncherActivity()
}
