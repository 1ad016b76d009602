/*
 * Declares the views of the credit sub-account screen and two bindable values, a Boolean and a
 * Line, for a concrete subclass to render. Getters return the stored fields directly. The setters
 * are abstract, so the subclass decides which dirty bits and rebinds each change triggers. Static
 * bind and inflate overloads resolve the default component when none is given and go through the
 * data-binding library with the fragment_credit_subaccount layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.Line;
import it.wind.valvoNix.R;

public abstract class FragmentCreditSubaccountBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView bottomImage;
    @NonNull
    public final ConstraintLayout cardDate;
    @NonNull
    public final TextView cardDateAmount;
    @NonNull
    public final TextView cardDateTitle;
    @NonNull
    public final ConstraintLayout cardUsage;
    @NonNull
    public final TextView cardUsageTitle;
    @NonNull
    public final CardView cardViewDate;
    @NonNull
    public final CardView cardViewUsage;
    /**
     * Written by the subclass setter and may be null, which the getter returns as is.
     */
    @Bindable
    public Boolean mCreditZero;
    /**
     * Null is allowed; the subclass then formats a total of 0.0 for the amount text.
     */
    @Bindable
    public Line mLine;
    @NonNull
    public final ConstraintLayout mainContainer;
    @NonNull
    public final ScrollView mainContent;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View separator1;
    @NonNull
    public final View separator2;
    @NonNull
    public final TextView titleMovement;

    /**
     * The fourteen view parameters are assigned one to one in the order given; a subclass that
     * swaps two views of the same type still type-checks but wires the wrong views.
     */
    public FragmentCreditSubaccountBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView bottomImage, ConstraintLayout cardDate, TextView cardDateAmount, TextView cardDateTitle, ConstraintLayout cardUsage, TextView cardUsageTitle, CardView cardViewDate, CardView cardViewUsage, ConstraintLayout mainContainer, ScrollView mainContent, RecyclerView recyclerView, View separator1, View separator2, TextView titleMovement) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomImage = bottomImage;
        this.cardDate = cardDate;
        this.cardDateAmount = cardDateAmount;
        this.cardDateTitle = cardDateTitle;
        this.cardUsage = cardUsage;
        this.cardUsageTitle = cardUsageTitle;
        this.cardViewDate = cardViewDate;
        this.cardViewUsage = cardViewUsage;
        this.mainContainer = mainContainer;
        this.mainContent = mainContent;
        this.recyclerView = recyclerView;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.titleMovement = titleMovement;
    }

    @Nullable
    public Boolean getCreditZero() {
        return this.mCreditZero;
    }

    /**
     * The implementation decides whether a change schedules a rebind; the getter only reflects the
     * last stored value.
     */
    public abstract void setCreditZero(@Nullable Boolean value);

    @Nullable
    public Line getLine() {
        return this.mLine;
    }

    /**
     * The subclass implementation stores into mLine, sets a dirty bit and requests a rebind, which
     * is what refreshes the amount text.
     */
    public abstract void setLine(@Nullable Line value);

    public static FragmentCreditSubaccountBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCreditSubaccountBindingBase bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated fragment_credit_subaccount view and casts the result to this
        // base type, whichever subclass the library creates.
        return (FragmentCreditSubaccountBindingBase) bind(component, view, R.layout.fragment_credit_subaccount);
    }

    @NonNull
    public static FragmentCreditSubaccountBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCreditSubaccountBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated layout is added to root, as with LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCreditSubaccountBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentCreditSubaccountBindingBase) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_credit_subaccount, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentCreditSubaccountBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached with no parent; inflate(inflater) also ends up here.
        return (FragmentCreditSubaccountBindingBase) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_credit_subaccount, null, false, component);
    }
}
