/*
 * Wraps the fragment_edit_name layout, whose root is a ScrollView, and exposes its nine child
 * views as final fields: a button, a ConstraintLayout, a TextView, three EditTexts and three
 * UserAccountFormTextInputLayouts. inflate creates the layout and delegates to bind. bind looks up
 * every child by id in a fixed order and fails on the first one that is absent. Because of this, a
 * built instance always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.dortatia.connect.swms.loop.R;
import io.dortatia.connect.userAccount.base.view.UserAccountFormTextInputLayout;

public final class EditNameBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button confirmChangeNameButton;

  @NonNull
  public final ConstraintLayout editNameLayout;

  @NonNull
  public final TextView enterPasswordTextView;

  @NonNull
  public final UserAccountFormTextInputLayout newFirstNameTextInputLayout;

  @NonNull
  public final EditText newFirstNameTextView;

  @NonNull
  public final UserAccountFormTextInputLayout newLastNameTextInputLayout;

  @NonNull
  public final EditText newLastNameTextView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final UserAccountFormTextInputLayout passwordEditTextInputLayout;

  /**
   * The constructor is private, so instances come only from bind, which passes it views that were
   * all found.
   */
  private EditNameBinding(@NonNull ScrollView rootView,
      @NonNull Button confirmChangeNameButton, @NonNull ConstraintLayout editNameLayout,
      @NonNull TextView enterPasswordTextView,
      @NonNull UserAccountFormTextInputLayout newFirstNameTextInputLayout,
      @NonNull EditText newFirstNameTextView,
      @NonNull UserAccountFormTextInputLayout newLastNameTextInputLayout,
      @NonNull EditText newLastNameTextView, @NonNull EditText passwordEditText,
      @NonNull UserAccountFormTextInputLayout passwordEditTextInputLayout) {
    this.rootView = rootView;
    this.confirmChangeNameButton = confirmChangeNameButton;
    this.editNameLayout = editNameLayout;
    this.enterPasswordTextView = enterPasswordTextView;
    this.newFirstNameTextInputLayout = newFirstNameTextInputLayout;
    this.newFirstNameTextView = newFirstNameTextView;
    this.newLastNameTextInputLayout = newLastNameTextInputLayout;
    this.newLastNameTextView = newLastNameTextView;
    this.passwordEditText = passwordEditText;
    this.passwordEditTextInputLayout = passwordEditTextInputLayout;
  }

  /**
   * Returns the outer ScrollView that callers display or attach, rather than any of the child
   * fields.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used here only to size the root's layout params, because the attach flag is
    // false. Attaching happens on the next line, so attachToParent true with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.fragment_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditNameBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each one overwrites id before it searches. The id left after
    // a break therefore names the first missing view; for example, a layout that lacks only
    // passwordEditText stops after seven lookups, and that id is reported.
    missingId: {
      id = R.id.confirmChangeNameButton;
      Button confirmChangeNameButton = rootView.findViewById(id);
      if (confirmChangeNameButton == null) {
        break missingId;
      }

      id = R.id.editNameLayout;
      ConstraintLayout editNameLayout = rootView.findViewById(id);
      if (editNameLayout == null) {
        break missingId;
      }

      id = R.id.enterPasswordTextView;
      TextView enterPasswordTextView = rootView.findViewById(id);
      if (enterPasswordTextView == null) {
        break missingId;
      }

      id = R.id.newFirstNameTextInputLayout;
      // findViewById infers its return type from this variable. A view with this id but of another
      // class throws ClassCastException here, not the missing-view error.
      UserAccountFormTextInputLayout newFirstNameTextInputLayout = rootView.findViewById(id);
      if (newFirstNameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.newFirstNameTextView;
      EditText newFirstNameTextView = rootView.findViewById(id);
      if (newFirstNameTextView == null) {
        break missingId;
      }

      id = R.id.newLastNameTextInputLayout;
      UserAccountFormTextInputLayout newLastNameTextInputLayout = rootView.findViewById(id);
      if (newLastNameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.newLastNameTextView;
      EditText newLastNameTextView = rootView.findViewById(id);
      if (newLastNameTextView == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordEditTextInputLayout;
      UserAccountFormTextInputLayout passwordEditTextInputLayout = rootView.findViewById(id);
      if (passwordEditTextInputLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView. Calling bind on a root of any other type
      // throws ClassCastException, even after every child lookup has passed.
      return new EditNameBinding((ScrollView) rootView, confirmChangeNameButton, editNameLayout,
          enterPasswordTextView, newFirstNameTextInputLayout, newFirstNameTextView,
          newLastNameTextInputLayout, newLastNameTextView, passwordEditText,
          passwordEditTextInputLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
