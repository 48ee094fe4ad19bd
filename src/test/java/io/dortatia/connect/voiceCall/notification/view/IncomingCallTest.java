/*
 * Exercises the incoming-call path from a push to the call notification service. AppDevice.push
 * hands the data to the app's messaging service, which must start IncomingCallNotificationService
 * with ACTION_INCOMING_CALL. Each test builds that service from the recorded intent and inspects
 * its foreground notification, the call state from the app graph and the vibrator. Notification
 * buttons are tapped by sending their pending intents and replaying the resulting start on the
 * same service controller. The ringer mode is set before each push because it decides whether the
 * call vibrates.
 */
package io.dortatia.connect.voiceCall.notification.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import androidx.core.app.NotificationCompat;
import app.voicecall.presentation.VoiceCallContract;
import io.dortatia.connect.data.calls.CallState;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import testing.AppDevice;
import testing.AppTest;

/** A call from the driver arriving as a Twilio push: the ringing call notification, accepting, declining and the caller's cancel. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  private VoiceCallContract calls;
  /**
   * JUnit makes a new instance per test, so each test gets its own SID: "CA" plus the UUID's 32
   * hex digits once its four hyphens are removed. A cancel from one test can never match another
   * test's call.
   */
  private final String callSid = "CA" + UUID.randomUUID().toString().replace("-", "");

  @Before
  public void callNotifier() throws Exception {
    // Fetched before each test so every assertion reads the call state from the same graph object
    // the service works with.
    calls = application.getAppComponent().getAlertNotifier();
  }

  @Test
  public void aCallPushRingsAndShowsTheCallNotificationWhileTheAppIsInTheBackground() throws Exception {
    // ringer also writes zen_mode 0, turning Do not disturb off, so a normal ringer is the case
    // where the call is expected to vibrate.
    AppDevice.ringer(AudioManager.RINGER_MODE_NORMAL);

    AppDevice.push(twilio("twilio.voice.call", callSid));
    ServiceController<IncomingCallNotificationService> service = incomingCallService();

    // Robolectric records the notification given to startForeground; null here means the service
    // never went to the foreground.
    Notification notification = shadowOf(service.get()).getLastForegroundNotification();
    assertNotNull(notification);
    assertEquals(application.getString(R.string.incoming_call_notification_title), notification.extras.getString(Notification.EXTRA_TITLE));
    assertEquals(NotificationCompat.PRIORITY_HIGH, notification.priority);
    assertEquals(Notification.CATEGORY_CALL, notification.category);
    // The action order is fixed: index 0 declines and index 1 accepts; the other tests tap by
    // these indexes.
    assertEquals(2, notification.actions.length);
    assertEquals(application.getString(R.string.hang_up), notification.actions[0].title.toString());
    assertEquals(application.getString(R.string.accept), notification.actions[1].title.toString());
    assertEquals(CallState.INCOMING, calls.getCallState());
    assertTrue(shadowOf(vibrator()).isVibrating());
    AudioManager audio = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
    assertEquals("a ringing call leaves the device's audio as it was", AudioManager.MODE_NORMAL, audio.getMode());
  }

  @Test
  public void aSilentRingerDoesNotVibrateButTheCallStillShows() throws Exception {
    // With a silent ringer the notification and the INCOMING state must still appear; only the
    // vibration is left out.
    AppDevice.ringer(AudioManager.RINGER_MODE_SILENT);

    AppDevice.push(twilio("twilio.voice.call", callSid));
    ServiceController<IncomingCallNotificationService> service = incomingCallService();

    assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
    assertEquals(CallState.INCOMING, calls.getCallState());
    assertFalse(shadowOf(vibrator()).isVibrating());
  }

  @Test
  public void acceptingFromTheNotificationAnswersTheCallAndShowsItAsOngoing() throws Exception {
    AppDevice.ringer(AudioManager.RINGER_MODE_NORMAL);
    AppDevice.push(twilio("twilio.voice.call", callSid));
    ServiceController<IncomingCallNotificationService> service = incomingCallService();

    // tap sends the accept action's pending intent and delivers the recorded start to the same
    // service instance with start id 2.
    tap(service, shadowOf(service.get()).getLastForegroundNotification().actions[1]);

    // Answering does not finish within startCommand, so the state is polled while the main looper
    // runs.
    assertTrue(AppDevice.waitFor(WAIT, () -> calls.getCallState() == CallState.CONNECTED));
    assertFalse(shadowOf(vibrator()).isVibrating());
    // The service stays in the foreground but replaces its notification: the title becomes the app
    // name and the first action is hang up.
    Notification ongoing = shadowOf(service.get()).getLastForegroundNotification();
    assertEquals(application.getString(R.string.app_name), ongoing.extras.getString(Notification.EXTRA_TITLE));
    assertEquals(application.getString(R.string.hang_up), ongoing.actions[0].title.toString());
  }

  @Test
  public void decliningRejectsTheInviteAndRemovesTheNotification() throws Exception {
    AppDevice.ringer(AudioManager.RINGER_MODE_NORMAL);
    AppDevice.push(twilio("twilio.voice.call", callSid));
    ServiceController<IncomingCallNotificationService> service = incomingCallService();

    tap(service, shadowOf(service.get()).getLastForegroundNotification().actions[0]);

    // Asserted right after startCommand with no looper run, so the rejection, stopForeground and
    // stopSelf must all happen within that command.
    assertEquals(CallState.REJECTED, calls.getCallState());
    assertTrue(shadowOf(service.get()).isForegroundStopped());
    assertTrue(shadowOf(service.get()).isStoppedBySelf());
    assertFalse(shadowOf(vibrator()).isVibrating());
    // A repeated push for the declined SID must not start the service again; nextStartedService
    // answers null once no recorded start targets it.
    AppDevice.push(twilio("twilio.voice.call", callSid));
    assertNull(AppDevice.nextStartedService(IncomingCallNotificationService.class));
  }

  @Test
  public void onlyTheCancelOfTheRingingCallRemovesItsNotification() throws Exception {
    AppDevice.ringer(AudioManager.RINGER_MODE_NORMAL);
    AppDevice.push(twilio("twilio.voice.call", callSid));
    ServiceController<IncomingCallNotificationService> service = incomingCallService();

    // A cancel for another SID is ignored: no service start, and the state stays INCOMING.
    AppDevice.push(twilio("twilio.voice.cancel", "CA-another-call"));
    assertNull(AppDevice.nextStartedService(IncomingCallNotificationService.class));
    assertEquals(CallState.INCOMING, calls.getCallState());

    AppDevice.push(twilio("twilio.voice.cancel", callSid));
    // The matching cancel arrives as a new start of the running service with ACTION_CANCEL_CALL,
    // delivered with start id 2.
    Intent cancel = AppDevice.nextStartedService(IncomingCallNotificationService.class);
    assertEquals(IncomingCallNotificationService.ACTION_CANCEL_CALL, cancel.getAction());
    service.withIntent(cancel).startCommand(0, 2);
    assertEquals(CallState.DISCONNECTED, calls.getCallState());
    assertTrue(shadowOf(service.get()).isForegroundStopped());
    assertFalse(shadowOf(vibrator()).isVibrating());
  }

  /** A Twilio Voice push as Twilio sends it for a call from the driver to this passenger. */
  static Map<String, String> twilio(String type, String callSid) {
    // Order does not matter here, since push copies each entry into a Bundle by key.
    Map<String, String> data = new HashMap<>();
    data.put("twi_message_type", type);
    data.put("twi_call_sid", callSid);
    data.put("twi_from", "client:driver");
    data.put("twi_to", "client:passenger");
    return data;
  }

  /** The call service the messaging service started, created and started by Android. */
  static ServiceController<IncomingCallNotificationService> incomingCallService() {
    // Starts of other services are skipped, and each call consumes the recorded intents it passes,
    // so a second call for the same push answers null.
    Intent started = AppDevice.nextStartedService(IncomingCallNotificationService.class);
    assertNotNull(started);
    assertEquals(IncomingCallNotificationService.ACTION_INCOMING_CALL, started.getAction());
    // Start id 1 for the first command; later commands on this controller use 2.
    return Robolectric.buildService(IncomingCallNotificationService.class, started).create().startCommand(0, 1);
  }

  /** A tap on a notification button: Android sends its pending intent, which starts the service again. */
  static void tap(ServiceController<IncomingCallNotificationService> service, Notification.Action action) throws Exception {
    // Under Robolectric, sending the pending intent only records the service start; the next line
    // picks that intent up and delivers it.
    action.actionIntent.send();
    service.withIntent(AppDevice.nextStartedService(IncomingCallNotificationService.class)).startCommand(0, 2);
  }

  private static Vibrator vibrator() {
    // Read from the Robolectric application, so its shadow reports whether the app's vibration is
    // running.
    return (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
  }
}
