/*
 * Holds the views of the traffic cap screen together with one bindable flag, capEnabled. The views
 * are a status card, global and monthly cap rows with their edit buttons, alert and limit texts,
 * separators and an expandable detail card. Static inflate and bind factories resolve the default
 * component when none is passed and hand the traffic cap layout to the data binding library, which
 * returns the concrete subclass. The flag is read through the getter and changed only through the
 * subclass's setter.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * Abstract because setCapEnabled has no body here, so a concrete subclass must supply it.
 */
public abstract class TrafficCapBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrowDetailImage;
    @NonNull
    public final TextView descriptionTitle;
    @NonNull
    public final Button editGlobalCapFlatButton;
    @NonNull
    public final Button editMonthlyCapButton;
    @NonNull
    public final CardView expandableDetailContainer;
    @NonNull
    public final CardView limitReachedCard;
    @NonNull
    public final TextView offerDescriptionText;
    @NonNull
    public final TextView pageDescription;
    @NonNull
    public final TextView pageTitle;
    @NonNull
    public final View separator;
    @NonNull
    public final View separator1;
    @NonNull
    public final View separator2;
    @NonNull
    public final ConstraintLayout globalCapContainer;
    @NonNull
    public final TextView globalCapTitle;
    @NonNull
    public final TextView globalCapValue;
    @NonNull
    public final ConstraintLayout monthlyCapContainer;
    @NonNull
    public final TextView monthlyCapTitle;
    @NonNull
    public final TextView monthlyCapValue;
    @NonNull
    public final CardView capStatusCard;
    @NonNull
    public final ImageView statusImage;
    @NonNull
    public final TextView statusLabel;
    @NonNull
    public final TextView trafficAlertDescription;
    @NonNull
    public final TextView trafficAlertTitle;
    @NonNull
    public final TextView trafficLimitDescription;
    @NonNull
    public final TextView trafficLimitTitle;
    @Bindable
    public Boolean mCapEnabled;

    /**
     * Stores the twenty-five views in the order given. Many parameters share a type, so swapping
     * two of them would still compile but wire the wrong view.
     */
    public TrafficCapBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView arrowDetailImage, TextView descriptionTitle, Button editGlobalCapFlatButton, Button editMonthlyCapButton, CardView expandableDetailContainer, CardView limitReachedCard, TextView offerDescriptionText, TextView pageDescription, TextView pageTitle, View separator, View separator1, View separator2, ConstraintLayout globalCapContainer, TextView globalCapTitle, TextView globalCapValue, ConstraintLayout monthlyCapContainer, TextView monthlyCapTitle, TextView monthlyCapValue, CardView capStatusCard, ImageView statusImage, TextView statusLabel, TextView trafficAlertDescription, TextView trafficAlertTitle, TextView trafficLimitDescription, TextView trafficLimitTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowDetailImage = arrowDetailImage;
        this.descriptionTitle = descriptionTitle;
        this.editGlobalCapFlatButton = editGlobalCapFlatButton;
        this.editMonthlyCapButton = editMonthlyCapButton;
        this.expandableDetailContainer = expandableDetailContainer;
        this.limitReachedCard = limitReachedCard;
        this.offerDescriptionText = offerDescriptionText;
        this.pageDescription = pageDescription;
        this.pageTitle = pageTitle;
        this.separator = separator;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.globalCapContainer = globalCapContainer;
        this.globalCapTitle = globalCapTitle;
        this.globalCapValue = globalCapValue;
        this.monthlyCapContainer = monthlyCapContainer;
        this.monthlyCapTitle = monthlyCapTitle;
        this.monthlyCapValue = monthlyCapValue;
        this.capStatusCard = capStatusCard;
        this.statusImage = statusImage;
        this.statusLabel = statusLabel;
        this.trafficAlertDescription = trafficAlertDescription;
        this.trafficAlertTitle = trafficAlertTitle;
        this.trafficLimitDescription = trafficLimitDescription;
        this.trafficLimitTitle = trafficLimitTitle;
    }

    /**
     * Returns the stored flag as is, which may be null.
     */
    @Nullable
    public Boolean getCapEnabled() {
        return this.mCapEnabled;
    }

    /**
     * Declared without a body, so a concrete subclass decides how a new value is stored and
     * applied to the views.
     */
    public abstract void setCapEnabled(@Nullable Boolean capEnabled);

    /**
     * Inflates detached and without a parent, using the default component.
     */
    @NonNull
    public static TrafficCapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing attachToRoot as true adds the inflated layout to root. Otherwise root only supplies
     * layout parameters.
     */
    @NonNull
    public static TrafficCapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload ends here or in the next one, so the layout reference and the cast to
     * this type live only in these two methods.
     */
    @Deprecated
    @NonNull
    public static TrafficCapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (TrafficCapBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_traffic_cap, null, false, component);
    }

    @Deprecated
    @NonNull
    public static TrafficCapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (TrafficCapBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_traffic_cap, root, attachToRoot, component);
    }

    /**
     * Binds an existing view that already shows this layout, using the default component.
     */
    public static TrafficCapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast expects the library to return this binding type for the traffic cap layout.
     */
    @Deprecated
    public static TrafficCapBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (TrafficCapBinding) ViewDataBinding.bind(component, view, R.layout.fragment_traffic_cap);
    }
}
