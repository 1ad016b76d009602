package app.databinding;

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

/**
 * HeaderCategoryTitleBinding implementation from header_category_title.xml generated
 * by data binding, used to bind variables and views
 */
public abstract class HeaderCategoryTitleBinding extends ViewDataBinding {
  @NonNull
  public final View infoLineTitleDecorator;

  @NonNull
  public final TextView subscriptionServicesTitle;

  /**
   * Backing fields for the two layout variables. Setters in the subclass also mark them dirty and
   * request a rebind. Assigning these fields directly changes no view.
   */
  @Bindable
  public int mColor;

  @Bindable
  public String mTitle;

  public HeaderCategoryTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View infoLineTitleDecorator, TextView subscriptionServicesTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoLineTitleDecorator = infoLineTitleDecorator;
    this.subscriptionServicesTitle = subscriptionServicesTitle;
  }

  /**
   * The implementation stores the value, sets its dirty bit and notifies observers under the same
   * variable id.
   */
  public abstract void setColor(int color);

  /**
   * Returns the last value set, or 0 before any setColor call.
   */
  public int getColor() {
    return mColor;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    // Null until setTitle is called, and null is an accepted value.
    return mTitle;
  }

  public static HeaderCategoryTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param view root of the layout tree.
   * @param bindingComponent The bindings to use.
   * @return the bound binding object.
   * @deprecated Use {@link #bind(android.view.View)} instead.
   */
  @Deprecated
  public static HeaderCategoryTitleBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Only valid for a tree inflated from header_category_title, because of the cast.
    return (HeaderCategoryTitleBinding)bind(bindingComponent, view, R.layout.header_category_title);
  }

  @NonNull
  public static HeaderCategoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param bindingComponent The bindings to use.
   * @return the inflated binding object.
   * @deprecated Use {@link #inflate(android.view.LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static HeaderCategoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Returns a detached hierarchy, so the caller is responsible for adding it to a parent.
    return (HeaderCategoryTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.header_category_title, null, false, bindingComponent);
  }

  @NonNull
  public static HeaderCategoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param bindingComponent The bindings to use.
   * @param root The not-yet-attached parent the created hierarchy will be added to.
   * @return the inflated binding object.
   * @deprecated Use {@link #inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean)}
   *             instead.
   */
  @Deprecated
  @NonNull
  public static HeaderCategoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With a null root, attachToRoot is ignored by LayoutInflater.
    return (HeaderCategoryTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.header_category_title, root, attachToRoot, bindingComponent);
  }
}
