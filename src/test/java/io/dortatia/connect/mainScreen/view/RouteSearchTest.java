/*
 * Robolectric tests that drive the main screen's route search through AppDevice: each picks an
 * origin and a destination, waits for the stub server to log the route request, and then looks for
 * texts on the result cards. Server state inherited from AppTest, such as the clock, shuttle
 * hours, search by time and vehicles on the road, is changed on `server` before or between those
 * steps. waitFor polls conditions instead of sleeping. The row and shown helpers search the view
 * tree for exact texts, while last, logged and searchedAgainWithoutTariffs read the server's
 * request log in the order it was written.
 */
package io.dortatia.connect.mainScreen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testing.AppDevice;
import testing.AppTest;

/** Route search on the main screen: the two chosen places go to the server, and its routes or errors show as cards. */
@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest extends AppTest {

  /**
   * Upper bound handed to every AppDevice call here that waits for a screen or a chosen place.
   */
  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void routesBetweenTwoChosenPlacesShowWhatTheServerComputed() throws Exception {
    AppDevice.signedInUser(application);
    Activity main = AppDevice.mainScreen(false, WAIT);
    AppDevice.choosePlace(main, R.id.originPlannerFieldLayout, "Hauptbahnhof", "Hamburg Hauptbahnhof", WAIT);
    AppDevice.choosePlace(main, R.id.destinationPlannerFieldLayout, "Flughafen", "Flughafen Hamburg", WAIT);

    // Matched by prefix against the logged request, so the coordinates must appear URL-encoded:
    // %2C separates latitude from longitude, and the trailing & shows that more parameters follow.
    waitFor(() -> logged("GET /connect/v0/routes?from=53.553%2C10.0069&to=53.6304%2C9.9882&"));
    View results = main.findViewById(R.id.routeResultsLayout);
    // results is looked up once, before any card exists, so the condition is re-read on each poll
    // until the fare text is under it.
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
    // The destination's text field is tapped again before each new choice, so the next choosePlace
    // edits a field that already holds a place.
    main.findViewById(R.id.destinationPlannerFieldLayout).findViewById(R.id.plannerFieldEditText).performClick();
    AppDevice.choosePlace(main, R.id.destinationPlannerFieldLayout, "Jungfern", "Jungfernstieg", WAIT);
    waitFor(() -> AppDevice.laidOut(results) && shown(results, "Trip too short"));

    // At 02:00 the shuttles do not run: the card offers to adjust the time, which opens the time picker.
    server.state().setShuttlesAroundTheClock(false);
    java.time.ZonedDateTime now = java.time.ZonedDateTime.now(java.time.ZoneId.of("Europe/Berlin"));
    // Moves the server clock to tomorrow at 02:00 Berlin time, given in seconds; from 15:30 today
    // that is 10 h 30 min, or 37800 s.
    server.state().advanceClock(Duration.between(now, now.plusDays(1).with(java.time.LocalTime.of(2, 0))).getSeconds());
    main.findViewById(R.id.destinationPlannerFieldLayout).findViewById(R.id.plannerFieldEditText).performClick();
    AppDevice.choosePlace(main, R.id.destinationPlannerFieldLayout, "Flughafen", "Flughafen Hamburg", WAIT);
    waitFor(() -> AppDevice.laidOut(results) && shown(results, "Time not available"));
    java.util.ArrayList<View> adjust = new java.util.ArrayList<>();
    // FIND_VIEWS_WITH_TEXT collects views whose text contains the string, ignoring case; if no
    // card offers it, adjust.get(0) below throws.
    results.findViewsWithText(adjust, "Adjust time", View.FIND_VIEWS_WITH_TEXT);
    // Checked before the tap, so the wait that follows proves the card opened the picker rather
    // than it being open already.
    assertFalse(main.findViewById(R.id.timePickerLayout).isShown());
    adjust.get(0).performClick();
    waitFor(() -> AppDevice.laidOut(main.findViewById(R.id.timePickerLayout)));
  }

  @Test
  @Config(qualifiers = AppDevice.PHONE_SCREEN)
  public void theModeTabsShowTheComputedModesAndATabShowsItsRoute() throws Exception {
    Activity main = AppDevice.mainScreen(true, WAIT);
    AppDevice.choosePlace(main, R.id.originPlannerFieldLayout, "Rathausmarkt", "Rathaus", WAIT);
    AppDevice.choosePlace(main, R.id.destinationPlannerFieldLayout, "Harburg", "Bahnhof Harburg", WAIT);
    androidx.recyclerview.widget.RecyclerView tabs = main.findViewById(R.id.recycler_comparison);
    // Three tabs are expected, and the first one starts selected.
    waitFor(() -> AppDevice.laidOut(tabs) && tabs.getChildCount() == 3 && tabs.getChildAt(0).isSelected());
    assertEquals("Hamburg Shuttle", tabs.getChildAt(0).getContentDescription());
    assertEquals("Public transport", tabs.getChildAt(1).getContentDescription());
    assertEquals("Hamburg Shuttle and public transport", tabs.getChildAt(2).getContentDescription());

    tabs.getChildAt(1).performClick();
    com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager pager = main.findViewById(R.id.resultsRecyclerViewPager);
    // The pager's page and the tab selection must both move to index 1 before the card is read;
    // findViewHolderForAdapterPosition only finds laid-out items.
    waitFor(() -> AppDevice.laidOut(pager) && pager.getCurrentPosition() == 1 && tabs.getChildAt(1).isSelected());
    assertFalse(tabs.getChildAt(0).isSelected());
    View card = pager.findViewHolderForAdapterPosition(1).itemView;
    assertTrue(shown(card, "HVV"));
    assertTrue(shown(card, "Jungfernstieg"));
  }

  @Test
  public void aRoutesDetailsShowItsStopsFareAndCallTheOperator() throws Exception {
    // A dialer activity with a tel: VIEW filter is registered in Robolectric's package manager, so
    // the operator's call intent has an activity to resolve to.
    ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
    shadowOf(application.getPackageManager()).addActivityIfNotPresent(dialer);
    IntentFilter calls = new IntentFilter(Intent.ACTION_VIEW);
    calls.addDataScheme("tel");
    calls.addCategory(Intent.CATEGORY_DEFAULT);
    shadowOf(application.getPackageManager()).addIntentFilterForActivity(dialer, calls);
    Activity main = AppDevice.mainScreen(true, WAIT);
    AppDevice.choosePlace(main, R.id.originPlannerFieldLayout, "Hauptbahnhof", "Hamburg Hauptbahnhof", WAIT);
    AppDevice.choosePlace(main, R.id.destinationPlannerFieldLayout, "Flughafen", "Flughafen Hamburg", WAIT);
    View results = main.findViewById(R.id.routeResultsLayout);
    waitFor(() -> AppDevice.laidOut(results) && shown(results, "11.3 km"));
    assertTrue(shown(results, "Shuttle fare"));
    assertTrue(shown(results, "Hamburg Hauptbahnhof"));

    ViewGroup phones = results.findViewById(R.id.developerToolsRecyclerView);
    assertTrue(shown(phones, "Hamburg Shuttle"));
    // The first child of this list is the operator's row; the number below keeps its spaces in the
    // data string.
    phones.getChildAt(0).performClick();
    Intent call = AppDevice.nextStartedActivity(WAIT);
    assertEquals(Intent.ACTION_VIEW, call.getAction());
    assertEquals("tel:+49 40 5550100", call.getDataString());
  }

  @Test
  public void aChosenDepartureTimeGoesIntoTheSearch() throws Exception {
    AppDevice.signedInUser(application);
    Activity main = AppDevice.mainScreen(false, WAIT);
    AppDevice.choosePlace(main, R.id.originPlannerFieldLayout, "Hauptbahnhof", "Hamburg Hauptbahnhof", WAIT);
    AppDevice.choosePlace(main, R.id.destinationPlannerFieldLayout, "Flughafen", "Flughafen Hamburg", WAIT);
    View results = main.findViewById(R.id.routeResultsLayout);
    waitFor(() -> AppDevice.laidOut(results) && shown(results, "11.3 km"));

    row(main.findViewById(R.id.bubblesLayout), "Schedule trip").performClick();
    View picker = main.findViewById(R.id.timePickerLayout);
    waitFor(() -> AppDevice.laidOut(picker));
    // After the shortcut is picked, the search button sends the search again with a time.
    picker.findViewById(R.id.secondShortcutButton).performClick();
    picker.findViewById(R.id.searchButton).performClick();
    // logged alone would already match the first search, so the latest request must also carry
    // &at= before its &by= is checked.
    waitFor(() -> logged("GET /connect/v0/routes?") && server.requests().get(server.requests().size() - 1).contains("&at="));
    assertTrue(server.requests().get(server.requests().size() - 1).contains("&by=departure"));
  }

  @Test
  public void theTimeChipIsHiddenWhenTheServerAllowsNoSearchByTime() throws Exception {
    server.state().setSearchByTimeAllowed(false);
    Activity main = AppDevice.mainScreen(true, WAIT);
    AppDevice.choosePlace(main, R.id.originPlannerFieldLayout, "Hauptbahnhof", "Hamburg Hauptbahnhof", WAIT);
    AppDevice.choosePlace(main, R.id.destinationPlannerFieldLayout, "Flughafen", "Flughafen Hamburg", WAIT);
    View results = main.findViewById(R.id.routeResultsLayout);
    waitFor(() -> AppDevice.laidOut(results) && shown(results, "11.3 km"));
    View bubbles = main.findViewById(R.id.bubblesLayout);
    // Waiting for the Options chip shows that the chip row has been built, so the missing Schedule
    // trip chip is not just a row still being drawn.
    waitFor(() -> AppDevice.laidOut(bubbles) && row(bubbles, "Options") != null);
    assertFalse(shown(bubbles, "Schedule trip"));
  }

  @Test
  public void chosenRideOptionsGoIntoTheSearch() throws Exception {
    Activity main = AppDevice.mainScreen(true, WAIT);
    AppDevice.choosePlace(main, R.id.originPlannerFieldLayout, "Hauptbahnhof", "Hamburg Hauptbahnhof", WAIT);
    AppDevice.choosePlace(main, R.id.destinationPlannerFieldLayout, "Flughafen", "Flughafen Hamburg", WAIT);
    View results = main.findViewById(R.id.routeResultsLayout);
    waitFor(() -> AppDevice.laidOut(results) && shown(results, "11.3 km"));

    row(main.findViewById(R.id.bubblesLayout), "Options").performClick();
    View options = main.findViewById(R.id.optionsLayout);
    waitFor(() -> AppDevice.laidOut(options) && row(options, "Wheelchair") != null);
    row(options, "Wheelchair").performClick();
    waitFor(() -> AppDevice.laidOut(options) && row(options, "Luggage") != null);
    row(options, "Luggage").performClick();
    options.findViewById(R.id.saveOptionsButton).performClick();
    // Both option markers must be in the newest request, which is the search repeated after
    // saving.
    waitFor(() -> last().contains("wheelchair") && last().contains("big_object"));

    // The next start of the app remembers the wheelchair, not the luggage.
    main.finish();
    // Drains Robolectric's queue of started activities, so nextStartedActivity below returns what
    // the launcher intent starts and not an older intent.
    while (shadowOf(application).getNextStartedActivity() != null) {
      continue;
    }
    AppDevice.open(AppDevice.launcherIntent());
    Activity again = AppDevice.open(AppDevice.nextStartedActivity(WAIT));
    AppDevice.choosePlace(again, R.id.originPlannerFieldLayout, "Rathausmarkt", "Rathaus", WAIT);
    AppDevice.choosePlace(again, R.id.destinationPlannerFieldLayout, "Flughafen", "Flughafen Hamburg", WAIT);
    // 53.5507 is the new origin's latitude and differs from the earlier 53.553, so this waits for
    // the new search and not for a request left from before.
    waitFor(() -> last().startsWith("GET /connect/v0/routes?from=53.5507"));
    assertTrue(last().contains("wheelchair"));
    assertFalse(last().contains("big_object"));
  }

  @Test
  public void chosenTariffsAndPassengersRepeatTheSearchWithinTheRegionsLimit() throws Exception {
    Activity main = AppDevice.mainScreen(true, WAIT);
    AppDevice.choosePlace(main, R.id.originPlannerFieldLayout, "Hauptbahnhof", "Hamburg Hauptbahnhof", WAIT);
    AppDevice.choosePlace(main, R.id.destinationPlannerFieldLayout, "Flughafen", "Flughafen Hamburg", WAIT);
    View results = main.findViewById(R.id.routeResultsLayout);
    waitFor(() -> AppDevice.laidOut(results) && results.findViewById(R.id.passengerButton).isShown());
    results.findViewById(R.id.passengerButton).performClick();
    // The tickets layout is only waited for after the region has been fetched.
    waitFor(() -> logged("GET /passenger/v0/regions/hamburg"));
    View tickets = main.findViewById(R.id.ticketsLayout);
    waitFor(() -> AppDevice.laidOut(tickets) && row(tickets, "Child") != null);
    for (int i = 0; i < 3; i++) {
      tap(tickets, "Child", R.id.button_list_tickets_add);
    }
    // the region takes at most 4 passengers a booking: one adult and three children fill it
    assertTrue(shown(row(tickets, "Child"), "3"));
    // With one adult and three children the limit of 4 is reached, so no further tariff can be
    // added.
    assertFalse(row(tickets, "Reduced").findViewById(R.id.button_list_tickets_add).isEnabled());
    tap(tickets, "Adult", R.id.button_list_tickets_remove);
    // Removing the adult frees one place: 0 adults, 3 children and 1 reduced is again 4.
    tap(tickets, "Reduced", R.id.button_list_tickets_add);
    tickets.findViewById(R.id.confirmSelectionButton).performClick();

    // The tariff counts are matched URL-encoded, as the request log holds them.
    waitFor(() -> last().contains("tariffs%5Breduced%5D%5D%5D=1") && last().contains("tariffs%5Bchild%5D%5D%5D=3"));
  }

  @Test
  public void withNoShuttleOnTheRoadTheSearchForChosenPassengersIsRepeatedWithoutTariffs() throws Exception {
    Activity main = AppDevice.mainScreen(true, WAIT);
    View results = searchToTheAirport(main);
    // The four vehicles S1 to S4 are taken off the road before the passenger is added.
    for (String vehicle : new String[] {"S1", "S2", "S3", "S4"}) {
      server.bookings().takeOffRoad(vehicle);
    }
    addPassenger(main, results, "Child");

    // the search for the chosen passengers finds no driver, and the app searches again without tariffs
    waitFor(this::searchedAgainWithoutTariffs);
    // After the repeat without tariffs, the fare and the book button are shown again.
    waitFor(() -> AppDevice.laidOut(results) && shown(results, "≈ €15.18") && results.findViewById(R.id.bookButton).isShown());
  }

  @Test
  public void aRouteForTicketHoldersLinksToTheTicketSellersApp() throws Exception {
    Activity main = AppDevice.mainScreen(true, WAIT);
    View results = searchToTheAirport(main);
    addPassenger(main, results, "HVV ticket holder");
    // The ticket holder's tariff must reach the search before the results are checked.
    waitFor(() -> last().contains("tariffs%5Bhvv%5D%5D%5D=1"));
    waitFor(() -> AppDevice.laidOut(results) && shown(results, "≈ €15.18") && results.findViewById(R.id.bookButton).isShown());

    // the route's sheet settles on its anchor, as when dragged up to its details
    ((io.dortatia.connect.utils.ui.SnappingNestedScrollView) results.findViewById(R.id.routeSnappingNestedScrollView)).startSnapToAnchor();
    View open = results.findViewById(R.id.launchAppButton);
    waitFor(() -> AppDevice.laidOut(open));
    // The button's content description is the launch_app string formatted with HVV.
    assertEquals(main.getString(R.string.launch_app, "HVV"), open.getContentDescription().toString());
    // Drained again so the intent read next is the one the button starts.
    while (shadowOf(application).getNextStartedActivity() != null) {
      continue;
    }
    open.performClick();
    Intent page = AppDevice.nextStartedActivity(WAIT);
    assertEquals(Intent.ACTION_VIEW, page.getAction());
    // a browser shows the ticket seller's page from the server
    assertEquals("/pages/hvv_ticket", page.getData().getPath());
    // The page text is fetched from the intent's URL through AppDevice.page.
    assertTrue(AppDevice.page(page.getDataString()).contains("HVV tickets"));
  }

  /** Searches from Hamburg Hauptbahnhof to the airport; answers the results once their route can be booked. */
  private View searchToTheAirport(Activity main) throws Exception {
    AppDevice.choosePlace(main, R.id.originPlannerFieldLayout, "Hauptbahnhof", "Hamburg Hauptbahnhof", WAIT);
    AppDevice.choosePlace(main, R.id.destinationPlannerFieldLayout, "Flughafen", "Flughafen Hamburg", WAIT);
    View results = main.findViewById(R.id.routeResultsLayout);
    waitFor(() -> AppDevice.laidOut(results) && results.findViewById(R.id.passengerButton).isShown());
    return results;
  }

  /** Adds one passenger of the tariff to the route's passengers and confirms them. */
  private void addPassenger(Activity main, View results, String tariff) throws InterruptedException {
    results.findViewById(R.id.passengerButton).performClick();
    View tickets = main.findViewById(R.id.ticketsLayout);
    // Waits until the tariff's row exists before its add button is tapped.
    waitFor(() -> AppDevice.laidOut(tickets) && row(tickets, tariff) != null);
    tap(tickets, tariff, R.id.button_list_tickets_add);
    tickets.findViewById(R.id.confirmSelectionButton).performClick();
  }

  /** Whether a route search without tariffs followed one naming them. */
  private boolean searchedAgainWithoutTariffs() {
    // Only route searches are kept, in logged order.
    java.util.List<String> searches = new java.util.ArrayList<>();
    server.requests().stream().filter(r -> r.startsWith("GET /connect/v0/routes?")).forEach(searches::add);
    int named = -1;
    for (int i = 0; i < searches.size(); i++) {
      // Ends as the index of the last search that mentions tariffs, or -1 if none does.
      named = searches.get(i).contains("tariffs") ? i : named;
    }
    // True only if a route search comes after that one: for [plain, tariffs, plain] named is 1 and
    // 1 < 2; for [plain, tariffs] it is 1 and 1 < 1 fails.
    return named >= 0 && named < searches.size() - 1;
  }

  /** Taps the enabled button of the list row showing the text, and lets the list redraw. */
  private static void tap(View list, String text, int button) throws InterruptedException {
    View view = row(list, text).findViewById(button);
    assertTrue(view.isEnabled());
    view.performClick();
    // The && false keeps the condition from ever holding, so this is a fixed 100 ms pause during
    // which laidOut(list) is still called on each poll; the result is ignored.
    AppDevice.waitFor(Duration.ofMillis(100), () -> AppDevice.laidOut(list) && false);
  }

  /**
   * The newest logged request; with an empty log get(-1) throws IndexOutOfBoundsException.
   */
  private String last() {
    return server.requests().get(server.requests().size() - 1);
  }

  /** The row of a list that holds a text view showing the text. */
  private static View row(View list, String text) {
    // Descends from the list, at each level into the first child whose subtree shows the text.
    View row = list;
    while (row instanceof ViewGroup) {
      View next = null;
      for (int i = 0; i < ((ViewGroup) row).getChildCount() && next == null; i++) {
        if (shown(((ViewGroup) row).getChildAt(i), text)) {
          next = ((ViewGroup) row).getChildAt(i);
        }
      }
      // Stops when nothing matches, giving null, or when the current group is a RecyclerView,
      // giving its matching child as the row. If the path reaches the TextView without passing a
      // RecyclerView, the loop ends and null is returned.
      if (next == null || row instanceof androidx.recyclerview.widget.RecyclerView) {
        return next;
      }
      row = next;
    }
    return null;
  }

  /** Whether a text view under the view shows the text. */
  private static boolean shown(View view, String text) {
    // A view that is INVISIBLE or GONE hides its whole subtree from the search.
    if (view.getVisibility() != View.VISIBLE) {
      return false;
    }
    // Exact match through contentEquals: "3" does not match "13".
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

  /**
   * True if any request so far starts with the prefix, not just the newest one.
   */
  private boolean logged(String start) {
    for (String line : server.requests()) {
      if (line.startsWith(start)) {
        return true;
      }
    }
    return false;
  }
}
