/*
 * Base binding for the fragment_line_info_detail layout. It holds final references to the layout's
 * views and a bindable LineInfoViewModel, and leaves setLineInfo to a concrete subclass. The
 * public bind and inflate methods supply DataBindingUtil's default component and delegate to the
 * deprecated variants that take a component. Those call the library's bind or inflateInternal with
 * this layout id and cast the result to this type. The constructor copies every view from its
 * arguments in parameter order, so a subclass must pass the views in exactly that order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.dashboard.dashboardflow.NonScrollableExpandableListView;
import lineinfo.viewmodel.LineInfoViewModel;

/**
 * Abstract, with setLineInfo left to a subclass; callers obtain instances through the static
 * factories below.
 */
public abstract class FragmentLineInfoDetailBinding extends ViewDataBinding {
    /**
     * This field and every view field below are final and assigned once, by the constructor.
     */
    @NonNull
    public final View activationDateSeparator;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final View cardBarringVas;
    @NonNull
    public final TextView dashboardGigabankMaxLabel;
    @NonNull
    public final TextView dashboardGigabankMaxValue;
    @NonNull
    public final TextView dashboardGigabankOfferLinkedLabel;
    @NonNull
    public final TextView dashboardGigabankOfferLinkedValue;
    @NonNull
    public final TextView includedPhoneName;
    @NonNull
    public final TextView lineInfoDetailDeactivationDateLabel;
    @NonNull
    public final TextView lineInfoDetailDeactivationDateValue;
    @NonNull
    public final ConstraintLayout lineInfoDetailIncludedPhoneButton;
    @NonNull
    public final TextView lineInfoDetailName;
    @NonNull
    public final TextView lineInfoDetailRenewalDateLabel;
    @NonNull
    public final TextView lineInfoDetailRenewalDateValue;
    @NonNull
    public final TextView lineInfoDetailStatusValue;
    /**
     * Declared as NonScrollableExpandableListView, so the view in the layout must be of that class
     * or the cast fails at construction.
     */
    @NonNull
    public final NonScrollableExpandableListView lineInfoExpandableDescription;
    @NonNull
    public final TextView lineInfoListActivationDateLabel;
    @NonNull
    public final TextView lineInfoListActivationDateValue;
    @NonNull
    public final View lineInfoListFirstDivider2;
    @NonNull
    public final ImageView lineInfoListIncludedPhoneIcon;
    @NonNull
    public final TextView lineInfoListIncludedPhoneSubtitle;
    @NonNull
    public final TextView lineInfoListIncludedPhoneTitle;
    @NonNull
    public final ImageView lineInfoRestartIcon;
    @NonNull
    public final TextView lineInfoRestartLabel;
    @NonNull
    public final ImageView lineInfoShareIcon;
    @NonNull
    public final TextView lineInfoShareLabel;
    @NonNull
    public final TextView lineInfoStatusLabelTextView;
    @NonNull
    public final View lineInfoVerticalDivider;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final View statusSeparator;
    @NonNull
    public final TextView textViewManageOffer;
    /**
     * tiedDetails and the tied fields below are filled from constructor parameters with different
     * names, so match them by position, not by name.
     */
    @NonNull
    public final LinearLayout tiedDetails;
    @NonNull
    public final View tiedActivationDateSeparator2;
    @NonNull
    public final LinearLayout tiedPaymentMethodCcx;
    @NonNull
    public final TextView tiedPaymentMethodLabel;
    @NonNull
    public final LinearLayout tiedPaymentMethodSsd;
    @NonNull
    public final TextView tiedPaymentMethodValue;

    /**
     * getLineInfo returns this field as it is, so the result is null until something assigns it.
     */
    @Bindable
    public LineInfoViewModel lineInfo;

    /**
     * Binds an already inflated view using this layout id; the returned ViewDataBinding is cast,
     * so the view must come from fragment_line_info_detail.
     */
    @Deprecated
    public static FragmentLineInfoDetailBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (FragmentLineInfoDetailBinding) ViewDataBinding.bind(component, view, R.layout.fragment_line_info_detail);
    }

    /**
     * Inflates the layout into root; attachToRoot decides whether the new view is added to root,
     * as with LayoutInflater.
     */
    @Deprecated
    @NonNull
    public static FragmentLineInfoDetailBinding inflateAttachedWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentLineInfoDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_line_info_detail, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentLineInfoDetailBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attach, layout params from a parent are not applied and the
        // returned root is detached.
        return (FragmentLineInfoDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_line_info_detail, null, false, component);
    }

    public static FragmentLineInfoDetailBinding bind(@NonNull View view) {
        // The public entry points pass DataBindingUtil.getDefaultComponent(), which is null when
        // no default component has been set.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLineInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Unlike the other bindings here, this overload keeps the name inflate; callers choose it by
     * argument count.
     */
    @NonNull
    public static FragmentLineInfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public LineInfoViewModel getLineInfo() {
        return this.lineInfo;
    }

    /**
     * Declared here and implemented by a subclass; this class never calls it.
     */
    public abstract void setLineInfo(@Nullable LineInfoViewModel lineInfoViewModel);

    /**
     * _localFieldCount goes straight to ViewDataBinding and sets how many observable fields the
     * subclass can register.
     */
    public FragmentLineInfoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, View activationDateSeparator, LinearLayout buttonLayout, View cardBarringVas, TextView dashboardGigabankMaxLabel, TextView dashboardGigabankMaxValue, TextView dashboardGigabankOfferLinkedLabel, TextView dashboardGigabankOfferLinkedValue, TextView includedPhoneName, TextView lineInfoDetailDeactivationDateLabel, TextView lineInfoDetailDeactivationDateValue, ConstraintLayout lineInfoDetailIncludedPhoneButton, TextView lineInfoDetailName, TextView lineInfoDetailRenewalDateLabel, TextView lineInfoDetailRenewalDateValue, TextView lineInfoDetailStatusValue, NonScrollableExpandableListView lineInfoExpandableDescription, TextView lineInfoListActivationDateLabel, TextView lineInfoListActivationDateValue, View lineInfoListFirstDivider2, ImageView lineInfoListIncludedPhoneIcon, TextView lineInfoListIncludedPhoneSubtitle, TextView lineInfoListIncludedPhoneTitle, ImageView lineInfoRestartIcon, TextView lineInfoRestartLabel, ImageView lineInfoShareIcon, TextView lineInfoShareLabel, TextView lineInfoStatusLabelTextView, View lineInfoVerticalDivider, ScrollView scrollView, View statusSeparator, TextView textViewManageOffer, LinearLayout tiedDetailsWind, View windTiedActivationDateSeparator2, LinearLayout windTiedPaymentMethodCcx, TextView windTiedPaymentMethodLabel, LinearLayout windTiedPaymentMethodSsd, TextView windTiedPaymentMethodValue) {
        // super must run first. The assignments below only copy references without checks, so a
        // null argument leaves null in a @NonNull field.
        super(_bindingComponent, _root, _localFieldCount);
        this.activationDateSeparator = activationDateSeparator;
        this.buttonLayout = buttonLayout;
        this.cardBarringVas = cardBarringVas;
        this.dashboardGigabankMaxLabel = dashboardGigabankMaxLabel;
        this.dashboardGigabankMaxValue = dashboardGigabankMaxValue;
        this.dashboardGigabankOfferLinkedLabel = dashboardGigabankOfferLinkedLabel;
        this.dashboardGigabankOfferLinkedValue = dashboardGigabankOfferLinkedValue;
        this.includedPhoneName = includedPhoneName;
        this.lineInfoDetailDeactivationDateLabel = lineInfoDetailDeactivationDateLabel;
        this.lineInfoDetailDeactivationDateValue = lineInfoDetailDeactivationDateValue;
        this.lineInfoDetailIncludedPhoneButton = lineInfoDetailIncludedPhoneButton;
        this.lineInfoDetailName = lineInfoDetailName;
        this.lineInfoDetailRenewalDateLabel = lineInfoDetailRenewalDateLabel;
        this.lineInfoDetailRenewalDateValue = lineInfoDetailRenewalDateValue;
        this.lineInfoDetailStatusValue = lineInfoDetailStatusValue;
        this.lineInfoExpandableDescription = lineInfoExpandableDescription;
        this.lineInfoListActivationDateLabel = lineInfoListActivationDateLabel;
        this.lineInfoListActivationDateValue = lineInfoListActivationDateValue;
        this.lineInfoListFirstDivider2 = lineInfoListFirstDivider2;
        this.lineInfoListIncludedPhoneIcon = lineInfoListIncludedPhoneIcon;
        this.lineInfoListIncludedPhoneSubtitle = lineInfoListIncludedPhoneSubtitle;
        this.lineInfoListIncludedPhoneTitle = lineInfoListIncludedPhoneTitle;
        this.lineInfoRestartIcon = lineInfoRestartIcon;
        this.lineInfoRestartLabel = lineInfoRestartLabel;
        this.lineInfoShareIcon = lineInfoShareIcon;
        this.lineInfoShareLabel = lineInfoShareLabel;
        this.lineInfoStatusLabelTextView = lineInfoStatusLabelTextView;
        this.lineInfoVerticalDivider = lineInfoVerticalDivider;
        this.scrollView = scrollView;
        this.statusSeparator = statusSeparator;
        this.textViewManageOffer = textViewManageOffer;
        this.tiedDetails = tiedDetailsWind;
        this.tiedActivationDateSeparator2 = windTiedActivationDateSeparator2;
        this.tiedPaymentMethodCcx = windTiedPaymentMethodCcx;
        this.tiedPaymentMethodLabel = windTiedPaymentMethodLabel;
        this.tiedPaymentMethodSsd = windTiedPaymentMethodSsd;
        this.tiedPaymentMethodValue = windTiedPaymentMethodValue;
    }
}
