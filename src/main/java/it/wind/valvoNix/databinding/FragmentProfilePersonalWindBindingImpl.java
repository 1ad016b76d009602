/*
 * Fills a ten-row personal profile layout from one Customer. The root LinearLayout holds ten
 * included label/value rows plus a title widget and a divider, and this binding pushes a label, a
 * dark grey color and a customer value into each row. setCustomer and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings later swaps those bits out under the lock,
 * reads the customer graph with a null check at each level, and writes only what the bits mark.
 * Every change is then flushed into the ten child bindings, which also share this binding's
 * lifecycle owner and are polled for pending work.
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

import app.model5.Address;
import app.model5.Customer;
import app.model5.UserPersonalData;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget;

public class FragmentProfilePersonalWindBindingImpl extends FragmentProfilePersonalWindBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has 13 slots: slot 0 is the root, slots 1 to 10 are the included
        // list_string_item_label_value rows listed here, and slots 11 and 12 hold the title widget
        // and the divider, which are mapped by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value"},
            new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10},
            new int[] {R.layout.list_string_item_label_value, R.layout.list_string_item_label_value, R.layout.list_string_item_label_value, R.layout.list_string_item_label_value, R.layout.list_string_item_label_value, R.layout.list_string_item_label_value, R.layout.list_string_item_label_value, R.layout.list_string_item_label_value, R.layout.list_string_item_label_value, R.layout.list_string_item_label_value});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_label_section_text_view, 11);
        sViewsWithIds.put(R.id.profile_divider, 12);
    }
    /**
     * Holds slot 1, the row that gets the customer code; mboundView01 is the root and
     * mboundView010 is slot 10, so the field suffixes do not follow slot numbers one to one.
     */
    @Nullable
    private final ListStringItemLabelValueBinding mboundView0;
    @Nullable
    private final ListStringItemLabelValueBinding mboundView010;
    @NonNull
    private final LinearLayout mboundView01;
    @Nullable
    private final ListStringItemLabelValueBinding mboundView02;
    @Nullable
    private final ListStringItemLabelValueBinding mboundView03;
    @Nullable
    private final ListStringItemLabelValueBinding mboundView04;
    @Nullable
    private final ListStringItemLabelValueBinding mboundView05;
    @Nullable
    private final ListStringItemLabelValueBinding mboundView06;
    @Nullable
    private final ListStringItemLabelValueBinding mboundView07;
    @Nullable
    private final ListStringItemLabelValueBinding mboundView08;
    @Nullable
    private final ListStringItemLabelValueBinding mboundView09;
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 0x2, and
     * executeBindings resets it to 0; the flag mapping at the end of the class lists what each bit
     * means.
     */
    private  long mDirtyFlags = -1L;
    public FragmentProfilePersonalWindBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and returns the 13-slot array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentProfilePersonalWindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[12]
            , (DalvaRaTitleWidget) bindings[11]
            );
        // Each included row is registered with setContainedBinding as a child of this binding;
        // each cast must match the slot order set up in the static block.
        this.mboundView0 = (ListStringItemLabelValueBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView010 = (ListStringItemLabelValueBinding) bindings[10];
        setContainedBinding(this.mboundView010);
        this.mboundView02 = (ListStringItemLabelValueBinding) bindings[2];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (ListStringItemLabelValueBinding) bindings[3];
        setContainedBinding(this.mboundView03);
        this.mboundView04 = (ListStringItemLabelValueBinding) bindings[4];
        setContainedBinding(this.mboundView04);
        this.mboundView05 = (ListStringItemLabelValueBinding) bindings[5];
        setContainedBinding(this.mboundView05);
        this.mboundView06 = (ListStringItemLabelValueBinding) bindings[6];
        setContainedBinding(this.mboundView06);
        this.mboundView07 = (ListStringItemLabelValueBinding) bindings[7];
        setContainedBinding(this.mboundView07);
        this.mboundView08 = (ListStringItemLabelValueBinding) bindings[8];
        setContainedBinding(this.mboundView08);
        this.mboundView09 = (ListStringItemLabelValueBinding) bindings[9];
        setContainedBinding(this.mboundView09);
        setRootTag(root);
        // Construction ends by marking everything dirty, so the first executeBindings writes
        // labels, colors and values even before any customer is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are read under the lock, and the children are polled outside
        // it; one child with pending work is enough to return true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (mboundView03.hasPendingBindings()) {
            return true;
        }
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        if (mboundView05.hasPendingBindings()) {
            return true;
        }
        if (mboundView06.hasPendingBindings()) {
            return true;
        }
        if (mboundView07.hasPendingBindings()) {
            return true;
        }
        if (mboundView08.hasPendingBindings()) {
            return true;
        }
        if (mboundView09.hasPendingBindings()) {
            return true;
        }
        if (mboundView010.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 instead of OR-ing it drops a pending 0x1. That does no harm,
                // because the 0x3 mask in executeBindings also treats 0x2 as a full recompute of
                // the customer values.
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        mboundView02.invalidateAll();
        mboundView03.invalidateAll();
        mboundView04.invalidateAll();
        mboundView05.invalidateAll();
        mboundView06.invalidateAll();
        mboundView07.invalidateAll();
        mboundView08.invalidateAll();
        mboundView09.invalidateAll();
        mboundView010.invalidateAll();
        // A single rebind request covers this binding, and through executeBindingsOn it also
        // covers all ten rows.
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 22 is accepted, the same id that setCustomer passes to
        // notifyPropertyChanged. Any other id leaves state unchanged and returns false, and a
        // value that is not a Customer throws ClassCastException at the cast.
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
        // Null is allowed. On the next pass it nulls every value row except the address row, which
        // is still formatted.
        this.mCustomer = Customer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner down to all ten rows, so they observe with the same lifecycle as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
        mboundView03.setLifecycleOwner(lifecycleOwner);
        mboundView04.setLifecycleOwner(lifecycleOwner);
        mboundView05.setLifecycleOwner(lifecycleOwner);
        mboundView06.setLifecycleOwner(lifecycleOwner);
        mboundView07.setLifecycleOwner(lifecycleOwner);
        mboundView08.setLifecycleOwner(lifecycleOwner);
        mboundView09.setLifecycleOwner(lifecycleOwner);
        mboundView010.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding registers no observable fields (local field count 0), so there is never a
        // field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock. A setter that runs during this pass
        // therefore sets fresh bits and triggers another pass, and its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String androidXDatabindingRootViewContextGetStringLocationValue = null;
        Customer customer = mCustomer;
        Address ProfileInfoAddress = null;
        String ProfileInfoName = null;
        String ProfileInfoAddressPostalCode = null;
        String ProfileInfoAddressDistrict = null;
        String customerCustomerCode = null;
        String ProfileInfoTaxCode = null;
        String ProfileInfoAddressStreetNumber = null;
        UserPersonalData customerProfile = null;
        String ProfileInfoAltDelivery = null;
        String ProfileInfoSurname = null;
        String ProfileInfoAddressStreet = null;
        String ProfileInfoAddressCityCity = null;
        String ProfileInfoEmail = null;
        String ProfileInfoTaxCodeValue = null;
        boolean customerProfileTaxCodeIsEmpty = false;

        // Mask 0x3 covers both a new customer (0x1) and a full invalidate (0x2); in either case
        // the whole customer graph is reread from the local copy of mCustomer.
        if ((dirtyFlags & 0x3L) != 0) {

                // Each level is read only when the level above it is non-null, so a missing
                // customer, personal data or address leaves every string below it null.
                if (customer != null) {
                    // read customer.profile
                    customerProfile = customer.getPersonalData();
                    // read customer.customerCode
                    customerCustomerCode = customer.getId();
                }

                if (customerProfile != null) {
                    // read customer.profile.Name
                    ProfileInfoName = customerProfile.getName();
                    // read customer.profile.Address
                    ProfileInfoAddress = customerProfile.getAddress();
                    // read customer.profile.TaxCode
                    ProfileInfoTaxCode = customerProfile.getSsnCode();
                    // read customer.profile.Surname
                    ProfileInfoSurname = customerProfile.getSurname();
                    // read customer.profile.AltDelivery
                    ProfileInfoAltDelivery = customerProfile.getAltDelivery();
                    // read customer.profile.Email
                    ProfileInfoEmail = customerProfile.getEmail();
                }

                if (ProfileInfoAddress != null) {
                    // read customer.profile.Address.PostalCode
                    ProfileInfoAddressPostalCode = ProfileInfoAddress.getZipCode();
                    // read customer.profile.Address.Street
                    ProfileInfoAddressStreet = ProfileInfoAddress.getAddress();
                    // read customer.profile.Address.StreetNumber
                    ProfileInfoAddressStreetNumber = ProfileInfoAddress.getStreetNumber();
                    // read customer.profile.Address.City
                    ProfileInfoAddressCityCity = ProfileInfoAddress.getCity();
                    // read customer.profile.Address.District
                    ProfileInfoAddressDistrict = ProfileInfoAddress.getProvince();
                }

                // A null getSsnCode result counts as not empty. It takes the 0x4 branch, so the
                // tax code row shows null and not the VAT code; the same happens when there is no
                // customer.
                if (ProfileInfoTaxCode != null) {
                    // read customer.profile.TaxCode.IsEmpty()
                    customerProfileTaxCodeIsEmpty = ProfileInfoTaxCode.isEmpty();
                }
                // These branch bits live only in the local copy. They select which side of the tax
                // code expression below is evaluated and are never written back to mDirtyFlags.
                if (customerProfileTaxCodeIsEmpty) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            // Formatted on every 0x3 pass even when there is no address; in that case street and
            // street number are both passed as null format arguments.
            androidXDatabindingRootViewContextGetStringLocationValue = getRoot().getResources().getString(R.string.location, ProfileInfoAddressStreet, ProfileInfoAddressStreetNumber);
        }

        java.lang.String customerProfileTaxCodeCustomerProfileTaxCodeIsEmptyProfileTaxCodeCompanyCustomerProfileTaxCodeValueCustomerProfileTaxCode = null;

        // 0x8 is only set inside the 0x3 block above, so customerProfile is already resolved here.
        // The VAT code is read only when the tax code is empty.
        if ((dirtyFlags & 0x8L) != 0) {
                    if (customerProfile != null) {
                        // read customer.profile.TaxCode.Value
                        ProfileInfoTaxCodeValue = customerProfile.getVatCode();
                    }
        }
        // ProfileInfoTaxCodeValue is non-null only on the 0x8 path, so the false branch never
        // picks up a VAT code.
        if ((dirtyFlags & 0x3L) != 0) {
                // an empty tax code falls back to the alternative value
                customerProfileTaxCodeCustomerProfileTaxCodeIsEmptyProfileTaxCodeCompanyCustomerProfileTaxCodeValueCustomerProfileTaxCode = customerProfileTaxCodeIsEmpty ? ProfileInfoTaxCodeValue : ProfileInfoTaxCode;
        }
        // Labels and colors depend only on resources, so they are set only on a full invalidate
        // (0x2). Each row gets its own string resource and the greydark color.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setLabel(getRoot().getResources().getString(R.string.generic_customer_code));
            this.mboundView0.setColor(getColorFromResource(getRoot(), R.color.greydark));
            this.mboundView010.setLabel(getRoot().getResources().getString(R.string.generic_email));
            this.mboundView010.setColor(getColorFromResource(getRoot(), R.color.greydark));
            this.mboundView02.setLabel(getRoot().getResources().getString(R.string.profile_surname));
            this.mboundView02.setColor(getColorFromResource(getRoot(), R.color.greydark));
            this.mboundView03.setLabel(getRoot().getResources().getString(R.string.profile_name));
            this.mboundView03.setColor(getColorFromResource(getRoot(), R.color.greydark));
            this.mboundView04.setLabel(getRoot().getResources().getString(R.string.generic_tax_code));
            this.mboundView04.setColor(getColorFromResource(getRoot(), R.color.greydark));
            this.mboundView05.setLabel(getRoot().getResources().getString(R.string.profile_address));
            this.mboundView05.setColor(getColorFromResource(getRoot(), R.color.greydark));
            this.mboundView06.setLabel(getRoot().getResources().getString(R.string.profile_city));
            this.mboundView06.setColor(getColorFromResource(getRoot(), R.color.greydark));
            this.mboundView07.setLabel(getRoot().getResources().getString(R.string.profile_postal_code));
            this.mboundView07.setColor(getColorFromResource(getRoot(), R.color.greydark));
            this.mboundView08.setLabel(getRoot().getResources().getString(R.string.profile_district));
            this.mboundView08.setColor(getColorFromResource(getRoot(), R.color.greydark));
            this.mboundView09.setLabel(getRoot().getResources().getString(R.string.profile_alternative_delivery));
            this.mboundView09.setColor(getColorFromResource(getRoot(), R.color.greydark));
        }
        // Worked case: after only setCustomer the flags are 0x1. 0x1 & 0x2 is 0, so the labels are
        // skipped, while 0x1 & 0x3 is nonzero, so all ten values are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setValue(customerCustomerCode);
            this.mboundView010.setValue(ProfileInfoEmail);
            this.mboundView02.setValue(ProfileInfoSurname);
            this.mboundView03.setValue(ProfileInfoName);
            // Example: a tax code of "" sets 0x8 and this row shows the VAT code, while a
            // non-empty code shows itself.
            this.mboundView04.setValue(customerProfileTaxCodeCustomerProfileTaxCodeIsEmptyProfileTaxCodeCompanyCustomerProfileTaxCodeValueCustomerProfileTaxCode);
            // The address row shows the formatted location string built from street and street
            // number. City, postal code and getProvince each go to their own rows.
            this.mboundView05.setValue(androidXDatabindingRootViewContextGetStringLocationValue);
            this.mboundView06.setValue(ProfileInfoAddressCityCity);
            this.mboundView07.setValue(ProfileInfoAddressPostalCode);
            this.mboundView08.setValue(ProfileInfoAddressDistrict);
            this.mboundView09.setValue(ProfileInfoAltDelivery);
        }
        // Flushing each row here applies the values set above within this same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView02);
        executeBindingsOn(mboundView03);
        executeBindingsOn(mboundView04);
        executeBindingsOn(mboundView05);
        executeBindingsOn(mboundView06);
        executeBindingsOn(mboundView07);
        executeBindingsOn(mboundView08);
        executeBindingsOn(mboundView09);
        executeBindingsOn(mboundView010);
    }
    /* flag mapping
        flag 0 (0x1L): customer
        flag 1 (0x2L): null flag
        flag 2 (0x4L): customer.profile.TaxCode.IsEmpty() is false
        flag 3 (0x8L): customer.profile.TaxCode.IsEmpty() is true
    flag mapping end*/
}
