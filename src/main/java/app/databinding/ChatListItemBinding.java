/*
 * Holds the views of one chat_list_item row and the six values shown in it: title, visibility
 * flag, status background, avatar, message and name. The setters are abstract, so a subclass
 * decides how storing a value also refreshes the row; the getters here only read the m-prefixed
 * fields back. The constructor receives views that are already located and keeps them in public
 * final fields for callers to reach directly. The static factories either inflate the layout and
 * return its binding, or bind a view already inflated from that layout.
 */
package app.databinding;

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
  public final ImageView avatarImage;

  @NonNull
  public final ConstraintLayout layoutBackground;

  @NonNull
  public final ConstraintLayout layoutForeground;

  @NonNull
  public final RelativeLayout archiveLayout;

  @NonNull
  public final RelativeLayout removeLayout;

  @NonNull
  public final RelativeLayout renameLayout;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView sectionTitleBold;

  @NonNull
  public final TextView sectionTitleBoldChat;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final View statusView;

  /**
   * Assigning this field directly, instead of through setTitle, marks nothing dirty in the
   * subclass shown, so the row would not update.
   */
  @Bindable
  public String mTitle;

  /**
   * Nullable; when the row is bound, a null value is treated like false and hides the image.
   */
  @Bindable
  public Boolean mVisible;

  @Bindable
  public Drawable mStatusBackground;

  /**
   * Typed as Object so that any avatar source can be passed; the subclass hands it unchanged to
   * AvatarBindings.loadAvatar.
   */
  @Bindable
  public Object mAvatar;

  @Bindable
  public String mMessage;

  @Bindable
  public String mName;

  /**
   * Each view argument is stored under the field for the same role, e.g. imageViewAvatar becomes
   * avatarImage; _localFieldCount goes to the base class as the number of observable fields to
   * track.
   */
  public ChatListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space bottomSpace, ImageView imageViewAvatar, ConstraintLayout layoutBackground,
      ConstraintLayout layoutForeground, RelativeLayout relativeLayoutArchive,
      RelativeLayout relativeLayoutRemove, RelativeLayout relativeLayoutRename, TextView sectionTitle,
      TextView sectionTitleBold, TextView sectionTitleBoldChat, TextView textViewMessage,
      TextView textViewName, Space topSpace, View viewStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpace = bottomSpace;
    this.avatarImage = imageViewAvatar;
    this.layoutBackground = layoutBackground;
    this.layoutForeground = layoutForeground;
    this.archiveLayout = relativeLayoutArchive;
    this.removeLayout = relativeLayoutRemove;
    this.renameLayout = relativeLayoutRename;
    this.sectionTitle = sectionTitle;
    this.sectionTitleBold = sectionTitleBold;
    this.sectionTitleBoldChat = sectionTitleBoldChat;
    this.messageText = textViewMessage;
    this.nameText = textViewName;
    this.topSpace = topSpace;
    this.statusView = viewStatus;
  }

  /**
   * Abstract, so that the subclass can mark the title dirty and request a rebind as well as
   * storing it.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setVisible(@Nullable Boolean visible);

  @Nullable
  public Boolean getVisible() {
    return mVisible;
  }

  public abstract void setStatusBackground(@Nullable Drawable statusBackground);

  @Nullable
  public Drawable getStatusBackground() {
    return mStatusBackground;
  }

  public abstract void setAvatar(@Nullable Object avatar);

  @Nullable
  public Object getAvatar() {
    return mAvatar;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  /**
   * Uses DataBindingUtil's default component and no parent, so the caller must add the returned
   * root view to a container itself.
   */
  @NonNull
  public static ChatListItemBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatListItemBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ChatListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.chat_list_item, null, false, component);
  }

  /**
   * With attachToRoot true the inflated row is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewAttached(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatListItemBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ChatListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.chat_list_item, root, attachToRoot, component);
  }

  /**
   * Binds a view that was already inflated from chat_list_item instead of inflating a new one.
   */
  public static ChatListItemBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatListItemBinding bindView(@NonNull View view, @Nullable Object component) {
    return (ChatListItemBinding)ViewDataBinding.bind(component, view, R.layout.chat_list_item);
  }
}
