package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import io.dortatia.connect.base.ConnectApplication;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import stubs.server.ReplacementServer;

/** A test of the app against stubs/server: each test starts its own server, prepares the app for it, and stops the server after. */
public abstract class AppTest {

  protected ReplacementServer server;
  protected ConnectApplication application;

  @Before
  public void startServer() throws Exception {
    server = new ReplacementServer().start(0);
    // Searches for now then find a shuttle whatever the time of day the tests run at.
    server.state().setShuttlesAroundTheClock(true);
    application = AppDevice.prepare(server);
  }

  @After
  public void stopServer() throws Exception {
    // The app goes offline first: its background threads outlive the test, and a network error
    // while it is connected makes it reload at once, which against a closed port never ends.
    shadowOf(application.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    server.shutdown();
  }

  /** Waits up to 20 seconds for the condition, and fails naming the requests the server saw when it does not come. */
  protected void waitFor(BooleanSupplier condition) throws InterruptedException {
    assertTrue("timed out; server saw " + server.requests(), AppDevice.waitFor(Duration.ofSeconds(20), condition));
  }
}
