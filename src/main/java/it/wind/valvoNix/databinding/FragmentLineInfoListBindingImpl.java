/*
 * Concrete binding for the line info list screen. The root NestedScrollView holds a LinearLayout,
 * smartphoneLayout at slot 1, which includes header_category_title four times at slots 2–5; the
 * other views sit at slots 6–29. The four included bindings are observed as local fields 0–3, and
 * a change in one sets its own dirty bit. executeBindings runs only when the 0x10 bit is set,
 * which invalidateAll sets. It then reads the four title strings and their colors from getRoot()'s
 * resources, pushes them into the includes, and always lets each include run its own pending
 * bindings. Lifecycle owner, invalidation and pending checks are all forwarded to the four
 * includes.
 */
package it.wind.valvoNix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentLineInfoListBindingImpl extends FragmentLineInfoListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 30 is the slot count, matching the size given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(30);
        // Slot 1 is the include parent. Its entries give, in matching order, the include tag, the
        // target slot (2 to 5) and the layout that each slot inflates.
        sIncludes.setIncludes(1, 
            new String[] {"header_category_title", "header_category_title", "header_category_title", "header_category_title"},
            new int[] {2, 3, 4, 5},
            new int[] {it.wind.valvoNix.R.layout.header_category_title,
                it.wind.valvoNix.R.layout.header_category_title,
                it.wind.valvoNix.R.layout.header_category_title,
                it.wind.valvoNix.R.layout.header_category_title});
        // Ids for the views that are not includes, from slot 6 to slot 29; slot 0 is left for the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_title, 6);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_my_line_title, 7);
        sViewsWithIds.put(it.wind.valvoNix.R.id.info_line_title_decorator, 8);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_text, 9);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_line_number_label, 10);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_line_number_value, 11);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_activation_date_label, 12);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_activation_date_value, 13);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_due_date_label, 14);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_due_date_value, 15);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_puk_label, 16);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_puk_value, 17);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_first_divider, 18);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_included_phone_button, 19);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_included_phone_icon, 20);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_included_phone_title, 21);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_included_phone_subtitle, 22);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_first_divider2, 23);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_options, 24);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_check_activated_services, 25);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_check_activated_services_text, 26);
        sViewsWithIds.put(it.wind.valvoNix.R.id.active_service_arrow, 27);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_first_divider3, 28);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_services, 29);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentLineInfoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills the 30-slot array by walking root with both tables, then hands it to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentLineInfoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, one per include, with ids 0–3 in
        // onFieldChange. Array indices go to the parent's fields in its parameter order, so
        // changing a slot in the static block means changing the matching index here.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[27]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (it.wind.valvoNix.flows.myline.lineinfoflow.view.widget.LineInfoOptionsAndServicesWidget) bindings[24]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (it.wind.valvoNix.flows.myline.lineinfoflow.view.widget.LineInfoOptionsAndServicesWidget) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget) bindings[6]
            , (it.wind.valvoNix.databinding.HeaderCategoryTitleBinding) bindings[3]
            , (it.wind.valvoNix.databinding.HeaderCategoryTitleBinding) bindings[2]
            , (it.wind.valvoNix.databinding.HeaderCategoryTitleBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (it.wind.valvoNix.databinding.HeaderCategoryTitleBinding) bindings[4]
            );
        // Slot 0 is the root NestedScrollView.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // smartphoneLayout also gets its tag cleared, because it carries the include slots.
        this.smartphoneLayout.setTag(null);
        // Registers this binding on root, so a later bind on that view returns it.
        setRootTag(root);
        // Called last, so the first pass sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() 
    {
        synchronized(this) 
        {
                // Sets only bit 0x10, the constants flag. For example, flags of 0x10 make
                // executeBindings reload all four titles and colors, while bits 0x1–0x8 stay clear
                // until an include reports a change.
                mDirtyFlags = 0x10L;
        }
        // Each include keeps its own dirty state, so it is invalidated here too, before the rebind
        // request.
        mySmartphoneTitle.invalidateAll();
        myOfferTitle.invalidateAll();
        subscriptionServicesTitle.invalidateAll();
        myW3Services.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() 
    {
        synchronized(this) 
        {
            // This binding's own bits are checked first. Then any include with work pending also
            // counts as pending for this screen.
            if (mDirtyFlags != 0) 
            {
                return true;
            }
        }
        if (mySmartphoneTitle.hasPendingBindings()) 
        {
            return true;
        }
        if (myOfferTitle.hasPendingBindings()) 
        {
            return true;
        }
        if (subscriptionServicesTitle.hasPendingBindings()) 
        {
            return true;
        }
        if (myW3Services.hasPendingBindings()) 
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) 
    {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) 
    {
        // Forwarded so each include's observers use the same lifecycle as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        mySmartphoneTitle.setLifecycleOwner(lifecycleOwner);
        myOfferTitle.setLifecycleOwner(lifecycleOwner);
        subscriptionServicesTitle.setLifecycleOwner(lifecycleOwner);
        myW3Services.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) 
    {
        // localFieldId follows the order the includes were registered: 0 myOfferTitle, 1
        // myW3Services, 2 mySmartphoneTitle, 3 subscriptionServicesTitle, matching bits 0x1 to 0x8
        // in the mapping below.
        switch (localFieldId) 
        {
            case 0 :
                return onChangeMyOfferTitle((it.wind.valvoNix.databinding.HeaderCategoryTitleBinding) object, fieldId);
            case 1 :
                return onChangeMyW3Services((it.wind.valvoNix.databinding.HeaderCategoryTitleBinding) object, fieldId);
            case 2 :
                return onChangeMySmartphoneTitle((it.wind.valvoNix.databinding.HeaderCategoryTitleBinding) object, fieldId);
            case 3 :
                return onChangeSubscriptionServicesTitle((it.wind.valvoNix.databinding.HeaderCategoryTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMyOfferTitle(it.wind.valvoNix.databinding.HeaderCategoryTitleBinding MyOfferTitle, int fieldId) 
    {
        // Only field id 0 is treated as a change. Any other id returns false, and no bit is set.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // For example, flags of 0 become 0x1. That bit is not tested in
                        // executeBindings, so the title is not rewritten, but executeBindingsOn
                        // still runs the include's own work.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeMyW3Services(it.wind.valvoNix.databinding.HeaderCategoryTitleBinding MyW3Services, int fieldId) 
    {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Same pattern as myOfferTitle, with bit 0x2.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeMySmartphoneTitle(it.wind.valvoNix.databinding.HeaderCategoryTitleBinding MySmartphoneTitle, int fieldId) 
    {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Same pattern, with bit 0x4.
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSubscriptionServicesTitle(it.wind.valvoNix.databinding.HeaderCategoryTitleBinding SubscriptionServicesTitle, int fieldId) 
    {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Same pattern, with bit 0x8.
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() 
    {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a copy of the flags and clears them under the lock. A change that arrives
            // during the pass then sets fresh bits and leads to another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.content.res.Resources myOfferTitleGetRootResources = null;
        int myOfferTitleViewBindingsGetColorFromResourceItwindValvoNixRColorOrange = 0;
        int myW3ServicesViewBindingsGetColorFromResourceItwindValvoNixRColorBlack = 0;
        android.content.res.Resources mySmartphoneTitleGetRootResources = null;
        int mySmartphoneTitleViewBindingsGetColorFromResourceItwindValvoNixRColorOrange = 0;
        java.lang.String mySmartphoneTitleTitleResources = null;
        android.content.res.Resources subscriptionServicesTitleGetRootResources = null;
        int subscriptionServicesTitleViewBindingsGetColorFromResourceItwindValvoNixRColorBlack = 0;
        java.lang.String subscriptionServicesTitleTitleResources = null;
        android.content.res.Resources myW3ServicesGetRootResources = null;
        java.lang.String myW3ServicesTitleResources = null;
        java.lang.String myOfferTitleResourcesGetStringItWindValvoNixRStringMyOfferTitle = null;

        // Only the 0x10 bit leads to the resource reads. A pass caused only by an include change
        // (bits 0x1–0x8) skips them, and the title locals stay null or 0.
        if ((dirtyFlags & 0x10L) != 0) {
                    // read getRoot().getResources()
                    myOfferTitleGetRootResources = getRoot().getResources();
                    // read getRoot().getResources().getString(it.wind.valvoNix.R.string.my_offer_title)
                    myOfferTitleResourcesGetStringItWindValvoNixRStringMyOfferTitle = myOfferTitleGetRootResources.getString(it.wind.valvoNix.R.string.my_offer_title);
                    // read the orange color through getRoot()
                    myOfferTitleViewBindingsGetColorFromResourceItwindValvoNixRColorOrange = androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), it.wind.valvoNix.R.color.orange);
                    // read getRoot().getResources()
                    mySmartphoneTitleGetRootResources = getRoot().getResources();
                    // read getRoot().getResources().getString(it.wind.valvoNix.R.string.smartphone_section_title)
                    mySmartphoneTitleTitleResources = mySmartphoneTitleGetRootResources.getString(it.wind.valvoNix.R.string.smartphone_section_title);
                    // read the orange color through getRoot()
                    mySmartphoneTitleViewBindingsGetColorFromResourceItwindValvoNixRColorOrange = androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), it.wind.valvoNix.R.color.orange);
                    // read getRoot().getResources()
                    subscriptionServicesTitleGetRootResources = getRoot().getResources();
                    // read getRoot().getResources().getString(it.wind.valvoNix.R.string.subscription_services_title)
                    subscriptionServicesTitleTitleResources = subscriptionServicesTitleGetRootResources.getString(it.wind.valvoNix.R.string.subscription_services_title);
                    // read the black color through getRoot()
                    subscriptionServicesTitleViewBindingsGetColorFromResourceItwindValvoNixRColorBlack = androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black);
                    // read getRoot().getResources()
                    myW3ServicesGetRootResources = getRoot().getResources();
                    // read getRoot().getResources().getString(it.wind.valvoNix.R.string.my_w3_services)
                    myW3ServicesTitleResources = myW3ServicesGetRootResources.getString(it.wind.valvoNix.R.string.my_w3_services);
                    // read the black color through getRoot()
                    myW3ServicesViewBindingsGetColorFromResourceItwindValvoNixRColorBlack = androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black);
        }
        // Tests the same bit, so the setters never receive the null or 0 defaults from above.
        if ((dirtyFlags & 0x10L) != 0) {
            myOfferTitle.setTitle(myOfferTitleResourcesGetStringItWindValvoNixRStringMyOfferTitle);
            myOfferTitle.setColor(myOfferTitleViewBindingsGetColorFromResourceItwindValvoNixRColorOrange);
            mySmartphoneTitle.setTitle(mySmartphoneTitleTitleResources);
            mySmartphoneTitle.setColor(mySmartphoneTitleViewBindingsGetColorFromResourceItwindValvoNixRColorOrange);
            myW3Services.setTitle(myW3ServicesTitleResources);
            myW3Services.setColor(myW3ServicesViewBindingsGetColorFromResourceItwindValvoNixRColorBlack);
            subscriptionServicesTitle.setTitle(subscriptionServicesTitleTitleResources);
            subscriptionServicesTitle.setColor(subscriptionServicesTitleViewBindingsGetColorFromResourceItwindValvoNixRColorBlack);
        }
        // Runs every time, whatever the flags. This is how changes flagged by the includes
        // themselves reach their views.
        executeBindingsOn(mySmartphoneTitle);
        executeBindingsOn(myOfferTitle);
        executeBindingsOn(subscriptionServicesTitle);
        executeBindingsOn(myW3Services);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): myOfferTitle
        flag 1 (0x2L): myW3Services
        flag 2 (0x4L): mySmartphoneTitle
        flag 3 (0x8L): subscriptionServicesTitle
        flag 4 (0x10L): null
    flag mapping end*/
}
