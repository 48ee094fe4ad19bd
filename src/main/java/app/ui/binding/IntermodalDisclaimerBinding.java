/*
 * Binds the thirteen required views of the dialog_intermodal_disclaimer layout, including the
 * route overview RecyclerView and ConstraintLayout helpers such as a Group and a Barrier. Both
 * inflate overloads end in bind, which finds each view by ID in a fixed order under the root. It
 * returns a binding only when all thirteen are present; otherwise it throws and names the first ID
 * it could not find. The root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import io.dortatia.connect.swms.loop.R;

/**
 * A view binding object.
 * Provides access to the views of the layout it belongs to.
 */
public final class IntermodalDisclaimerBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Exposed through getRoot. The cast in bind makes this field's type a requirement on the layout
   * root.
   */
  private final ConstraintLayout rootView;

  public final View bottomBackground;

  public final ImageView paymentTypeImageView;

  public final View divider;

  public final Button negativeButton;

  public final TextView passengersTextView;

  /**
   * A ConstraintLayout Group, which changes the visibility of all its referenced views at once.
   */
  public final Group paymentGroup;

  public final TextView paymentTextView;

  public final Button positiveButton;

  public final TextView titleTextView;

  public final View touchInterceptorView;

  public final RecyclerView routeOverviewRecyclerView;

  /**
   * A ConstraintLayout Barrier, a helper placed at the outer edge of the views it references. bind
   * still requires it to exist.
   */
  public final Barrier paymentAndPassengerBarrier;

  public final Space topSpace;

  private IntermodalDisclaimerBinding(ConstraintLayout rootView, View bottomBackground,
      ImageView paymentTypeImageView, View divider, Button negativeButton,
      TextView passengersTextView, Group paymentGroup, TextView paymentTextView,
      Button positiveButton, TextView titleTextView, View touchInterceptorView,
      RecyclerView routeOverviewRecyclerView, Barrier paymentAndPassengerBarrier, Space topSpace) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.paymentTypeImageView = paymentTypeImageView;
    this.divider = divider;
    this.negativeButton = negativeButton;
    this.passengersTextView = passengersTextView;
    this.paymentGroup = paymentGroup;
    this.paymentTextView = paymentTextView;
    this.positiveButton = positiveButton;
    this.titleTextView = titleTextView;
    this.touchInterceptorView = touchInterceptorView;
    this.routeOverviewRecyclerView = routeOverviewRecyclerView;
    this.paymentAndPassengerBarrier = paymentAndPassengerBarrier;
    this.topSpace = topSpace;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static IntermodalDisclaimerBinding inflate(LayoutInflater inflater) {
    // The one-argument form passes a null parent and false, so no layout parameters come from a
    // parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static IntermodalDisclaimerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root stays the inflated ConstraintLayout that bind
    // expects. With an attach flag of true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_intermodal_disclaimer, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, because addView is called
      // on it.
      parent.addView(root);
    }
    return bind(root);
  }

  public static IntermodalDisclaimerBinding bind(View rootView) {
    int id;
    // Shared exit for all thirteen checks. A missing view breaks out with id left on the failing
    // ID, and the code after the block runs only then.
    missingId: {
      // bottomBackground and topSpace use IDs without the intermodal prefix;
      // BottomDisclaimerBinding looks up the same IDs.
      id = R.id.bottomBackground;
      View bottomBackground = rootView.findViewById(id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.interModalDisclaimerPaymentTypeImageView;
      ImageView paymentTypeImageView = rootView.findViewById(id);
      if (paymentTypeImageView == null) {
        break missingId;
      }

      id = R.id.intermodalDisclaimerDivider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.intermodalDisclaimerNegativeButton;
      Button negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.intermodalDisclaimerPassengersTextView;
      TextView passengersTextView = rootView.findViewById(id);
      if (passengersTextView == null) {
        break missingId;
      }

      id = R.id.intermodalDisclaimerPaymentGroup;
      Group paymentGroup = rootView.findViewById(id);
      if (paymentGroup == null) {
        break missingId;
      }

      id = R.id.intermodalDisclaimerPaymentTextView;
      TextView paymentTextView = rootView.findViewById(id);
      if (paymentTextView == null) {
        break missingId;
      }

      id = R.id.intermodalDisclaimerPositiveButton;
      Button positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.intermodalDisclaimerTitleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.intermodalDisclaimerTouchInterceptorView;
      View touchInterceptorView = rootView.findViewById(id);
      if (touchInterceptorView == null) {
        break missingId;
      }

      // The RecyclerView is only looked up here; this class sets neither its adapter nor its
      // layout manager.
      id = R.id.intermodalRouteOverviewRecyclerView;
      RecyclerView routeOverviewRecyclerView = rootView.findViewById(id);
      if (routeOverviewRecyclerView == null) {
        break missingId;
      }

      id = R.id.paymentAndPassengerBarrier;
      Barrier paymentAndPassengerBarrier = rootView.findViewById(id);
      if (paymentAndPassengerBarrier == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if bind is given a root that is not a
      // ConstraintLayout, even when every child ID was found.
      return new IntermodalDisclaimerBinding((ConstraintLayout) rootView, bottomBackground,
          paymentTypeImageView, divider, negativeButton, passengersTextView, paymentGroup,
          paymentTextView, positiveButton, titleTextView, touchInterceptorView,
          routeOverviewRecyclerView, paymentAndPassengerBarrier, topSpace);
    }
    // Example: if the first six views are present and paymentTextView is absent, the block exits
    // with id equal to R.id.intermodalDisclaimerPaymentTextView, and the NullPointerException
    // message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
