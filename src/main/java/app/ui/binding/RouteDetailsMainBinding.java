/*
 * Binds the route_details_cell_main layout, whose LinearLayout root contains nine views: two
 * LinearLayouts, an ImageView, three TextViews, a FrameLayout and a TouchIgnoringRecyclerView.
 * inflate loads the layout and passes its root to bind. bind resolves each view by id, in the same
 * order as the fields, and returns a holder only when all of them exist. A missing view ends the
 * search with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.dortatia.connect.mainScreen.features.routes.view.TouchIgnoringRecyclerView;
import io.dortatia.connect.swms.loop.R;

public final class RouteDetailsMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is resolved by id through findViewById, which also matches the root itself if the root
   * carries this id. For that reason, it is not proven here to be a different object from
   * rootView.
   */
  @NonNull
  public final LinearLayout clickableAreaLayout;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final TextView mainTimeTextView;

  @NonNull
  public final FrameLayout mainVerticalLineLayout;

  @NonNull
  public final LinearLayout numberOfStopsLayout;

  @NonNull
  public final TextView numberOfStopsTextView;

  @NonNull
  public final TextView segmentNameTextView;

  @NonNull
  public final TextView segmentStopNameTextView;

  /**
   * The field is typed as the project's TouchIgnoringRecyclerView, so the layout must declare that
   * class, or a subclass of it, for this id.
   */
  @NonNull
  public final TouchIgnoringRecyclerView stopsRecyclerView;

  /**
   * The private constructor means instances come only through bind. The argument order matches the
   * field order and the lookup order, so a new view must be added consistently in all three.
   */
  private RouteDetailsMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clickableAreaLayout, @NonNull ImageView expandButton,
      @NonNull TextView mainTimeTextView, @NonNull FrameLayout mainVerticalLineLayout,
      @NonNull LinearLayout numberOfStopsLayout, @NonNull TextView numberOfStopsTextView,
      @NonNull TextView segmentNameTextView, @NonNull TextView segmentStopNameTextView,
      @NonNull TouchIgnoringRecyclerView stopsRecyclerView) {
    this.rootView = rootView;
    this.clickableAreaLayout = clickableAreaLayout;
    this.expandButton = expandButton;
    this.mainTimeTextView = mainTimeTextView;
    this.mainVerticalLineLayout = mainVerticalLineLayout;
    this.numberOfStopsLayout = numberOfStopsLayout;
    this.numberOfStopsTextView = numberOfStopsTextView;
    this.segmentNameTextView = segmentNameTextView;
    this.segmentStopNameTextView = segmentStopNameTextView;
    this.stopsRecyclerView = stopsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteDetailsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root its layout params. addView
    // follows only on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.route_details_cell_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteDetailsMainBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in sequence, and each one writes id before it searches. With nine lookups,
    // for example, a missing numberOfStopsTextView lets five lookups pass and breaks on the sixth.
    // That id then reaches the message, and the remaining three views are never searched.
    missingId: {
      id = R.id.clickableAreaLayout;
      LinearLayout clickableAreaLayout = rootView.findViewById(id);
      if (clickableAreaLayout == null) {
        break missingId;
      }

      id = R.id.expandButton;
      ImageView expandButton = rootView.findViewById(id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.mainTimeTextView;
      TextView mainTimeTextView = rootView.findViewById(id);
      if (mainTimeTextView == null) {
        break missingId;
      }

      id = R.id.mainVerticalLineLayout;
      FrameLayout mainVerticalLineLayout = rootView.findViewById(id);
      if (mainVerticalLineLayout == null) {
        break missingId;
      }

      id = R.id.numberOfStopsLayout;
      LinearLayout numberOfStopsLayout = rootView.findViewById(id);
      if (numberOfStopsLayout == null) {
        break missingId;
      }

      id = R.id.numberOfStopsTextView;
      TextView numberOfStopsTextView = rootView.findViewById(id);
      if (numberOfStopsTextView == null) {
        break missingId;
      }

      id = R.id.segmentNameTextView;
      TextView segmentNameTextView = rootView.findViewById(id);
      if (segmentNameTextView == null) {
        break missingId;
      }

      id = R.id.segmentStopNameTextView;
      TextView segmentStopNameTextView = rootView.findViewById(id);
      if (segmentStopNameTextView == null) {
        break missingId;
      }

      id = R.id.stopsRecyclerView;
      // findViewById's generic return is cast to TouchIgnoringRecyclerView at this assignment. A
      // view with this id but of another class throws ClassCastException here rather than taking
      // the missing-id path.
      TouchIgnoringRecyclerView stopsRecyclerView = rootView.findViewById(id);
      if (stopsRecyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found. Another root type throws
      // ClassCastException at this point.
      return new RouteDetailsMainBinding((LinearLayout) rootView, clickableAreaLayout, expandButton,
          mainTimeTextView, mainVerticalLineLayout, numberOfStopsLayout, numberOfStopsTextView,
          segmentNameTextView, segmentStopNameTextView, stopsRecyclerView);
    }
    // Reached only through a break, so id is always the first absent view's id. getResourceName
    // renders it as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
