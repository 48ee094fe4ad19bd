/*
 * Holds typed references to a RelativeLayout root and four views inside it: two TextViews, an
 * ImageView and a ConstraintLayout. inflate loads fragment_edit_password_success and passes the
 * result to bind. bind resolves each view by its id and constructs the holder only when all four
 * are found. Otherwise it throws with the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.dortatia.connect.swms.loop.R;

public final class ObveVanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView obveVanTextView;

  @NonNull
  public final ImageView fragmentObveVanImageView;

  /**
   * This is found by id below the RelativeLayout root. It is therefore a separate view from the
   * one getRoot returns, because one object cannot be both a RelativeLayout and a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout fragmentObveVanRootConstraintLayout;

  @NonNull
  public final TextView fragmentObveVanTitleTextView;

  private ObveVanBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView obveVanTextView,
      @NonNull ImageView fragmentObveVanImageView,
      @NonNull ConstraintLayout fragmentObveVanRootConstraintLayout,
      @NonNull TextView fragmentObveVanTitleTextView) {
    this.rootView = rootView;
    this.obveVanTextView = obveVanTextView;
    this.fragmentObveVanImageView = fragmentObveVanImageView;
    this.fragmentObveVanRootConstraintLayout = fragmentObveVanRootConstraintLayout;
    this.fragmentObveVanTitleTextView = fragmentObveVanTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObveVanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attach false gives the root layout params from parent. The manual add
    // that follows requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_password_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObveVanBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a null result breaks out with that id kept. For example, a
    // missing fragmentObveVanImageView stops the chain after the first lookup and is the one
    // reported.
    missingId: {
      id = R.id.obveVanTextView;
      TextView obveVanTextView = rootView.findViewById(id);
      if (obveVanTextView == null) {
        break missingId;
      }

      id = R.id.fragmentObveVanImageView;
      ImageView fragmentObveVanImageView = rootView.findViewById(id);
      if (fragmentObveVanImageView == null) {
        break missingId;
      }

      id = R.id.fragmentObveVanRootConstraintLayout;
      ConstraintLayout fragmentObveVanRootConstraintLayout = rootView.findViewById(id);
      if (fragmentObveVanRootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.fragmentObveVanTitleTextView;
      TextView fragmentObveVanTitleTextView = rootView.findViewById(id);
      if (fragmentObveVanTitleTextView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all four
      // lookups have passed.
      return new ObveVanBinding((RelativeLayout) rootView, obveVanTextView,
          fragmentObveVanImageView, fragmentObveVanRootConstraintLayout,
          fragmentObveVanTitleTextView);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the
    // NullPointerException text identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
