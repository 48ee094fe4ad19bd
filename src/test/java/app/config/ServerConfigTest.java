/*
 * Checks ServerConfig against a real preferences file. The current server falls back to the first
 * constructor URL until one is saved, after which the saved one wins, and a blank splash URL
 * removes the stored one. Robolectric sets up a fresh application for each test, so each test
 * starts with empty preferences.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerConfigTest {

  private final SharedPreferences preferences = RuntimeEnvironment.getApplication()
      .getSharedPreferences("servers", Context.MODE_PRIVATE);
  private final ServerConfig config = new ServerConfig(
      "http://localhost:8080", "http://production", "http://dev", "http://staging", preferences);

  @Test
  public void defaultUrlUntilAServerIsSavedThenTheSavedOneWins() {
    assertEquals("http://localhost:8080", config.getCurrentServer());

    // Selecting staging saves the fourth constructor URL, which then replaces the default.
    assertTrue(config.selectStagingServer());
    assertEquals("http://staging", config.getCurrentServer());

    assertTrue(config.setServerUrl("http://127.0.0.1:9999"));
    assertEquals("http://127.0.0.1:9999", config.getCurrentServer());
  }

  @Test
  public void blankSplashUrlRemovesTheSavedOne() {
    config.setSplashCustomUrl("http://splash");
    assertEquals("http://splash", config.getSplashCustomUrl());

    // A value of only whitespace counts as blank.
    config.setSplashCustomUrl(" ");
    assertEquals(null, config.getSplashCustomUrl());
  }
}
