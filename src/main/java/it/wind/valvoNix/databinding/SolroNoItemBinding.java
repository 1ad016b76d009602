/*
 * Data binding base for the archived chat list item layout. It holds non-null references to ten
 * views of that layout and eight bindable variables for one chat row, one of which is the fragment
 * that handles clicks. The setters are abstract so that the concrete binding can mark what changed
 * and schedule a rebind, while the getters return the last value set. The static inflate and bind
 * helpers all resolve to the archived_chat_list_item layout, using the default binding component
 * unless one is passed.
 */
package it.wind.valvoNix.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.SolroNoFragment;

public abstract class SolroNoItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkBoxChat;

  @NonNull
  public final ImageView imageViewAvatar;

  @NonNull
  public final ConstraintLayout layoutBackground;

  @NonNull
  public final ConstraintLayout layoutForeground;

  @NonNull
  public final RelativeLayout relativeLayoutArchive;

  @NonNull
  public final RelativeLayout relativeLayoutRemove;

  @NonNull
  public final RelativeLayout relativeLayoutRename;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final View viewStatus;

  /**
   * The channel sets the checkbox state through its properties' selected flag, and it is handed to
   * the fragment when the checkbox is clicked.
   */
  @Bindable
  protected WindyChannel mChannel;

  @Bindable
  protected Drawable mColorMargin;

  @Bindable
  protected String mDate;

  @Bindable
  protected SolroNoFragment mFragment;

  @Bindable
  protected String mMessage;

  /**
   * Boxed so that it can be null; the binding unboxes null as false, which sets the bound image
   * view to GONE.
   */
  @Bindable
  protected Boolean mNotification;

  @Bindable
  protected String mProfileName;

  @Bindable
  protected Drawable mProfilePic;

  /**
   * Every view argument comes from the bindings array of the inflated layout. _localFieldCount
   * goes to ViewDataBinding, and the concrete subclass passes zero because it watches no
   * observable fields.
   */
  protected SolroNoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkBoxChat, ImageView imageViewAvatar, ConstraintLayout layoutBackground,
      ConstraintLayout layoutForeground, RelativeLayout relativeLayoutArchive,
      RelativeLayout relativeLayoutRemove, RelativeLayout relativeLayoutRename,
      TextView textViewMessage, TextView textViewName, View viewStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxChat = checkBoxChat;
    this.imageViewAvatar = imageViewAvatar;
    this.layoutBackground = layoutBackground;
    this.layoutForeground = layoutForeground;
    this.relativeLayoutArchive = relativeLayoutArchive;
    this.relativeLayoutRemove = relativeLayoutRemove;
    this.relativeLayoutRename = relativeLayoutRename;
    this.textViewMessage = textViewMessage;
    this.textViewName = textViewName;
    this.viewStatus = viewStatus;
  }

  public abstract void setChannel(@Nullable WindyChannel channel);

  @Nullable
  public WindyChannel getChannel() {
    return mChannel;
  }

  public abstract void setColorMargin(@Nullable Drawable colorMargin);

  @Nullable
  public Drawable getColorMargin() {
    return mColorMargin;
  }

  public abstract void setDate(@Nullable String date);

  @Nullable
  public String getDate() {
    return mDate;
  }

  public abstract void setFragment(@Nullable SolroNoFragment fragment);

  @Nullable
  public SolroNoFragment getFragment() {
    return mFragment;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  public abstract void setNotification(@Nullable Boolean notification);

  @Nullable
  public Boolean getNotification() {
    return mNotification;
  }

  public abstract void setProfileName(@Nullable String profileName);

  @Nullable
  public String getProfileName() {
    return mProfileName;
  }

  public abstract void setProfilePic(@Nullable Drawable profilePic);

  @Nullable
  public Drawable getProfilePic() {
    return mProfilePic;
  }

  /**
   * Uses the default component from DataBindingUtil; when attachToRoot is true, the inflated
   * layout is added to root.
   */
  @NonNull
  public static SolroNoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SolroNoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SolroNoItemBinding>inflateInternal(inflater, R.layout.archived_chat_list_item, root, attachToRoot, component);
  }

  /**
   * Inflates with a null root and no attaching, so no parent's layout parameters are applied to
   * the new root view.
   */
  @NonNull
  public static SolroNoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SolroNoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SolroNoItemBinding>inflateInternal(inflater, R.layout.archived_chat_list_item, null, false, component);
  }

  /**
   * Meant for a view already inflated from archived_chat_list_item; the lookup uses that layout id
   * and the default component.
   */
  public static SolroNoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SolroNoItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SolroNoItemBinding)bind(component, view, R.layout.archived_chat_list_item);
  }
}
