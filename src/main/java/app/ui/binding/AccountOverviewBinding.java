/*
 * Holds typed references to the seventeen child views of the account overview screen, looked up
 * once from the inflated fragment_account_overview layout. inflate builds the view tree and hands
 * its root to bind. bind resolves each child by ID, stops at the first one not found, and
 * otherwise passes them all to the private constructor. Every field is final and set once, so
 * callers read views from this object instead of calling findViewById again. getRoot exposes the
 * top-level ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

import io.dortatia.connect.swms.loop.R;

public final class AccountOverviewBinding implements ViewBinding {
  /**
   * The layout's root. It is exposed only through getRoot, and bind fills it by casting the view
   * it receives to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout accountOverviewEmailAddressLayout;

  public final ConstraintLayout accountOverviewPasswordLayout;

  public final MaterialButton deleteAccountButton;

  public final TextView deleteAccountOpenRidesWarning;

  public final ImageView emailDetailsButtonImageView;

  public final View emailDivider;

  public final TextView emailLabelTextView;

  public final TextView emailStatusTextView;

  public final TextView emailTextView;

  public final ImageView nameDetailsButtonImageView;

  public final View nameDivider;

  public final TextView nameLabelTextView;

  public final ConstraintLayout nameLayout;

  public final TextView nameTextView;

  public final ImageView passwordButtonImageView;

  public final TextView passwordLabelTextView;

  public final TextView passwordTextView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
   * Arguments are matched by position and many share a type: eight are TextViews, and three each
   * are ImageViews and ConstraintLayouts. Reordering these parameters without reordering bind's
   * call would still compile but would wire the wrong views.
   */
  private AccountOverviewBinding(ConstraintLayout rootView,
      ConstraintLayout emailAddressLayout, ConstraintLayout passwordLayout,
      MaterialButton deleteAccountButton,
      TextView deleteAccountOpenRidesWarning,
      ImageView emailDetailsButtonImageView, View emailDivider,
      TextView emailLabelTextView, TextView emailStatusTextView,
      TextView emailTextView, ImageView nameDetailsButtonImageView,
      View nameDivider, TextView nameLabelTextView,
      ConstraintLayout nameLayout, TextView nameTextView,
      ImageView passwordButtonImageView, TextView passwordLabelTextView,
      TextView passwordTextView) {
    this.rootView = rootView;
    this.accountOverviewEmailAddressLayout = emailAddressLayout;
    this.accountOverviewPasswordLayout = passwordLayout;
    this.deleteAccountButton = deleteAccountButton;
    this.deleteAccountOpenRidesWarning = deleteAccountOpenRidesWarning;
    this.emailDetailsButtonImageView = emailDetailsButtonImageView;
    this.emailDivider = emailDivider;
    this.emailLabelTextView = emailLabelTextView;
    this.emailStatusTextView = emailStatusTextView;
    this.emailTextView = emailTextView;
    this.nameDetailsButtonImageView = nameDetailsButtonImageView;
    this.nameDivider = nameDivider;
    this.nameLabelTextView = nameLabelTextView;
    this.nameLayout = nameLayout;
    this.nameTextView = nameTextView;
    this.passwordButtonImageView = passwordButtonImageView;
    this.passwordLabelTextView = passwordLabelTextView;
    this.passwordTextView = passwordTextView;
  }

  /**
   * Returns the same object that bind received, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds in one call. parent may be null only when attachToParent is false; with
   * true, parent.addView runs on it and a null parent throws NullPointerException there.
   */
  public static AccountOverviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent,
    // which is what bind needs; parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.fragment_account_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child below rootView in a fixed order and builds the binding only if
   * all are found. rootView must be the layout's ConstraintLayout root; any other type fails at
   * the cast after the lookups, with ClassCastException.
   */
  public static AccountOverviewBinding bind(View rootView) {
    // Declared outside the labeled block so that it still holds the failing view's ID after a
    // break.
    int id;
    // A null lookup breaks out of this block, skipping the return and falling through to the error
    // below; a full pass returns from inside the block.
    missingId: {
      // The ID is stored before each lookup so that a failed lookup is reported under its own
      // name. When several views are missing, only the first one in this order is reported.
      id = R.id.accountOverviewEmailAddressLayout;
      ConstraintLayout emailAddressLayout = rootView.findViewById(id);
      if (emailAddressLayout == null) {
        break missingId;
      }

      id = R.id.accountOverviewPasswordLayout;
      ConstraintLayout passwordLayout = rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.deleteAccountButton;
      MaterialButton deleteAccountButton = rootView.findViewById(id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.deleteAccountOpenRidesWarning;
      TextView deleteAccountOpenRidesWarning = rootView.findViewById(id);
      if (deleteAccountOpenRidesWarning == null) {
        break missingId;
      }

      id = R.id.emailDetailsButtonImageView;
      ImageView emailDetailsButtonImageView = rootView.findViewById(id);
      if (emailDetailsButtonImageView == null) {
        break missingId;
      }

      id = R.id.emailDivider;
      View emailDivider = rootView.findViewById(id);
      if (emailDivider == null) {
        break missingId;
      }

      id = R.id.emailLabelTextView;
      TextView emailLabelTextView = rootView.findViewById(id);
      if (emailLabelTextView == null) {
        break missingId;
      }

      id = R.id.emailStatusTextView;
      TextView emailStatusTextView = rootView.findViewById(id);
      if (emailStatusTextView == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      TextView emailTextView = rootView.findViewById(id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.nameDetailsButtonImageView;
      ImageView nameDetailsButtonImageView = rootView.findViewById(id);
      if (nameDetailsButtonImageView == null) {
        break missingId;
      }

      id = R.id.nameDivider;
      View nameDivider = rootView.findViewById(id);
      if (nameDivider == null) {
        break missingId;
      }

      id = R.id.nameLabelTextView;
      TextView nameLabelTextView = rootView.findViewById(id);
      if (nameLabelTextView == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      ConstraintLayout nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.passwordButtonImageView;
      ImageView passwordButtonImageView = rootView.findViewById(id);
      if (passwordButtonImageView == null) {
        break missingId;
      }

      id = R.id.passwordLabelTextView;
      TextView passwordLabelTextView = rootView.findViewById(id);
      if (passwordLabelTextView == null) {
        break missingId;
      }

      id = R.id.passwordTextView;
      TextView passwordTextView = rootView.findViewById(id);
      if (passwordTextView == null) {
        break missingId;
      }

      return new AccountOverviewBinding((ConstraintLayout) rootView, emailAddressLayout,
          passwordLayout, deleteAccountButton, deleteAccountOpenRidesWarning,
          emailDetailsButtonImageView, emailDivider, emailLabelTextView, emailStatusTextView,
          emailTextView, nameDetailsButtonImageView, nameDivider, nameLabelTextView, nameLayout,
          nameTextView, passwordButtonImageView, passwordLabelTextView, passwordTextView);
    }
    // getResourceName turns the numeric ID back into its package:id/entry name. A missing
    // nameLayout is therefore reported with a name ending in id/nameLayout rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
