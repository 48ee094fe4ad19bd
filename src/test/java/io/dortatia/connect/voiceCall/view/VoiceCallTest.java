/*
 * Drives one answered call on the call screen. A call push starts the incoming-call service, and
 * its notification's content intent leads through the launcher activity to VoiceCallActivity. The
 * test answers, grants the microphone, then checks the timer, mute, speaker choice and hang-up.
 * The telephony feature and the earpiece and speaker outputs are declared before the call starts.
 * The call state comes from the app graph and is polled with AppDevice.waitFor, because answering
 * and hanging up complete on the main looper.
 */
package io.dortatia.connect.voiceCall.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;
import app.voicecall.presentation.VoiceCallContract;
import io.dortatia.connect.data.calls.CallState;
import io.dortatia.connect.launcher.view.LauncherActivity;
import io.dortatia.connect.mainScreen.view.MainScreenActivity;
import io.dortatia.connect.swms.loop.R;
import io.dortatia.connect.voiceCall.notification.view.IncomingCallNotificationService;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import testing.AppDevice;
import testing.AppTest;

/** The call screen: answered after the microphone is allowed, then timer, mute, speaker and hanging up. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void theDriversCallIsAnsweredTimedMutedPutOnTheSpeakerAndHungUp() throws Exception {
    AppDevice.ringer(AudioManager.RINGER_MODE_NORMAL);
    AudioManager audio = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
    // Declares telephony and two output devices, an earpiece and a built-in speaker, as the audio
    // devices the test later chooses among.
    shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
    shadowOf(audio).setOutputDevices(Arrays.asList(
        AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE).build(),
        AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build()));
    VoiceCallContract calls = application.getAppComponent().getAlertNotifier();
    Activity call = callScreenFromTheNotification();

    // Accepting first asks for RECORD_AUDIO alone, and the call must stay INCOMING until the
    // permission result arrives.
    call.findViewById(R.id.voiceCallAcceptButton).performClick();
    Intent asked = AppDevice.nextStartedActivity(WAIT);
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
    assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO),
        Arrays.asList(asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
    assertEquals(CallState.INCOMING, calls.getCallState());
    // Both steps are needed: the shadow grant makes the permission check pass, and receiveResult
    // hands the request result to the activity with the same one-element name and result arrays.
    shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
    shadowOf(call).receiveResult(asked, Activity.RESULT_OK, new Intent()
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {Manifest.permission.RECORD_AUDIO})
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_GRANTED}));

    assertTrue(AppDevice.waitFor(WAIT, () -> calls.getCallState() == CallState.CONNECTED));
    Chronometer timer = call.findViewById(R.id.voiceCallTimer);
    assertTrue(timer.isShown());
    String started = timer.getText().toString();
    // The chronometer shows two-digit minutes and seconds, e.g. "00:00"; the displayed text is the
    // failure message.
    assertTrue(started, started.matches("\\d\\d:\\d\\d"));
    // A change of text shows the timer ticks; waitFor advances the main looper 50 ms per round, so
    // one second takes about 20 rounds.
    assertTrue(AppDevice.waitFor(WAIT, () -> !timer.getText().toString().equals(started)));

    Button mute = call.findViewById(R.id.voiceCallMuteButton);
    mute.performClick();
    // Mute is checked on the system AudioManager as well as on the button's label.
    assertTrue(audio.isMicrophoneMute());
    assertEquals(application.getString(R.string.unmute), mute.getText().toString());

    call.findViewById(R.id.voiceCallSpeakerButton).performClick();
    AlertDialog picker = AppDevice.shownDialog(WAIT);
    assertNotNull(picker);
    // -1 marks no match; the loop keeps the last row whose text is exactly "Speakerphone".
    int speaker = -1;
    for (int i = 0; i < picker.getListView().getCount(); i++) {
      if (String.valueOf(picker.getListView().getItemAtPosition(i)).equals("Speakerphone")) speaker = i;
    }
    shadowOf(picker.getListView()).performItemClick(speaker);
    // The selection takes effect only on the positive button; afterwards the device text shows the
    // speakerphone string and the speaker button is selected.
    picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    TextView device = call.findViewById(R.id.voiceCallAudioDeviceText);
    assertTrue(AppDevice.waitFor(WAIT, () -> application.getString(R.string.speakerphone).equals(device.getText().toString())));
    assertTrue(call.findViewById(R.id.voiceCallSpeakerButton).isSelected());

    call.findViewById(R.id.voiceCallHangUpButton).performClick();
    assertTrue(AppDevice.waitFor(WAIT, () -> calls.getCallState() == CallState.DISCONNECTED));
    assertTrue(call.isFinishing());
    Intent next;
    // Other activity starts may come first, so intents are consumed until one carries
    // intent_extra_key "show_next_ride"; a null from a timeout fails the assertion instead of
    // looping on.
    do {
      next = AppDevice.nextStartedActivity(WAIT);
      assertNotNull(next);
    } while (!"show_next_ride".equals(next.getStringExtra("intent_extra_key")));
    assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());
  }

  /** A driver's call push, then a tap on the call notification, which opens the call screen through the launcher. */
  private Activity callScreenFromTheNotification() throws Exception {
    Map<String, String> push = new HashMap<>();
    push.put("twi_message_type", "twilio.voice.call");
    push.put("twi_call_sid", "CA" + UUID.randomUUID().toString().replace("-", ""));
    push.put("twi_from", "client:driver");
    push.put("twi_to", "client:passenger");
    AppDevice.push(push);
    ServiceController<IncomingCallNotificationService> service =
        Robolectric.buildService(IncomingCallNotificationService.class, AppDevice.nextStartedService(IncomingCallNotificationService.class)).create().startCommand(0, 1);
    // The content intent's start is recorded, then delivered with start id 2; the service is then
    // expected to start the launcher activity.
    shadowOf(service.get()).getLastForegroundNotification().contentIntent.send();
    service.withIntent(AppDevice.nextStartedService(IncomingCallNotificationService.class)).startCommand(0, 2);
    Intent launcher = AppDevice.nextStartedActivity(WAIT);
    assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
    AppDevice.open(launcher);
    // Once opened, the launcher must start the call screen as the next recorded activity.
    Intent screen = AppDevice.nextStartedActivity(WAIT);
    assertEquals(VoiceCallActivity.class.getName(), screen.getComponent().getClassName());
    Activity call = AppDevice.open(screen);
    // The window manager shows the call screen's window, which Robolectric leaves hidden.
    call.getWindow().getDecorView().dispatchWindowVisibilityChanged(android.view.View.VISIBLE);
    return call;
  }
}
