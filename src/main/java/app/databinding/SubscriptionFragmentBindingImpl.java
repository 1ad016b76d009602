/*
 * Binds the subscription fragment layout and drives the included header binding it contains. The
 * constructor maps the views, registers the header as a contained binding, and invalidates both
 * this binding and the header. On a full invalidation, executeBindings sets the header color to
 * black and its title to the subscription services string, then always lets the header run its own
 * pending bindings. Lifecycle owner, invalidation and the pending-bindings check are each
 * forwarded to the header, so the two stay in step.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.R;

public class SubscriptionFragmentBindingImpl extends SubscriptionFragmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // The header_category_title layout is included inside the view at slot 1, the
        // LinearLayout, and its binding occupies slot 3, which the constructor passes as
        // lineInfoMyLineTitle.
        sIncludes.setIncludes(1, 
            new String[] {"header_category_title"},
            new int[] {3},
            new int[] {R.layout.header_category_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_barring, 2);
        sViewsWithIds.put(R.id.line_info_list_second_divider, 4);
        sViewsWithIds.put(R.id.subscriptions_list_empty, 5);
        sViewsWithIds.put(R.id.subscriptions_list_empty_msg_1, 6);
        sViewsWithIds.put(R.id.line_info_list_vas, 7);
        sViewsWithIds.put(R.id.line_info_list_second_divider2, 8);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;

    public SubscriptionFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: 0 and 1 for the scroll root and its LinearLayout, 3 for the included binding,
        // and 2 and 4 to 8 for the views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public SubscriptionFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 lets the base class watch the included binding as local field
        // 0, which onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[8]
            , (it.wind.dalvara.flows.myline.lineinfoflow.view.widget.LineInfoVasWidget) bindings[7]
            , (it.wind.valvoNix.databinding.HeaderCategoryTitleBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Registers the header as a child, so that changes in it reach this binding.
        setContainedBinding(this.lineInfoMyLineTitle);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full invalidation that sets the header's color and title; bit 0x1
                // marks a change reported by the header.
                mDirtyFlags = 0x2L;
        }
        // The header is invalidated too, so its own views are redone on the next pass.
        lineInfoMyLineTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, because executeBindings runs it.
        if (lineInfoMyLineTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding ties the header's observers to the same lifecycle as this binding.
        lineInfoMyLineTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLineInfoMyLineTitle((it.wind.valvoNix.databinding.HeaderCategoryTitleBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLineInfoMyLineTitle(it.wind.valvoNix.databinding.HeaderCategoryTitleBinding LineInfoMyLineTitle, int fieldId) {
        // field id 0 stands for a change of all fields
        if (fieldId == 0) {
            synchronized(this) {
                    // Setting bit 0x1 and returning true tells the base class that a rebind is
                    // needed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation, bit 0x2, writes the color and title; a change in the header
        // alone, bit 0x1, skips this and just rebinds the header. After construction the flags are
        // 0x2, so the first pass sets both.
        if ((dirtyFlags & 0x2L) != 0) {
            this.lineInfoMyLineTitle.setColor(getColorFromResource(getRoot(), R.color.black));
            this.lineInfoMyLineTitle.setTitle(getRoot().getResources().getString(R.string.subscription_services_title));
        }
        // Runs the header's bindings after its color and title are set, so both values take effect
        // in the same pass.
        executeBindingsOn(lineInfoMyLineTitle);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
