/*
 * Drives the incoming-call foreground notification from user actions and from the interactor's
 * call-state stream. onIncomingCall must run first, because it sets the notification id that later
 * notification updates reuse; until then those updates are skipped. onStart subscribes to call
 * states and onStop clears that subscription. While subscribed, state changes switch the
 * notification to an ongoing style, announce the call through accessibility, or stop the
 * notification. Button handlers forward to the interactor, then stop the notification or open the
 * launcher activity.
 */
package app.voicecall.notification.factory

import android.content.SharedPreferences
import android.content.res.Resources
import android.os.PowerManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import app.analytics.events.AnalyticsSender
import app.voicecall.presentation.VoiceCallContract as VoiceCallInteractor
import com.twilio.voice.CallInvite
import io.dortatia.connect.data.calls.CallState
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.ApplicationLifecycleWrapper
import io.dortatia.connect.utils.time.Clock
import io.dortatia.connect.voiceCall.notification.view.IncomingCallNotificationView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class IncomingCallNotificationPresenter @Inject constructor(private val view: IncomingCallNotificationView,
                                                            private val interactor: VoiceCallInteractor,
                                                            private val clock: Clock,
                                                            private val resources: Resources,
                                                            private val lifecycleWrapper: ApplicationLifecycleWrapper,
                                                            private val sharedPreferences: SharedPreferences,
                                                            private val analyticsSender: AnalyticsSender,
                                                            private val accessibilityManager: AccessibilityManager,
                                                            private val powerManager: PowerManager) : IncomingCallNotificationContract {

  /**
   * Set in onIncomingCall and null before that, in which case updateNotification and the
   * low-priority switch in onCallAnswered do nothing.
   */
  private var notificationId: Int? = null
  private val disposables = CompositeDisposable()

  /**
   * Picks the ongoing style at low priority while the app is in the foreground and at high
   * priority otherwise.
   */
  private fun updateNotification() {
    notificationId?.let {
      if (lifecycleWrapper.inForeground) {
        view.startForegroundLowPriorityOngoing(it)
      } else {
        view.startForegroundHighPriorityOngoing(it)
      }
    }
  }

  private fun announceCallEnded() {
    view.stopForegroundNotification()
    if (accessibilityManager.isEnabled) {
      AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT).apply {
        text.add(resources.getString(R.string.call_ended))
        accessibilityManager.sendAccessibilityEvent(this)
      }
    }
  }

  // Announces the incoming call to accessibility services after a short delay when the screen is off
  private fun announceIncomingCall() {
    if (!powerManager.isInteractive) {
      // Whether accessibility is enabled is checked when the 2000 ms delay ends, not when it
      // starts; title, description and app name go into one announcement event.
      Single.just(Unit)
        .delay(2000, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { _ ->
          if (accessibilityManager.isEnabled) {
            AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT).apply {
              text.add(resources.getString(R.string.incoming_call_notification_title))
              text.add(resources.getString(R.string.incoming_call_notification_description))
              text.add(resources.getString(R.string.app_name))
              accessibilityManager.sendAccessibilityEvent(this)
            }
          }
        }
    }
  }

  private fun openCallScreen() {
    // The flag is written with apply, which stores it asynchronously, before the launcher activity
    // is opened.
    sharedPreferences.edit().putBoolean("shouldOpenVoiceCallActivity", true).apply()
    view.openLauncherActivity()
  }

  private fun observeCallState() {
    disposables.add(interactor.observeCallState().subscribe {
      when (it) {
        CallState.INCOMING -> {
          announceIncomingCall()
        }
        CallState.ACCEPTED -> {
          updateNotification()
        }
        CallState.DISCONNECTED,
        CallState.REJECTED -> {
          announceCallEnded()
        }
      }
    })
  }

  override fun onCallDismissed() {
    interactor.endCall()
    view.stopForegroundNotification()
  }

  /**
   * With shouldOpenCall, the call is accepted and the screen opens only in the foreground; without
   * it, the call is not accepted here, the notification turns low-priority incoming and the screen
   * always opens. Both paths record acceptance.
   */
  override fun onCallAnswered(shouldOpenCall: Boolean) {
    if (shouldOpenCall) {
      interactor.acceptCall()
      if (lifecycleWrapper.inForeground) {
        openCallScreen()
      }
    } else {
      notificationId?.let { view.startForegroundLowPriorityIncoming(it) }
      openCallScreen()
    }
    analyticsSender.callAccepted()
  }

  override fun onIncomingCall(callInvite: CallInvite) {
    // Current time in milliseconds truncated to Int gives a per-call id; toInt keeps only the low
    // 32 bits, so the id can be negative.
    notificationId = clock.getTimeMillis().toInt()
    interactor.handleIncomingInvite(callInvite)
    notificationId?.let { view.startForegroundHighPriorityIncoming(it) }
  }

  override fun onDeclineClicked() {
    interactor.notifyCallRejectedByReceiver(isOutgoing = true)
    view.stopForegroundNotification()
  }

  override fun onAcceptClicked() {
    openCallScreen()
  }

  override fun onRejectClicked() {
    interactor.resetCall()
    view.stopForegroundNotification()
  }

  override fun onStart() {
    observeCallState()
  }

  override fun onStop() {
    // clear disposes the subscription but leaves the container usable, so a later onStart can
    // subscribe again.
    disposables.clear()
  }
}
