/*
 * Lists the events a notification presenter handles: call lifecycle, notification button clicks,
 * and start and stop.
 */
package app.voicecall.notification.factory

import com.twilio.voice.CallInvite

interface IncomingCallNotificationContract {
  fun onCallDismissed()
  fun onCallAnswered(shouldOpenCall: Boolean)
  fun onIncomingCall(callInvite: CallInvite)
  fun onDeclineClicked()
  fun onAcceptClicked()
  fun onRejectClicked()
  fun onStop()
  fun onStart()
}
