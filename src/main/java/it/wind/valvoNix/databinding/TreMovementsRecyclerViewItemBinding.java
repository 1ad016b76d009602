/*
 * Declares the binding for one list item row: an image, a label, a subtitle and a value text view
 * inside a ConstraintLayout, plus twelve bindable properties that style them. The properties are
 * plain fields read back by getters, and the subclass setters store into them. The inflate and
 * bind overloads resolve the item layout id and fall back to the default binding component.
 */
package it.wind.valvoNix.databinding;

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

import it.wind.valvoNix.R;

public abstract class TreMovementsRecyclerViewItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView value;

  /**
   * The Boolean properties are boxed and may be null. The concrete binding reads a null mAllCaps
   * or mSubtitleVisibility as false.
   */
  @Bindable
  protected Boolean mAllCaps;

  @Bindable
  protected String mLabel;

  /**
   * Primitive color and size properties start at 0. A full rebind before they are set therefore
   * passes color 0 and size 0 to the views.
   */
  @Bindable
  protected int mLabelColor;

  @Bindable
  protected float mLabelSize;

  @Bindable
  protected String mSubtitle;

  @Bindable
  protected int mSubtitleColor;

  @Bindable
  protected Boolean mSubtitleAllCaps;

  @Bindable
  protected float mSubtitleTextSize;

  @Bindable
  protected int mValueColor;

  @Bindable
  protected Boolean mSubtitleVisibility;

  @Bindable
  protected String mValue;

  @Bindable
  protected float mValueSize;

  protected TreMovementsRecyclerViewItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView, TextView label, ConstraintLayout mainContent,
      TextView subtitle, TextView value) {
    // The views arrive already resolved by the subclass from its bindings array. They are stored
    // once and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.label = label;
    this.mainContent = mainContent;
    this.subtitle = subtitle;
    this.value = value;
  }

  /**
   * The setters are abstract, and each implementation stores its value in the matching field. The
   * getters below return that field unchanged.
   */
  public abstract void setAllCaps(@Nullable Boolean allCaps);

  @Nullable
  public Boolean getAllCaps() {
    return mAllCaps;
  }

  public abstract void setLabel(@Nullable String label);

  @Nullable
  public String getLabel() {
    return mLabel;
  }

  public abstract void setLabelColor(int labelColor);

  public int getLabelColor() {
    return mLabelColor;
  }

  public abstract void setLabelSize(float labelSize);

  public float getLabelSize() {
    return mLabelSize;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  public abstract void setSubtitleColor(int subtitleColor);

  public int getSubtitleColor() {
    return mSubtitleColor;
  }

  public abstract void setSubtitleAllCaps(@Nullable Boolean subtitleAllCaps);

  @Nullable
  public Boolean getSubtitleAllCaps() {
    return mSubtitleAllCaps;
  }

  public abstract void setSubtitleTextSize(float subtitleTextSize);

  public float getSubtitleTextSize() {
    return mSubtitleTextSize;
  }

  public abstract void setValueColor(int valueColor);

  public int getValueColor() {
    return mValueColor;
  }

  public abstract void setSubtitleVisibility(@Nullable Boolean subtitleVisibility);

  @Nullable
  public Boolean getSubtitleVisibility() {
    return mSubtitleVisibility;
  }

  public abstract void setValue(@Nullable String value);

  @Nullable
  public String getValue() {
    return mValue;
  }

  public abstract void setValueSize(float valueSize);

  public float getValueSize() {
    return mValueSize;
  }

  @NonNull
  public static TreMovementsRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component. Like every inflate overload here, it ends in inflateInternal
    // with the item layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TreMovementsRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static TreMovementsRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TreMovementsRecyclerViewItemBinding>inflateInternal(inflater, R.layout.tre_movements_recycler_view_item, root, attachToRoot, component);
  }

  public static TreMovementsRecyclerViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}
   */
  @Deprecated
  public static TreMovementsRecyclerViewItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of the item layout for the cast to hold.
    return (TreMovementsRecyclerViewItemBinding)bind(component, view, R.layout.tre_movements_recycler_view_item);
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static TreMovementsRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the root receives no layout params from a parent.
    return inflate(inflater, null, false, component);
  }
}
