/*
 * Tests the main screen's map with Google Maps. In one test, location permission is granted before
 * the main screen opens. The test reads the map's non-public mapStyle and polylines fields by
 * reflection through field and checks the first polyline as the service area's outline, then moves
 * the device and waits for the camera to follow. In the other test the permission is refused and
 * not to be asked again; the my-location button then shows a dialog that leads to the app's
 * details page in the settings.
 */
package io.dortatia.connect.mainScreen.features.mapFeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.AppDevice;
import testing.AppTest;

/** The main screen's map: the service area's outline, the map style and the own position, or the way to the settings when it is refused. */
@RunWith(RobolectricTestRunner.class)
public class MapFeatureTest extends AppTest {

  /**
   * Upper bound for waiting on the map, camera moves, dialogs and started activities.
   */
  private static final Duration WAIT = Duration.ofSeconds(20);

  @Test
  public void theMapShowsTheServiceAreaAndMovesToTheOwnPosition() throws Exception {
    // The permission is granted before the main screen opens, so the map can enable its
    // own-position layer.
    shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    Activity main = AppDevice.mainScreen(true, WAIT);
    GoogleMap map = AppDevice.map(main, WAIT);
    // A map style has been applied.
    assertNotNull(field(map, "mapStyle"));
    // The first polyline is the service area's outline; the cast is unchecked.
    List<LatLng> outline = ((List<Polyline>) field(map, "polylines")).get(0).getPoints();
    // The outline has five points, of which the first and third are checked.
    assertEquals(5, outline.size());
    assertEquals(new LatLng(53.50, 9.85), outline.get(0));
    assertEquals(new LatLng(53.66, 10.15), outline.get(2));
    assertTrue(map.isMyLocationEnabled());

    // A new device position must move the camera's target onto exactly that point.
    AppDevice.locate(application, 53.5605, 9.9897);
    assertTrue(AppDevice.waitFor(WAIT, () -> new LatLng(53.5605, 9.9897).equals(map.getCameraPosition().target)));
  }

  @Test
  public void aRefusedLocationPermissionLeadsToTheAppsSettings() throws Exception {
    // Without a granted permission, opening the main screen starts the system's permission
    // request.
    Activity main = AppDevice.mainScreen(true, WAIT);
    Intent asked = AppDevice.nextStartedActivity(WAIT);
    // Robolectric records the permission request as a started intent with this action.
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
    String[] permissions = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
    // The user refuses and asks not to be asked again: Android then gives no rationale.
    shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent()
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}));
    // Running the main looper lets the activity handle the refusal before the button is pressed.
    shadowOf(Looper.getMainLooper()).idle();
    // Asked again (the my-location button), the app no longer prompts but points to its settings.
    main.findViewById(R.id.myLocationButton).performClick();
    // Because the refusal asked not to be asked again, the button shows a dialog instead of a new
    // request.
    AlertDialog dialog = AppDevice.shownDialog(WAIT);
    assertNotNull(dialog);
    assertEquals(main.getString(R.string.location_permission_dialog_message), shadowOf(dialog).getMessage().toString());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Intent settings = AppDevice.nextStartedActivity(WAIT);
    // The positive button opens the app's own details page in the settings, addressed by a
    // "package:" URI.
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    assertEquals("package:" + main.getPackageName(), settings.getDataString());
  }

  private static Object field(GoogleMap map, String name) throws ReflectiveOperationException {
    // getDeclaredField finds the named field only on GoogleMap itself and throws if no field has
    // that name.
    java.lang.reflect.Field field = GoogleMap.class.getDeclaredField(name);
    // setAccessible is needed to read a non-public field.
    field.setAccessible(true);
    return field.get(map);
  }
}
