/*
 * Binds the line info screen layout: a NestedScrollView root with 38 id-tagged children that the
 * superclass holds as fields. These are guidelines, labels, values, dividers, cards and two
 * options/services widgets. mapBindings fills a 39-slot array, and the long constructor casts each
 * slot and passes it to the superclass in that constructor's parameter order. It then records the
 * root and requests a first rebind. No variables are bound, so dirty-flag handling comes down to
 * setting, checking and clearing one bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class LineInfoBinding extends LineInfoListBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets a fixed slot and slot 0 is kept for the root, so the highest slot, 38, plus
        // one gives the 39 passed to mapBindings. Adding an id needs a new slot, a larger count
        // and a matching argument in the super call.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_guideline, 1);
        sViewsWithIds.put(R.id.right_guideline, 2);
        sViewsWithIds.put(R.id.line_info_title, 3);
        sViewsWithIds.put(R.id.line_info_text, 4);
        sViewsWithIds.put(R.id.line_info_my_line_content_cardView, 5);
        sViewsWithIds.put(R.id.line_info_my_line_content_container, 6);
        sViewsWithIds.put(R.id.line_info_list_line_number_label, 7);
        sViewsWithIds.put(R.id.line_info_list_line_number_value, 8);
        sViewsWithIds.put(R.id.line_info_list_line_number_label_divider, 9);
        sViewsWithIds.put(R.id.line_info_list_activation_date_label, 10);
        sViewsWithIds.put(R.id.line_info_list_activation_date_value, 11);
        sViewsWithIds.put(R.id.line_info_list_activation_date_label_divider, 12);
        sViewsWithIds.put(R.id.line_info_list_due_date_label, 13);
        sViewsWithIds.put(R.id.line_info_list_due_date_value, 14);
        sViewsWithIds.put(R.id.line_info_list_due_date_label_divider, 15);
        sViewsWithIds.put(R.id.line_info_list_puk_label, 16);
        sViewsWithIds.put(R.id.line_info_list_puk_value, 17);
        sViewsWithIds.put(R.id.line_info_list_puk_divider, 18);
        sViewsWithIds.put(R.id.circle_alert, 19);
        sViewsWithIds.put(R.id.alert_numero_alternativo_mancante_text, 20);
        sViewsWithIds.put(R.id.numero_alternativo_title_text, 21);
        sViewsWithIds.put(R.id.numero_alternativo_impostato_text, 22);
        sViewsWithIds.put(R.id.numero_alternativo_arrow, 23);
        sViewsWithIds.put(R.id.line_info_list_esim_divider, 24);
        sViewsWithIds.put(R.id.line_info_list_esim_label, 25);
        sViewsWithIds.put(R.id.my_offer_title, 26);
        sViewsWithIds.put(R.id.line_info_list_options, 27);
        sViewsWithIds.put(R.id.line_info_list_included_phone_button_cardView, 28);
        sViewsWithIds.put(R.id.line_info_list_included_phone_button, 29);
        sViewsWithIds.put(R.id.line_info_list_included_phone_icon, 30);
        sViewsWithIds.put(R.id.line_info_list_included_phone_title, 31);
        sViewsWithIds.put(R.id.line_info_list_included_phone_subtitle, 32);
        sViewsWithIds.put(R.id.subscription_services_title, 33);
        sViewsWithIds.put(R.id.line_info_list_check_activated_services_cardView, 34);
        sViewsWithIds.put(R.id.line_info_list_check_activated_services, 35);
        sViewsWithIds.put(R.id.line_info_list_check_activated_services_text, 36);
        sViewsWithIds.put(R.id.active_service_arrow, 37);
        sViewsWithIds.put(R.id.line_info_list_services, 38);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;

    public LineInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns an Object array indexed by the slots above;
        // sIncludes is null, so no included layouts are resolved.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    public LineInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, slot 37
        // (active_service_arrow) comes first and slot 33 comes last. Each cast must match both the
        // view class in the layout and the superclass parameter type. Swapping two entries of the
        // same type still compiles but wires the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[37]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.cardview.widget.CardView) bindings[34]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.cardview.widget.CardView) bindings[28]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (it.wind.dalvara.flows.myline.lineinfoflow.view.widget.LineInfoOptionsAndServicesWidget) bindings[27]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (it.wind.dalvara.flows.myline.lineinfoflow.view.widget.LineInfoOptionsAndServicesWidget) bindings[38]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget) bindings[3]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.TextView) bindings[33]
            );
        // The root sits in slot 0; its mapping tag is cleared before setRootTag links this binding
        // to root.
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        // By this point the field initializer has already set mDirtyFlags to all ones.
        // invalidateAll replaces that with the single 0x1 flag and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class uses, and it stands for everything because there
                // are no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction or invalidateAll until executeBindings next runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing the value, because the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and a change callback never
        // triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only the flag is reset; no view is updated here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
