/*
 * Holds typed references to the route_details_cell_waypoint layout: a ConstraintLayout root with
 * five TextViews and a FrameLayout. inflate builds the layout and calls bind. bind looks up the
 * six children by id in declaration order. It returns a fully populated holder, or it throws at
 * the first missing view with that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.dortatia.connect.swms.loop.R;

public final class RouteDetailsWaypointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView waypointPlatformTextView;

  @NonNull
  public final TextView waypointRealTimeTextView;

  @NonNull
  public final TextView waypointSubtitleTextView;

  @NonNull
  public final TextView waypointTimeTextView;

  @NonNull
  public final TextView waypointTitleTextView;

  /**
   * Declared as FrameLayout, so the view with this id in the layout must be a FrameLayout or one
   * of its subclasses. Any other class makes bind throw ClassCastException at the lookup.
   */
  @NonNull
  public final FrameLayout waypointVerticalLineLayout;

  /**
   * The private constructor is reachable only from bind, which passes it views that were all
   * found. The parameter order must match the order in which bind passes them.
   */
  private RouteDetailsWaypointBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView waypointPlatformTextView, @NonNull TextView waypointRealTimeTextView,
      @NonNull TextView waypointSubtitleTextView, @NonNull TextView waypointTimeTextView,
      @NonNull TextView waypointTitleTextView,
      @NonNull FrameLayout waypointVerticalLineLayout) {
    this.rootView = rootView;
    this.waypointPlatformTextView = waypointPlatformTextView;
    this.waypointRealTimeTextView = waypointRealTimeTextView;
    this.waypointSubtitleTextView = waypointSubtitleTextView;
    this.waypointTimeTextView = waypointTimeTextView;
    this.waypointTitleTextView = waypointTitleTextView;
    this.waypointVerticalLineLayout = waypointVerticalLineLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteDetailsWaypointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here, because the attach flag is false. When
    // attachToParent is true, the add below requires a non-null parent.
    View root = inflater.inflate(R.layout.route_details_cell_waypoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteDetailsWaypointBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the six lookups. A null result breaks with the current id,
    // so the error names the first view missing in this order. For example, if
    // waypointSubtitleTextView and waypointTitleTextView are both absent, only the subtitle is
    // reported, because the search stops at the third lookup.
    missingId: {
      id = R.id.waypointPlatformTextView;
      TextView waypointPlatformTextView = rootView.findViewById(id);
      if (waypointPlatformTextView == null) {
        break missingId;
      }

      id = R.id.waypointRealTimeTextView;
      TextView waypointRealTimeTextView = rootView.findViewById(id);
      if (waypointRealTimeTextView == null) {
        break missingId;
      }

      id = R.id.waypointSubtitleTextView;
      TextView waypointSubtitleTextView = rootView.findViewById(id);
      if (waypointSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.waypointTimeTextView;
      TextView waypointTimeTextView = rootView.findViewById(id);
      if (waypointTimeTextView == null) {
        break missingId;
      }

      id = R.id.waypointTitleTextView;
      TextView waypointTitleTextView = rootView.findViewById(id);
      if (waypointTitleTextView == null) {
        break missingId;
      }

      id = R.id.waypointVerticalLineLayout;
      FrameLayout waypointVerticalLineLayout = rootView.findViewById(id);
      if (waypointVerticalLineLayout == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other root type throws ClassCastException
      // here, after all six lookups have succeeded.
      return new RouteDetailsWaypointBinding((ConstraintLayout) rootView, waypointPlatformTextView,
          waypointRealTimeTextView, waypointSubtitleTextView, waypointTimeTextView,
          waypointTitleTextView, waypointVerticalLineLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the thrown message
    // identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
