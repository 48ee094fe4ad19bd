/*
 * Binds the feature_autocomplete layout, which has a single RecyclerView, by inflating it into a
 * required parent and then finding the list inside that parent. The root here is the parent passed
 * in, not a view from the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import io.dortatia.connect.swms.loop.R;

import java.util.Objects;

public final class AutocompleteBinding implements ViewBinding {
  private final View rootView;

  public final RecyclerView autocompleteRecyclerView;

  private AutocompleteBinding(View rootView, RecyclerView autocompleteRecyclerView) {
    this.rootView = rootView;
    this.autocompleteRecyclerView = autocompleteRecyclerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static AutocompleteBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.autocompleteRecyclerView;
      RecyclerView autocompleteRecyclerView = rootView.findViewById(id);
      if (autocompleteRecyclerView == null) {
        break missingId;
      }

      return new AutocompleteBinding(rootView, autocompleteRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent is required because the inflater attaches the layout's views directly to it. bind then
   * searches the whole subtree of parent, so if another view in parent already has the
   * autocompleteRecyclerView ID, that view may be returned instead.
   */
  public static AutocompleteBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.feature_autocomplete, parent);
    return bind(parent);
  }
}
