/*
 * Gathers the ten views of the edit-email form. These are the email and password fields with their
 * input layouts, a password prompt, a confirm button, a pending-verification image, progress bar
 * and text, and an inner ConstraintLayout under the ScrollView root. inflate builds
 * fragment_edit_email detached, optionally adds it to parent, and then calls bind. bind resolves
 * each view by ID in field order and throws with the resource name of the first one missing. Once
 * construction succeeds, no reference in the binding is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import io.dortatia.connect.swms.loop.R;
import io.dortatia.connect.userAccount.base.view.UserAccountFormTextInputLayout;

public final class EditEmailBinding implements ViewBinding {
  private final ScrollView rootView;

  /**
   * Typed as Button, so the view found under editEmailConfirmActionButton may be any Button
   * subclass.
   */
  public final Button confirmButton;

  public final EditText emailAddressEditText;

  public final UserAccountFormTextInputLayout emailAddressInputLayout;

  public final TextView enterPasswordTextView;

  /**
   * Filled from the ID editEmailPasswordEditLayout; the view under that ID must still be an
   * EditText, or the assignment in bind fails.
   */
  public final EditText passwordEditText;

  public final UserAccountFormTextInputLayout passwordInputLayout;

  public final ImageView editEmailPendingVerificationImageView;

  public final ProgressBar editEmailPendingVerificationProgressIndicator;

  public final TextView editEmailPendingVerificationTextView;

  /**
   * Found under fragmentEditEmailRootConstraintLayout. It is a descendant of the ScrollView root,
   * which getRoot returns, and not the root itself.
   */
  public final ConstraintLayout rootConstraintLayout;

  /**
   * Called only from bind. Parameters are positional, and three pairs share a type (the EditTexts,
   * the input layouts and the TextViews), so bind's argument order must follow this list exactly.
   */
  private EditEmailBinding(ScrollView rootView, Button confirmButton, EditText emailAddressEditText,
      UserAccountFormTextInputLayout emailAddressInputLayout, TextView enterPasswordTextView,
      EditText passwordEditText, UserAccountFormTextInputLayout passwordInputLayout,
      ImageView pendingVerificationImageView, ProgressBar pendingVerificationProgressIndicator,
      TextView pendingVerificationTextView, ConstraintLayout rootConstraintLayout) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.emailAddressEditText = emailAddressEditText;
    this.emailAddressInputLayout = emailAddressInputLayout;
    this.enterPasswordTextView = enterPasswordTextView;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.editEmailPendingVerificationImageView = pendingVerificationImageView;
    this.editEmailPendingVerificationProgressIndicator = pendingVerificationProgressIndicator;
    this.editEmailPendingVerificationTextView = pendingVerificationTextView;
    this.rootConstraintLayout = rootConstraintLayout;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Ten lookups run in order, and the first null breaks out with id still naming that view.
   * rootView is cast to ScrollView only after every lookup has passed.
   */
  public static EditEmailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.editEmailConfirmActionButton;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.editEmailEmailAddressEditText;
      EditText emailAddressEditText = rootView.findViewById(id);
      if (emailAddressEditText == null) {
        break missingId;
      }

      id = R.id.editEmailEmailAddressTextInputLayout;
      UserAccountFormTextInputLayout emailAddressInputLayout = rootView.findViewById(id);
      if (emailAddressInputLayout == null) {
        break missingId;
      }

      id = R.id.editEmailEnterPasswordTextView;
      TextView enterPasswordTextView = rootView.findViewById(id);
      if (enterPasswordTextView == null) {
        break missingId;
      }

      // If this ID is renamed in the layout, it must be renamed here too; otherwise bind throws
      // and names it.
      id = R.id.editEmailPasswordEditLayout;
      EditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.editEmailPasswordTextInputLayout;
      UserAccountFormTextInputLayout passwordInputLayout = rootView.findViewById(id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.editEmailPendingVerificationImageView;
      ImageView pendingVerificationImageView = rootView.findViewById(id);
      if (pendingVerificationImageView == null) {
        break missingId;
      }

      id = R.id.editEmailPendingVerificationProgressIndicator;
      ProgressBar pendingVerificationProgressIndicator = rootView.findViewById(id);
      if (pendingVerificationProgressIndicator == null) {
        break missingId;
      }

      id = R.id.editEmailPendingVerificationTextView;
      TextView pendingVerificationTextView = rootView.findViewById(id);
      if (pendingVerificationTextView == null) {
        break missingId;
      }

      id = R.id.fragmentEditEmailRootConstraintLayout;
      ConstraintLayout rootConstraintLayout = rootView.findViewById(id);
      if (rootConstraintLayout == null) {
        break missingId;
      }

      return new EditEmailBinding((ScrollView) rootView, confirmButton, emailAddressEditText,
          emailAddressInputLayout, enterPasswordTextView, passwordEditText, passwordInputLayout,
          pendingVerificationImageView, pendingVerificationProgressIndicator,
          pendingVerificationTextView, rootConstraintLayout);
    }
    // Resolves the numeric ID to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static EditEmailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the root of fragment_edit_email, not parent, is returned and
    // bound.
    View root = inflater.inflate(R.layout.fragment_edit_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
