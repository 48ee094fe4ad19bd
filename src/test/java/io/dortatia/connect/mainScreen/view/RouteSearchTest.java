package io.dortatia.connect.mainScreen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import io.dortatia.connect.base.ConnectApplication;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.server.ReplacementServer;
import testing.AppDevice;

/** Route search on the main screen: the two chosen places go to the server, and its routes or errors show as cards. */
@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  private ReplacementServer server;
  private ConnectApplication application;

  @Before
  public void startServer() throws Exception {
    server = new ReplacementServer().start(0);
    application = AppDevice.prepare(server);
  }

  @After
  public void stopServer() throws Exception {
    server.shutdown();
  }

  @Test
  public void routesBetweenTwoChosenPlacesShowWhatTheServerComputed() throws Exception {
    AppDevice.signedInUser(application);
    Activity main = AppDevice.mainScreen(false, WAIT);
    AppDevice.choosePlace(main, R.id.originPlannerFieldLayout, "Hauptbahnhof", "Hamburg Hauptbahnhof", WAIT);
    AppDevice.choosePlace(main, R.id.destinationPlannerFieldLayout, "Flughafen", "Flughafen Hamburg", WAIT);

    waitFor(() -> logged("GET /connect/v0/routes?from=53.553%2C10.0069&to=53.6304%2C9.9882&"));
    View results = main.findViewById(R.id.routeResultsLayout);
    waitFor(() -> AppDevice.laidOut(results) && shown(results, "≈ €15.18"));
    assertTrue(shown(results, "Hamburg Shuttle"));
    assertTrue(shown(results, "Hamburg Hauptbahnhof"));
  }

  @Test
  public void routeErrorCodesGiveTheirCards() throws Exception {
    Activity main = AppDevice.mainScreen(true, WAIT);
    AppDevice.choosePlace(main, R.id.originPlannerFieldLayout, "Rathausmarkt", "Rathaus", WAIT);
    AppDevice.choosePlace(main, R.id.destinationPlannerFieldLayout, "Harburg", "Bahnhof Harburg", WAIT);
    View results = main.findViewById(R.id.routeResultsLayout);
    waitFor(() -> AppDevice.laidOut(results) && shown(results, "Outside the service area"));
    main.findViewById(R.id.destinationPlannerFieldLayout).findViewById(R.id.plannerFieldEditText).performClick();
    AppDevice.choosePlace(main, R.id.destinationPlannerFieldLayout, "Jungfern", "Jungfernstieg", WAIT);
    waitFor(() -> AppDevice.laidOut(results) && shown(results, "Trip too short"));
  }

  /** Whether a text view under the view shows the text. */
  private static boolean shown(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) {
      return false;
    }
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return true;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (shown(((ViewGroup) view).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }

  private boolean logged(String start) {
    for (String line : server.requests()) {
      if (line.startsWith(start)) {
        return true;
      }
    }
    return false;
  }

  private void waitFor(BooleanSupplier condition) throws InterruptedException {
    assertTrue("timed out; server saw " + server.requests(), AppDevice.waitFor(WAIT, condition));
  }
}
