/*
 * Types place names into the planner's origin and destination fields and picks each from the
 * server's suggestions. It checks that the suggestion, detail and route requests appear in the
 * server log in turn. shows() finds a suggestion row by title, layout() forces a layout pass so
 * rows exist, and openMainScreen() reaches the main screen through the splash.
 */
package io.dortatia.connect.mainScreen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.AppDevice;
import testing.AppTest;

/** The main screen's trip search: a place typed into the planner is looked up on the server, offered and chosen. */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void placesTypedIntoThePlannerAreLookedUpAndOfferedFromTheServer() throws Exception {
    AppDevice.signedInUser(application);
    Activity main = openMainScreen();

    EditText origin = main.findViewById(R.id.originPlannerFieldLayout).findViewById(R.id.plannerFieldEditText);
    origin.performClick();
    // The suggestion panel must show right after the tap, without waiting.
    assertTrue(main.findViewById(R.id.autocompleteLayout).isShown());
    waitFor(origin::isFocused);
    origin.setText("Hauptbahnhof");

    // The session value varies, so only the parameter name is matched.
    waitFor(() -> logged("GET /connect/v0/autocomplete/suggestions?query=Hauptbahnhof&session="));
    RecyclerView suggestions = main.findViewById(R.id.autocompleteRecyclerView);
    // The layout pass runs inside every polling round, so rows bound after new results arrive are
    // measured before shows() looks for them.
    waitFor(() -> layout(suggestions) && shows(suggestions, "Hamburg Hauptbahnhof") != null);
    shows(suggestions, "Hamburg Hauptbahnhof").performClick();
    waitFor(() -> logged("GET /connect/v0/autocomplete/details/local/hbf?session="));

    EditText destination = main.findViewById(R.id.destinationPlannerFieldLayout).findViewById(R.id.plannerFieldEditText);
    waitFor(() -> "Hamburg Hauptbahnhof".contentEquals(origin.getText()));
    // After the origin is chosen, focus moves to the destination field without any tap.
    waitFor(destination::isFocused);
    destination.setText("Rathaus");
    waitFor(() -> layout(suggestions) && shows(suggestions, "Rathaus") != null);
    shows(suggestions, "Rathaus").performClick();
    waitFor(() -> logged("GET /connect/v0/autocomplete/details/local/rathaus?session="));
    // The route search follows once both places are chosen; its from parameter starts with the
    // origin's latitude.
    waitFor(() -> logged("GET /connect/v0/routes?from=53.553"));
  }

  /** The row of the list that shows the text, or null. */
  private static View shows(RecyclerView list, String text) {
    // Only rows attached as children are searched, so a row that was never laid out is not found.
    for (int i = 0; i < list.getChildCount(); i++) {
      android.widget.TextView title = list.getChildAt(i).findViewById(R.id.titleTextView);
      if (title != null && text.contentEquals(title.getText())) {
        return list.getChildAt(i);
      }
    }
    return null;
  }

  /**
   * Measures and lays out the whole window at exactly 1080 by 1920 pixels, then reports whether
   * the view is shown.
   */
  private boolean layout(View view) {
    view.getRootView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    view.getRootView().layout(0, 0, 1080, 1920);
    return view.isShown();
  }

  private boolean logged(String start) {
    for (String line : server.requests()) {
      if (line.startsWith(start)) {
        return true;
      }
    }
    return false;
  }

  private Activity openMainScreen() throws Exception {
    Intent next = AppDevice.throughSplash(WAIT);
    assertNotNull(next);
    assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());
    // Opens the main screen only after confirming the splash leads to it.
    return AppDevice.open(next);
  }
}
