/*
 * Holds the five views of the delete-account form: a confirm button, a disclaimer, a password
 * prompt, the password field and its input layout. inflate creates fragment_delete_account
 * detached, adds it to parent only when asked, then calls bind. bind resolves each view by ID,
 * reports the first missing one by its resource name, and requires a ScrollView root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import io.dortatia.connect.swms.loop.R;
import io.dortatia.connect.userAccount.base.view.UserAccountFormTextInputLayout;
import io.dortatia.connect.utils.ui.SlidingAnimationButton;

public final class DeleteAccountBinding implements ViewBinding {
  private final ScrollView rootView;

  /**
   * Holds the view found under deleteAccountConfirmButton. The field name differs from that ID, so
   * search by the ID when tracing it in the layout.
   */
  public final SlidingAnimationButton logInButton;

  public final TextView disclaimerTextView;

  public final TextView enterPasswordTextView;

  public final EditText deleteAccountPasswordEditText;

  public final UserAccountFormTextInputLayout passwordInputLayout;

  private DeleteAccountBinding(ScrollView rootView, SlidingAnimationButton confirmButton,
      TextView disclaimerTextView, TextView enterPasswordTextView, EditText passwordEditText,
      UserAccountFormTextInputLayout passwordInputLayout) {
    this.rootView = rootView;
    this.logInButton = confirmButton;
    this.disclaimerTextView = disclaimerTextView;
    this.enterPasswordTextView = enterPasswordTextView;
    this.deleteAccountPasswordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Lookups run from the confirm button to the input layout, and that order decides which ID the
   * exception names when more than one is missing. The closing cast to ScrollView throws
   * ClassCastException if rootView has another type.
   */
  public static DeleteAccountBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.deleteAccountConfirmButton;
      SlidingAnimationButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.deleteAccountDisclaimerTextView;
      TextView disclaimerTextView = rootView.findViewById(id);
      if (disclaimerTextView == null) {
        break missingId;
      }

      id = R.id.deleteAccountEnterPasswordTextView;
      TextView enterPasswordTextView = rootView.findViewById(id);
      if (enterPasswordTextView == null) {
        break missingId;
      }

      id = R.id.deleteAccountPasswordEditText;
      EditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.deleteAccountPasswordInputLayout;
      UserAccountFormTextInputLayout passwordInputLayout = rootView.findViewById(id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      return new DeleteAccountBinding((ScrollView) rootView, confirmButton, disclaimerTextView,
          enterPasswordTextView, passwordEditText, passwordInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DeleteAccountBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root that bind needs; parent, if
    // given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_delete_account, parent, false);
    // A null parent combined with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
