/*
 * Wraps the route_details_cell_connection layout: a ConstraintLayout root holding an ImageView,
 * two TextViews and a FrameLayout. inflate creates the layout and delegates to bind. bind looks
 * each child up by id in declaration order and builds the holder only once all four are found.
 * Otherwise it throws an exception naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.dortatia.connect.swms.loop.R;

public final class RouteDetailsConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView connectionImageView;

  @NonNull
  public final TextView connectionTimeTextView;

  @NonNull
  public final TextView connectionTitleTextView;

  /**
   * Declared as FrameLayout, so the layout view with this id must be a FrameLayout or a subclass.
   * Otherwise the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout connectionVerticalLineLayout;

  private RouteDetailsConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView connectionImageView, @NonNull TextView connectionTimeTextView,
      @NonNull TextView connectionTitleTextView,
      @NonNull FrameLayout connectionVerticalLineLayout) {
    this.rootView = rootView;
    this.connectionImageView = connectionImageView;
    this.connectionTimeTextView = connectionTimeTextView;
    this.connectionTitleTextView = connectionTitleTextView;
    this.connectionVerticalLineLayout = connectionVerticalLineLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteDetailsConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent sizes the root's layout params, while the attach flag stays false. The optional
    // add on the next line needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.route_details_cell_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteDetailsConnectionBinding bind(@NonNull View rootView) {
    int id;
    // Each step records id before searching, so a break leaves the first missing view's id in
    // place. For example, if only connectionTitleTextView is missing, two lookups pass, the third
    // breaks, and its name appears in the message.
    missingId: {
      id = R.id.connectionImageView;
      ImageView connectionImageView = rootView.findViewById(id);
      if (connectionImageView == null) {
        break missingId;
      }

      id = R.id.connectionTimeTextView;
      TextView connectionTimeTextView = rootView.findViewById(id);
      if (connectionTimeTextView == null) {
        break missingId;
      }

      id = R.id.connectionTitleTextView;
      TextView connectionTitleTextView = rootView.findViewById(id);
      if (connectionTitleTextView == null) {
        break missingId;
      }

      id = R.id.connectionVerticalLineLayout;
      FrameLayout connectionVerticalLineLayout = rootView.findViewById(id);
      if (connectionVerticalLineLayout == null) {
        break missingId;
      }

      // Cast happens last; a root that is not a ConstraintLayout throws ClassCastException even
      // when all children exist.
      return new RouteDetailsConnectionBinding((ConstraintLayout) rootView, connectionImageView,
          connectionTimeTextView, connectionTitleTextView, connectionVerticalLineLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
