/*
 * Tests choosing planner places without typing. The origin and destination fields are EditTexts
 * inside their planner field layouts, and suggestions appear in the autocomplete RecyclerView as
 * rows with a title and a subtitle. row finds a laid-out row by its title, subtitle reads that
 * row's second line, and clearField focuses a field and presses its clear button. One test fills
 * fields from the own position, geocoded by the stub server, and from a recent place. The other
 * picks a point by dragging the map and then starts the route search.
 */
package io.dortatia.connect.mainScreen.features.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.AppDevice;
import testing.AppTest;

/** Choosing a trip's place without typing: the own position (geocoded), a recent place, a point on the map; clearing a field. */
@RunWith(RobolectricTestRunner.class)
public class PlaceChoiceTest extends AppTest {

  /**
   * Upper bound for waiting on fields, suggestion rows and server requests.
   */
  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void theOwnPositionAndRecentPlacesFillTheFields() throws Exception {
    // Location permission is granted so the own position can fill the origin.
    shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    Activity main = AppDevice.mainScreen(true, WAIT);
    AppDevice.map(main, WAIT);
    AppDevice.locate(application, 53.5605, 9.9897);
    EditText origin = main.findViewById(R.id.originPlannerFieldLayout).findViewById(R.id.plannerFieldEditText);
    // The origin is filled with the geocoded name of the position.
    assertTrue(AppDevice.waitFor(WAIT, () -> "Bahnhof Dammtor".contentEquals(origin.getText())));
    // The geocode request carries the position as "lat,lng" and must match this log entry exactly.
    assertTrue(server.requests().contains("GET /connect/v0/geocode?point=53.5605,9.9897 -> 200 OK"));
    // Choosing a destination here is what later puts it among the recent places.
    AppDevice.choosePlace(main, R.id.destinationPlannerFieldLayout, "Flughafen", "Flughafen Hamburg", WAIT);

    RecyclerView list = main.findViewById(R.id.autocompleteRecyclerView);
    // Clearing the origin brings up the suggestions list.
    clearField(main, origin);
    // row only sees attached children, so the list must be laid out and the recent place present.
    assertTrue(AppDevice.waitFor(WAIT, () -> AppDevice.laidOut(list) && row(list, "Flughafen Hamburg") != null));
    // The current-location row shows the geocoded name as its subtitle.
    assertEquals("Bahnhof Dammtor", subtitle(row(list, "Current location")));
    assertEquals("Flughafenstraße 1-3, 22335 Hamburg", subtitle(row(list, "Flughafen Hamburg")));
    // Choosing the recent place fills the origin with its title.
    row(list, "Flughafen Hamburg").performClick();
    assertTrue(AppDevice.waitFor(WAIT, () -> "Flughafen Hamburg".contentEquals(origin.getText())));

    clearField(main, origin);
    assertTrue(AppDevice.waitFor(WAIT, () -> AppDevice.laidOut(list) && row(list, "Current location") != null));
    // Choosing the current-location row fills in the geocoded name again.
    row(list, "Current location").performClick();
    assertTrue(AppDevice.waitFor(WAIT, () -> "Bahnhof Dammtor".contentEquals(origin.getText())));
  }

  @Test
  public void aPointChosenOnTheMapFillsTheField() throws Exception {
    // No location permission is granted in this test, so the origin is chosen through search.
    Activity main = AppDevice.mainScreen(true, WAIT);
    AppDevice.choosePlace(main, R.id.originPlannerFieldLayout, "Hauptbahnhof", "Hamburg Hauptbahnhof", WAIT);
    EditText destination = main.findViewById(R.id.destinationPlannerFieldLayout).findViewById(R.id.plannerFieldEditText);
    RecyclerView list = main.findViewById(R.id.autocompleteRecyclerView);
    // After the origin is chosen, focus moves to the destination, whose suggestions offer to set
    // the place on the map.
    assertTrue(AppDevice.waitFor(WAIT, () -> destination.isFocused() && AppDevice.laidOut(list) && row(list, "Set location on map") != null));
    row(list, "Set location on map").performClick();
    View mapView = main.findViewById(R.id.mapView);
    // The condition is always false, so this waits the full second and gives the map time to lay
    // out before it is touched.
    AppDevice.waitFor(Duration.ofSeconds(1), () -> AppDevice.laidOut(mapView) && false);
    // All three events share this down time; they follow at 0, 50 and 100 ms and drag from (540,
    // 900) to (600, 1000).
    long t = android.os.SystemClock.uptimeMillis();
    mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 540, 900, 0));
    mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 600, 1000, 0));
    mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 600, 1000, 0));
    // The destination then shows the pressed point as two numbers with five decimals each,
    // separated by ", ".
    assertTrue(AppDevice.waitFor(WAIT, () -> destination.getText().toString().matches("\\d+\\.\\d{5}, \\d+\\.\\d{5}")));
    // The pressed point is also sent for geocoding.
    assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /connect/v0/geocode?point=")));
    // "Set location" takes the pressed point as the destination, and the search runs to it.
    String name = destination.getText().toString().replace(", ", "%2C%20");
    // Confirms the point as the destination, which starts the route search.
    main.findViewById(R.id.setLocationButton).performClick();
    // The route request must start from the chosen origin, with the comma encoded as %2C. Its
    // to_name is the field's text encoded: "1.00000, 2.00000" becomes "1.00000%2C%202.00000".
    assertTrue(AppDevice.waitFor(WAIT, () -> server.requests().stream().anyMatch(r -> r.startsWith("GET /connect/v0/routes?from=53.553%2C10.0069&")
        && r.contains("&to_name=" + name + "&"))));
  }

  /** Taps the field (the first tap leaves the results, the second focuses it) and its clear button. */
  private static void clearField(Activity main, EditText field) throws InterruptedException {
    // The first tap may only leave the results and not focus the field.
    field.performClick();
    // The condition is never true, so this waits the full second before checking focus.
    AppDevice.waitFor(Duration.ofSeconds(1), () -> false);
    // A second tap is needed only if the first did not focus the field.
    if (!field.isFocused()) {
      field.performClick();
    }
    assertTrue(AppDevice.waitFor(WAIT, field::isFocused));
    ((View) field.getParent()).findViewById(R.id.clearButton).performClick();
    // The clear button is the field parent's child; the field must then be empty.
    assertTrue(AppDevice.waitFor(WAIT, () -> field.getText().length() == 0));
  }

  private static View row(RecyclerView list, String title) {
    // Only children currently attached to the list are searched, so an unlaid or scrolled-off row
    // is not found. The first match wins.
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView text = list.getChildAt(i).findViewById(R.id.titleTextView);
      if (text != null && title.contentEquals(text.getText())) {
        return list.getChildAt(i);
      }
    }
    // No attached row has that title.
    return null;
  }

  private static String subtitle(View row) {
    // The row must be non-null and have a subtitle view.
    return ((TextView) row.findViewById(R.id.subTitleTextView)).getText().toString();
  }
}
