/*
 * Binds feature_active_ride_card by inflating its views into a required parent and looking up
 * seven views below that parent. They are the top and bottom areas, a header icon and text, pickup
 * and dropoff texts, and an origin-destination icon. getRoot returns the parent passed to inflate,
 * or whatever view was handed to bind. The first ID not found is reported by its resource name in
 * a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import io.dortatia.connect.swms.loop.R;

import java.util.Objects;

public final class LantaTiaBinding implements ViewBinding {
  private final View rootView;

  public final View bottomArea;

  public final ImageView headerIcon;

  public final TextView headerText;

  public final View topArea;

  public final TextView dropoffText;

  public final TextView pickupText;

  public final ImageView originDestinationIcon;

  private LantaTiaBinding(View rootView, View bottomArea, ImageView headerIcon,
      TextView headerText, View topArea, TextView dropoffText, TextView pickupText,
      ImageView originDestinationIcon) {
    this.rootView = rootView;
    this.bottomArea = bottomArea;
    this.headerIcon = headerIcon;
    this.headerText = headerText;
    this.topArea = topArea;
    this.dropoffText = dropoffText;
    this.pickupText = pickupText;
    this.originDestinationIcon = originDestinationIcon;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Lookups run in this order: bottom area, header icon, header text, top area, dropoff, pickup
   * and icon, and that order decides which ID the error names. The IDs mix the lantaTia and
   * activeRide prefixes with the unprefixed originDestinationIcon, and every one must exist under
   * exactly that name.
   */
  public static LantaTiaBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.lantaTiaBottomArea;
      View bottomArea = rootView.findViewById(id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.lantaTiaHeaderIcon;
      ImageView headerIcon = rootView.findViewById(id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.lantaTiaHeaderText;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.lantaTiaTopArea;
      View topArea = rootView.findViewById(id);
      if (topArea == null) {
        break missingId;
      }

      id = R.id.activeRideDropoffText;
      TextView dropoffText = rootView.findViewById(id);
      if (dropoffText == null) {
        break missingId;
      }

      id = R.id.activeRidePickupText;
      TextView pickupText = rootView.findViewById(id);
      if (pickupText == null) {
        break missingId;
      }

      id = R.id.originDestinationIcon;
      ImageView originDestinationIcon = rootView.findViewById(id);
      if (originDestinationIcon == null) {
        break missingId;
      }

      return new LantaTiaBinding(rootView, bottomArea, headerIcon, headerText, topArea,
          dropoffText, pickupText, originDestinationIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * There is no attach flag: the inflater always attaches to parent. Calling inflate twice on the
   * same parent therefore adds the views twice, and the second bind may find the first copy.
   */
  public static LantaTiaBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.feature_active_ride_card, parent);
    return bind(parent);
  }
}
