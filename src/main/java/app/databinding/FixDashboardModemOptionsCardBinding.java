/*
 * Holds final references to the five views of the modem options card layout and offers static
 * factories that either wrap an already inflated view or inflate the layout fresh. Every factory
 * ends in one of two ViewDataBinding calls, bind or inflateInternal, always with
 * R.layout.fragment_fix_dashboard_modem_options_card. The overloads that take no component
 * argument pass DataBindingUtil.getDefaultComponent() along, so the deprecated overloads are the
 * single path that does the work.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class FixDashboardModemOptionsCardBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout deviceCardContainer;

    @NonNull
    public final ImageView deviceCardGoImage;

    @NonNull
    public final CardView modemCard;

    @NonNull
    public final ImageView settingImage;

    @NonNull
    public final TextView settingsName;

    /**
     * A subclass supplies the views already found in the inflated layout; because the fields are
     * final, each reference is fixed for the life of the binding.
     */
    public FixDashboardModemOptionsCardBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout deviceCardContainer, ImageView deviceCardGoImage,
        CardView modemCard, ImageView settingImage, TextView settingsName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceCardContainer = deviceCardContainer;
        this.deviceCardGoImage = deviceCardGoImage;
        this.modemCard = modemCard;
        this.settingImage = settingImage;
        this.settingsName = settingsName;
    }

    /**
     * Use only on a view inflated from the modem options card layout, since the binding found for
     * it is cast to this type.
     */
    public static FixDashboardModemOptionsCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    public static FixDashboardModemOptionsCardBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (FixDashboardModemOptionsCardBinding)ViewDataBinding.bind(component, view, R.layout.fragment_fix_dashboard_modem_options_card);
    }

    /**
     * Inflates with no parent and detached, so the XML layout_ attributes on the root have no
     * parent to resolve against until the view is added somewhere.
     */
    @NonNull
    public static FixDashboardModemOptionsCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a parent and attachToRoot false, the root's layout parameters are built against that
     * parent while adding the view is left to the caller.
     */
    @NonNull
    public static FixDashboardModemOptionsCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static FixDashboardModemOptionsCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FixDashboardModemOptionsCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fix_dashboard_modem_options_card, root, attachToRoot, component);
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static FixDashboardModemOptionsCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (FixDashboardModemOptionsCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fix_dashboard_modem_options_card, null, false, component);
    }
}
