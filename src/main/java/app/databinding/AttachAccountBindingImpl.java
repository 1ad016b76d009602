/*
 * Binds a fixed layout's views (a button, three text views, a scroll view, a card view and an
 * inner ConstraintLayout) to typed references, with no data variables. The short constructor maps
 * the inflated tree into an eight-slot array, with the root in slot 0 and the ids listed below in
 * slots 1 to 7. The long constructor hands those views to the superclass by position. The
 * dirty-flag methods keep the rebind cycle consistent, but executeBindings writes no views, so a
 * rebind only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class AttachAccountBindingImpl extends NetflixRetrievePasswordPageBinding {

    public static final IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the bindings array; every slot must stay below the count of
     * 8 passed to mapBindings.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.card_title, 1);
        viewIds.put(R.id.netflix_logo, 2);
        viewIds.put(R.id.share_card_container, 3);
        viewIds.put(R.id.attach_account_description_scrollView, 4);
        viewIds.put(R.id.attach_account_description, 5);
        viewIds.put(R.id.attach_account_button, 6);
        viewIds.put(R.id.retrieve_pwd_description, 7);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public AttachAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIds));
    }
    public AttachAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are positional: for example R.id.attach_account_button is slot 6 and goes in first
        // as the Button, so changing an id's slot or view type without changing this list fails
        // here with ClassCastException.
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (TextView) bindings[5]
            , (ScrollView) bindings[4]
            , (TextView) bindings[1]
            , (CardView) bindings[2]
            , (TextView) bindings[7]
            , (ConstraintLayout) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value means a rebind is pending; this replaces the all-ones start value
            // that the field initializer set just before the constructor body ran.
            mDirtyFlags = 0x1L;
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
        return variableSet;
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
    public long mDirtyFlags = 0xffffffffffffffffL;
}
