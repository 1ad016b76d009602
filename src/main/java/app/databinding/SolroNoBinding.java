package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;
import app.chat.archived.SolroNoFragment;

/**
 * Binding for fragment_archived_chat_list as the G3 archived chat list uses it. It exposes the chat list, the action area with its
 * cancel, done and remove controls, two line images and a bindable fragment.
 */
public abstract class SolroNoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView chatLists;

  @NonNull
  public final ConstraintLayout constraintLayoutActions;

  @NonNull
  public final ImageView imageViewLine1;

  @NonNull
  public final ImageView imageViewLine2;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView textViewDone;

  @NonNull
  public final TextView textViewRemove;

  /**
   * Layout expressions reach the fragment through this field. The binding holds it for as long as
   * the binding itself is kept.
   */
  @Bindable
  protected SolroNoFragment mFragment;

  /**
   * The view parameters arrive in a fixed order. Any change must be mirrored by whatever
   * constructs this class.
   */
  protected SolroNoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView chatLists, ConstraintLayout constraintLayoutActions,
      ImageView imageViewLine1, ImageView imageViewLine2, TextView textViewCancel,
      TextView textViewDone, TextView textViewRemove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatLists = chatLists;
    this.constraintLayoutActions = constraintLayoutActions;
    this.imageViewLine1 = imageViewLine1;
    this.imageViewLine2 = imageViewLine2;
    this.textViewCancel = textViewCancel;
    this.textViewDone = textViewDone;
    this.textViewRemove = textViewRemove;
  }

  /**
   * null is accepted and clears the reference seen by layout expressions.
   */
  public abstract void setFragment(@Nullable SolroNoFragment fragment);

  /**
   * Returns null until a fragment has been set.
   */
  @Nullable
  public SolroNoFragment getFragment() {
    return mFragment;
  }

  /**
   * The G2 archived list binds the same layout, and the data-binding mapper hands
   * fragment_archived_chat_list to the G2 binding, so this binding is built on the inflated view
   * directly.
   */
  @NonNull
  public static SolroNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    View view = inflater.inflate(R.layout.fragment_archived_chat_list, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return new SolroNoBindingImpl(DataBindingUtil.getDefaultComponent(), view);
  }
}
