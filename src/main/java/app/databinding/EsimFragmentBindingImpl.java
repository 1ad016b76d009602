/*
 * Concrete binding for fragment_esim that maps eight view ids to slots 1 to 8, keeps the
 * ScrollView root from slot 0 and passes the rest to EsimFragmentBinding. Its only variable,
 * detailExpanded, is accepted through setVariable and stored by setDetailExpanded. No dirty bit is
 * tied to that variable and executeBindings writes to no view, so its value changes nothing on
 * screen through this class.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.R;

public class EsimFragmentBindingImpl extends EsimFragmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.page_title, 1);
        sViewsWithIds.put(R.id.page_subtitle, 2);
        sViewsWithIds.put(R.id.qr_code_container, 3);
        sViewsWithIds.put(R.id.qr_code, 4);
        sViewsWithIds.put(R.id.share_button, 5);
        sViewsWithIds.put(R.id.share_img, 6);
        sViewsWithIds.put(R.id.real_button, 7);
        sViewsWithIds.put(R.id.esim_description_tv, 8);
    }
    // views
    @NonNull
    public final android.widget.ScrollView mboundView0;

    public EsimFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 plus the eight ids of sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public EsimFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order: slot 8 (esim_description_tv) comes
        // first and slot 1 (page_title) third.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2, which makes hasPendingBindings return true until
                // executeBindings clears them.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 25 routes to setDetailExpanded through an unchecked cast, so a value that is not a
        // Boolean throws ClassCastException; any other id returns false.
        if (25 == variableId) {
            setDetailExpanded((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetailExpanded(@Nullable java.lang.Boolean IsDetailExpanded) {
        // Only stores the value: no flag is set and no rebind is requested.
        this.detailExpanded = IsDetailExpanded;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
