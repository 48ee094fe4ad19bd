/*
 * Holds typed references to the views of the dialog_bottom_disclaimer layout, whose root is a
 * ConstraintLayout. Both inflate overloads build the view tree and end in bind. bind looks up
 * eight required views by ID under the root and either returns a binding holding all of them or
 * throws, so a binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.dortatia.connect.swms.loop.R;

/**
 * A view binding object.
 * Provides access to the views of the layout it belongs to.
 */
public final class BottomDisclaimerBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed ConstraintLayout because bind casts
   * the root to that type.
   */
  private final ConstraintLayout rootView;

  public final View bottomBackground;

  public final ImageView disclaimerIconImageView;

  public final Button negativeButton;

  public final Button positiveButton;

  public final TextView subtitleView;

  public final TextView titleView;

  public final View touchInterceptorView;

  public final Space topSpace;

  private BottomDisclaimerBinding(ConstraintLayout rootView, View bottomBackground,
      ImageView disclaimerIconImageView, Button negativeButton, Button positiveButton,
      TextView subtitleView, TextView titleView, View touchInterceptorView,
      Space topSpace) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.disclaimerIconImageView = disclaimerIconImageView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.touchInterceptorView = touchInterceptorView;
    this.topSpace = topSpace;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BottomDisclaimerBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup from which to create layout parameters for the
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static BottomDisclaimerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching is done separately below, so root stays the
    // inflated view itself rather than the parent.
    View root = inflater.inflate(R.layout.dialog_bottom_disclaimer, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomDisclaimerBinding bind(View rootView) {
    int id;
    // The labeled block gives every lookup one shared failure exit. A missing view breaks out with
    // id still set to the ID that failed.
    missingId: {
      id = R.id.bottomBackground;
      View bottomBackground = rootView.findViewById(id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.bottomDisclaimerIconImageView;
      ImageView disclaimerIconImageView = rootView.findViewById(id);
      if (disclaimerIconImageView == null) {
        break missingId;
      }

      id = R.id.bottomDisclaimerNegativeButton;
      Button negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.bottomDisclaimerPositiveButton;
      Button positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.bottomDisclaimerSubtitleView;
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.bottomDisclaimerTitleView;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.bottomDisclaimerTouchInterceptorView;
      View touchInterceptorView = rootView.findViewById(id);
      if (touchInterceptorView == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the given root is not a ConstraintLayout.
      return new BottomDisclaimerBinding((ConstraintLayout) rootView, bottomBackground,
          disclaimerIconImageView, negativeButton, positiveButton, subtitleView, titleView,
          touchInterceptorView, topSpace);
    }
    // id holds the first ID that was not found. For example, if the first five views exist but the
    // title is absent, id is R.id.bottomDisclaimerTitleView, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
