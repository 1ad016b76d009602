/*
 * Declares the typed binding for the credit card entry layout: sixteen view references for card
 * number, holder, month and year spinners, CVV and the save checkbox, plus ten @Bindable int
 * values named as visibilities. The views are fixed once the constructor runs. The int values
 * change only through abstract setters, while the getters read the protected fields directly. The
 * static inflate and bind methods produce an instance tied to
 * R.layout.component_credit_card_widget. The overloads without a component argument fall back to
 * DataBindingUtil's default component.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

/**
 * Being abstract, instances come only from inflate or bind, which return the concrete binding for
 * this layout.
 */
public abstract class ComponentCreditCardWidgetBinding extends ViewDataBinding {
    @NonNull
    public final EditText newCreditCardCvv;

    @NonNull
    public final TextView newCreditCardCvvError;

    @NonNull
    public final ImageView newCreditCardCvvHelpIcon;

    @NonNull
    public final TextView newCreditCardCvvLabel;

    @NonNull
    public final TextView newCreditCardExpireDateError;

    @NonNull
    public final TextView newCreditCardExpireDateLabel;

    @NonNull
    public final EditText newCreditCardHolder;

    @NonNull
    public final TextView newCreditCardHolderError;

    @NonNull
    public final Spinner newCreditCardMonth;

    @NonNull
    public final EditText newCreditCardNumber;

    @NonNull
    public final TextView newCreditCardNumberError;

    @NonNull
    public final CheckBox newCreditCardSave;

    @NonNull
    public final ImageView newCreditCardSaveHelpIcon;

    @NonNull
    public final TextView newCreditCardSaveLabel;

    @NonNull
    public final ImageView newCreditCardScannerIcon;

    @NonNull
    public final Spinner newCreditCardYear;

    @Bindable
    protected int mCcvErrorVisibility;

    @Bindable
    protected int mCcvVisibility;

    @Bindable
    protected int mExpireDateErrorVisibility;

    @Bindable
    protected int mExpireDateVisibility;

    @Bindable
    protected int mNumberCardErrorVisibility;

    @Bindable
    protected int mNumberCardVisibility;

    @Bindable
    protected int mOwnerErrorVisibility;

    @Bindable
    protected int mOwnerVisibility;

    @Bindable
    protected int mRememberVisibility;

    @Bindable
    protected int mScannerVisibility;

    /**
     * After the superclass setup this only stores the views handed in; _localFieldCount is the
     * number of observable fields the concrete binding tracks.
     */
    protected ComponentCreditCardWidgetBinding(Object _bindingComponent, View _root,
        int _localFieldCount, EditText newCreditCardCvv, TextView newCreditCardCvvError,
        ImageView newCreditCardCvvHelpIcon, TextView newCreditCardCvvLabel,
        TextView newCreditCardExpireDateError, TextView newCreditCardExpireDateLabel,
        EditText newCreditCardHolder, TextView newCreditCardHolderError, Spinner newCreditCardMonth,
        EditText newCreditCardNumber, TextView newCreditCardNumberError, CheckBox newCreditCardSave,
        ImageView newCreditCardSaveHelpIcon, TextView newCreditCardSaveLabel,
        ImageView newCreditCardScannerIcon, Spinner newCreditCardYear) {
        super(_bindingComponent, _root, _localFieldCount);
        this.newCreditCardCvv = newCreditCardCvv;
    this.newCreditCardCvvError = newCreditCardCvvError;
    this.newCreditCardCvvHelpIcon = newCreditCardCvvHelpIcon;
    this.newCreditCardCvvLabel = newCreditCardCvvLabel;
    this.newCreditCardExpireDateError = newCreditCardExpireDateError;
    this.newCreditCardExpireDateLabel = newCreditCardExpireDateLabel;
    this.newCreditCardHolder = newCreditCardHolder;
    this.newCreditCardHolderError = newCreditCardHolderError;
    this.newCreditCardMonth = newCreditCardMonth;
    this.newCreditCardNumber = newCreditCardNumber;
    this.newCreditCardNumberError = newCreditCardNumberError;
    this.newCreditCardSave = newCreditCardSave;
    this.newCreditCardSaveHelpIcon = newCreditCardSaveHelpIcon;
    this.newCreditCardSaveLabel = newCreditCardSaveLabel;
    this.newCreditCardScannerIcon = newCreditCardScannerIcon;
    this.newCreditCardYear = newCreditCardYear;
  }

  /**
   * The setter is abstract while the getter reads mCcvErrorVisibility directly, so
   * getCcvErrorVisibility returns whatever a subclass setter last wrote there; the other nine
   * setter and getter pairs below work the same way.
   */
  public abstract void setCcvErrorVisibility(int ccvErrorVisibility);

  public int getCcvErrorVisibility() {
    return mCcvErrorVisibility;
  }

  public abstract void setCcvVisibility(int ccvVisibility);

  public int getCcvVisibility() {
    return mCcvVisibility;
  }

  public abstract void setExpireDateErrorVisibility(int expireDateErrorVisibility);

  public int getExpireDateErrorVisibility() {
    return mExpireDateErrorVisibility;
  }

  public abstract void setExpireDateVisibility(int expireDateVisibility);

  public int getExpireDateVisibility() {
    return mExpireDateVisibility;
  }

  public abstract void setNumberCardErrorVisibility(int numberCardErrorVisibility);

  public int getNumberCardErrorVisibility() {
    return mNumberCardErrorVisibility;
  }

  public abstract void setNumberCardVisibility(int numberCardVisibility);

  public int getNumberCardVisibility() {
    return mNumberCardVisibility;
  }

  public abstract void setOwnerErrorVisibility(int ownerErrorVisibility);

  public int getOwnerErrorVisibility() {
    return mOwnerErrorVisibility;
  }

  public abstract void setOwnerVisibility(int ownerVisibility);

  public int getOwnerVisibility() {
    return mOwnerVisibility;
  }

  public abstract void setRememberVisibility(int rememberVisibility);

  public int getRememberVisibility() {
    return mRememberVisibility;
  }

  public abstract void setScannerVisibility(int scannerVisibility);

  public int getScannerVisibility() {
    return mScannerVisibility;
  }

  /**
   * root supplies layout parameters, and when attachToRoot is true the inflated view is also added
   * to it; either way the binding wraps the inflated layout.
   */
  @NonNull
  public static ComponentCreditCardWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCreditCardWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Both inflate paths end here; inflateInternal inflates R.layout.component_credit_card_widget
    // and returns its binding typed to this class.
    return ViewDataBinding.<ComponentCreditCardWidgetBinding>inflateInternal(inflater, R.layout.component_credit_card_widget, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment, so the new root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static ComponentCreditCardWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentCreditCardWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ComponentCreditCardWidgetBinding>inflateInternal(inflater, R.layout.component_credit_card_widget, null, false, bindingComponent);
  }

  /**
   * Binds a view that is already inflated instead of inflating a new one, using the default
   * component.
   */
  public static ComponentCreditCardWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentCreditCardWidgetBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from this layout, since the layout id is passed in
    // alongside it.
    return (ComponentCreditCardWidgetBinding)bind(bindingComponent, view, R.layout.component_credit_card_widget);
  }
}
