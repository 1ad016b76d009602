/*
 * Binds the Netflix fragment layout. A static table maps view ids to slots in an array of eight,
 * and one slot holds an included header title binding. The constructor maps the inflated tree into
 * that array, hands the typed views to the abstract parent, clears the tags on the two unnamed
 * containers and asks for a first rebind. Dirty state is a bit mask guarded by the instance lock:
 * 0x2 means the header's fixed title and orange colour must be applied, and 0x1 records a change
 * the header reported. executeBindings takes and clears the mask, applies the constants when 0x2
 * is set, and then always runs the header's own pending bindings.
 */
package it.wind.valvoNix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutNetflixFragmentBindingImpl extends LayoutNetflixFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the scroll view, 1 the inner linear layout, 2 the included header, and
        // 3 to 7 the views listed by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // header_category_title is included inside the view in slot 1, and its binding lands in
        // slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"header_category_title"},
            new int[] {2},
            new int[] {it.wind.valvoNix.R.layout.header_category_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(it.wind.valvoNix.R.id.netflix_banner, 3);
        sViewsWithIds.put(it.wind.valvoNix.R.id.netflix_services_empty, 4);
        sViewsWithIds.put(it.wind.valvoNix.R.id.button_layout, 5);
        sViewsWithIds.put(it.wind.valvoNix.R.id.netflix_suspend_button, 6);
        sViewsWithIds.put(it.wind.valvoNix.R.id.netflix_recover_button, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public LayoutNetflixFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the eight-slot array, so the private constructor
        // can cast each slot to its known type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutNetflixFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. By id, slot 5 is
        // button_layout, 3 netflix_banner, 7 the recover button, 4 netflix_services_empty and 6
        // the suspend button. The 1 is the one observed field, the header.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[5]
            , (it.wind.valvoNix.databinding.HeaderCategoryTitleBinding) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[6]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding for that view
        // finds this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The mask is set to exactly 0x2 rather than ORed, which drops a pending 0x1. The header
        // is invalidated directly on the next line, so its own state is still refreshed.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        lineInfoMyLineTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work means either a nonzero mask here or pending bindings left in the
            // included header.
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
        // The layout declares no variables, so the id and value are not stored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the header observes with the same lifecycle owner as this binding.
        lineInfoMyLineTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header, the single observed field declared in the constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeLineInfoMyLineTitle((it.wind.valvoNix.databinding.HeaderCategoryTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLineInfoMyLineTitle(it.wind.valvoNix.databinding.HeaderCategoryTitleBinding LineInfoMyLineTitle, int fieldId) {
        // Field id 0 is BR._all, the whole-object change. Any other id returns false and leaves
        // the mask untouched.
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
        // The mask is copied and zeroed under the lock, so changes that arrive while binding set
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Set only by invalidateAll or the initial all-ones mask. If the header alone changed, the
        // mask is 0x1, this block is skipped and only the header rebinds.
        if ((dirtyFlags & 0x2L) != 0) {
            this.lineInfoMyLineTitle.setTitle(getRoot().getResources().getString(it.wind.valvoNix.R.string.netflix_services));
            this.lineInfoMyLineTitle.setColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.orange));
        }
        // Runs every time so the header flushes its own pending bindings, including the title and
        // colour set just above.
        executeBindingsOn(lineInfoMyLineTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lineInfoMyLineTitle
        flag 1 (0x2L): null
    flag mapping end*/
}
