/*
 * Gives typed access to the fragment_edit_password layout: a confirm button, three EditText fields
 * and three UserAccountFormTextInputLayouts in pairs, and an inner ConstraintLayout, all inside a
 * ScrollView root. inflate builds the view tree and hands it to bind. bind resolves all eight
 * children by id and throws as soon as one is missing, so the private constructor only ever
 * receives found views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.dortatia.connect.swms.loop.R;
import io.dortatia.connect.userAccount.base.view.UserAccountFormTextInputLayout;

public final class EditPasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button editPasswordConfirmActionButton;

  @NonNull
  public final EditText editPasswordCurrentPasswordEditText;

  @NonNull
  public final UserAccountFormTextInputLayout editPasswordCurrentPasswordTextInputLayout;

  @NonNull
  public final EditText editPasswordNewPasswordEditText;

  @NonNull
  public final UserAccountFormTextInputLayout editPasswordNewPasswordTextInputLayout;

  @NonNull
  public final EditText editPasswordReEnterNewPasswordEditText;

  @NonNull
  public final UserAccountFormTextInputLayout editPasswordReEnterNewPasswordTextInputLayout;

  /**
   * This is found by id beneath the root, so it is a separate object from the ScrollView returned
   * by getRoot. A single view cannot be both a ScrollView and a ConstraintLayout, so both casts
   * cannot succeed on the same object.
   */
  @NonNull
  public final ConstraintLayout fragmentEditPasswordRootConstraintLayout;

  /**
   * The parameter order matches the field order and the order of the lookups in bind. If a view is
   * added, it must be placed consistently in all three.
   */
  private EditPasswordBinding(@NonNull ScrollView rootView,
      @NonNull Button editPasswordConfirmActionButton,
      @NonNull EditText editPasswordCurrentPasswordEditText,
      @NonNull UserAccountFormTextInputLayout editPasswordCurrentPasswordTextInputLayout,
      @NonNull EditText editPasswordNewPasswordEditText,
      @NonNull UserAccountFormTextInputLayout editPasswordNewPasswordTextInputLayout,
      @NonNull EditText editPasswordReEnterNewPasswordEditText,
      @NonNull UserAccountFormTextInputLayout editPasswordReEnterNewPasswordTextInputLayout,
      @NonNull ConstraintLayout fragmentEditPasswordRootConstraintLayout) {
    this.rootView = rootView;
    this.editPasswordConfirmActionButton = editPasswordConfirmActionButton;
    this.editPasswordCurrentPasswordEditText = editPasswordCurrentPasswordEditText;
    this.editPasswordCurrentPasswordTextInputLayout = editPasswordCurrentPasswordTextInputLayout;
    this.editPasswordNewPasswordEditText = editPasswordNewPasswordEditText;
    this.editPasswordNewPasswordTextInputLayout = editPasswordNewPasswordTextInputLayout;
    this.editPasswordReEnterNewPasswordEditText = editPasswordReEnterNewPasswordEditText;
    this.editPasswordReEnterNewPasswordTextInputLayout = editPasswordReEnterNewPasswordTextInputLayout;
    this.fragmentEditPasswordRootConstraintLayout = fragmentEditPasswordRootConstraintLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root correct layout params. The
    // optional addView afterwards requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPasswordBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. When a lookup returns null, the break carries that id
    // to the error message. For example, if editPasswordNewPasswordEditText is absent, the first
    // three lookups succeed, the fourth breaks, and the message names that view.
    missingId: {
      id = R.id.editPasswordConfirmActionButton;
      Button editPasswordConfirmActionButton = rootView.findViewById(id);
      if (editPasswordConfirmActionButton == null) {
        break missingId;
      }

      id = R.id.editPasswordCurrentPasswordEditText;
      EditText editPasswordCurrentPasswordEditText = rootView.findViewById(id);
      if (editPasswordCurrentPasswordEditText == null) {
        break missingId;
      }

      id = R.id.editPasswordCurrentPasswordTextInputLayout;
      // The generic findViewById casts to the declared type at this assignment. A view with this
      // id but a different class therefore throws ClassCastException instead of reaching the
      // missing-id path.
      UserAccountFormTextInputLayout editPasswordCurrentPasswordTextInputLayout = rootView.findViewById(id);
      if (editPasswordCurrentPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.editPasswordNewPasswordEditText;
      EditText editPasswordNewPasswordEditText = rootView.findViewById(id);
      if (editPasswordNewPasswordEditText == null) {
        break missingId;
      }

      id = R.id.editPasswordNewPasswordTextInputLayout;
      UserAccountFormTextInputLayout editPasswordNewPasswordTextInputLayout = rootView.findViewById(id);
      if (editPasswordNewPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.editPasswordReEnterNewPasswordEditText;
      EditText editPasswordReEnterNewPasswordEditText = rootView.findViewById(id);
      if (editPasswordReEnterNewPasswordEditText == null) {
        break missingId;
      }

      id = R.id.editPasswordReEnterNewPasswordTextInputLayout;
      UserAccountFormTextInputLayout editPasswordReEnterNewPasswordTextInputLayout = rootView.findViewById(id);
      if (editPasswordReEnterNewPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.fragmentEditPasswordRootConstraintLayout;
      ConstraintLayout fragmentEditPasswordRootConstraintLayout = rootView.findViewById(id);
      if (fragmentEditPasswordRootConstraintLayout == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all eight children are found. A mismatched root
      // type therefore surfaces as ClassCastException, not as the missing-view message.
      return new EditPasswordBinding((ScrollView) rootView, editPasswordConfirmActionButton,
          editPasswordCurrentPasswordEditText, editPasswordCurrentPasswordTextInputLayout,
          editPasswordNewPasswordEditText, editPasswordNewPasswordTextInputLayout,
          editPasswordReEnterNewPasswordEditText, editPasswordReEnterNewPasswordTextInputLayout,
          fragmentEditPasswordRootConstraintLayout);
    }
    // Only reached through a break, so id always holds the first missing view's id.
    // getResourceName turns it into a readable package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
