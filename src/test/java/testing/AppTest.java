package testing;

import io.dortatia.connect.base.ConnectApplication;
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
    application = AppDevice.prepare(server);
  }

  @After
  public void stopServer() throws Exception {
    server.shutdown();
  }
}
