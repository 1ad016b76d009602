/*
 * Concrete binding for the personal profile layout; it embeds two included layouts and forwards
 * one value from the view model into both. mapBindings fills a six-slot array: the root scroll
 * view at 0, the two host linear layouts at 1 and 2, the included wind and tre bindings at 3 and
 * 4, and mainContent at 5. setViewModel sets dirty bit 0x1 and invalidateAll sets 0x2. When either
 * bit is set, executeBindings reads the model's bindingCustomer and passes it to setCustomer on
 * both included bindings, then runs their own passes. Invalidation, pending-binding checks and the
 * lifecycle owner are forwarded to the included bindings as well.
 */
package it.wind.valvoNix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model5.Customer;

import it.wind.valvoNix.R;

public class FragmentProfilePersonalBindingImpl extends FragmentProfilePersonalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 6 matches the binding array. setIncludes(1, ...) means the view in slot 1 holds
        // the fragment_profile_personal_wind include, whose binding goes to slot 3. Slot 2 holds
        // the tre include in the same way, with its binding in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"fragment_profile_personal_wind"},
            new int[] {3},
            new int[] {it.wind.valvoNix.R.layout.fragment_profile_personal_wind});
        sIncludes.setIncludes(2, 
            new String[] {"fragment_profile_personal_tre"},
            new int[] {4},
            new int[] {it.wind.valvoNix.R.layout.fragment_profile_personal_tre});
        sViewsWithIds = new SparseIntArray();
        // mainContent is the only plain view found by id, and it lands in slot 5.
        sViewsWithIds.put(R.id.mainContent, 5);
    }
    // views
    @Nullable
    private final it.wind.valvoNix.databinding.FragmentProfilePersonalWindBinding mboundView1;
    @Nullable
    private final it.wind.valvoNix.databinding.FragmentProfilePersonalTreBinding mboundView2;

    public FragmentProfilePersonalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentProfilePersonalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        // The casts rely on mapBindings having placed the included bindings in slots 3 and 4, as
        // the static block declares.
        this.mboundView1 = (it.wind.valvoNix.databinding.FragmentProfilePersonalWindBinding) bindings[3];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (it.wind.valvoNix.databinding.FragmentProfilePersonalTreBinding) bindings[4];
        setContainedBinding(this.mboundView2);
        this.personalDataScroll.setTag(null);
        this.personalDataTre.setTag(null);
        this.personalDataWind.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a full pass. executeBindings masks with 0x3, so even with no
                // model set, the first pass gives both includes a null customer.
                mDirtyFlags = 0x2L;
        }
        // Forwarded so that the included bindings are refreshed together with this one.
        mboundView1.invalidateAll();
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending here, even when this binding's
        // own flags are zero.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 84 is the id of the viewModel variable
        if (84 == variableId) {
            setViewModel((it.wind.valvoNix.flows.profile.personaldataflow.viewmodel.PersonalDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable it.wind.valvoNix.flows.profile.personaldataflow.viewmodel.PersonalDataViewModel ViewModel) {
        // The model is stored and then bit 0x1 is set, so the next executeBindings pushes this
        // model's customer to both includes; passing null clears the customer in both.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 84 is the same id that setVariable matches, so property-change listeners on this binding
        // are told about the new model.
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The included bindings get the same owner as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setViewModel call during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Customer androidXDatabindingViewDataBindingSafeUnboxViewModelBindingCustomer = null;
        // The model is read once into a local, so both includes get their customer from the same
        // instance.
        it.wind.valvoNix.flows.profile.personaldataflow.viewmodel.PersonalDataViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no model, the customer stays null and both includes receive null.
                if (viewModel != null) {
                    // read viewModel.bindingCustomer
                    androidXDatabindingViewDataBindingSafeUnboxViewModelBindingCustomer = viewModel.getBindingCustomer();
                }
        }
        // For example, after only setViewModel, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so
        // both setCustomer calls run. With dirtyFlags 0 they are skipped, but the included passes
        // below still run.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setCustomer(androidXDatabindingViewDataBindingSafeUnboxViewModelBindingCustomer);
            this.mboundView2.setCustomer(androidXDatabindingViewDataBindingSafeUnboxViewModelBindingCustomer);
        }
        // Runs the included bindings' own passes now, so the customer just set is applied within
        // this same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
