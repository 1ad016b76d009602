/*
 * Holds final, non-null references to the twelve views of the
 * R.layout.fragment_my_hub_wifi_interfaces_item_layout layout, so callers can reach them without
 * findViewById. It also provides static factories that inflate that layout or bind a view already
 * inflated from it. The one- and three-argument inflate overloads and the one-argument bind add
 * DataBindingUtil.getDefaultComponent() and delegate to deprecated overloads that call
 * ViewDataBinding. No variables are declared, so any code that holds this binding changes the
 * views directly instead of through expressions. The two Group fields are ConstraintLayout groups,
 * whose visibility applies to every view they reference.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class FragmentCyviVoWifiInterfacesItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Group groupGuestItemButtons;

  @NonNull
  public final Group groupGuestItemTitle;

  /**
   * This is the root view of the layout, so it is also what getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout guestItemContainer;

  @NonNull
  public final Button guestItemEditNetworkName;

  @NonNull
  public final LinearLayout guestItemEditNetworkNameContainer;

  @NonNull
  public final HorizontalScrollView guestItemEditNetworkNameHorizontalScrollContainer;

  @NonNull
  public final Button guestItemEditNetworkPassword;

  @NonNull
  public final TextView guestItemSectionTitle;

  @NonNull
  public final SwitchCompat guestItemSwitch;

  @NonNull
  public final TextView guestItemSwitchLabel;

  @NonNull
  public final View guestItemTopDivider;

  @NonNull
  public final ImageView guestItemWarningSsid;

  /**
   * The parameter order here is not the id slot order used by the subclass; reordering these
   * parameters means reordering the casts in the implementation's constructor to match.
   */
  protected FragmentCyviVoWifiInterfacesItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupGuestItemButtons, Group groupGuestItemTitle,
      ConstraintLayout guestItemContainer, Button guestItemEditNetworkName,
      LinearLayout guestItemEditNetworkNameContainer,
      HorizontalScrollView guestItemEditNetworkNameHorizontalScrollContainer,
      Button guestItemEditNetworkPassword, TextView guestItemSectionTitle,
      SwitchCompat guestItemSwitch, TextView guestItemSwitchLabel, View guestItemTopDivider,
      ImageView guestItemWarningSsid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupGuestItemButtons = groupGuestItemButtons;
    this.groupGuestItemTitle = groupGuestItemTitle;
    this.guestItemContainer = guestItemContainer;
    this.guestItemEditNetworkName = guestItemEditNetworkName;
    this.guestItemEditNetworkNameContainer = guestItemEditNetworkNameContainer;
    this.guestItemEditNetworkNameHorizontalScrollContainer = guestItemEditNetworkNameHorizontalScrollContainer;
    this.guestItemEditNetworkPassword = guestItemEditNetworkPassword;
    this.guestItemSectionTitle = guestItemSectionTitle;
    this.guestItemSwitch = guestItemSwitch;
    this.guestItemSwitchLabel = guestItemSwitchLabel;
    this.guestItemTopDivider = guestItemTopDivider;
    this.guestItemWarningSsid = guestItemWarningSsid;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * root view itself, as is usual for list items.
   */
  @NonNull
  public static FragmentCyviVoWifiInterfacesItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the item gets no container layout parameters until it is added
   * somewhere.
   */
  @NonNull
  public static FragmentCyviVoWifiInterfacesItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCyviVoWifiInterfacesItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The result is cast to this type, so the layout id must stay the one the implementation class
    // maps.
    return ViewDataBinding.<FragmentCyviVoWifiInterfacesItemLayoutBinding>inflateInternal(inflater, R.layout.fragment_my_hub_wifi_interfaces_item_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCyviVoWifiInterfacesItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the overload above, but with no parent and no attachment, so the caller must place
    // the returned root view.
    return ViewDataBinding.<FragmentCyviVoWifiInterfacesItemLayoutBinding>inflateInternal(inflater, R.layout.fragment_my_hub_wifi_interfaces_item_layout, null, false, component);
  }

  /**
   * Expects a view whose layout is fragment_my_hub_wifi_interfaces_item_layout.
   */
  public static FragmentCyviVoWifiInterfacesItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCyviVoWifiInterfacesItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view comes from this layout; a view from a different layout does not
    // yield this type.
    return (FragmentCyviVoWifiInterfacesItemLayoutBinding)bind(component, view, R.layout.fragment_my_hub_wifi_interfaces_item_layout);
  }
}
