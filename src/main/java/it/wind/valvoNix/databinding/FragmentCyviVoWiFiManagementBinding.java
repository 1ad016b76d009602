/*
 * Gives fragment code direct, typed, final references to the 22 identified views of the Wi-Fi
 * management screen, so no view lookups are needed. A binding comes either from an inflate
 * overload, which builds the view tree from R.layout.fragment_my_hub_wi_fi_management, or from
 * bind, which wraps a tree that has already been inflated. Every overload ends in a
 * ViewDataBinding helper together with a binding component, which defaults to DataBindingUtil's
 * default component when none is given. Concrete subclasses find the views and pass them to the
 * protected constructor in its fixed parameter order.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget;

public abstract class FragmentCyviVoWiFiManagementBinding extends ViewDataBinding {
    @NonNull
    public final CardView advancedSettingsOptimizeCardSplitMesh;
    @NonNull
    public final ImageView advancedSettingsOptimizeCardSplitMeshArrow;
    @NonNull
    public final ConstraintLayout advancedSettingsOptimizeCardSplitMeshContainer;
    @NonNull
    public final TextView advancedSettingsOptimizeCardSplitMeshLabel;
    @NonNull
    public final TextView advancedSettingsOptimizeCardSplitMeshTitle;
    @NonNull
    public final TextView advancedSettingsSectionTitle;
    @NonNull
    public final View advancedSettingsTopDivider;
    @NonNull
    public final ImageView antennaRadioIcon24g;
    @NonNull
    public final ImageView antennaRadioIcon5g;
    @NonNull
    public final ConstraintLayout customIconChooserItemLinearLayout;
    /**
     * A ConstraintLayout Group: changing its visibility changes the visibility of every view it
     * references, so a whole section can be shown or hidden with one call.
     */
    @NonNull
    public final Group groupAdvancedSettings;
    @NonNull
    public final Group groupRadioWifiTitle;
    @NonNull
    public final Group groupWifiList;
    @NonNull
    public final TextView radioSectionTitle;
    @NonNull
    public final SwitchCompat radioSwitch24g;
    @NonNull
    public final SwitchCompat radioSwitch5g;
    @NonNull
    public final TextView radioSwitchLabel24g;
    @NonNull
    public final TextView radioSwitchLabel5g;
    @NonNull
    public final View radioTopDivider;
    @NonNull
    public final DalvaRaTitleWidget title;
    @NonNull
    public final FrameLayout titleInfo;
    /**
     * The list shows no rows until the caller gives it an adapter and a layout manager.
     */
    @NonNull
    public final RecyclerView wifiList;

    /**
     * The view parameters come in alphabetical order of field name, not in layout order. A
     * subclass must pass each view already cast to the declared type, because the fields are final
     * and are set only here.
     */
    protected FragmentCyviVoWiFiManagementBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView advancedSettingsOptimizeCardSplitMesh, ImageView advancedSettingsOptimizeCardSplitMeshArrow,
            ConstraintLayout advancedSettingsOptimizeCardSplitMeshContainer,
            TextView advancedSettingsOptimizeCardSplitMeshLabel,
            TextView advancedSettingsOptimizeCardSplitMeshTitle, TextView advancedSettingsSectionTitle,
            View advancedSettingsTopDivider, ImageView antennaRadioIcon24g, ImageView antennaRadioIcon5g,
            ConstraintLayout customIconChooserItemLinearLayout, Group groupAdvancedSettings,
            Group groupRadioWifiTitle, Group groupWifiList, TextView radioSectionTitle,
            SwitchCompat radioSwitch24g, SwitchCompat radioSwitch5g, TextView radioSwitchLabel24g,
            TextView radioSwitchLabel5g, View radioTopDivider, DalvaRaTitleWidget title,
            FrameLayout titleInfo, RecyclerView wifiList) {
        // _localFieldCount goes to ViewDataBinding, which uses it to size its storage for observed
        // fields. Java requires this call before any field assignment.
        super(_bindingComponent, _root, _localFieldCount);
        this.advancedSettingsOptimizeCardSplitMesh = advancedSettingsOptimizeCardSplitMesh;
        this.advancedSettingsOptimizeCardSplitMeshArrow = advancedSettingsOptimizeCardSplitMeshArrow;
        this.advancedSettingsOptimizeCardSplitMeshContainer = advancedSettingsOptimizeCardSplitMeshContainer;
        this.advancedSettingsOptimizeCardSplitMeshLabel = advancedSettingsOptimizeCardSplitMeshLabel;
        this.advancedSettingsOptimizeCardSplitMeshTitle = advancedSettingsOptimizeCardSplitMeshTitle;
        this.advancedSettingsSectionTitle = advancedSettingsSectionTitle;
        this.advancedSettingsTopDivider = advancedSettingsTopDivider;
        this.antennaRadioIcon24g = antennaRadioIcon24g;
        this.antennaRadioIcon5g = antennaRadioIcon5g;
        this.customIconChooserItemLinearLayout = customIconChooserItemLinearLayout;
        this.groupAdvancedSettings = groupAdvancedSettings;
        this.groupRadioWifiTitle = groupRadioWifiTitle;
        this.groupWifiList = groupWifiList;
        this.radioSectionTitle = radioSectionTitle;
        this.radioSwitch24g = radioSwitch24g;
        this.radioSwitch5g = radioSwitch5g;
        this.radioSwitchLabel24g = radioSwitchLabel24g;
        this.radioSwitchLabel5g = radioSwitchLabel5g;
        this.radioTopDivider = radioTopDivider;
        this.title = title;
        this.titleInfo = titleInfo;
        this.wifiList = wifiList;
    }

    /**
     * The simplest entry point. The tree is built without a parent and is not attached, so the
     * caller must add binding.getRoot() to a container itself.
     */
    @NonNull
    public static FragmentCyviVoWiFiManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A non-null root supplies the layout params for the inflated tree. When attachToRoot is true,
     * the tree is also added to root.
     */
    @NonNull
    public static FragmentCyviVoWiFiManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The other inflate overloads reach the layout helper through this method or the next one. The
     * component may be null.
     */
    @Deprecated
    @NonNull
    public static FragmentCyviVoWiFiManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument lets inflateInternal return this binding type directly, with
        // no cast.
        return ViewDataBinding.<FragmentCyviVoWiFiManagementBinding>inflateInternal(inflater, R.layout.fragment_my_hub_wi_fi_management, root, attachToRoot, component);
    }
    /**
     * Passes a null parent and false, so the tree gets no parent layout params and stays detached.
     */
    @Deprecated
    @NonNull
    public static FragmentCyviVoWiFiManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentCyviVoWiFiManagementBinding>inflateInternal(inflater, R.layout.fragment_my_hub_wi_fi_management, null, false, component);
    }
    /**
     * Wraps a view tree that was inflated elsewhere, using the default binding component.
     */
    public static FragmentCyviVoWiFiManagementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCyviVoWiFiManagementBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the inherited bind returns the base ViewDataBinding type.
        return (FragmentCyviVoWiFiManagementBinding)bind(component, view, R.layout.fragment_my_hub_wi_fi_management);
    }
}
