/*
 * Binds the subscription fragment layout. A static table maps view ids to slots in an array of
 * twelve, with one slot holding the included header title binding. The constructor maps the
 * inflated tree, passes the typed views to the abstract parent, clears the tags on the two unnamed
 * containers, and then invalidates everything so the first pass applies the constants. Dirty state
 * is a bit mask held under the instance lock: 0x2 asks for the header's orange colour and
 * subscription title, and 0x1 records a change reported by the header. executeBindings takes and
 * clears the mask, sets the constants only when 0x2 is set, and always flushes the header.
 */
package it.wind.valvoNix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutSubscriptionFragmentBindingImpl extends LayoutSubscriptionFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 is the nested scroll view, 1 the inner linear layout, 3 the included
        // header, and 2 and 4 to 11 the views listed by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // header_category_title sits inside the view in slot 1, and its binding is stored in slot
        // 3.
        sIncludes.setIncludes(1, 
            new String[] {"header_category_title"},
            new int[] {3},
            new int[] {it.wind.valvoNix.R.layout.header_category_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(it.wind.valvoNix.R.id.card_barring, 2);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_second_divider, 4);
        sViewsWithIds.put(it.wind.valvoNix.R.id.subscriptions_list_empty, 5);
        sViewsWithIds.put(it.wind.valvoNix.R.id.subscriptions_list_empty_msg_1, 6);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_vas, 7);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_second_divider2, 8);
        sViewsWithIds.put(it.wind.valvoNix.R.id.netflix, 9);
        sViewsWithIds.put(it.wind.valvoNix.R.id.netflix_recover, 10);
        sViewsWithIds.put(it.wind.valvoNix.R.id.netflix_suspend, 11);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public LayoutSubscriptionFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills all twelve slots before the private constructor
        // casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutSubscriptionFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order. By id, slot 2 is card_barring, 4 and 8
        // the two dividers, 7 the VAS widget, 3 the header, 9 netflix, 10 netflix_recover, 11
        // netflix_suspend, 5 subscriptions_list_empty and 6 its message. The 1 is the one observed
        // field, the header.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[8]
            , (it.wind.valvoNix.flows.myline.lineinfoflow.view.widget.LineInfoVasWidget) bindings[7]
            , (it.wind.valvoNix.databinding.HeaderCategoryTitleBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root, so a later lookup of the binding for that view returns
        // this instance.
        setRootTag(root);
        // Called last, after every field is set, because invalidateAll touches the header and
        // requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than ORing it drops a pending 0x1, but the header is
                // invalidated directly on the next line.
                mDirtyFlags = 0x2L;
        }
        lineInfoMyLineTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work means a nonzero mask here or pending bindings left in the included
            // header.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (lineInfoMyLineTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the id and value are not stored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the header observes with the same lifecycle owner.
        lineInfoMyLineTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the header, the single observed field declared in the
                // constructor.
                return onChangeLineInfoMyLineTitle((it.wind.valvoNix.databinding.HeaderCategoryTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLineInfoMyLineTitle(it.wind.valvoNix.databinding.HeaderCategoryTitleBinding LineInfoMyLineTitle, int fieldId) {
        // Only BR._all, id 0, marks the header dirty. Any other id returns false with the mask
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so bits set by changes during this pass stay for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: at the first pass the mask is 0x2, so the colour and title are set. If later
        // only the header reports a change, the mask is 0x1, this block is skipped and only the
        // header rebinds.
        if ((dirtyFlags & 0x2L) != 0) {
            this.lineInfoMyLineTitle.setColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.orange));
            this.lineInfoMyLineTitle.setTitle(getRoot().getResources().getString(it.wind.valvoNix.R.string.subscription_services_title));
        }
        // Always runs, so the header applies its own pending bindings, including the two values
        // set above.
        executeBindingsOn(lineInfoMyLineTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lineInfoMyLineTitle
        flag 1 (0x2L): null
    flag mapping end*/
}
