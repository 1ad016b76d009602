/*
 * Gives typed access to the views of the fragment_upload_document_card layout: an action Button, a
 * card image, card title and subtitle texts, and a page title widget. It also declares four
 * bindable properties: cardDescription, cardImage, cardTitle and pageTitle. Each property pairs an
 * abstract setter, which a subclass implements to store the value and refresh views, with a getter
 * that returns the field as it stands. Static factories inflate the layout or bind an existing
 * view, and the component-less ones forward DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget;

public abstract class UploadDocumentCardBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView uploadDocumentCardImage;

  @NonNull
  public final TextView uploadDocumentCardSubtitle;

  @NonNull
  public final TextView uploadDocumentCardTitle;

  @NonNull
  public final DalvaRaTitleWidget uploadDocumentTitle;

  /**
   * The four bindable fields are public and nullable; writing one directly bypasses its setter, so
   * no dirty bit or rebind follows.
   */
  @Bindable
  public String cardDescription;

  @Bindable
  public Drawable cardImage;

  @Bindable
  public String cardTitle;

  @Bindable
  public String pageTitle;

  /**
   * Only views are taken here; the four properties start null and are filled through their
   * setters.
   */
  public UploadDocumentCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, ImageView uploadDocumentCardImage,
      TextView uploadDocumentCardSubtitle, TextView uploadDocumentCardTitle,
      DalvaRaTitleWidget uploadDocumentTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.uploadDocumentCardImage = uploadDocumentCardImage;
    this.uploadDocumentCardSubtitle = uploadDocumentCardSubtitle;
    this.uploadDocumentCardTitle = uploadDocumentCardTitle;
    this.uploadDocumentTitle = uploadDocumentTitle;
  }

  public abstract void setCardDescription(@Nullable String cardDescription);

  /**
   * This getter and the other three return whatever the last setter call or direct write stored,
   * and null before any.
   */
  @Nullable
  public String getCardDescription() {
    return cardDescription;
  }

  public abstract void setCardImage(@Nullable Drawable cardImage);

  @Nullable
  public Drawable getCardImage() {
    return cardImage;
  }

  public abstract void setCardTitle(@Nullable String cardTitle);

  @Nullable
  public String getCardTitle() {
    return cardTitle;
  }

  public abstract void setPageTitle(@Nullable String pageTitle);

  @Nullable
  public String getPageTitle() {
    return pageTitle;
  }

  /**
   * With attached true and a non-null parent, the root is added to parent; otherwise parent only
   * supplies layout parameters.
   */
  @NonNull
  public static UploadDocumentCardBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attached) {
    return inflateAttachedWithComponent(inflater, parent, attached, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UploadDocumentCardBinding inflateAttachedWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attached,
      @Nullable Object bindingComponent) {
    return UploadDocumentCardBinding.<UploadDocumentCardBinding>inflateInternal(inflater, R.layout.fragment_upload_document_card, parent, attached, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static UploadDocumentCardBinding inflateLayout(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UploadDocumentCardBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return UploadDocumentCardBinding.<UploadDocumentCardBinding>inflateInternal(inflater, R.layout.fragment_upload_document_card, null, false, bindingComponent);
  }

  /**
   * rootView has to be a fragment_upload_document_card root, since the result of bind is cast to
   * this type.
   */
  public static UploadDocumentCardBinding bindView(@NonNull View rootView) {
    return bindViewWithComponent(rootView, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UploadDocumentCardBinding bindViewWithComponent(@NonNull View rootView,
      @Nullable Object bindingComponent) {
    return (UploadDocumentCardBinding)bind(bindingComponent, rootView, R.layout.fragment_upload_document_card);
  }
}
