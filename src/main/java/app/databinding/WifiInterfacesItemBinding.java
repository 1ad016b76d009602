/*
 * Abstract data-binding type for fragment_my_hub_wifi_interfaces_item_layout, holding fifteen view
 * references as final fields. Among them are two ConstraintLayout Groups, buttons, an image
 * toggle, a SwitchCompat and a text field wrapped in a TextInputLayout. No variables or observable
 * state are declared, so any behaviour on these views must be set by code holding the binding. The
 * concrete subclass from the mapper passes each located view to the constructor. The static
 * inflate and bind factories all route to ViewDataBinding helpers with this layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

import com.google.android.material.textfield.TextInputLayout;

import it.wind.valvoNix.R;

public abstract class WifiInterfacesItemBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group sets the visibility of every view it references at once, so hiding it
   * hides all of them together.
   */
  @NonNull
  public final Group guestItemButtonsGroup;

  /**
   * Second Group, toggled independently of guestItemButtonsGroup.
   */
  @NonNull
  public final Group guestItemTitleGroup;

  @NonNull
  public final ConstraintLayout guestItemContainer;

  @NonNull
  public final Button guestItemEditNetworkNameButton;

  @NonNull
  public final LinearLayout guestItemEditNetworkNameContainer;

  @NonNull
  public final HorizontalScrollView guestItemEditNetworkNameScroll;

  @NonNull
  public final Button guestItemEditNetworkPasswordButton;

  @NonNull
  public final ImageView guestItemOpenPasswordImage;

  @NonNull
  public final TextView guestItemSectionTitle;

  /**
   * This type never sets the checked state or a listener; it only holds the widget.
   */
  @NonNull
  public final SwitchCompat guestItemSwitch;

  @NonNull
  public final TextView guestItemSwitchLabel;

  @NonNull
  public final View guestItemTopDivider;

  @NonNull
  public final ImageView guestItemWarningSsid;

  /**
   * The EditText holds the text, while its TextInputLayout wrapper below is where material hints
   * and error messages are normally shown.
   */
  @NonNull
  public final EditText profileConfirmPswEditText;

  @NonNull
  public final TextInputLayout profileConfirmPswTextInputLayout;

  /**
   * Arguments are stored one to one in parameter order. Two Buttons, two ImageViews and two Groups
   * share types, so a swap among them would compile but bind the wrong view.
   */
  public WifiInterfacesItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group guestItemButtonsGroup, Group guestItemTitleGroup,
      ConstraintLayout guestItemContainer, Button guestItemEditNetworkNameButton,
      LinearLayout guestItemEditNetworkNameContainer,
      HorizontalScrollView guestItemEditNetworkNameScroll,
      Button guestItemEditNetworkPasswordButton, ImageView guestItemOpenPasswordImage,
      TextView guestItemSectionTitle, SwitchCompat guestItemSwitch,
      TextView guestItemSwitchLabel, View guestItemTopDivider, ImageView guestItemWarningSsid,
      EditText profileConfirmPswEditText, TextInputLayout profileConfirmPswTextInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guestItemButtonsGroup = guestItemButtonsGroup;
    this.guestItemTitleGroup = guestItemTitleGroup;
    this.guestItemContainer = guestItemContainer;
    this.guestItemEditNetworkNameButton = guestItemEditNetworkNameButton;
    this.guestItemEditNetworkNameContainer = guestItemEditNetworkNameContainer;
    this.guestItemEditNetworkNameScroll = guestItemEditNetworkNameScroll;
    this.guestItemEditNetworkPasswordButton = guestItemEditNetworkPasswordButton;
    this.guestItemOpenPasswordImage = guestItemOpenPasswordImage;
    this.guestItemSectionTitle = guestItemSectionTitle;
    this.guestItemSwitch = guestItemSwitch;
    this.guestItemSwitchLabel = guestItemSwitchLabel;
    this.guestItemTopDivider = guestItemTopDivider;
    this.guestItemWarningSsid = guestItemWarningSsid;
    this.profileConfirmPswEditText = profileConfirmPswEditText;
    this.profileConfirmPswTextInputLayout = profileConfirmPswTextInputLayout;
  }

  @NonNull
  public static WifiInterfacesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the component-only overload, so the layout is inflated with no parent and not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WifiInterfacesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WifiInterfacesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes parent, attach flag and component straight through with this layout's id.
    return ViewDataBinding.<WifiInterfacesItemBinding>inflateInternal(inflater, R.layout.fragment_my_hub_wifi_interfaces_item_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WifiInterfacesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WifiInterfacesItemBinding>inflateInternal(inflater, R.layout.fragment_my_hub_wifi_interfaces_item_layout, null, false, component);
  }

  public static WifiInterfacesItemBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WifiInterfacesItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning a subclass of this type for this layout id.
    return (WifiInterfacesItemBinding)bind(component, view, R.layout.fragment_my_hub_wifi_interfaces_item_layout);
  }
}
