/*
 * Binds the auto-refill offer detail screen to an OffersViewModel. The screen is a scroll view
 * holding a header, three title/subtitle blocks, two spinners, a credit card widget, an offer text
 * view and a button. Pending work is kept as bits in mDirtyFlags, guarded by this object's lock.
 * setViewModel, invalidateAll and change events from the four included bindings set bits, and
 * executeBindings takes a snapshot, clears the flags and updates the views. Values read from the
 * view model are recomputed when bit 0x10 or 0x20 is set; constant texts and card widget
 * visibilities are set only on 0x20. Each pass ends by running the bindings of every included
 * layout.
 */
package it.wind.valvoNix.databinding;

import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class LayoutAutorefillOfferDetailBindingImpl extends LayoutAutorefillOfferDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven binding slots: 0 is the root scroll view, 1 the linear layout that hosts the
        // seven includes, 2 the offer text view, 3 the button, and 4 to 10 the included layouts,
        // in the order of the arrays below.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The three arrays are parallel: the i-th include tag, its slot index and its layout
        // resource belong together, so component_spinner fills slots 6 and 8 and
        // component_title_subtitle_bold fills 5, 7 and 9.
        sIncludes.setIncludes(1, 
            new String[] {"header_category_title", "component_title_subtitle_bold", "component_spinner", "component_title_subtitle_bold", "component_spinner", "component_title_subtitle_bold", "component_credit_card_widget"},
            new int[] {4, 5, 6, 7, 8, 9, 10},
            new int[] {R.layout.header_category_title, R.layout.component_title_subtitle_bold, R.layout.component_spinner, R.layout.component_title_subtitle_bold, R.layout.component_spinner, R.layout.component_title_subtitle_bold, R.layout.component_credit_card_widget});
        // No views are looked up by id; every view this class touches is reached through the slots
        // above.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @Nullable
    private final it.wind.valvoNix.databinding.ComponentTitleSubtitleBoldBinding mboundView1;
    @Nullable
    private final it.wind.valvoNix.databinding.ComponentTitleSubtitleBoldBinding mboundView11;
    @Nullable
    private final it.wind.valvoNix.databinding.ComponentTitleSubtitleBoldBinding mboundView12;
    @NonNull
    private final android.widget.TextView mboundView2;

    public LayoutAutorefillOfferDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an 11-entry array, which the private
        // constructor then casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutAutorefillOfferDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local fields whose change events this binding receives, matching
        // the four cases handled in onFieldChange; the casts follow the slot layout described
        // above.
        super(bindingComponent, root, 4
            , (it.wind.valvoNix.databinding.ComponentSpinnerBinding) bindings[8]
            , (it.wind.valvoNix.databinding.ComponentSpinnerBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[3]
            , (it.wind.valvoNix.databinding.ComponentCreditCardWidgetBinding) bindings[10]
            , (it.wind.valvoNix.databinding.HeaderCategoryTitleBinding) bindings[4]
            );
        // Clearing the tags drops the markers mapBindings used to find these views.
        this.autorefillLayout.setTag(null);
        this.button.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // The three title/subtitle blocks stay private but are registered with
        // setContainedBinding, so this binding is their container.
        this.mboundView1 = (it.wind.valvoNix.databinding.ComponentTitleSubtitleBoldBinding) bindings[5];
        setContainedBinding(this.mboundView1);
        this.mboundView11 = (it.wind.valvoNix.databinding.ComponentTitleSubtitleBoldBinding) bindings[7];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (it.wind.valvoNix.databinding.ComponentTitleSubtitleBoldBinding) bindings[9];
        setContainedBinding(this.mboundView12);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Marks a full refresh on this binding and on every include, and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any pending bits are replaced by 0x20, which falls inside
                // both the 0x30 and the 0x20 tests in executeBindings, so one pass recomputes
                // everything.
                mDirtyFlags = 0x20L;
        }
        // Each include is invalidated as well, because this binding's flags cover only its own
        // views.
        lineInfoMyLineTitle.invalidateAll();
        mboundView1.invalidateAll();
        autoRefillSpinner.invalidateAll();
        mboundView11.invalidateAll();
        autoRefillMaxSpinner.invalidateAll();
        mboundView12.invalidateAll();
        creditCardWidget.invalidateAll();
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked under the lock; the includes are asked afterwards, one at a
            // time, and the check stops at the first one with pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (lineInfoMyLineTitle.hasPendingBindings()) {
            return true;
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (autoRefillSpinner.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (autoRefillMaxSpinner.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (creditCardWidget.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 84 is the same id that setViewModel passes to notifyPropertyChanged; any other id stores
        // nothing and returns false.
        if (84 == variableId) {
            setViewModel((it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersViewModel ViewModel) {
        // The field is written before bit 0x10 is set. A pass that sees only 0x10 recomputes the
        // view-model views but leaves the constants alone, because 0x10 & 0x20 is 0.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        lineInfoMyLineTitle.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        autoRefillSpinner.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        autoRefillMaxSpinner.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        creditCardWidget.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 3 select the max spinner, the spinner, the header and the card widget, which
        // set bits 0x1, 0x2, 0x4 and 0x8; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeAutoRefillMaxSpinner((it.wind.valvoNix.databinding.ComponentSpinnerBinding) object, fieldId);
            case 1 :
                return onChangeAutoRefillSpinner((it.wind.valvoNix.databinding.ComponentSpinnerBinding) object, fieldId);
            case 2 :
                return onChangeLineInfoMyLineTitle((it.wind.valvoNix.databinding.HeaderCategoryTitleBinding) object, fieldId);
            case 3 :
                return onChangeCreditCardWidget((it.wind.valvoNix.databinding.ComponentCreditCardWidgetBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAutoRefillMaxSpinner(it.wind.valvoNix.databinding.ComponentSpinnerBinding AutoRefillMaxSpinner, int fieldId) {
        // Only fieldId 0 counts as a change; any other field id is reported as not handled.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bits 0x1 to 0x8 are not tested in executeBindings; they keep
                    // hasPendingBindings true until the next pass clears them.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoRefillSpinner(it.wind.valvoNix.databinding.ComponentSpinnerBinding AutoRefillSpinner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLineInfoMyLineTitle(it.wind.valvoNix.databinding.HeaderCategoryTitleBinding LineInfoMyLineTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCreditCardWidget(it.wind.valvoNix.databinding.ComponentCreditCardWidgetBinding CreditCardWidget, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set by another thread while views are being
        // updated are kept for the next pass and not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Spanned htmlFromHtmlViewModelOfferLongText = null;
        int viewModelHasCreditCardViewGoneViewVISIBLE = 0;
        int viewModelOfferVISIBLEViewGONE = 0;
        it.dalvara.windmanager.model.offers.ChangeOrderOffer viewModelOffer = null;
        java.util.List<it.dalvara.windmanager.model.offers.ChangeOrderParameters> viewModelOfferParameters = null;
        boolean viewModelHasCreditCard = false;
        java.lang.Boolean viewModelHasValidCreditCardInfo = null;
        // Read once into a local, so the whole pass works on one model even if setViewModel runs
        // meanwhile.
        it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersViewModel viewModel = mViewModel;
        java.lang.String viewModelOfferLongText = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasValidCreditCardInfo = false;

        if ((dirtyFlags & 0x30L) != 0) {


                // With a null view model the defaults stay: no card, a null offer and a null
                // validity flag, which give a visible card widget, a hidden auto-refill layout and
                // a disabled button.
                if (viewModel != null) {
                    // read viewModel.hasCreditCard
                    viewModelHasCreditCard = viewModel.hasCreditCard();
                    // read viewModel.offer
                    viewModelOffer = viewModel.getOffer();
                    // read viewModel.hasValidCreditCardInfo
                    viewModelHasValidCreditCardInfo = viewModel.hasValidCreditCardInfo();
                }
            if((dirtyFlags & 0x30L) != 0) {
                if(viewModelHasCreditCard) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

            // read viewModel.hasCreditCard ? View.GONE : View.VISIBLE
            viewModelHasCreditCardViewGoneViewVISIBLE = ((viewModelHasCreditCard) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

            // A null offer leaves both parameters and long text null, so the auto-refill layout
            // ends up hidden.
            if (viewModelOffer != null) {
                // read viewModel.offer.parameters
                viewModelOfferParameters = viewModelOffer.getParameters();
                // read viewModel.offer.longText
                viewModelOfferLongText = viewModelOffer.getLongText();
            }


            // read viewModel.offer.parameters != null
            boolean viewModelOfferParametersNull = (viewModelOfferParameters) != (null);
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasValidCreditCardInfo)
            androidxDatabindingViewDataBindingSafeUnboxViewModelHasValidCreditCardInfo = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasValidCreditCardInfo);
            // read Html.fromHtml(viewModel.offer.longText)
            htmlFromHtmlViewModelOfferLongText = Html.fromHtml(viewModelOfferLongText);
            if((dirtyFlags & 0x30L) != 0) {
                if(viewModelOfferParametersNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // read viewModel.offer.parameters != null ? View.VISIBLE : View.GONE
            viewModelOfferVISIBLEViewGONE = ((viewModelOfferParametersNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Applies the five derived values. On a pass with only 0x10, this block runs and the
        // constant block below is skipped.
        if ((dirtyFlags & 0x30L) != 0) {

            this.autorefillLayout.setVisibility(viewModelOfferVISIBLEViewGONE);
            this.button.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelHasValidCreditCardInfo);
            this.creditCardWidget.getRoot().setVisibility(viewModelHasCreditCardViewGoneViewVISIBLE);
            // This block carries the credit card title, so it shares the card widget's visibility.
            this.mboundView12.getRoot().setVisibility(viewModelHasCreditCardViewGoneViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, htmlFromHtmlViewModelOfferLongText);
        }
        // Constant values are set only on a full refresh: the card number, scanner, expiry and
        // owner fields are shown, and CCV, remember and all error fields are hidden.
        if ((dirtyFlags & 0x20L) != 0) {

            this.creditCardWidget.setNumberCardVisibility(View.VISIBLE);
            this.creditCardWidget.setNumberCardErrorVisibility(View.GONE);
            this.creditCardWidget.setScannerVisibility(View.VISIBLE);
            this.creditCardWidget.setExpireDateVisibility(View.VISIBLE);
            this.creditCardWidget.setExpireDateErrorVisibility(View.GONE);
            this.creditCardWidget.setCcvVisibility(View.GONE);
            this.creditCardWidget.setCcvErrorVisibility(View.GONE);
            this.creditCardWidget.setOwnerVisibility(View.VISIBLE);
            this.creditCardWidget.setOwnerErrorVisibility(View.GONE);
            this.creditCardWidget.setRememberVisibility(View.GONE);
            this.lineInfoMyLineTitle.setTitle(getRoot().getResources().getString(R.string.autorefill_detail_title));
            this.lineInfoMyLineTitle.setColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), R.color.orange));
            this.mboundView1.setValue(getRoot().getResources().getString(R.string.autorefill_topup_label));
            this.mboundView1.setSize(getRoot().getResources().getDimension(R.dimen.dimen_m));
            this.mboundView11.setValue(getRoot().getResources().getString(R.string.autorefill_topup_label2));
            this.mboundView11.setSize(getRoot().getResources().getDimension(R.dimen.dimen_m));
            this.mboundView12.setValue(getRoot().getResources().getString(R.string.autorefill_credit_card_title));
            this.mboundView12.setSize(getRoot().getResources().getDimension(R.dimen.dimen_ml));
        }
        // Pending bindings of every include run on every pass, whatever bits were set, so the
        // values pushed into them above take effect in this same pass.
        executeBindingsOn(lineInfoMyLineTitle);
        executeBindingsOn(mboundView1);
        executeBindingsOn(autoRefillSpinner);
        executeBindingsOn(mboundView11);
        executeBindingsOn(autoRefillMaxSpinner);
        executeBindingsOn(mboundView12);
        executeBindingsOn(creditCardWidget);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): autoRefillMaxSpinner
        flag 1 (0x2L): autoRefillSpinner
        flag 2 (0x4L): lineInfoMyLineTitle
        flag 3 (0x8L): creditCardWidget
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.offer.parameters != null ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.offer.parameters != null ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.hasCreditCard ? View.GONE : View.VISIBLE
        flag 9 (0x200L): viewModel.hasCreditCard ? View.GONE : View.VISIBLE
    flag mapping end*/
}
