/*
 * Runs real API calls of the app's graph against the replacement server and feeds their failures
 * to ErrorMapper. The tests check the error type and the texts taken from the server's error
 * answers, and that a server which cannot be reached maps to NO_INTERNET.
 */
package app.error.mapper;

import static org.junit.Assert.assertEquals;

import app.passenger.remote.PassengerRepository;
import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.data.userAccount.login.LoginRequest;
import io.dortatia.connect.data.userAccount.login.UserLogin;
import io.dortatia.connect.data.userAccount.lorvoNia.LorvoNiaRequest;
import io.dortatia.connect.errorHandling.model.ErrorTypeEnum;
import io.dortatia.connect.errorHandling.model.ErrorViewModel;
import io.reactivex.Observable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.ReplacementServer;
import testing.AppDevice;

@RunWith(RobolectricTestRunner.class)
public class ErrorMapperTest {

  private ReplacementServer server;
  private PassengerRepository api;
  private ErrorMapper errorMapper;

  @Before
  public void startServer() throws Exception {
    // Port 0 lets the server take any free port; prepare then builds the app's graph for this
    // server.
    server = new ReplacementServer().start(0);
    AppComponent graph = AppDevice.prepare(server).getAppComponent();
    api = graph.getRemoteConfig();
    errorMapper = graph.getStringProvider();
  }

  @After
  public void stopServer() throws Exception {
    server.shutdown();
  }

  @Test
  public void serverErrorEnvelopesBecomeTheirErrorTypeWithTheServersTexts() {
    ErrorViewModel unknownEmail = failureOf(api.signIn(
        new LoginRequest(new UserLogin("nobody@example.org", "wrong", null))));
    assertEquals(ErrorTypeEnum.LOGIN_EMAIL, unknownEmail.getErrorType());
    assertEquals("Unknown email", unknownEmail.getTitle());
    assertEquals("There is no account with this email address.", unknownEmail.getDescription());

    ErrorViewModel badInvitationEmail = failureOf(api.lorvoNia(new LorvoNiaRequest("not-an-email")));
    assertEquals(ErrorTypeEnum.REQUEST_INVITATION_EMAIL, badInvitationEmail.getErrorType());
    assertEquals("Please enter a valid email address.", badInvitationEmail.getDescription());
  }

  @Test
  public void anUnreachableServerIsNoInternet() throws Exception {
    // With the server shut down the request cannot connect, and that failure is what has to map to
    // NO_INTERNET.
    server.shutdown();
    ErrorViewModel offline = failureOf(api.getProviders("io.dortatia.connect.swms.loop://oauth"));
    assertEquals(ErrorTypeEnum.NO_INTERNET, offline.getErrorType());
  }

  /**
   * ignoreElements drops any items, and blockingGet on the resulting Completable returns its
   * error, or null if the call completed, so the mapper receives the call's failure directly.
   */
  private ErrorViewModel failureOf(Observable<?> call) {
    return errorMapper.mapThrowable(call.ignoreElements().blockingGet());
  }
}
