/*
 * Declares the binding for the header_label_value_with_padding layout. It exposes the label and
 * value text views and view4, and keeps eleven bindable properties in protected fields. Their
 * setters are abstract, so a subclass decides how each change reaches the views. The getters only
 * return those fields, so they report what the last setter stored, not what the views currently
 * display. The static inflate and bind methods pass layout inflation, or an already inflated view,
 * to ViewDataBinding, using DataBindingUtil's default component unless one is given.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class HeaderLabelValueWithPaddingBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  @NonNull
  public final View view4;

  /**
   * Read by the subclass as a color int and turned into a drawable for the root layout's
   * background.
   */
  @Bindable
  protected int mBackground;

  @Bindable
  protected String mLabel;

  /**
   * Nullable; the subclass treats null like false, which leaves the label in normal case.
   */
  @Bindable
  protected Boolean mLabelAllCaps;

  @Bindable
  protected int mLabelColor;

  @Bindable
  protected float mLabelSize;

  /**
   * Decides whether view4 is shown; a null value hides it, the same as false.
   */
  @Bindable
  protected Boolean mSeparator;

  @Bindable
  protected String mValue;

  @Bindable
  protected Boolean mValueAllCaps;

  @Bindable
  protected int mValueColor;

  @Bindable
  protected float mValueSize;

  /**
   * Shows or hides the whole root layout; null hides it just as false does.
   */
  @Bindable
  protected Boolean mVisibility;

  /**
   * The subclass passes in the three views after it maps them from the inflated layout;
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected HeaderLabelValueWithPaddingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView label, TextView value, View view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.value = value;
    this.view4 = view4;
  }

  public abstract void setBackground(int background);

  public abstract void setLabel(@Nullable String label);

  public abstract void setLabelAllCaps(@Nullable Boolean labelAllCaps);

  public abstract void setLabelColor(int labelColor);

  public abstract void setLabelSize(float labelSize);

  public abstract void setSeparator(@Nullable Boolean separator);

  public abstract void setValue(@Nullable String value);

  public abstract void setValueAllCaps(@Nullable Boolean valueAllCaps);

  public abstract void setValueColor(int valueColor);

  public abstract void setValueSize(float valueSize);

  public abstract void setVisibility(@Nullable Boolean visibility);

  public int getBackground() {
    return mBackground;
  }

  @Nullable
  public String getLabel() {
    return mLabel;
  }

  @Nullable
  public Boolean getLabelAllCaps() {
    return mLabelAllCaps;
  }

  public int getLabelColor() {
    return mLabelColor;
  }

  public float getLabelSize() {
    return mLabelSize;
  }

  @Nullable
  public Boolean getSeparator() {
    return mSeparator;
  }

  @Nullable
  public String getValue() {
    return mValue;
  }

  @Nullable
  public Boolean getValueAllCaps() {
    return mValueAllCaps;
  }

  public int getValueColor() {
    return mValueColor;
  }

  public float getValueSize() {
    return mValueSize;
  }

  @Nullable
  public Boolean getVisibility() {
    return mVisibility;
  }

  @NonNull
  public static HeaderLabelValueWithPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form and supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeaderLabelValueWithPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderLabelValueWithPaddingBinding>inflateInternal(inflater, R.layout.header_label_value_with_padding, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderLabelValueWithPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeaderLabelValueWithPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the view unattached, so the caller must add the returned
    // root view to a hierarchy.
    return ViewDataBinding.<HeaderLabelValueWithPaddingBinding>inflateInternal(inflater, R.layout.header_label_value_with_padding, null, false, component);
  }

  public static HeaderLabelValueWithPaddingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderLabelValueWithPaddingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for a view inflated from this layout and casts it to this
    // type.
    return (HeaderLabelValueWithPaddingBinding)bind(component, view, R.layout.header_label_value_with_padding);
  }
}
