/*
 * Gives typed access to fourteen views of one card layout. These are two ConstraintLayouts, a
 * CardView, three plain Views, four TextViews, two ImageViews and two SwitchCompat toggles. No
 * bindable values are declared, so the card is driven only through these view references. The
 * static factories inflate the layout or wrap a view already inflated from it, and every path
 * reaches inflateInternal or bind with the same layout constant. The overloads without a component
 * supply DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class ModemOptionsAntennaCardBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout cardContainer;
    @NonNull
    public final ConstraintLayout deviceCardContainer;
    @NonNull
    public final ImageView deviceCardGoImage;
    /**
     * Typed only as View, like the two modemCardLine fields, so only generic View calls apply to
     * it.
     */
    @NonNull
    public final View deviceCardLine;
    @NonNull
    public final CardView modemCard;
    @NonNull
    public final View modemCardLine;
    @NonNull
    public final View modemCardLine2;
    @NonNull
    public final TextView modemSettingsAntennaText;
    @NonNull
    public final TextView modemSettingsLabel24ghz;
    @NonNull
    public final TextView modemSettingsLabel5ghz;
    /**
     * Checked state and listeners for both switches are not bound by the layout, so code that owns
     * this binding sets them directly.
     */
    @NonNull
    public final SwitchCompat radioSwitch24g;
    @NonNull
    public final SwitchCompat radioSwitch5g;
    @NonNull
    public final ImageView settingImage;
    @NonNull
    public final TextView settingsName;

    /**
     * Stores views located by the subclass; the fourteen view parameters are in alphabetical field
     * order, which differs from the subclass's slot order, so each argument must be matched by
     * name.
     */
    public ModemOptionsAntennaCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout cardContainer, ConstraintLayout deviceCardContainer, ImageView deviceCardGoImage, View deviceCardLine, CardView modemCard, View modemCardLine, View modemCardLine2, TextView modemSettingsAntennaText, TextView modemSettingsLabel24ghz, TextView modemSettingsLabel5ghz, SwitchCompat radioSwitch24g, SwitchCompat radioSwitch5g, ImageView settingImage, TextView settingsName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardContainer = cardContainer;
        this.deviceCardContainer = deviceCardContainer;
        this.deviceCardGoImage = deviceCardGoImage;
        this.deviceCardLine = deviceCardLine;
        this.modemCard = modemCard;
        this.modemCardLine = modemCardLine;
        this.modemCardLine2 = modemCardLine2;
        this.modemSettingsAntennaText = modemSettingsAntennaText;
        this.modemSettingsLabel24ghz = modemSettingsLabel24ghz;
        this.modemSettingsLabel5ghz = modemSettingsLabel5ghz;
        this.radioSwitch24g = radioSwitch24g;
        this.radioSwitch5g = radioSwitch5g;
        this.settingImage = settingImage;
        this.settingsName = settingsName;
    }

    @NonNull
    public static ModemOptionsAntennaCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ModemOptionsAntennaCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ModemOptionsAntennaCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fix_dashboard_modem_options_antenna_card, root, attachToRoot, component);
    }

    @NonNull
    public static ModemOptionsAntennaCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ModemOptionsAntennaCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses no parent and does not attach, so the caller must add the returned root view
        // itself.
        return (ModemOptionsAntennaCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fix_dashboard_modem_options_antenna_card, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of creating a new one.
     */
    public static ModemOptionsAntennaCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ModemOptionsAntennaCardBinding bind(@NonNull View view, @Nullable Object component) {
        return (ModemOptionsAntennaCardBinding) ViewDataBinding.bind(component, view, R.layout.fragment_fix_dashboard_modem_options_antenna_card);
    }
}
