/*
 * Abstract binding for the fragment_threshold_global_body_bottom_sheet layout. It holds the
 * layout's container, cancel and save buttons, title and description texts, reminder number text
 * and a ThresholdGridLayout. Static inflate and bind methods load or attach this layout through
 * ViewDataBinding and cast the result to this type. The component-free overloads supply
 * DataBindingUtil's default component. A subclass passes the seven views to the constructor in
 * parameter order.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.myline.lineinfoflow.view.editthresholdmodal.view.ThresholdGridLayout;

public abstract class ThresholdGlobalBodyBottomSheetBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bottomSheetLayout;
    
    @NonNull
    public final android.widget.Button cancelButton;
    
    @NonNull
    public final android.widget.TextView globalThresholdDescription;
    
    @NonNull
    public final android.widget.TextView globalThresholdTitle;
    
    @NonNull
    public final android.widget.TextView reminderCallNumber;
    
    @NonNull
    public final android.widget.Button saveButton;
    
    @NonNull
    public final ThresholdGridLayout thresholdGrid;
    
    public ThresholdGlobalBodyBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout bottomSheetLayoutBtn
        , android.widget.Button cancelButton
        , android.widget.TextView globalThresholdDescription
        , android.widget.TextView globalThresholdTitle
        , android.widget.TextView reminderCallNumberTv
        , android.widget.Button saveButton
        , ThresholdGridLayout thresholdGl
        ) {
        // The base class is set up first, and only then are the views stored in the final fields.
        super(_bindingComponent, _root, _localFieldCount);
        // Several parameters are named differently from their fields: bottomSheetLayoutBtn becomes
        // bottomSheetLayout, reminderCallNumberTv becomes reminderCallNumber and thresholdGl
        // becomes thresholdGrid. Callers see only the field names.
        this.bottomSheetLayout = bottomSheetLayoutBtn;
        this.cancelButton = cancelButton;
        this.globalThresholdDescription = globalThresholdDescription;
        this.globalThresholdTitle = globalThresholdTitle;
        this.reminderCallNumber = reminderCallNumberTv;
        this.saveButton = saveButton;
        this.thresholdGrid = thresholdGl;
    }

    @NonNull
    public static ThresholdGlobalBodyBottomSheetBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ThresholdGlobalBodyBottomSheetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached with no parent layout params, so the caller must add the returned root
        // to a hierarchy itself.
        return (ThresholdGlobalBodyBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_threshold_global_body_bottom_sheet, null, false, component);
    }

    @NonNull
    public static ThresholdGlobalBodyBottomSheetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument inflate with the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ThresholdGlobalBodyBottomSheetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated layout is also added to root.
        return (ThresholdGlobalBodyBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_threshold_global_body_bottom_sheet, root, attachToRoot, component);
    }

    public static ThresholdGlobalBodyBottomSheetBinding bind(@NonNull View view) {
        // Uses the default component so callers need not supply one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ThresholdGlobalBodyBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast requires the view to be the root of this layout.
        return (ThresholdGlobalBodyBottomSheetBinding)bind(component, view, R.layout.fragment_threshold_global_body_bottom_sheet);
    }
}
