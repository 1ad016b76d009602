/*
 * Typed access to the views of the fragment_line_info_tre_other_service_list layout: two
 * TextViews, a separator View and a RecyclerView for the service list. Instances come from the
 * static inflate overloads, which create the views, or from bind, which wraps an existing view.
 * Each overload without a component argument adds DataBindingUtil.getDefaultComponent() and
 * forwards to its deprecated twin. That twin calls ViewDataBinding with this layout id. The class
 * is abstract; a subclass passes the looked-up views into the protected constructor.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;

public abstract class FragmentLineInfoTreOtherServiceListBinding extends ViewDataBinding {
    @NonNull
    public final TextView categoryDescription;
    @NonNull
    public final RecyclerView lineInfoTreAlertListServices;
    @NonNull
    public final TextView lineInfoTreServicesTitle;
    @NonNull
    public final View titleSeparator;
    /**
     * Stores the four views as given. _localFieldCount is the number of observable fields
     * ViewDataBinding tracks; the Impl passes 0.
     */
    protected FragmentLineInfoTreOtherServiceListBinding(Object _bindingComponent, View _root,
                                                         int _localFieldCount, TextView categoryDescription,
                                                         RecyclerView lineInfoTreAlertListServices, TextView lineInfoTreServicesTitle,
                                                         View titleSeparator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryDescription = categoryDescription;
        this.lineInfoTreAlertListServices = lineInfoTreAlertListServices;
        this.lineInfoTreServicesTitle = lineInfoTreServicesTitle;
        this.titleSeparator = titleSeparator;
    }

    @NonNull
    public static FragmentLineInfoTreOtherServiceListBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout params are not resolved. Use the
        // three-argument form inside a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentLineInfoTreOtherServiceListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Null parent and attachToRoot false leave the returned root detached for the caller to
        // add.
        return ViewDataBinding.<FragmentLineInfoTreOtherServiceListBinding>inflateInternal(inflater, R.layout.fragment_line_info_tre_other_service_list, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentLineInfoTreOtherServiceListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot true the root is added to root, and root also supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentLineInfoTreOtherServiceListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // Both inflate paths name the same layout, so a rename must change both.
        return ViewDataBinding.<FragmentLineInfoTreOtherServiceListBinding>inflateInternal(inflater, R.layout.fragment_line_info_tre_other_service_list, root, attachToRoot, bindingComponent);
    }

    public static FragmentLineInfoTreOtherServiceListBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated instead of creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentLineInfoTreOtherServiceListBinding bind(@NonNull View view,
                                                                  @Nullable Object bindingComponent) {
        // The layout id tells the library which binding to build for view, and the cast assumes
        // the result is this type.
        return (FragmentLineInfoTreOtherServiceListBinding)bind(bindingComponent, view, R.layout.fragment_line_info_tre_other_service_list);
    }
}
