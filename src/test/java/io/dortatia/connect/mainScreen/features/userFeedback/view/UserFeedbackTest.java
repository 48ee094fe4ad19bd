package io.dortatia.connect.mainScreen.features.userFeedback.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import io.dortatia.connect.swms.loop.R;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testing.AppDevice;
import testing.AppTest;

/** Feedback on a ride that has just closed: the card from the server's form, and what the rating leads to. */
@RunWith(RobolectricTestRunner.class)
public class UserFeedbackTest extends AppTest {

  private static final Duration WAIT = Duration.ofSeconds(20);

  private String bookingId;

  @Test
  public void twoStarsWithReasonsAndTextAreStoredAndTheHotlineIsOffered() throws Exception {
    Activity main = closedRide();
    View card = main.findViewById(R.id.userFeedbackLayout);

    card.findViewById(R.id.twoStarsButton).performClick();
    RecyclerView reasons = card.findViewById(R.id.feature_user_feedback_reason_pills_flex_box_layout);
    waitFor(() -> AppDevice.laidOut(reasons) && reasons.getChildCount() > 0);
    reasons.getChildAt(0).performClick();
    EditText text = card.findViewById(R.id.feature_user_feedback_text_input_edit_text);
    text.requestFocus();
    text.setText("The driver waited for me.");
    TextView info = card.findViewById(R.id.improvementsEditTextInfo);
    waitFor(() -> info.isShown() && info.getText().toString().contains("+49 40 5550100"));
    card.findViewById(R.id.submitFeedbackButton).performClick();

    waitFor(() -> server.bookings().feedback(bookingId) != null && server.bookings().feedback(bookingId).size() == 3);
    assertEquals("[{\"slug\":\"ride_rating\",\"answer\":[\"rating_2\"]},"
        + "{\"slug\":\"multiple_ride_improvements\",\"answer\":[\"" + "punctuality" + "\"]},"
        + "{\"slug\":\"tell_more_improvement_text\",\"answer\":[\"The driver waited for me.\"]}]",
        server.bookings().feedback(bookingId).toString());
  }

  @Test
  public void fiveStarsAreStoredAndAskThePlayStoreForTheInAppReview() throws Exception {
    java.util.List<Integer> reviewCalls = playStoreReviewService();
    Activity main = closedRide();
    View card = main.findViewById(R.id.userFeedbackLayout);

    card.findViewById(R.id.fiveStarsButton).performClick();

    waitFor(() -> !reviewCalls.isEmpty());
    assertEquals("[{\"slug\":\"ride_rating\",\"answer\":[\"rating_5\"]}]", server.bookings().feedback(bookingId).toString());
  }

  /** The Play Store's in-app review service as a phone has it, noting each call the app's review manager makes to it. */
  private static java.util.List<Integer> playStoreReviewService() {
    java.util.List<Integer> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
    android.content.Intent bind = new android.content.Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage("com.android.vending");
    android.content.ComponentName service = new android.content.ComponentName("com.android.vending", "com.google.android.finsky.inappreviewservice.InAppReviewService");
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, service, new android.os.Binder() {
      @Override
      protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) {
        calls.add(code);
        return true;
      }
    });
    return calls;
  }

  /** A booked ride left an hour ago, as the server's and the phone's clocks agree; followed on the ride screen until it closes. */
  private Activity closedRide() throws Exception {
    // The ride left at a whole hour two or more hours ago, within the shuttles' hours (05:00 to midnight).
    ZonedDateTime now = ZonedDateTime.now(ZoneId.of("Europe/Berlin"));
    ZonedDateTime pickup = now.minusHours(2).truncatedTo(java.time.temporal.ChronoUnit.HOURS);
    if (pickup.getHour() < 5) {
      pickup = pickup.minusDays(1).withHour(22);
    }
    long back = Duration.between(pickup.minusHours(1), now).getSeconds();
    server.state().advanceClock(-back);
    String requestId = AppDevice.bookedRideAt(application, pickup, java.util.Collections.emptyMap());
    Activity main = AppDevice.open(AppDevice.throughSplash(WAIT));
    main.findViewById(R.id.bookingsButton).performClick();
    RecyclerView rides = main.findViewById(R.id.quariRixRecyclerView);
    waitFor(() -> rides.isShown() && rides.getChildCount() == 1);
    rides.getChildAt(0).performClick();
    View ride = main.findViewById(R.id.rideLayout);
    waitFor(() -> ride.isShown() && "open".equals(server.bookings().status(requestId)));
    server.state().advanceClock(back);
    waitFor(() -> "closed".equals(server.bookings().status(requestId)) && !ride.isShown());
    // The stars stay locked while the card loads its form; a tap counts once the form's question shows.
    TextView question = main.findViewById(R.id.feature_user_feedback_rating_title);
    View star = main.findViewById(R.id.twoStarsButton);
    waitFor(() -> AppDevice.laidOut(star) && star.isClickable() && "How was your ride?".contentEquals(question.getText()));
    bookingId = server.bookings().bookingId(requestId);
    return main;
  }
}
