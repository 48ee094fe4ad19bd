/*
 * Registers a fresh account through the app's API, then checks the current-user call against the
 * replacement server three times. It answers 401 while no user is saved, answers the registered
 * user once the account persister saves it, and answers 401 again after the persister clears the
 * user.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.data.userAccount.login.User;
import io.dortatia.connect.data.userAccount.registration.RegistrationRequest;
import io.dortatia.connect.data.userAccount.registration.UserRegistration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.HttpException;
import stubs.server.ReplacementServer;
import testing.AppDevice;

@RunWith(RobolectricTestRunner.class)
public class AuthHeaderInterceptorTest {

  private ReplacementServer server;
  private AppComponent graph;

  @Before
  public void startServer() throws Exception {
    server = new ReplacementServer().start(0);
    graph = AppDevice.prepare(server).getAppComponent();
  }

  @After
  public void stopServer() throws Exception {
    server.shutdown();
  }

  @Test
  public void userIdAndTokenGoOutOnlyWhileAUserIsSaved() {
    User registered = graph.getRemoteConfig().register(new RegistrationRequest(
        new UserRegistration("ada@example.org", "Ada", "Lovelace", "", "analytical-engine"))).blockingFirst();
    // Registering alone does not make later calls authenticated; only a saved user does.
    assertEquals(401, meStatus());

    graph.getUserAccountPersister().saveLoggedInUser(registered);
    assertEquals("Ada", graph.getRemoteConfig().getCurrentUser().blockingGet().getFirstName());

    graph.getUserAccountPersister().clearLoggedInUserInformation();
    assertEquals(401, meStatus());
  }

  private int meStatus() {
    // assertThrows hands back the HttpException, whose code is the HTTP status of the answer.
    return assertThrows(HttpException.class, () -> graph.getRemoteConfig().getCurrentUser().blockingGet()).code();
  }
}
