/*
 * Declares one callback that hands an IncomingCallNotificationService to the implementer.
 */
package app.voicecall.notification.di

import io.dortatia.connect.voiceCall.notification.view.IncomingCallNotificationService

interface IncomingCallServiceListener {
    fun attachService(service: IncomingCallNotificationService)
}
