import android.app.AlertDialog;
import android.content.Intent;
import java.time.Duration;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.server.ReplacementServer;
import testing.AppDevice;

/**
 * The README's start: starts the replacement server on a free port, launches the app's LAUNCHER
 * activity under Robolectric and follows each activity the app starts, printing every screen it
 * reaches and the server requests on the way. It ends when the app starts no further screen.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

  /**
   * Time allowed per screen for the app to start the next activity.
   */
  private static final Duration WAIT = Duration.ofSeconds(20);
  /** OkHttp's request log, quietened so the start's own lines stand out (held: loggers are weak). */
  private static final Logger OKHTTP = Logger.getLogger("okhttp3.OkHttpClient");

  @Test
  public void start() throws Exception {
    OKHTTP.setLevel(Level.WARNING);
    // Port 0 lets the system pick a free port.
    ReplacementServer server = new ReplacementServer().start(0);
    System.out.println("Replacement server on " + server.url());
    try {
      AppDevice.prepare(server);
      Intent next = AppDevice.launcherIntent();
      int printed = 0;
      String screen = null;
      // The cap of ten steps ends a run in which screens keep starting one another.
      for (int step = 0; next != null && step < 10; step++) {
        screen = next.getComponent().getShortClassName();
        System.out.println("Screen: " + screen);
        AppDevice.open(next);
        next = AppDevice.nextStartedActivity(WAIT);
        List<String> requests = server.requests();
        // printed counts the requests already shown, so each screen lists only the new ones.
        for (String request : requests.subList(printed, requests.size())) {
          System.out.println("  server: " + request);
        }
        printed = requests.size();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog is printed only when no next screen followed, since it likely explains the
        // stop.
        if (next == null && dialog != null && dialog.isShowing()) {
          System.out.println("  dialog: " + Shadows.shadowOf(dialog).getTitle() + ": " + Shadows.shadowOf(dialog).getMessage());
        }
      }
      System.out.println("Reached " + screen);
    } finally {
      // Runs even if a step throws, so the port is always released.
      server.shutdown();
    }
  }
}
