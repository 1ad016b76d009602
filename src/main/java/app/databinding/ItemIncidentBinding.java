/*
 * Gives typed, final handles to the views of the item_incident layout: a card with its containers,
 * several labelled text rows, an image for status, separator views, spacing views and a button.
 * The static bind and inflate overloads all funnel into ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with R.layout.item_incident, and the shorter ones fill in
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so callers always receive an
 * instance of a subclass and then read or change the views through these fields.
 */
package app.databinding;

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

public abstract class ItemIncidentBinding extends ViewDataBinding {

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

    /**
     * incidentCardDetailLine and incidentCardDetailLine2 are typed as plain View, so only View
     * methods such as setVisibility are available on them without a cast.
     */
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

    /**
     * incidentCardLayout is the only FrameLayout among the fields; the other containers are
     * ConstraintLayouts and the card itself is a CardView.
     */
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

    /**
     * Filled from the constructor's last argument, which is named space rather than spacer.
     */
    @NonNull
    public final Space spacer;

    /**
     * Argument order must match the order the subclass passes the views in; since many
     * neighbouring parameters share a type (View, TextView, ConstraintLayout), a swap would still
     * compile and quietly wire the wrong view to a field.
     */
    public ItemIncidentBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
        this.spacer = space;
    }

    /**
     * Wraps an existing view tree from item_incident; use it when the view was inflated elsewhere,
     * for example by a plain LayoutInflater call.
     */
    public static ItemIncidentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    public static ItemIncidentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding found for this view belongs to item_incident; a view from
        // another layout does not yield an ItemIncidentBinding.
        return (ItemIncidentBinding)ViewDataBinding.bind(component, view, R.layout.item_incident);
    }

    @NonNull
    public static ItemIncidentBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the item without a parent, so the XML layout_ attributes on its root cannot be
        // resolved until the view is placed in a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Prefer this form when a container adds the child itself: a non-null root with attachToRoot
     * false lets the root's layout parameters be built against the parent without attaching the
     * view twice.
     */
    @NonNull
    public static ItemIncidentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static ItemIncidentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both deprecated inflate overloads end in this inflateInternal call with the
        // item_incident layout id; root null with attachToRoot false is the detached case.
        return (ItemIncidentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_incident, root, attachToRoot, component);
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static ItemIncidentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as the four-argument form with root null and attachToRoot false.
        return (ItemIncidentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_incident, null, false, component);
    }
}
