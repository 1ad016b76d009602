/*
 * Fills the tied-payment part of the line info detail screen from a LineInfoViewModel. setLineInfo
 * stores the model and sets dirty bit 1. executeBindings then derives extra local bits that record
 * which branches apply, shows the details block and the card or bank group only when the matching
 * objects exist, picks the payment-type text, and writes masked numbers and holder data into five
 * included label/value rows. Those rows are child bindings: invalidateAll, hasPendingBindings and
 * setLifecycleOwner reach into each of them, and executeBindings ends by running theirs. Fixed row
 * labels and colors are written only on a full refresh, bit 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.payment.TiedBankAccount;
import app.payment.TiedCreditCard;
import app.payment.TiedPaymentMethod;
import it.wind.valvoNix.R;
import lineinfo.viewmodel.LineInfoViewModel;
import it.wind.valvoNix.flows.dashboard.dashboardflow.NonScrollableExpandableListView;

public class LineInfoTiedPaymentBinding extends FragmentLineInfoDetailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final ConstraintLayout mboundView1;
    /**
     * Rows 7 to 9 show card number, holder and expiry date; rows 10 and 11 show bank account
     * number and owner, as the labels set in executeBindings show.
     */
    @Nullable
    public final ListStringItemLabelValueBinding mboundView10;
    @Nullable
    public final ListStringItemLabelValueBinding mboundView11;
    @Nullable
    public final ListStringItemLabelValueBinding mboundView7;
    @Nullable
    public final ListStringItemLabelValueBinding mboundView8;
    @Nullable
    public final ListStringItemLabelValueBinding mboundView9;
    /**
     * Bit 1 marks a new model and bit 2 a full refresh; the higher bits are only set on the local
     * copy inside executeBindings and never stored here.
     */
    public long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(44);
        // Rows 7, 8 and 9 are included into the layout at slot 4, and rows 10 and 11 at slot 5,
        // all from list_string_item_label_value; mapBindings puts their bindings at those slot
        // numbers.
        sIncludes.setIncludes(4, new String[]{"list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value"}, new int[]{7, 8, 9}, new int[]{R.layout.list_string_item_label_value, R.layout.list_string_item_label_value, R.layout.list_string_item_label_value});
        sIncludes.setIncludes(5, new String[]{"list_string_item_label_value", "list_string_item_label_value"}, new int[]{10, 11}, new int[]{R.layout.list_string_item_label_value, R.layout.list_string_item_label_value});
        // Maps each view id to its slot in the 44-entry array built by mapBindings; the
        // constructor reads the views back from these slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_barring_vas, 6);
        sViewsWithIds.put(R.id.scrollView, 12);
        sViewsWithIds.put(R.id.line_info_detail_name, 13);
        sViewsWithIds.put(R.id.line_info_status_label_text_view, 14);
        sViewsWithIds.put(R.id.line_info_detail_status_value, 15);
        sViewsWithIds.put(R.id.status_separator, 16);
        sViewsWithIds.put(R.id.line_info_list_activation_date_label, 17);
        sViewsWithIds.put(R.id.line_info_list_activation_date_value, 18);
        sViewsWithIds.put(R.id.activation_date_separator, 19);
        sViewsWithIds.put(R.id.line_info_detail_deactivation_date_label, 20);
        sViewsWithIds.put(R.id.line_info_detail_deactivation_date_value, 21);
        sViewsWithIds.put(R.id.line_info_detail_renewal_date_label, 22);
        sViewsWithIds.put(R.id.line_info_detail_renewal_date_value, 23);
        sViewsWithIds.put(R.id.dashboard_gigabank_max_label, 24);
        sViewsWithIds.put(R.id.dashboard_gigabank_max_value, 25);
        sViewsWithIds.put(R.id.dashboard_gigabank_offer_linked_label, 26);
        sViewsWithIds.put(R.id.dashboard_gigabank_offer_linked_value, 27);
        sViewsWithIds.put(R.id.wind_tied_activation_date_separator2, 28);
        sViewsWithIds.put(R.id.wind_tied_payment_method_label, 29);
        sViewsWithIds.put(R.id.line_info_detail_included_phone_button, 30);
        sViewsWithIds.put(R.id.included_phone_name, 31);
        sViewsWithIds.put(R.id.line_info_list_included_phone_icon, 32);
        sViewsWithIds.put(R.id.line_info_list_included_phone_title, 33);
        sViewsWithIds.put(R.id.line_info_list_included_phone_subtitle, 34);
        sViewsWithIds.put(R.id.line_info_list_first_divider2, 35);
        sViewsWithIds.put(R.id.line_info_expandable_description, 36);
        sViewsWithIds.put(R.id.button_layout, 37);
        sViewsWithIds.put(R.id.line_info_restart_icon, 38);
        sViewsWithIds.put(R.id.line_info_restart_label, 39);
        sViewsWithIds.put(R.id.line_info_vertical_divider, 40);
        sViewsWithIds.put(R.id.line_info_share_icon, 41);
        sViewsWithIds.put(R.id.line_info_share_label, 42);
        sViewsWithIds.put(R.id.text_view_manage_offer, 43);
    }

    public LineInfoTiedPaymentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }

    public LineInfoTiedPaymentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the superclass constructor expects, so a layout change
        // that moves a view to another slot or type fails here with a ClassCastException.
        super(bindingComponent, root, 0, (View) bindings[19], (LinearLayout) bindings[37], (View) bindings[6], (TextView) bindings[24], (TextView) bindings[25], (TextView) bindings[26], (TextView) bindings[27], (TextView) bindings[31], (TextView) bindings[20], (TextView) bindings[21], (ConstraintLayout) bindings[30], (TextView) bindings[13], (TextView) bindings[22], (TextView) bindings[23], (TextView) bindings[15], (NonScrollableExpandableListView) bindings[36], (TextView) bindings[17], (TextView) bindings[18], (View) bindings[35], (ImageView) bindings[32], (TextView) bindings[34], (TextView) bindings[33], (ImageView) bindings[38], (TextView) bindings[39], (ImageView) bindings[41], (TextView) bindings[42], (TextView) bindings[14], (View) bindings[40], (ScrollView) bindings[12], (View) bindings[16], (TextView) bindings[43], (LinearLayout) bindings[2], (View) bindings[28], (LinearLayout) bindings[4], (TextView) bindings[29], (LinearLayout) bindings[5], (TextView) bindings[3]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView7 = (ListStringItemLabelValueBinding) bindings[7];
        // Marks each row as owned by this binding; the rows' bindings are then run from this
        // class's executeBindings through executeBindingsOn.
        setContainedBinding(this.mboundView7);
        this.mboundView8 = (ListStringItemLabelValueBinding) bindings[8];
        setContainedBinding(this.mboundView8);
        this.mboundView9 = (ListStringItemLabelValueBinding) bindings[9];
        setContainedBinding(this.mboundView9);
        this.mboundView10 = (ListStringItemLabelValueBinding) bindings[10];
        setContainedBinding(this.mboundView10);
        this.mboundView11 = (ListStringItemLabelValueBinding) bindings[11];
        setContainedBinding(this.mboundView11);
        this.tiedDetails.setTag(null);
        this.tiedPaymentMethodCcx.setTag(null);
        this.tiedPaymentMethodSsd.setTag(null);
        this.tiedPaymentMethodValue.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the -1 with 2, so the first pass writes both the fixed row labels
        // and the model-derived values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The rows are invalidated too, so each rewrites its label, value and color the next time
        // it runs.
        this.mboundView7.invalidateAll();
        this.mboundView8.invalidateAll();
        this.mboundView9.invalidateAll();
        this.mboundView10.invalidateAll();
        this.mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released; true as soon as this binding or any of the five rows
        // has changes not yet applied.
        if (this.mboundView7.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView8.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView9.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView10.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded so the included rows use the same lifecycle owner as the parent.
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView7.setLifecycleOwner(lifecycleOwner);
        this.mboundView8.setLifecycleOwner(lifecycleOwner);
        this.mboundView9.setLifecycleOwner(lifecycleOwner);
        this.mboundView10.setLifecycleOwner(lifecycleOwner);
        this.mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 42 is accepted, cast to LineInfoViewModel; any other id returns false and stores
        // nothing.
        if (42 != variableId) {
            return false;
        }
        setLineInfo((LineInfoViewModel) variable);
        return true;
    }

    @Override
    public void setLineInfo(@Nullable LineInfoViewModel LineInfo) {
        this.lineInfo = LineInfo;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LineInfoViewModel lineInfoModel = this.lineInfo;
        // Local bits set below: 4 or 8 payment method present or null, 16 or 32 not postal bill or
        // postal bill, 64 or 128 not bank account or bank account, 256 or 512 bank account present
        // or null, 1024 or 2048 card present or null, 4096 or 8192 no payment data or payment
        // data.
        long lineInfoDirty = dirtyFlags & 3L;
        boolean isBankAccount;
        TiedPaymentMethod paymentMethod;
        String maskedIban;
        String maskedCardNumber;
        int detailsVisibility;
        int ssdVisibility;
        int ccxVisibility;
        String bankAccountOwner;
        String cardExpirationDate;
        String cardHolderName;
        if (lineInfoDirty != 0L) {
            // A null model yields no payment method. The details block and both method groups are
            // then hidden and every value is null.
            if (lineInfoModel != null) {
                isBankAccount = lineInfoModel.isBankAccount();
                paymentMethod = lineInfoModel.getTiedPaymentMethod();
            } else {
                isBankAccount = false;
                paymentMethod = null;
            }
            if (lineInfoDirty != 0L) {
                // Bit 128 for a bank account or 64 otherwise decides which payment-type blocks
                // below take effect.
                if (isBankAccount) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            TiedBankAccount bankAccount;
            TiedCreditCard creditCard;
            if (paymentMethod != null) {
                bankAccount = paymentMethod.getTiedBankAccountValue();
                creditCard = paymentMethod.getTiedCreditCardValue();
            } else {
                bankAccount = null;
                creditCard = null;
            }
            boolean paymentMethodNull = paymentMethod == null;
            if ((dirtyFlags & 3L) != 0L) {
                if (paymentMethodNull) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            boolean bankAccountNull = bankAccount == null;
            boolean creditCardNull = creditCard == null;
            if (paymentMethodNull) {
                // Visibility of the details block follows only whether a payment method exists, so
                // a method with neither bank account nor card still shows the block with both
                // groups gone.
                detailsVisibility = View.GONE;
            } else {
                detailsVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (bankAccountNull) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (creditCardNull) {
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
            String truncatedIban;
            if (bankAccount != null) {
                bankAccountOwner = bankAccount.getHolderFullNameValue();
                truncatedIban = bankAccount.getTruncatedIbanValue();
            } else {
                truncatedIban = null;
                bankAccountOwner = null;
            }
            String truncatedPan;
            if (creditCard != null) {
                cardExpirationDate = creditCard.getExpirationDateFormatted();
                cardHolderName = creditCard.getHolderFullNameValue();
                truncatedPan = creditCard.getTruncatedPanValue();
            } else {
                truncatedPan = null;
                cardExpirationDate = null;
                cardHolderName = null;
            }
            if (bankAccountNull) {
                ssdVisibility = View.GONE;
            } else {
                ssdVisibility = View.VISIBLE;
            }
            if (creditCardNull) {
                ccxVisibility = View.GONE;
            } else {
                ccxVisibility = View.VISIBLE;
            }
            if (lineInfoModel != null) {
                // The model masks the truncated IBAN and PAN; with no bank account or no card,
                // null is passed in.
                maskedIban = lineInfoModel.maskIban(truncatedIban);
                maskedCardNumber = lineInfoModel.maskCreditCard(truncatedPan);
            } else {
                maskedIban = null;
                maskedCardNumber = null;
            }
        } else {
            // These defaults never reach the views: the writes below are guarded by the same mask
            // of 3, which is zero in this branch.
            maskedIban = null;
            detailsVisibility = 0;
            ssdVisibility = 0;
            isBankAccount = false;
            paymentMethod = null;
            maskedCardNumber = null;
            ccxVisibility = 0;
            bankAccountOwner = null;
            cardExpirationDate = null;
            cardHolderName = null;
        }
        // Not a bank account: check whether the payment data applies
        long notBankAccountDirty = dirtyFlags & 64L;
        boolean hasPaymentMethodData;
        // Bit 64 is set only when the model was processed and is not a bank account, so
        // hasPaymentMethodData is asked only then; true sets 8192, false sets 4096.
        if (notBankAccountDirty != 0L) {
            if (lineInfoModel != null) {
                hasPaymentMethodData = lineInfoModel.hasPaymentMethodData();
            } else {
                hasPaymentMethodData = false;
            }
            if (notBankAccountDirty != 0L) {
                if (hasPaymentMethodData) {
                    dirtyFlags |= 8192;
                } else {
                    dirtyFlags |= 4096;
                }
            }
        } else {
            hasPaymentMethodData = false;
        }
        long noPaymentDataDirty = dirtyFlags & 4096L;
        boolean isPostalBill;
        // isPostalBill is asked only under bit 4096, meaning not a bank account and no payment
        // data; true sets 32, false sets 16.
        if (noPaymentDataDirty != 0L) {
            if (lineInfoModel != null) {
                isPostalBill = lineInfoModel.isPostalBill();
            } else {
                isPostalBill = false;
            }
            if (noPaymentDataDirty != 0L) {
                if (isPostalBill) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
        } else {
            isPostalBill = false;
        }
        // Payment type text: bank account, then card, then postal bill, else the method's own text
        String stringPaymentType;
        // The four blocks run in order and each may overwrite the text or clear it, giving bank
        // account over card over postal bill over the method's own text. Example: a bank account
        // model has bit 128 but not 64 or 4096, so the postal and card blocks both clear the text
        // and the last block sets the bank account string.
        if ((dirtyFlags & 16L) != 0L) {
            if (lineInfoModel != null) {
                // Re-read from the model; with a null model the value from the first block is
                // kept, which is then null.
                paymentMethod = lineInfoModel.getTiedPaymentMethod();
            }
            // Example: a model that is not a bank account, has no payment data and is not a postal
            // bill sets 16, so the method's own text is used, and the later blocks keep it because
            // their inner conditions are false.
            if (paymentMethod != null) {
                stringPaymentType = paymentMethod.getStringPaymentType();
            } else {
                stringPaymentType = null;
            }
        } else {
            stringPaymentType = null;
        }
        // An unset guard bit clears the text rather than keeping it, so a later block with higher
        // priority starts from null.
        if ((dirtyFlags & 4096L) != 0L) {
            if (isPostalBill) {
                stringPaymentType = this.tiedPaymentMethodValue.getResources().getString(R.string.tied_offer_postal_bill);
            }
        } else {
            stringPaymentType = null;
        }
        if ((64L & dirtyFlags) != 0L) {
            if (hasPaymentMethodData) {
                stringPaymentType = this.tiedPaymentMethodValue.getResources().getString(R.string.tied_offer_credit_card);
            }
        } else {
            stringPaymentType = null;
        }
        long valuesDirty = 3L & dirtyFlags;
        if (valuesDirty != 0L) {
            if (isBankAccount) {
                stringPaymentType = this.tiedPaymentMethodValue.getResources().getString(R.string.tied_offer_bank_account);
            }
        } else {
            stringPaymentType = null;
        }
        // Bit 2 appears only after a full refresh, so the fixed labels and black color are written
        // at construction and after invalidateAll, not on each setLineInfo. Example: setLineInfo
        // alone leaves flags at 1, so 1 & 2 is 0 and only the values below are written.
        if ((dirtyFlags & 2L) != 0L) {
            // getColorFromResource resolves the color resource to a color int, which the row
            // applies to its value text.
            this.mboundView7.setLabelResId(getColorFromResource(getRoot(), R.color.black));
            this.mboundView7.setLabel(getRoot().getResources().getString(R.string.movements_usages_tied_credit_card_number));
            this.mboundView8.setLabelResId(getColorFromResource(getRoot(), R.color.black));
            this.mboundView8.setLabel(getRoot().getResources().getString(R.string.movements_usages_tied_card_holder));
            this.mboundView9.setLabelResId(getColorFromResource(getRoot(), R.color.black));
            this.mboundView9.setLabel(getRoot().getResources().getString(R.string.movements_usages_tied_card_expiry_date));
            this.mboundView10.setLabelResId(getColorFromResource(getRoot(), R.color.black));
            this.mboundView10.setLabel(getRoot().getResources().getString(R.string.bank_account_number));
            this.mboundView11.setLabelResId(getColorFromResource(getRoot(), R.color.black));
            this.mboundView11.setLabel(getRoot().getResources().getString(R.string.bank_account_owner));
        }
        if (valuesDirty != 0L) {
            // The row setters only store the value and mark their own flags; the row's TextViews
            // change when executeBindingsOn runs the rows below.
            this.mboundView7.setValue(maskedCardNumber);
            this.mboundView8.setValue(cardHolderName);
            this.mboundView9.setValue(cardExpirationDate);
            this.mboundView10.setValue(maskedIban);
            this.mboundView11.setValue(bankAccountOwner);
            this.tiedDetails.setVisibility(detailsVisibility);
            this.tiedPaymentMethodCcx.setVisibility(ccxVisibility);
            this.tiedPaymentMethodSsd.setVisibility(ssdVisibility);
            TextViewBindingAdapter.setText(this.tiedPaymentMethodValue, stringPaymentType);
        }
        // Runs each included row's pending bindings so the labels and values set above reach the
        // row's TextViews in this same pass.
        executeBindingsOn(this.mboundView7);
        executeBindingsOn(this.mboundView8);
        executeBindingsOn(this.mboundView9);
        executeBindingsOn(this.mboundView10);
        executeBindingsOn(this.mboundView11);
    }
}
