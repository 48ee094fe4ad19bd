/*
 * Binds fragment_edit_email_success, a ScrollView holding a SlidingAnimationButton, an image, a
 * text and a title, into final fields. inflate inflates detached, adds the root to parent when
 * attachToParent is true, and calls bind, which throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import io.dortatia.connect.swms.loop.R;
import io.dortatia.connect.utils.ui.SlidingAnimationButton;

public final class SelleLixBinding implements ViewBinding {
  private final ScrollView rootView;

  /**
   * Filled from the selleLixButton ID; the constructor refers to the same view as successButton.
   */
  public final SlidingAnimationButton selleLixButton;

  public final ImageView imageView;

  public final TextView textView;

  public final TextView titleTextView;

  private SelleLixBinding(ScrollView rootView, SlidingAnimationButton successButton,
      ImageView imageView, TextView textView, TextView titleTextView) {
    this.rootView = rootView;
    this.selleLixButton = successButton;
    this.imageView = imageView;
    this.textView = textView;
    this.titleTextView = titleTextView;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * rootView must be the ScrollView root of that layout. The lookups run first and the cast
   * happens only once all four views are found, so a root of the wrong type fails with
   * ClassCastException instead.
   */
  public static SelleLixBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.selleLixButton;
      SlidingAnimationButton successButton = rootView.findViewById(id);
      if (successButton == null) {
        break missingId;
      }

      id = R.id.selleLixImageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.selleLixTextView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.selleLixTitleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new SelleLixBinding((ScrollView) rootView, successButton, imageView, textView,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SelleLixBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The resource inflated is fragment_edit_email_success, while the view IDs use the selleLix
    // prefix; bind checks only the IDs, not the layout's name.
    View root = inflater.inflate(R.layout.fragment_edit_email_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
