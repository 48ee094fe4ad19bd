/*
 * Binds the four views of the delete-account success screen (action button, description, image,
 * title) from fragment_delete_account_success, whose root must be a ScrollView. bind stops at the
 * first missing ID and throws with its resource name. inflate inflates detached and adds the root
 * to parent only when asked.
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

public final class DeleteAccountSuccessBinding implements ViewBinding {
  private final ScrollView rootView;

  public final SlidingAnimationButton actionButton;

  public final TextView description;

  public final ImageView imageView;

  public final TextView title;

  private DeleteAccountSuccessBinding(ScrollView rootView, SlidingAnimationButton actionButton,
      TextView description, ImageView imageView, TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.description = description;
    this.imageView = imageView;
    this.title = title;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Each lookup is guarded, so the constructor never receives null. A view from some other layout
   * fails on the first absent ID, deleteAccountSuccessActionButton, before the cast is reached.
   */
  public static DeleteAccountSuccessBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.deleteAccountSuccessActionButton;
      SlidingAnimationButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.deleteAccountSuccessDescription;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.deleteAccountSuccessImageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.deleteAccountSuccessTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DeleteAccountSuccessBinding((ScrollView) rootView, actionButton, description,
          imageView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Whether or not the root was added to parent, the returned binding's root is the freshly
   * inflated ScrollView, because attaching happens after inflation rather than through the
   * inflater.
   */
  public static DeleteAccountSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_delete_account_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
