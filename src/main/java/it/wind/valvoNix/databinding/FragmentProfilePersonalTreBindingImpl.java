/*
 * Binds a Customer to a profile screen built from a LinearLayout root, fourteen included
 * label/value rows, a title widget and a divider. The constructor maps seventeen view slots,
 * registers each row as a contained binding and marks everything dirty. setCustomer sets one dirty
 * bit and asks for a rebind. executeBindings then reads the customer and the CustomerRecord from
 * getTreCustomerAnag, pushes each string into its row and hides rows whose value is null or empty,
 * writing the fixed labels and colors only on a full invalidation. Lifecycle, invalidation and
 * pending checks are passed down to all fourteen rows.
 */
package it.wind.valvoNix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.model5.Customer;
import app.model5.CustomerRecord;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget;

/**
 * The dirty bits in mDirtyFlags are shared between the setters, which raise them, and
 * executeBindings, which reads and clears them under the same lock.
 */
public class FragmentProfilePersonalTreBindingImpl extends FragmentProfilePersonalTreBinding  {

    /**
     * Tells mapBindings which slots of the seventeen-entry binding array hold included layouts; it
     * is read only by the public constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the two plain views that have ids to their slots: 15 for the title widget and 16 for
     * the divider, which go to the superclass constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 17 is the total slot count: the root at 0, fourteen rows at 1 to 14, and the two id
        // views at 15 and 16.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // All includes sit inside slot 0, the root, and use the same row layout, so slots 1 to 14
        // each become a separate ListStringItemLabelValueBinding. The three arrays must stay the
        // same length and in matching order.
        sIncludes.setIncludes(0, 
            new String[] {"list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value"},
            new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14},
            new int[] {R.layout.list_string_item_label_value, R.layout.list_string_item_label_value, R.layout.list_string_item_label_value, R.layout.list_string_item_label_value, R.layout.list_string_item_label_value, R.layout.list_string_item_label_value, R.layout.list_string_item_label_value, R.layout.list_string_item_label_value, R.layout.list_string_item_label_value, R.layout.list_string_item_label_value, R.layout.list_string_item_label_value, R.layout.list_string_item_label_value, R.layout.list_string_item_label_value, R.layout.list_string_item_label_value});
        sViewsWithIds = new SparseIntArray();
        // Slot 15 is cast to DalvaRaTitleWidget and slot 16 to View in the private constructor, so
        // these indices must match those casts.
        sViewsWithIds.put(R.id.profile_tre_label_section_text_view, 15);
        sViewsWithIds.put(R.id.profile_tre_divider, 16);
    }
    // views
    @NonNull
    private final LinearLayout containerLayout;
    /**
     * Row in slot 1, which shows the customer id; the other rows are named after their slot, so
     * slot n is mboundViewN.
     */
    @Nullable
    private final ListStringItemLabelValueBinding customerCodeView;
    @Nullable
    private final ListStringItemLabelValueBinding mboundView10;
    @Nullable
    private final ListStringItemLabelValueBinding mboundView11;
    @Nullable
    private final ListStringItemLabelValueBinding mboundView12;
    @Nullable
    private final ListStringItemLabelValueBinding mboundView13;
    @Nullable
    private final ListStringItemLabelValueBinding mboundView14;
    @Nullable
    private final ListStringItemLabelValueBinding mboundView2;
    @Nullable
    private final ListStringItemLabelValueBinding mboundView3;
    @Nullable
    private final ListStringItemLabelValueBinding mboundView4;
    @Nullable
    private final ListStringItemLabelValueBinding mboundView5;
    @Nullable
    private final ListStringItemLabelValueBinding mboundView6;
    @Nullable
    private final ListStringItemLabelValueBinding mboundView7;
    @Nullable
    private final ListStringItemLabelValueBinding mboundView8;
    @Nullable
    private final ListStringItemLabelValueBinding mboundView9;

    /**
     * Resolves the layout's views into a seventeen-element array and hands it to the private
     * constructor.
     */
    public FragmentProfilePersonalTreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the slot numbers set in the static block. Changing a slot there without
     * changing its cast here throws ClassCastException during inflation.
     */
    private FragmentProfilePersonalTreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 tells the superclass there are no observable local fields to watch, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (View) bindings[16]
            , (DalvaRaTitleWidget) bindings[15]
            );
        this.customerCodeView = (ListStringItemLabelValueBinding) bindings[1];
        // Links each row to this binding so the row is updated from this binding's pass.
        setContainedBinding(this.customerCodeView);
        this.containerLayout = (LinearLayout) bindings[0];
        // Clears the root's tag once the view has been mapped.
        this.containerLayout.setTag(null);
        this.mboundView10 = (ListStringItemLabelValueBinding) bindings[10];
        setContainedBinding(this.mboundView10);
        this.mboundView11 = (ListStringItemLabelValueBinding) bindings[11];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (ListStringItemLabelValueBinding) bindings[12];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (ListStringItemLabelValueBinding) bindings[13];
        setContainedBinding(this.mboundView13);
        this.mboundView14 = (ListStringItemLabelValueBinding) bindings[14];
        setContainedBinding(this.mboundView14);
        this.mboundView2 = (ListStringItemLabelValueBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (ListStringItemLabelValueBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (ListStringItemLabelValueBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        this.mboundView5 = (ListStringItemLabelValueBinding) bindings[5];
        setContainedBinding(this.mboundView5);
        this.mboundView6 = (ListStringItemLabelValueBinding) bindings[6];
        setContainedBinding(this.mboundView6);
        this.mboundView7 = (ListStringItemLabelValueBinding) bindings[7];
        setContainedBinding(this.mboundView7);
        this.mboundView8 = (ListStringItemLabelValueBinding) bindings[8];
        setContainedBinding(this.mboundView8);
        this.mboundView9 = (ListStringItemLabelValueBinding) bindings[9];
        setContainedBinding(this.mboundView9);
        // Tags the root view with this binding so the binding can later be found from the view.
        setRootTag(root);
        // Marks everything dirty so the first pass writes labels, colors and values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending customer bit 0x1 is replaced.
                // executeBindings tests the 0x3 mask, and bit 0x2 alone already triggers the value
                // pass.
                mDirtyFlags = 0x2L;
        }
        // Each row is invalidated as well, so its own label and value are rewritten when
        // executeBindingsOn runs it.
        customerCodeView.invalidateAll();
        mboundView2.invalidateAll();
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        mboundView5.invalidateAll();
        mboundView6.invalidateAll();
        mboundView7.invalidateAll();
        mboundView8.invalidateAll();
        mboundView9.invalidateAll();
        mboundView10.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        mboundView14.invalidateAll();
        // Schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own dirty bits are checked under the same lock that executeBindings uses to clear
            // them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Then each row is checked in turn; the first row with pending work ends the check.
        if (customerCodeView.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        if (mboundView8.hasPendingBindings()) {
            return true;
        }
        if (mboundView9.hasPendingBindings()) {
            return true;
        }
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        // Reached only when this binding and all fourteen rows are clean.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 22 is the id this binding uses for the customer, the same id notifyPropertyChanged
        // reports. Any other id returns false so the caller knows the variable is not part of this
        // layout. A non-Customer value under id 22 throws ClassCastException at the cast.
        if (22 == variableId) {
            setCustomer((Customer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCustomer(@Nullable Customer Customer) {
        // The reference is stored before the flag is raised under the lock, so a pass that sees
        // bit 0x1 also sees this customer.
        this.mCustomer = Customer;
        synchronized(this) {
            // Only bit 0x1 is set, so the next pass recomputes values and visibilities but does
            // not reapply labels and colors.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        // Schedules a pass, which reads whatever customer is stored when it runs.
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passed down to every row so each row observes the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        customerCodeView.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
        mboundView5.setLifecycleOwner(lifecycleOwner);
        mboundView6.setLifecycleOwner(lifecycleOwner);
        mboundView7.setLifecycleOwner(lifecycleOwner);
        mboundView8.setLifecycleOwner(lifecycleOwner);
        mboundView9.setLifecycleOwner(lifecycleOwner);
        mboundView10.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        mboundView13.setLifecycleOwner(lifecycleOwner);
        mboundView14.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setCustomer call during this
            // pass raises a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so all fourteen rows are filled from the same customer even if
        // setCustomer runs meanwhile.
        Customer customer = mCustomer;
        String customerCode = null;
        String name = null;
        String taxCode = null;
        String alternativeAddress = null;
        String surname = null;
        String gender = null;
        String birthdate = null;
        String address = null;
        String email = null;
        String birthplace = null;
        String alternativeEmail = null;
        String alternativePhone = null;
        String denomination = null;
        String phone = null;
        // These start at 0, which equals View.VISIBLE, but they are applied only inside the 0x3
        // block that assigns them.
        int customerCodeVisibility = 0;
        int nameVisibility = 0;
        int taxCodeVisibility = 0;
        int alternativeAddressVisibility = 0;
        int surnameVisibility = 0;
        int genderVisibility = 0;
        int birthdateVisibility = 0;
        int addressVisibility = 0;
        int emailVisibility = 0;
        int birthplaceVisibility = 0;
        int alternativeEmailVisibility = 0;
        int alternativePhoneVisibility = 0;
        int denominationVisibility = 0;
        int phoneVisibility = 0;

        // Bit 0x1 (customer changed) or bit 0x2 (full invalidation) triggers the value pass.
        // Example: after the first pass, setCustomer leaves the flags at 0x1. Then 0x1 & 0x3 = 1,
        // so this block runs, while 0x1 & 0x2 = 0, so the label block is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
                CustomerRecord customerInfo = null;

                // A null customer leaves every string null, so all fourteen rows end up GONE. A
                // customer with no Tre record can show only the customer code row.
                if (customer != null) {
                    customerInfo = customer.getTreCustomerAnag();
                    customerCode = customer.getId();
                }

                if (customerInfo != null) {
                    name = customerInfo.getUserName();
                    taxCode = customerInfo.getFiscalCode();
                    alternativeAddress = customerInfo.getAlternativeAddress();
                    surname = customerInfo.getUserSurname();
                    gender = customerInfo.getGender();
                    birthdate = customerInfo.getBirthday();
                    address = customerInfo.getAddress();
                    email = customerInfo.getEmail();
                    birthplace = customerInfo.getBirthPlace();
                    alternativeEmail = customerInfo.getAlternativeEmail();
                    alternativePhone = customerInfo.getAlternativePhoneNumber();
                    denomination = customerInfo.getDenomination();
                    phone = customerInfo.getPhoneNumber();
                }

                // A row is hidden when its value is null or empty. The check does not trim, so a
                // value of a single space stays VISIBLE and shows a row that looks blank.
                customerCodeVisibility = (customerCode == null || customerCode.isEmpty()) ? View.GONE : View.VISIBLE;
                nameVisibility = (name == null || name.isEmpty()) ? View.GONE : View.VISIBLE;
                taxCodeVisibility = (taxCode == null || taxCode.isEmpty()) ? View.GONE : View.VISIBLE;
                alternativeAddressVisibility = (alternativeAddress == null || alternativeAddress.isEmpty()) ? View.GONE : View.VISIBLE;
                surnameVisibility = (surname == null || surname.isEmpty()) ? View.GONE : View.VISIBLE;
                genderVisibility = (gender == null || gender.isEmpty()) ? View.GONE : View.VISIBLE;
                birthdateVisibility = (birthdate == null || birthdate.isEmpty()) ? View.GONE : View.VISIBLE;
                addressVisibility = (address == null || address.isEmpty()) ? View.GONE : View.VISIBLE;
                emailVisibility = (email == null || email.isEmpty()) ? View.GONE : View.VISIBLE;
                // the birthplace row depends only on the birthplace value
                birthplaceVisibility = (birthplace == null || birthplace.isEmpty()) ? View.GONE : View.VISIBLE;
                alternativeEmailVisibility = (alternativeEmail == null || alternativeEmail.isEmpty()) ? View.GONE : View.VISIBLE;
                alternativePhoneVisibility = (alternativePhone == null || alternativePhone.isEmpty()) ? View.GONE : View.VISIBLE;
                denominationVisibility = (denomination == null || denomination.isEmpty()) ? View.GONE : View.VISIBLE;
                phoneVisibility = (phone == null || phone.isEmpty()) ? View.GONE : View.VISIBLE;
        }
        // Labels and colors come from fixed resources, so they are written only when bit 0x2 is
        // set, which happens on construction or invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            // Each row gets its label string and the greydark color. The slot-to-label pairing
            // here must match the slot-to-value pairing below, for example slot 13 phone and slot
            // 14 alternative phone.
            this.customerCodeView.setLabel(getRoot().getResources().getString(R.string.generic_customer_code));
            this.customerCodeView.setColor(getColorFromResource(getRoot(), R.color.greydark));
            this.mboundView10.setLabel(getRoot().getResources().getString(R.string.profile_address_alternative));
            this.mboundView10.setColor(getColorFromResource(getRoot(), R.color.greydark));
            this.mboundView11.setLabel(getRoot().getResources().getString(R.string.generic_email));
            this.mboundView11.setColor(getColorFromResource(getRoot(), R.color.greydark));
            this.mboundView12.setLabel(getRoot().getResources().getString(R.string.generic_email_alternative));
            this.mboundView12.setColor(getColorFromResource(getRoot(), R.color.greydark));
            this.mboundView13.setLabel(getRoot().getResources().getString(R.string.generic_phone));
            this.mboundView13.setColor(getColorFromResource(getRoot(), R.color.greydark));
            this.mboundView14.setLabel(getRoot().getResources().getString(R.string.generic_phone_alternative));
            this.mboundView14.setColor(getColorFromResource(getRoot(), R.color.greydark));
            this.mboundView2.setLabel(getRoot().getResources().getString(R.string.profile_surname));
            this.mboundView2.setColor(getColorFromResource(getRoot(), R.color.greydark));
            this.mboundView3.setLabel(getRoot().getResources().getString(R.string.profile_name));
            this.mboundView3.setColor(getColorFromResource(getRoot(), R.color.greydark));
            this.mboundView4.setLabel(getRoot().getResources().getString(R.string.profile_denomination));
            this.mboundView4.setColor(getColorFromResource(getRoot(), R.color.greydark));
            this.mboundView5.setLabel(getRoot().getResources().getString(R.string.profile_gender));
            this.mboundView5.setColor(getColorFromResource(getRoot(), R.color.greydark));
            this.mboundView6.setLabel(getRoot().getResources().getString(R.string.profile_birthdate));
            this.mboundView6.setColor(getColorFromResource(getRoot(), R.color.greydark));
            this.mboundView7.setLabel(getRoot().getResources().getString(R.string.profile_birthplace));
            this.mboundView7.setColor(getColorFromResource(getRoot(), R.color.greydark));
            this.mboundView8.setLabel(getRoot().getResources().getString(R.string.generic_tax_code));
            this.mboundView8.setColor(getColorFromResource(getRoot(), R.color.greydark));
            this.mboundView9.setLabel(getRoot().getResources().getString(R.string.profile_address));
            this.mboundView9.setColor(getColorFromResource(getRoot(), R.color.greydark));
        }
        // Uses the same mask as the computation above, so values are written only when they were
        // just recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            // Value and visibility are set together for each row. A row hidden for a new customer
            // gets a null value instead of keeping the previous customer's text.
            this.customerCodeView.setValue(customerCode);
            this.customerCodeView.getRoot().setVisibility(customerCodeVisibility);
            this.mboundView10.setValue(alternativeAddress);
            this.mboundView10.getRoot().setVisibility(alternativeAddressVisibility);
            this.mboundView11.setValue(email);
            this.mboundView11.getRoot().setVisibility(emailVisibility);
            this.mboundView12.setValue(alternativeEmail);
            this.mboundView12.getRoot().setVisibility(alternativeEmailVisibility);
            this.mboundView13.setValue(phone);
            this.mboundView13.getRoot().setVisibility(phoneVisibility);
            this.mboundView14.setValue(alternativePhone);
            this.mboundView14.getRoot().setVisibility(alternativePhoneVisibility);
            this.mboundView2.setValue(surname);
            this.mboundView2.getRoot().setVisibility(surnameVisibility);
            this.mboundView3.setValue(name);
            this.mboundView3.getRoot().setVisibility(nameVisibility);
            this.mboundView4.setValue(denomination);
            this.mboundView4.getRoot().setVisibility(denominationVisibility);
            this.mboundView5.setValue(gender);
            this.mboundView5.getRoot().setVisibility(genderVisibility);
            this.mboundView6.setValue(birthdate);
            this.mboundView6.getRoot().setVisibility(birthdateVisibility);
            this.mboundView7.setValue(birthplace);
            this.mboundView7.getRoot().setVisibility(birthplaceVisibility);
            this.mboundView8.setValue(taxCode);
            this.mboundView8.getRoot().setVisibility(taxCodeVisibility);
            this.mboundView9.setValue(address);
            this.mboundView9.getRoot().setVisibility(addressVisibility);
        }
        // Runs each row's own pending bindings within this pass, so the labels and values set
        // above reach the row's views now.
        executeBindingsOn(customerCodeView);
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
        executeBindingsOn(mboundView5);
        executeBindingsOn(mboundView6);
        executeBindingsOn(mboundView7);
        executeBindingsOn(mboundView8);
        executeBindingsOn(mboundView9);
        executeBindingsOn(mboundView10);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
        executeBindingsOn(mboundView14);
    }

    /**
     * Starts with all bits set, and the constructor's invalidateAll then narrows it to 0x2. Only
     * bits 0x1 and 0x2 are ever tested.
     */
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): customer
        flag 1 (0x2L): null
    flag mapping end*/
}
