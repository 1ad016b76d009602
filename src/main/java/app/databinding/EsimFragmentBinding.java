/*
 * Gives typed access to the views of the fragment_esim layout and carries one bindable Boolean,
 * detailExpanded. The views include a title widget, a subtitle, a QR code image inside a CardView,
 * a share control and a description text. The abstract setDetailExpanded leaves to a subclass how
 * a new value is stored and whether views refresh, while getDetailExpanded reads the field
 * directly. Static factories inflate fragment_esim or bind an existing view of it, and the
 * component-less ones forward DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget;

public abstract class EsimFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView esimDescriptionTv;

  @NonNull
  public final TextView pageSubtitle;

  @NonNull
  public final DalvaRaTitleWidget pageTitle;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final CardView qrCodeContainer;

  @NonNull
  public final TextView realButton;

  @NonNull
  public final ConstraintLayout shareButton;

  @NonNull
  public final ImageView shareImg;

  /**
   * A nullable Boolean, so it holds null until a value is set, and callers that unbox it must
   * check for null first.
   */
  @Bindable
  public Boolean detailExpanded;

  /**
   * Stores the views from the subclass in final fields; shareButton is typed as a ConstraintLayout
   * and realButton as a TextView, not as Button.
   */
  public EsimFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView esimDescriptionTv, TextView pageSubtitle, DalvaRaTitleWidget pageTitle,
      ImageView qrCode, CardView qrCodeContainer, TextView realButton, ConstraintLayout shareButton,
      ImageView shareImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esimDescriptionTv = esimDescriptionTv;
    this.pageSubtitle = pageSubtitle;
    this.pageTitle = pageTitle;
    this.qrCode = qrCode;
    this.qrCodeContainer = qrCodeContainer;
    this.realButton = realButton;
    this.shareButton = shareButton;
    this.shareImg = shareImg;
  }

  public abstract void setDetailExpanded(@Nullable Boolean detailExpanded);

  @Nullable
  public Boolean getDetailExpanded() {
    return detailExpanded;
  }

  /**
   * Inflates fragment_esim; with attached false, parent only lends layout parameters to the root.
   */
  @NonNull
  public static EsimFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attached) {
    return inflateAttachedWithComponent(inflater, parent, attached, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EsimFragmentBinding inflateAttachedWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attached, @Nullable Object bindingComponent) {
    return EsimFragmentBinding.<EsimFragmentBinding>inflateInternal(inflater, R.layout.fragment_esim, parent, attached, bindingComponent);
  }

  /**
   * Inflates with no parent, leaving the caller to attach the root.
   */
  @NonNull
  public static EsimFragmentBinding inflateLayout(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EsimFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return EsimFragmentBinding.<EsimFragmentBinding>inflateInternal(inflater, R.layout.fragment_esim, null, false, bindingComponent);
  }

  /**
   * rootView must be the root of a fragment_esim view, since the result of bind is cast to this
   * type.
   */
  public static EsimFragmentBinding bindView(@NonNull View rootView) {
    return bindViewWithComponent(rootView, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EsimFragmentBinding bindViewWithComponent(@NonNull View rootView,
      @Nullable Object bindingComponent) {
    return (EsimFragmentBinding)bind(bindingComponent, rootView, R.layout.fragment_esim);
  }
}
