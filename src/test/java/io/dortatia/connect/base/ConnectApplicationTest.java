/*
 * Builds the application's graph against the replacement server and checks two requests made
 * through it. One is the configuration fetched by the network manager, the other the login
 * providers fetched from the URL the app settings build. Each assertion reads a parsed field of
 * the server's answer, so it fails if the request or its parsing does.
 */
package io.dortatia.connect.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.dortatia.connect.base.di.AppComponent;
import io.dortatia.connect.data.configuration.ConfigurationWrapper;
import io.dortatia.connect.data.configuration.RideshareConfiguration;
import io.dortatia.connect.data.configuration.providers.ProvidersWrapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.ReplacementServer;
import testing.AppDevice;

@RunWith(RobolectricTestRunner.class)
public class ConnectApplicationTest {

  private ReplacementServer server;

  @Before
  public void startServer() throws Exception {
    server = new ReplacementServer().start(0);
  }

  @After
  public void stopServer() throws Exception {
    server.shutdown();
  }

  @Test
  public void theManifestsApplicationBuildsAGraphWhoseApisReachTheServer() {
    AppComponent graph = AppDevice.prepare(server).getAppComponent();

    // blockingFirst waits for the first emitted configuration and rethrows any request error in
    // the test.
    ConfigurationWrapper configuration = graph.getNetworkManager().getConfiguration().blockingFirst();
    assertTrue(configuration.getConnect().getSearchByTimeAllowed());
    assertEquals(RideshareConfiguration.PaymentWorkflowName.SETTLE_ON_PICKUP,
        configuration.getRideshare().getPaymentWorkflowName());
    assertEquals("Hamburg", configuration.getRideshare().getRegions().get(0).getName());

    // The URL comes from createLoginProvidersUrl, so the address the app builds itself must reach
    // the server.
    ProvidersWrapper providers = graph.getRemoteConfig()
        .getProviders(graph.getAppSettings().createLoginProvidersUrl()).blockingFirst();
    assertEquals("native", providers.getProviders().get(0).getType());
  }
}
