/*
 * Holds typed references to the views of the item_movements_credits_and_debits layout, including a
 * ConstraintLayout Group that shows or hides the views it references in a single call. The static
 * inflate overloads build the tree from R.layout.item_movements_credits_and_debits. The bind
 * overloads attach to a tree that already exists. Both routes end in ViewDataBinding, which
 * creates the concrete subclass, and that subclass hands the found views to the protected
 * constructor. Each field is final and is set once there.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

/**
 * Abstract, so finding the views and tracking rebinds belong to a subclass; instances come from
 * the static factories.
 */
public abstract class ItemMovementsCreditsAndDebitsBinding extends ViewDataBinding {

    /**
     * This is the root of the layout: the implementation fills it from slot 0, the top of the
     * tree.
     */
    @NonNull
    public final ConstraintLayout manageAccountConstrainLayout;

    @NonNull
    public final TextView movementsItemCreditsAndDebitsActualAmountLabelTextView;

    @NonNull
    public final TextView movementsItemCreditsAndDebitsActualAmountTextView;

    @NonNull
    public final TextView movementsItemCreditsAndDebitsActualDateLabelTextView;

    @NonNull
    public final TextView movementsItemCreditsAndDebitsActualDateTextView;

    /**
     * A Group draws nothing itself. Setting its visibility changes the visibility of every view it
     * references, so one call can show or hide them together.
     */
    @NonNull
    public final Group movementsItemCreditsAndDebitsActualGroup;

    @NonNull
    public final TextView movementsItemCreditsAndDebitsAmountTextView;

    @NonNull
    public final ImageView movementsItemCreditsAndDebitsArrowImageView;

    @NonNull
    public final TextView movementsItemCreditsAndDebitsBonusCreditsLabelTextView;

    @NonNull
    public final TextView movementsItemCreditsAndDebitsDateTextView;

    @NonNull
    public final TextView movementsItemCreditsAndDebitsDescriptionTextView;

    /**
     * The views arrive in this fixed order. Nine of the parameters are TextViews, so swapping two
     * of them compiles but sends text to the wrong view.
     */
    protected ItemMovementsCreditsAndDebitsBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout manageAccountConstrainLayout,
        TextView movementsItemCreditsAndDebitsActualAmountLabelTextView,
        TextView movementsItemCreditsAndDebitsActualAmountTextView,
        TextView movementsItemCreditsAndDebitsActualDateLabelTextView,
        TextView movementsItemCreditsAndDebitsActualDateTextView,
        Group movementsItemCreditsAndDebitsActualGroup,
        TextView movementsItemCreditsAndDebitsAmountTextView,
        ImageView movementsItemCreditsAndDebitsArrowImageView,
        TextView movementsItemCreditsAndDebitsBonusCreditsLabelTextView,
        TextView movementsItemCreditsAndDebitsDateTextView,
        TextView movementsItemCreditsAndDebitsDescriptionTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.manageAccountConstrainLayout = manageAccountConstrainLayout;
        this.movementsItemCreditsAndDebitsActualAmountLabelTextView = movementsItemCreditsAndDebitsActualAmountLabelTextView;
        this.movementsItemCreditsAndDebitsActualAmountTextView = movementsItemCreditsAndDebitsActualAmountTextView;
        this.movementsItemCreditsAndDebitsActualDateLabelTextView = movementsItemCreditsAndDebitsActualDateLabelTextView;
        this.movementsItemCreditsAndDebitsActualDateTextView = movementsItemCreditsAndDebitsActualDateTextView;
        this.movementsItemCreditsAndDebitsActualGroup = movementsItemCreditsAndDebitsActualGroup;
        this.movementsItemCreditsAndDebitsAmountTextView = movementsItemCreditsAndDebitsAmountTextView;
        this.movementsItemCreditsAndDebitsArrowImageView = movementsItemCreditsAndDebitsArrowImageView;
        this.movementsItemCreditsAndDebitsBonusCreditsLabelTextView = movementsItemCreditsAndDebitsBonusCreditsLabelTextView;
        this.movementsItemCreditsAndDebitsDateTextView = movementsItemCreditsAndDebitsDateTextView;
        this.movementsItemCreditsAndDebitsDescriptionTextView = movementsItemCreditsAndDebitsDescriptionTextView;
    }

    @NonNull
    public static ItemMovementsCreditsAndDebitsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component from DataBindingUtil to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMovementsCreditsAndDebitsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Following LayoutInflater's rules, attachToRoot false uses root only for layout
        // parameters and leaves adding the view to the caller; true adds the tree to root
        // immediately.
        return ViewDataBinding.<ItemMovementsCreditsAndDebitsBinding>inflateInternal(inflater, R.layout.item_movements_credits_and_debits, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMovementsCreditsAndDebitsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMovementsCreditsAndDebitsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root has no parent layout
        // parameters until the caller adds it.
        return ViewDataBinding.<ItemMovementsCreditsAndDebitsBinding>inflateInternal(inflater, R.layout.item_movements_credits_and_debits, null, false, component);
    }

    public static ItemMovementsCreditsAndDebitsBinding bind(@NonNull View view) {
        // Covers a view already inflated from this layout without a binding, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMovementsCreditsAndDebitsBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of an item_movements_credits_and_debits tree for the lookup by
        // layout id, and this cast, to succeed.
        return (ItemMovementsCreditsAndDebitsBinding)bind(component, view, R.layout.item_movements_credits_and_debits);
    }
}
