/*
 * Declares the data-binding contract for the PSD2 tutorial dialog layout. It exposes six view
 * references taken from the layout and five bindable values (banner, button text, description,
 * dialog and title). The abstract setters let the implementation push those values into the views.
 * The dialog value is not shown on screen; the implementation uses it as the target for clicks on
 * the video button and the close icon. Every bind and inflate overload resolves to
 * tutorial_psd2_fragment, and the overloads that take no component use DataBindingUtil's default
 * component.
 */
package it.wind.valvoNix.databinding;

import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.ui.TutorialPSD2Dialog;

public abstract class TutorialPsd2FragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonDialogShowVideo;

  /**
   * No bindable value drives this checkbox. The implementation only locates it by its id, so
   * callers read or change it directly.
   */
  @NonNull
  public final CheckBox checkboxNotShowAgain;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final ImageView imageViewDialogBanner;

  @NonNull
  public final TextView textViewDialogDescription;

  @NonNull
  public final TextView textViewDialogTitle;

  /**
   * The implementation passes this string to the UiExtensions.loadImage helper together with the
   * banner ImageView.
   */
  @Bindable
  protected String mBanner;

  @Bindable
  protected String mButtonText;

  /**
   * It is a Spannable rather than a String so that styled spans keep their formatting when the
   * text is set on the description TextView.
   */
  @Bindable
  protected Spannable mDescription;

  /**
   * When the video button is clicked the implementation calls playVideo on this value, and when
   * the close icon is clicked it calls dismiss. Clicks are ignored while the value is null.
   */
  @Bindable
  protected TutorialPSD2Dialog mDialog;

  @Bindable
  protected String mTitle;

  /**
   * The implementation casts each view from a fixed slot of its mapped bindings array and passes
   * them in this order. Changing the parameter order would attach the wrong widget to a field.
   */
  protected TutorialPsd2FragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonDialogShowVideo, CheckBox checkboxNotShowAgain, ImageView dialogClose,
      ImageView imageViewDialogBanner, TextView textViewDialogDescription,
      TextView textViewDialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDialogShowVideo = buttonDialogShowVideo;
    this.checkboxNotShowAgain = checkboxNotShowAgain;
    this.dialogClose = dialogClose;
    this.imageViewDialogBanner = imageViewDialogBanner;
    this.textViewDialogDescription = textViewDialogDescription;
    this.textViewDialogTitle = textViewDialogTitle;
  }

  public static TutorialPsd2FragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TutorialPsd2FragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's root came from tutorial_psd2_fragment.
    return (TutorialPsd2FragmentBinding)bind(component, view, R.layout.tutorial_psd2_fragment);
  }

  @NonNull
  public static TutorialPsd2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TutorialPsd2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (TutorialPsd2FragmentBinding)inflateInternal(inflater, R.layout.tutorial_psd2_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TutorialPsd2FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TutorialPsd2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The binding is inflated without a parent, so the caller must attach the returned root
    // itself.
    return (TutorialPsd2FragmentBinding)inflateInternal(inflater, R.layout.tutorial_psd2_fragment, null, false, component);
  }

  public abstract void setBanner(@Nullable String Banner);

  @Nullable
  public String getBanner() {
    return mBanner;
  }

  public abstract void setButtonText(@Nullable String ButtonText);

  @Nullable
  public String getButtonText() {
    return mButtonText;
  }

  public abstract void setDescription(@Nullable Spannable Description);

  @Nullable
  public Spannable getDescription() {
    return mDescription;
  }

  public abstract void setDialog(@Nullable TutorialPSD2Dialog Dialog);

  @Nullable
  public TutorialPSD2Dialog getDialog() {
    return mDialog;
  }

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }
}
