/*
 * Gives typed access to each view with an id in the item_incident layout, so callers reach the
 * parts of an incident card through fields instead of findViewById. The static inflate overloads
 * build the view tree from R.layout.item_incident. The bind overloads attach to a tree that
 * already exists. Both routes end in ViewDataBinding, which creates the concrete subclass, and
 * that subclass passes the views it has found to the protected constructor. Each field is final
 * and is set once in that constructor, so it refers to the same view object for the life of the
 * binding.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

/**
 * Only declares the view fields. Finding the views and tracking rebinds is left to a subclass, and
 * instances come from the static factories because the class is abstract.
 */
public abstract class ItemIncidentBinding extends ViewDataBinding {

    /**
     * Each view field below is annotated NonNull and is assigned exactly once, in the constructor.
     */
    @NonNull
    public final ImageView alertIcon;

    @NonNull
    public final Button incidentButton;

    @NonNull
    public final CardView incidentCard;

    @NonNull
    public final ImageView incidentCardAccordion;

    @NonNull
    public final Space incidentCardBottomSpace;

    @NonNull
    public final ConstraintLayout incidentCardContactSupportLayout;

    @NonNull
    public final ConstraintLayout incidentCardContainer;

    @NonNull
    public final View incidentCardDetailLine;

    @NonNull
    public final View incidentCardDetailLine2;

    @NonNull
    public final ConstraintLayout incidentCardEndDateLayout;

    @NonNull
    public final View incidentCardEndDateLine;

    @NonNull
    public final View incidentCardEndDateLine2;

    @NonNull
    public final FrameLayout incidentCardLayout;

    @NonNull
    public final View incidentCardLine;

    @NonNull
    public final TextView incidentCardTitle;

    @NonNull
    public final TextView incidentDetail;

    @NonNull
    public final TextView incidentDetailButton;

    @NonNull
    public final ConstraintLayout incidentDetailLayout;

    @NonNull
    public final TextView incidentEndDateLabel;

    @NonNull
    public final TextView incidentEndDateValue;

    @NonNull
    public final TextView incidentNumber;

    @NonNull
    public final TextView incidentStartDateLabel;

    @NonNull
    public final TextView incidentStartDateValue;

    @NonNull
    public final ImageView incidentStatusImage;

    @NonNull
    public final TextView incidentStatusLabel;

    @NonNull
    public final TextView incidentTitle;

    @NonNull
    public final Space space;

    /**
     * The views arrive already resolved, in this fixed parameter order. Several neighbouring
     * parameters share a type, such as the many TextViews and the two ImageViews, so swapping two
     * of them still compiles but wires the wrong view to a field.
     */
    protected ItemIncidentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView alertIcon, Button incidentButton, CardView incidentCard,
        ImageView incidentCardAccordion, Space incidentCardBottomSpace,
        ConstraintLayout incidentCardContactSupportLayout, ConstraintLayout incidentCardContainer,
        View incidentCardDetailLine, View incidentCardDetailLine2,
        ConstraintLayout incidentCardEndDateLayout, View incidentCardEndDateLine,
        View incidentCardEndDateLine2, FrameLayout incidentCardLayout, View incidentCardLine,
        TextView incidentCardTitle, TextView incidentDetail, TextView incidentDetailButton,
        ConstraintLayout incidentDetailLayout, TextView incidentEndDateLabel,
        TextView incidentEndDateValue, TextView incidentNumber, TextView incidentStartDateLabel,
        TextView incidentStartDateValue, ImageView incidentStatusImage,
        TextView incidentStatusLabel, TextView incidentTitle, Space space) {
        // _localFieldCount tells the base class how many observable local fields to track; the
        // implementation in this package passes zero.
        super(_bindingComponent, _root, _localFieldCount);
        this.alertIcon = alertIcon;
        this.incidentButton = incidentButton;
        this.incidentCard = incidentCard;
        this.incidentCardAccordion = incidentCardAccordion;
        this.incidentCardBottomSpace = incidentCardBottomSpace;
        this.incidentCardContactSupportLayout = incidentCardContactSupportLayout;
        this.incidentCardContainer = incidentCardContainer;
        this.incidentCardDetailLine = incidentCardDetailLine;
        this.incidentCardDetailLine2 = incidentCardDetailLine2;
        this.incidentCardEndDateLayout = incidentCardEndDateLayout;
        this.incidentCardEndDateLine = incidentCardEndDateLine;
        this.incidentCardEndDateLine2 = incidentCardEndDateLine2;
        this.incidentCardLayout = incidentCardLayout;
        this.incidentCardLine = incidentCardLine;
        this.incidentCardTitle = incidentCardTitle;
        this.incidentDetail = incidentDetail;
        this.incidentDetailButton = incidentDetailButton;
        this.incidentDetailLayout = incidentDetailLayout;
        this.incidentEndDateLabel = incidentEndDateLabel;
        this.incidentEndDateValue = incidentEndDateValue;
        this.incidentNumber = incidentNumber;
        this.incidentStartDateLabel = incidentStartDateLabel;
        this.incidentStartDateValue = incidentStartDateValue;
        this.incidentStatusImage = incidentStatusImage;
        this.incidentStatusLabel = incidentStatusLabel;
        this.incidentTitle = incidentTitle;
        this.space = space;
    }

    @NonNull
    public static ItemIncidentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Passes the process-wide default component from DataBindingUtil into the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemIncidentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Following LayoutInflater's rules, with attachToRoot false the root only supplies layout
        // parameters and the caller must add the returned view itself. With true, the inflated
        // tree is added to root at once.
        return ViewDataBinding.<ItemIncidentBinding>inflateInternal(inflater, R.layout.item_incident, root, attachToRoot, component);
    }

    @NonNull
    public static ItemIncidentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemIncidentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the new root gets no layout parameters
        // from a parent until the caller adds it somewhere.
        return ViewDataBinding.<ItemIncidentBinding>inflateInternal(inflater, R.layout.item_incident, null, false, component);
    }

    public static ItemIncidentBinding bind(@NonNull View view) {
        // Covers a view that was inflated from item_incident without a binding, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemIncidentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an item_incident tree for the lookup by layout id, and this
        // cast, to succeed.
        return (ItemIncidentBinding)bind(component, view, R.layout.item_incident);
    }
}
