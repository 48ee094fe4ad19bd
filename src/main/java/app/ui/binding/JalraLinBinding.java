/*
 * Binds feature_continued_journey, whose views are inflated straight into a required parent. Those
 * views are a background view, a positive button, a RecyclerView, a title, a Guideline and a top
 * Space. Because inflate attaches the views and then binds parent itself, getRoot returns that
 * parent, typed only as View. bind reports the first missing ID by its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import io.dortatia.connect.swms.loop.R;

import java.util.Objects;

public final class JalraLinBinding implements ViewBinding {
  private final View rootView;

  public final View bottomBackground;

  public final Button positiveButton;

  public final RecyclerView recyclerView;

  public final TextView titleTextView;

  /**
   * Guideline and Space are layout helpers that are not drawn, yet bind still requires both, so
   * removing either from the layout makes bind throw.
   */
  public final Guideline guideline;

  public final Space topSpace;

  private JalraLinBinding(View rootView, View bottomBackground, Button positiveButton,
      RecyclerView recyclerView, TextView titleTextView, Guideline guideline, Space topSpace) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.positiveButton = positiveButton;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
    this.guideline = guideline;
    this.topSpace = topSpace;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other IDs, guideline, bottomBackground and topSpace carry no jalraLin prefix. Since
   * bind searches everything under parent, another view there with one of these IDs could be found
   * in place of this layout's view.
   */
  public static JalraLinBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bottomBackground;
      View bottomBackground = rootView.findViewById(id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.jalraLinPositiveButton;
      Button positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.jalraLinRecyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.jalraLinTitleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      return new JalraLinBinding(rootView, bottomBackground, positiveButton, recyclerView,
          titleTextView, guideline, topSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent is checked first because the layout is attached through it and then searched. A null
   * parent throws NullPointerException with the message parent before any inflation happens.
   */
  public static JalraLinBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.feature_continued_journey, parent);
    return bind(parent);
  }
}
