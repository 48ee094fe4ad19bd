/*
 * Binds the three views of the fragment_edit_name_success layout, an ImageView and two TextViews,
 * under a ScrollView root. inflate creates the tree and calls bind. bind looks up each child by id
 * and either returns a fully populated holder or throws naming the first absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.dortatia.connect.swms.loop.R;

public final class NameChangedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView nameChangedImageView;

  @NonNull
  public final TextView nameChangedTextView;

  @NonNull
  public final TextView nameChangedTitleTextView;

  private NameChangedBinding(@NonNull ScrollView rootView,
      @NonNull ImageView nameChangedImageView, @NonNull TextView nameChangedTextView,
      @NonNull TextView nameChangedTitleTextView) {
    this.rootView = rootView;
    this.nameChangedImageView = nameChangedImageView;
    this.nameChangedTextView = nameChangedTextView;
    this.nameChangedTitleTextView = nameChangedTitleTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NameChangedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching the view. If attachToParent is true, the
    // add on the next line needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_name_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameChangedBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in order and each overwrites id first. If, say, nameChangedTextView is
    // missing, the break leaves its id for the message, and nameChangedTitleTextView is never
    // searched.
    missingId: {
      id = R.id.nameChangedImageView;
      ImageView nameChangedImageView = rootView.findViewById(id);
      if (nameChangedImageView == null) {
        break missingId;
      }

      id = R.id.nameChangedTextView;
      TextView nameChangedTextView = rootView.findViewById(id);
      if (nameChangedTextView == null) {
        break missingId;
      }

      id = R.id.nameChangedTitleTextView;
      TextView nameChangedTitleTextView = rootView.findViewById(id);
      if (nameChangedTitleTextView == null) {
        break missingId;
      }

      // This cast requires the inflated root to be a ScrollView; another root type throws
      // ClassCastException here.
      return new NameChangedBinding((ScrollView) rootView, nameChangedImageView,
          nameChangedTextView, nameChangedTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
