/*
 * Describes the chat list row layout as a typed binding: one final field per view that the layout
 * exposes, six bindable inputs (avatar, colour margin, date, message, notification flag and
 * profile name) and static factories. The setters are abstract, so a concrete subclass must store
 * each value and push it into the views. The getters here only return the protected fields that
 * the subclass fills. Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.chat_list_item, and the short overloads supply DataBindingUtil's default component.
 */
package it.wind.valvoNix.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class ChatListItemBinding extends ViewDataBinding {
  @NonNull
  public final Space bottomSpace;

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
  public final TextView sectionTitle;

  @NonNull
  public final TextView sectionTitleBold;

  @NonNull
  public final TextView sectionTitleBoldChat;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final View viewStatus;

  /**
   * Typed as Object, so no conversion happens here; the concrete binding hands the value unchanged
   * to the avatar image loader.
   */
  @Bindable
  protected Object mAvatar;

  @Bindable
  protected Drawable mColorMargin;

  @Bindable
  protected String mDate;

  @Bindable
  protected String mMessage;

  /**
   * A boxed Boolean, so null is a legal value apart from false; the concrete binding unboxes null
   * to false when it picks the status visibility.
   */
  @Bindable
  protected Boolean mNotification;

  @Bindable
  protected String mProfileName;

  protected ChatListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space bottomSpace, ImageView imageViewAvatar, ConstraintLayout layoutBackground,
      ConstraintLayout layoutForeground, RelativeLayout relativeLayoutArchive,
      RelativeLayout relativeLayoutRemove, RelativeLayout relativeLayoutRename,
      TextView sectionTitle, TextView sectionTitleBold, TextView sectionTitleBoldChat,
      TextView textViewMessage, TextView textViewName, Space topSpace, View viewStatus) {
    // The view references are assigned once and are final, so they stay fixed for the binding's
    // lifetime; the subclass passes them in already cast from its mapped views.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpace = bottomSpace;
    this.imageViewAvatar = imageViewAvatar;
    this.layoutBackground = layoutBackground;
    this.layoutForeground = layoutForeground;
    this.relativeLayoutArchive = relativeLayoutArchive;
    this.relativeLayoutRemove = relativeLayoutRemove;
    this.relativeLayoutRename = relativeLayoutRename;
    this.sectionTitle = sectionTitle;
    this.sectionTitleBold = sectionTitleBold;
    this.sectionTitleBoldChat = sectionTitleBoldChat;
    this.textViewMessage = textViewMessage;
    this.textViewName = textViewName;
    this.topSpace = topSpace;
    this.viewStatus = viewStatus;
  }

  /**
   * The concrete setters store the value, mark it dirty and request a rebind, so the view changes
   * only when pending bindings execute and not inside this call.
   */
  public abstract void setAvatar(@Nullable Object avatar);

  @Nullable
  public Object getAvatar() {
    return mAvatar;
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

  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; root supplies layout parameters and becomes the parent only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.chat_list_item and returns the binding matched to that
    // layout id, typed as this class.
    return ViewDataBinding.<ChatListItemBinding>inflateInternal(inflater, R.layout.chat_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root view has no parent layout params until it is added
    // somewhere.
    return ViewDataBinding.<ChatListItemBinding>inflateInternal(inflater, R.layout.chat_list_item, null, false, component);
  }

  public static ChatListItemBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class is built for the view, and the result is cast to
    // this type.
    return (ChatListItemBinding)bind(component, view, R.layout.chat_list_item);
  }
}
