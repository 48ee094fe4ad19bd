/*
 * Binds the eleven required views of the feature_account_suspension layout. inflate always
 * inflates into a non-null parent, attaching the layout to it, and then binds against that parent,
 * so the parent becomes the root that getRoot returns. bind checks each ID in a fixed order and
 * throws at the first one it cannot find, so a returned binding holds no null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import io.dortatia.connect.swms.loop.R;

/**
 * A view binding object.
 * Provides access to the views of the layout it belongs to.
 */
public final class DordeFenBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Typed as plain View because the root is whatever view bind receives, and bind does no cast.
   */
  private final View rootView;

  public final TextView descriptionTextView;

  public final TextView titleTextView;

  public final ImageButton closeButton;

  /**
   * A ConstraintLayout Group, which sets the visibility of all the views it references together.
   */
  public final Group operatorContactGroup;

  public final TextView operatorEmailTextView;

  public final TextView operatorPhoneTextView;

  public final TextView operatorTitleTextView;

  public final TextView suspensionCodeTextView;

  public final View suspensionCodeBottomDivider;

  public final TextView suspensionCodeTitleView;

  public final View suspensionCodeTopDivider;

  private DordeFenBinding(View rootView, TextView descriptionTextView,
      TextView titleTextView, ImageButton closeButton, Group operatorContactGroup,
      TextView operatorEmailTextView, TextView operatorPhoneTextView,
      TextView operatorTitleTextView, TextView suspensionCodeTextView,
      View suspensionCodeBottomDivider, TextView suspensionCodeTitleView,
      View suspensionCodeTopDivider) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.titleTextView = titleTextView;
    this.closeButton = closeButton;
    this.operatorContactGroup = operatorContactGroup;
    this.operatorEmailTextView = operatorEmailTextView;
    this.operatorPhoneTextView = operatorPhoneTextView;
    this.operatorTitleTextView = operatorTitleTextView;
    this.suspensionCodeTextView = suspensionCodeTextView;
    this.suspensionCodeBottomDivider = suspensionCodeBottomDivider;
    this.suspensionCodeTitleView = suspensionCodeTitleView;
    this.suspensionCodeTopDivider = suspensionCodeTopDivider;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DordeFenBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The parent is required because the layout is inflated straight into it. A null parent fails
    // fast with a NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to parent.
    inflater.inflate(R.layout.feature_account_suspension, parent);
    // Binding runs against parent, not the inflated view, so the lookups search the whole parent
    // and the binding's root is the parent.
    return bind(parent);
  }

  public static DordeFenBinding bind(View rootView) {
    int id;
    // Each lookup either keeps the view it found or breaks out with id holding the ID that failed.
    // The code after the block runs only on failure.
    missingId: {
      id = R.id.dordeFenDescriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.dordeFenTitleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Lookups follow a fixed order, so when several views are absent the error names the
      // earliest one. The close button is checked third.
      id = R.id.closeDordeFenButton;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.operatorContactGroup;
      Group operatorContactGroup = rootView.findViewById(id);
      if (operatorContactGroup == null) {
        break missingId;
      }

      id = R.id.operatorEmailTextView;
      TextView operatorEmailTextView = rootView.findViewById(id);
      if (operatorEmailTextView == null) {
        break missingId;
      }

      id = R.id.operatorPhoneTextView;
      TextView operatorPhoneTextView = rootView.findViewById(id);
      if (operatorPhoneTextView == null) {
        break missingId;
      }

      id = R.id.operatorTitleTextView;
      TextView operatorTitleTextView = rootView.findViewById(id);
      if (operatorTitleTextView == null) {
        break missingId;
      }

      // Field and ID names differ here. The suspensionCodeTextView field comes from
      // R.id.suspensionCode, and suspensionCodeTitleView below comes from
      // R.id.suspensionCodeTitle.
      id = R.id.suspensionCode;
      TextView suspensionCodeTextView = rootView.findViewById(id);
      if (suspensionCodeTextView == null) {
        break missingId;
      }

      id = R.id.suspensionCodeBottomDivider;
      View suspensionCodeBottomDivider = rootView.findViewById(id);
      if (suspensionCodeBottomDivider == null) {
        break missingId;
      }

      id = R.id.suspensionCodeTitle;
      TextView suspensionCodeTitleView = rootView.findViewById(id);
      if (suspensionCodeTitleView == null) {
        break missingId;
      }

      id = R.id.suspensionCodeTopDivider;
      View suspensionCodeTopDivider = rootView.findViewById(id);
      if (suspensionCodeTopDivider == null) {
        break missingId;
      }

      return new DordeFenBinding(rootView, descriptionTextView, titleTextView, closeButton,
          operatorContactGroup, operatorEmailTextView, operatorPhoneTextView, operatorTitleTextView,
          suspensionCodeTextView, suspensionCodeBottomDivider, suspensionCodeTitleView,
          suspensionCodeTopDivider);
    }
    // Example: if the description and title views exist but the close button does not, id is
    // R.id.closeDordeFenButton when the block is left, and getResourceName turns it into the
    // resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
