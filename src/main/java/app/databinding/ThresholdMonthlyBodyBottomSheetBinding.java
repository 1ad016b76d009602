/*
 * Holds typed references to a bottom sheet's button container, two buttons and two text views. It
 * offers static bind and inflate overloads for the fragment_threshold_monthly_body_bottom_sheet
 * layout. Overloads without a component use DataBindingUtil's default component and delegate to
 * the ones that take it. Those call the data-binding library and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class ThresholdMonthlyBodyBottomSheetBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout bottomSheetLayout;
    @NonNull
    public final Button editGlobalThresholdButton;
    @NonNull
    public final Button okButton;
    @NonNull
    public final TextView rememberThresholdTv;
    @NonNull
    public final TextView descriptionTv;

    /**
     * Several parameters are renamed on assignment: bottomSheetLayoutBtn is stored as
     * bottomSheetLayout, rememberChangeNextMothThresholdTv as rememberThresholdTv and
     * setDescriptionTv as descriptionTv. Subclasses therefore pass views by position, not by field
     * name.
     */
    public ThresholdMonthlyBodyBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout bottomSheetLayoutBtn, Button editGlobalThresholdButton, Button okButton, TextView rememberChangeNextMothThresholdTv, TextView setDescriptionTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSheetLayout = bottomSheetLayoutBtn;
        this.editGlobalThresholdButton = editGlobalThresholdButton;
        this.okButton = okButton;
        this.rememberThresholdTv = rememberChangeNextMothThresholdTv;
        this.descriptionTv = setDescriptionTv;
    }

    public static ThresholdMonthlyBodyBottomSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ThresholdMonthlyBodyBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding for an already inflated view of this layout and casts it to this
        // type.
        return (ThresholdMonthlyBodyBottomSheetBinding) bind(component, view, R.layout.fragment_threshold_monthly_body_bottom_sheet);
    }

    @NonNull
    public static ThresholdMonthlyBodyBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ThresholdMonthlyBodyBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the layout is added to root; with false, root only supplies
        // layout parameters, as in LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ThresholdMonthlyBodyBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ThresholdMonthlyBodyBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_threshold_monthly_body_bottom_sheet, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ThresholdMonthlyBodyBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached with no parent; inflate(inflater) ends up here with the default
        // component.
        return (ThresholdMonthlyBodyBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_threshold_monthly_body_bottom_sheet, null, false, component);
    }
}
