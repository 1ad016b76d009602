/*
 * Renders a screen about the device tied to a mobile line: its model, IMEI, activation date,
 * instalment figures in either a fixed old layout or a table-based new layout, the payment method
 * and a warranty note, plus a no-device state. onViewCreated looks up the views, wires two
 * expand/collapse arrows and registers three observers on a LineInfoViewModel scoped to the
 * fragment. The unfolded-line observer stores the line and turns its option and promo token values
 * into boolean tag fields. The tied-info observer checks that the device belongs to that line,
 * renders the first tied phone with fillTiedDeviceViews and chooses where payment details come
 * from. When neither the Tre payment method nor financing info is present, it asks the view model
 * for a separate fetch, which the third observer draws. The tag fields, line and isTied are state
 * shared between these callbacks, so the rendering depends on the line arriving before the tied
 * info.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import firebase.Failure;
import firebase.Success;
import app.model7.PaymentMethod;
import app.model7.Option;
import app.model2.Line;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import app.infoline.InfolineItem;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.adapter.NewTiedAdapter;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.LineInfoViewModel;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.ui.AnimationHelper;
import app.payment.InstallmentsRangeObj;
import app.payment.TiedRangeType;
import app.payment.TiedBankAccount;
import app.payment.TiedCreditCard;
import app.payment.TiedInfo;
import app.payment.TiedPaymentMethod;
import app.payment.TiedPhone;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

/**
 * Built by the newInstance factories or the constructors below; the only constructor argument,
 * isFarc, only picks the back-link title in onResume.
 */
public class LineInfoTiedDevicesFragment extends WindFragment {

    private static final String TAG = "LineInfoTiedDevicesFrag";

    /**
     * Filled by injectDependencies through the line-info flow component; bindViewModel hands it to
     * ViewModelProviders, so the injection has to happen before the view model is bound.
     */
    @Inject
    public LineInfoViewModelFactory mViewModelFactory;

    /**
     * Obtained from ViewModelProviders scoped to this fragment; every observer, header update,
     * tracking call and payment fetch goes through it.
     */
    private LineInfoViewModel mViewModel;

    private TextView mFinalAmountValue, mNumberFee, mTotalValue, mTotalLabel;
    private TextView mFinalAmountLabel, mNumberFeeLabel, mActivationDateLabel, mActivationDate;
    private TextView mMonthlyAmountValue, mMonthlyAmountLabel;
    private TextView mInitialAmountValue, mInitialAmountLabel;
    private TextView mFinalDiscountValue, mFinalDiscountLabel;
    private TextView mInitialDiscountValue, mInitialDiscountLabel;
    private TextView mCreditCardOwnerValue, mCreditCardDeadLineValue, mCreditCardNumberValue, phoneModel,
            mBankAccountOwnerValue, mBankAccountNumberValue, newRetainValue, newRetainLabel, ownerBankLabel,
            newInitialAmountValue, newInitialAmountLabel, newTiedTotalLabel, newTiedTotalValue, mPhoneImeiValue,
            mPhoneImeiLabel, typeValue, typeLabel, newFreeKeepCostDesc, newTiedDescrBottom, mNewTiedOfferNote,
            mGetDeviceInstructions;
    private ConstraintLayout mPaymentMethodDetailLayout, mDeviceWarrantyDetailLayout, newTiedLayout, oldTiedLayout,
            layoutPaymentMethod, layoutWarrantyMethod, mDeviceName, headerSconto;
    private Group mFinancingPaymentMethodGroup, mCreditCardPaymentMethodGroup, mPostalBillPaymentMethodGroup,
            mNonePaymentMethodGroup, mBankAccountPaymentMethodGroup;
    private ImageView mPaymentMethodDetailArrow, mDeviceWarrantyDetailArrow, imageSmartphone,separatorPaymentMethod,
            separatorWarrantyMethod, separatorWarrantyMethod2;
    private View newTotalRetainSeparator, newInitialAmountSeparator, newTotalAmountSeparator,newActivationDateSeparator,
            newRateSeparator, newImeiSeparator;
    private RecyclerView recyclerNewTied;
    private NewTiedAdapter newTiedAdapter;
    /**
     * Rebuilt from scratch on every new-layout render and handed to a fresh NewTiedAdapter. Its
     * order is the title row (unless oneColumn), then the token, discount, monthly rate, free and
     * total rows, each only when non-null after the loop. The title entry itself may be null when
     * the range count is not 1, 2 or 3.
     */
    private ArrayList<InfolineItem> listTableValue;
    private TextView warrantyDescr, labelBancPayment, textPaymentLabel;

    /**
     * Set by the unfolded-line observer from each non-null emission; the tied-info observer reads
     * its getId() to match the device to the line.
     */
    private Line line;

    /**
     * Chosen at construction; true gives the account title as back link, false the line-info back
     * link.
     */
    private boolean isFarc;
    /**
     * Set to true only by a Failure that carries an error message. fillTiedDeviceViews then hides
     * the header, instructions and model name with INVISIBLE in its no-device branch; no shown
     * code sets it back to false.
     */
    private boolean empty = false;
    /**
     * Set to true when a Success carries a phone list for this line with at least one entry.
     * fillTiedDeviceViews needs it together with a non-null phone to draw device details, and the
     * observer falls back to the no-device state while it is false.
     */
    boolean isTied = false;
    /**
     * This flag and the ones below are switched on by the token scan in the unfolded-line observer
     * and never switched off there, so a tag seen in any emission stays in effect.
     * fillTiedDeviceViews reads isFree, isKasko, isTiedToken and isMigrate to decide which rows
     * and texts appear.
     */
    boolean isFree = false;
    boolean isKasko = false;
    boolean isScontoTI = false;
    boolean isTiedToken = false;
    boolean isScRataTi = false;
    boolean isMigrate = false;
    boolean isReloadPlusMigrate = false;
    private boolean isTiedMigrate = true;
    /**
     * Becomes true in the single-range case when the TIED tag is present with a positive monthly
     * amount. It then keeps the title row out of the table and tells NewTiedAdapter to use its
     * one-column layout. Nothing resets it, so it stays true for later renders.
     */
    private boolean oneColumn = false;


    /**
     * Same as newInstance(false): the back link uses the line-info title.
     */
    @NonNull
    public static LineInfoTiedDevicesFragment newInstance() {
        return new LineInfoTiedDevicesFragment(false);
    }

    @NonNull
    public static LineInfoTiedDevicesFragment newInstance(boolean isFarc) {
        // Returns a fragment whose back-link title follows the given flag.
        return new LineInfoTiedDevicesFragment(isFarc);
    }

    /**
     * A public no-argument constructor is what the Android framework uses to re-create a fragment,
     * and it gives isFarc false.
     */
    public LineInfoTiedDevicesFragment() {
        this(false);
    }

    /**
     * isFarc is kept only in this field, not in the fragment arguments.
     */
    public LineInfoTiedDevicesFragment(boolean isFarc) {
        this.isFarc = isFarc;
    }

    @Override
    protected void bindViewModel() {
        // ViewModelProviders.of(this, factory) creates the view model through the factory on first
        // use and returns the stored instance afterwards, keyed by this fragment.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(LineInfoViewModel.class);
    }

    /**
     * Maps each handled range type to the string resource of the same name, used as the table's
     * column headings.
     */
    private String checkTitle(TiedRangeType n_range) {

        switch (n_range) {
            case TIED_RANGE_FIRST:
                return getString(R.string.TIED_RANGE_FIRST);
            case TIED_RANGE_SECOND:
                return getString(R.string.TIED_RANGE_SECOND);
            case TIED_RANGE_THIRD:
                return getString(R.string.TIED_RANGE_THIRD);
            case TIED_RANGE_FOURTH:
                return getString(R.string.TIED_RANGE_FOURTH);
            case TIED_RANGE_FINAL:
                return getString(R.string.TIED_RANGE_FINAL);
            case TIED_RANGE_COSTANT_30:
                return getString(R.string.TIED_RANGE_COSTANT_30);
            case TIED_RANGE_RIV_THIRD:
                return getString(R.string.TIED_RANGE_RIV_THIRD);
            case TIED_RANGE_RIV_CONSTANT_36:
                return getString(R.string.TIED_RANGE_RIV_CONSTANT_36);
            case TIED_RANGE_FINAL_36:
                return getString(R.string.TIED_RANGE_FINAL_36);
            case TIED_RANGE_RIV_SECOND:
                return getString(R.string.TIED_RANGE_RIV_SECOND);
            case TIED_RANGE_23:
                return getString(R.string.TIED_RANGE_23);
            case TIED_RANGE_FINAL_24:
                return getString(R.string.TIED_RANGE_FINAL_24);
            case TIED_RANGE_FIRST_29:
                return getString(R.string.TIED_RANGE_FIRST_29);
            case TIED_RANGE_19:
                return getString(R.string.TIED_RANGE_19);
            case TIED_RANGE_LAST_FEE:
                return getString(R.string.TIED_RANGE_LAST_FEE);
        }
        // Reached for any range type without a case, giving an empty column heading.
        return "";
    }

    /**
     * Formats a value as text without a trailing ".0". For example, 12.0 becomes "12.0" from
     * String.valueOf and then "12", while 12.5 stays "12.5". Values that Double prints in exponent
     * form, such as 1.0E7, end in something other than ".0" and are returned unchanged.
     */
    private String checkZeroDecimal(Double value){
        //rimuovi il .0 se è un valore intero
        String number = String.valueOf(value);
        // Takes the last two characters of the text; the shortest Double text, such as "0.0",
        // still has three, so the substring start is never negative.
        String check_decimal = number.substring(number.length() - 2);
        if (check_decimal.equalsIgnoreCase(".0")) {
            number = number.substring(0, number.length() - 2);
        }

        return number;
    }


    @Override
    public void injectDependencies() {
        // Asks the shared DaggerManager for the line-info flow component, which fills the @Inject
        // fields of this fragment, such as mViewModelFactory.
        DaggerManager.getInstance().getLineInfoFlowComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the fragment machinery adds the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_line_info_tied_phones, container, false);
    }

    @Override
    public void onResume() {
        // Sets the header on every resume, so it is applied again whenever this screen returns to
        // the foreground.
        super.onResume();
        // The two headers differ only in the back-link title; both hide notifications.
        if(isFarc){
            mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().setShowBackVisible(getString(R.string.account_title)).setHideNotifications().build());
        }else{
            mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().setShowBackVisible(getString(R.string.back_link_line_info)).setHideNotifications().build());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews must come first, because setupViews and the observers registered by
        // setupObservers write to the view fields it fills. The screen-tracking call runs once per
        // view creation.
        findViews(view);
        setupViews();
        setupObservers();
        mViewModel.trackPhoneIncludedScreen();
    }

    /**
     * Always resets the type row and the total label first, because the isRate()/isFinancing() checks further
     * down may change them. For a null tiedInfo, or when isTied is false, it renders the no-device
     * state instead.
     */
    private void fillTiedDeviceViews(TiedPhone tiedInfo) {

        // Hides the type row here because only the isRate()/isFinancing() block further down shows
        // it again.
        typeLabel.setVisibility(GONE);
        typeValue.setVisibility(GONE);
        // Resets the total label to the default, so a label set by a previous render for a rate or
        // financing device does not linger.
        mTotalLabel.setText(getString(R.string.line_info_new_total_value));


        if(tiedInfo!=null && isTied) {
            // Shows the device-name block for both layouts; the no-device branch also shows it,
            // with a placeholder text.
            mDeviceName.setVisibility(VISIBLE);
            // getNewOfferTI() equal to "Y", ignoring case, selects the table-based layout. Any other value,
            // including null, uses the fixed old-layout fields.
            if (tiedInfo.getNewOfferTI() != null && tiedInfo.getNewOfferTI().equalsIgnoreCase("Y")) {
                oldTiedLayout.setVisibility(GONE);
                // Only one of the two layouts is visible at a time; the else branch below swaps
                // them back.
                newTiedLayout.setVisibility(VISIBLE);

                // An empty or null IMEI hides both IMEI views instead of showing a blank value.
                if (!TextUtils.isEmpty(tiedInfo.getPhoneImei())) {
                    mPhoneImeiValue.setVisibility(VISIBLE);
                    mPhoneImeiLabel.setVisibility(VISIBLE);
                    mPhoneImeiValue.setText(tiedInfo.getPhoneImei());
                } else {
                    mPhoneImeiValue.setVisibility(GONE);
                    mPhoneImeiLabel.setVisibility(GONE);
                }
                // phoneModel is set here, but a true getBoltech() further down replaces it.
                phoneModel.setText(tiedInfo.getPhoneModel());

                // Zero instalments still count as a value and show "0"; only a null or negative
                // count hides the row, and in this layout its separator as well.
                if (tiedInfo.getInstallments() != null && tiedInfo.getInstallments() >= 0) {
                    mNumberFee.setVisibility(VISIBLE);
                    mNumberFeeLabel.setVisibility(VISIBLE);
                    mNumberFee.setText(String.valueOf(tiedInfo.getInstallments()));
                } else {
                    mNumberFee.setVisibility(GONE);
                    mNumberFeeLabel.setVisibility(GONE);
                    newRateSeparator.setVisibility(GONE);
                }

                // The retain cost appears only under the FREE tag with getNewFree() false and a getKeepCost() above
                // zero.
                if (tiedInfo.getKeepCost() != null && isFree && tiedInfo.getNewFree() != null && !tiedInfo.getNewFree()) {
                    // A keep cost of exactly zero leaves the retain row at its layout default.
                    if(tiedInfo.getKeepCost()>0) {
                        newRetainLabel.setVisibility(VISIBLE);
                        newRetainValue.setVisibility(VISIBLE);
                        newTotalRetainSeparator.setVisibility(VISIBLE);
                        // The keep cost goes through the generic euro formatter string resource.
                        newRetainValue.setText(getString(R.string.generic_euro_formatter, tiedInfo.getKeepCost()));
                    }
                }

                // Under migration the initial amount and total rows are shown when their values
                // are non-null and not negative, so zero appears as a euro amount. Without
                // migration the initial amount row is left as it was.
                if(isMigrate){
                    if (tiedInfo.getNewOfferTI() != null && tiedInfo.getNewOfferTI().equalsIgnoreCase("Y")) {
                        if (tiedInfo.getInitialAmount() != null && tiedInfo.getInitialAmount() >= 0)  {
                            newInitialAmountLabel.setVisibility(VISIBLE);
                            newInitialAmountValue.setVisibility(VISIBLE);
                            newInitialAmountSeparator.setVisibility(VISIBLE);
                            newInitialAmountValue.setText(getString(R.string.generic_euro_formatter, tiedInfo.getInitialAmount()));
                        }

                        if (tiedInfo.getTotalValue() != null && tiedInfo.getTotalValue() >= 0) {
                            newTiedTotalLabel.setVisibility(VISIBLE);
                            newTiedTotalValue.setVisibility(VISIBLE);
                            newTotalAmountSeparator.setVisibility(VISIBLE);
                            newTiedTotalValue.setText(getString(R.string.generic_euro_formatter, tiedInfo.getTotalValue()));
                        }

                    }
                } else {
                    // Outside migration the new total row and its separators are always hidden,
                    // whatever getTotalValue() holds.
                    newImeiSeparator.setVisibility(GONE);
                    newTotalAmountSeparator.setVisibility(GONE);
                    newTiedTotalLabel.setVisibility(GONE);
                    newTiedTotalValue.setVisibility(GONE);
                }

                // A new list on each call keeps rows from a previous render from piling up.
                listTableValue = new ArrayList<>();
                // titleRow starts null, so a range count other than 1, 2 or 3 adds a null title.
                // The other rows are all assigned in the branches below before use.
                InfolineItem titleRow = null, discountRow, rateAmountRow, tokenRow, totalRow, freeRow;
                // baseCol, col1 and col2 hold the getRange() keys of the first, second and third
                // columns; the loop compares each entry's getRange() with them to find its cell.
                String baseCol = null;
                String col1 = null;
                String col2 = null;
                // These flags record how many columns exist: one range sets col1Add, two add
                // col2Add, three add col3Add. The row-building branches below pick their cell
                // layout from them.
                boolean col1Add = false , col2Add = false, col3Add = false;


                // The number of getInstallmentsRangeList() entries decides the column layout. For example, 3 entries give
                // a title row with three range headings and baseCol/col1/col2 taken from their getRange()
                // values. A count other than 1, 2 or 3 leaves every row null and only a null title
                // row is added.
                if(tiedInfo.getInstallmentsRangeList().size()==3){//tre colonne
                    titleRow = new InfolineItem("", checkTitle(tiedInfo.getInstallmentsRangeList().get(0).getRangeType()), checkTitle(tiedInfo.getInstallmentsRangeList().get(1).getRangeType()), checkTitle(tiedInfo.getInstallmentsRangeList().get(2).getRangeType()));
                    // Example: ranges whose getRange() values are A, B and C give baseCol A, col1
                    // B and col2 C, so an entry whose range is B fills the second cell of each
                    // row.
                    baseCol = tiedInfo.getInstallmentsRangeList().get(0).getRange();
                    col1 = tiedInfo.getInstallmentsRangeList().get(1).getRange();
                    col2 = tiedInfo.getInstallmentsRangeList().get(2).getRange();
                    // All three column flags together select the full three-column row shapes
                    // below.
                    col1Add = true;
                    col2Add = true;
                    col3Add = true;

                } else if (tiedInfo.getInstallmentsRangeList().size()==2) {//2 colonne
                    titleRow = new InfolineItem("", checkTitle(tiedInfo.getInstallmentsRangeList().get(0).getRangeType()), checkTitle(tiedInfo.getInstallmentsRangeList().get(1).getRangeType()), null);
                    baseCol = tiedInfo.getInstallmentsRangeList().get(0).getRange();
                    col1 = tiedInfo.getInstallmentsRangeList().get(1).getRange();
                    col1Add = true;
                    col2Add = true;
                }
                else if (tiedInfo.getInstallmentsRangeList().size()==1) {
                    baseCol = tiedInfo.getInstallmentsRangeList().get(0).getRange();
                    titleRow = new InfolineItem("", checkTitle(tiedInfo.getInstallmentsRangeList().get(0).getRangeType()), null,null);
                    // Only col1Add is set, choosing the one-column row shapes below.
                    col1Add = true;
                    // With a single column and a positive getMonthlyAmount() under the TIED tag, the title row is
                    // left out and the adapter is told to use its one-column layout. The flag is a
                    // field, so it is read again when the adapter is built below.
                    if(isTiedToken && tiedInfo.getMonthlyAmount()!=null &&   tiedInfo.getMonthlyAmount()>0) {
                        oneColumn = true;
                        col1= null;
                        titleRow = null;
                    }
                }

                // The title row is skipped in one-column mode; otherwise it is the first entry,
                // even when it is null.
                if(!oneColumn) {
                    listTableValue.add(titleRow);
                }
                // Label for the token row outside migration: the offer name with a leading
                // asterisk, so a name X becomes "*X", or the price-table string when there is no
                // name.
                String tied = "";
                if (!TextUtils.isEmpty(tiedInfo.getOfferMasterName())) {
                    tied = "*" + tiedInfo.getOfferMasterName();
                } else {
                    tied = this.getContext().getResources().getString(R.string.price_table);
                }

                // Label for the token row under migration: the same offer name without the
                // asterisk, or the price-table string.
                String migrate = "";
                if (!TextUtils.isEmpty(tiedInfo.getOfferMasterName())) {
                    migrate = tiedInfo.getOfferMasterName();
                } else {
                    migrate = this.getContext().getResources().getString(R.string.price_table);
                }

                // Each row is created with " " in every existing column and null in a missing one,
                // so a cell that no entry fills shows a blank, while a null cell marks a column
                // that is not there.
                if(col1Add && col2Add && col3Add ){
                    // Discount and rate rows exist in every column layout, with blank cells until
                    // the loop fills them.
                    discountRow = new InfolineItem(this.getContext().getResources().getString(R.string.new_tied_sconto_label), " ", " ", " ");
                    rateAmountRow = new InfolineItem(this.getContext().getResources().getString(R.string.new_tied_rate_amount_label), " ", " ", " ");

                    // Under migration the token row uses the plain offer name, the total row is
                    // always created, the free row gets the free monthly amount label, and the
                    // offer note is hidden.
                    if(isMigrate){
                        mNewTiedOfferNote.setVisibility(GONE);
                        tokenRow = new InfolineItem(migrate, " ", " ", " ");
                        totalRow = new InfolineItem(this.getContext().getResources().getString(R.string.total_table), " ", " ", " ");
                        freeRow = new InfolineItem(this.getContext().getResources().getString(R.string.free_monthly_amount), " ", " ", " ");

                    } else {
                        // Token cells start with getMonthlyAmount() plus "€" in every visible column. The loop
                        // may then overwrite them with a formatted getMonthlyOfferAmount() value from a matching
                        // entry.
                        if(isTiedToken && tiedInfo.getMonthlyAmount()!=null &&   tiedInfo.getMonthlyAmount()>0){
                            // In the three-column case the offer note is hidden even with a token
                            // row; the two- and one-column cases below show it.
                            mNewTiedOfferNote.setVisibility(GONE);
                            tokenRow = new InfolineItem(tied, tiedInfo.getMonthlyAmount()+"€", tiedInfo.getMonthlyAmount()+"€", tiedInfo.getMonthlyAmount()+"€");
                            totalRow = new InfolineItem(this.getContext().getResources().getString(R.string.total_table), " ", " ", " ");

                        } else {
                            // Outside migration, without the TIED tag and a positive monthly
                            // amount there is no token or total row; the loop checks both for null
                            // before writing to them.
                            totalRow = tokenRow = null;
                        }
                        // Created in every case here; the loop decides whether it gets a title and
                        // survives.
                        freeRow = new InfolineItem(this.getContext().getResources().getString(R.string.new_tied_option_free), " ", " ", " ");
                    }

                } else if (col1Add && col2Add && !col3Add){
                    discountRow = new InfolineItem(this.getContext().getResources().getString(R.string.new_tied_sconto_label), " ", " ", null);
                    rateAmountRow = new InfolineItem(this.getContext().getResources().getString(R.string.new_tied_rate_amount_label), " ", " ", null);

                    if(isMigrate){
                        mNewTiedOfferNote.setVisibility(GONE);
                        tokenRow = new InfolineItem(migrate, " ", " ", null);
                        totalRow = new InfolineItem(this.getContext().getResources().getString(R.string.total_table), " ", " ", null);
                        freeRow = new InfolineItem(this.getContext().getResources().getString(R.string.free_monthly_amount), " ", " ", null);

                    } else {
                        if(isTiedToken && tiedInfo.getMonthlyAmount()!=null &&   tiedInfo.getMonthlyAmount()>0){
                            mNewTiedOfferNote.setVisibility(View.VISIBLE);
                            tokenRow = new InfolineItem(tied, tiedInfo.getMonthlyAmount()+"€", tiedInfo.getMonthlyAmount()+"€", null);
                            totalRow = new InfolineItem(this.getContext().getResources().getString(R.string.total_table), " ", " ", null);

                        } else {
                            totalRow = tokenRow = null;
                        }
                        freeRow = new InfolineItem(this.getContext().getResources().getString(R.string.new_tied_option_free), " ", " ", null);
                    }

                } else if (col1Add && !col2Add && !col3Add){
                    discountRow = new InfolineItem(this.getContext().getResources().getString(R.string.new_tied_sconto_label), " ", null, null);
                    rateAmountRow = new InfolineItem(this.getContext().getResources().getString(R.string.new_tied_rate_amount_label), " ", null, null);

                    if(isMigrate){
                        mNewTiedOfferNote.setVisibility(GONE);
                        tokenRow = new InfolineItem(migrate, " ", null, null);
                        totalRow = new InfolineItem(this.getContext().getResources().getString(R.string.total_table), " ", null, null);
                        freeRow = new InfolineItem(this.getContext().getResources().getString(R.string.free_monthly_amount), " ", null, null);
                    } else {
                        if(isTiedToken && tiedInfo.getMonthlyAmount()!=null &&   tiedInfo.getMonthlyAmount()>0){
                            mNewTiedOfferNote.setVisibility(View.VISIBLE);
                            tokenRow = new InfolineItem(tied, tiedInfo.getMonthlyAmount()+"€", null, null);
                            totalRow = new InfolineItem(this.getContext().getResources().getString(R.string.total_table), " ", null, null);
                        } else {
                            totalRow = tokenRow = null;
                        }
                        freeRow = new InfolineItem(this.getContext().getResources().getString(R.string.new_tied_option_free), " ", null, null);
                    }


                } else {
                    discountRow = rateAmountRow = tokenRow = totalRow = freeRow = null;
                }
                if(col1Add && !col2Add && col3Add){
                    discountRow = new InfolineItem(this.getContext().getResources().getString(R.string.new_tied_sconto_label), " ", null, " ");
                    rateAmountRow = new InfolineItem(this.getContext().getResources().getString(R.string.new_tied_rate_amount_label), " ", null, " ");

                    if(isMigrate){
                        mNewTiedOfferNote.setVisibility(GONE);
                        tokenRow = new InfolineItem(migrate, " ", null, " ");
                        totalRow = new InfolineItem(this.getContext().getResources().getString(R.string.total_table), " ", null, " ");
                        freeRow = new InfolineItem(this.getContext().getResources().getString(R.string.free_monthly_amount), " ", null, " ");
                    }else {
                        if(isTiedToken && tiedInfo.getMonthlyAmount()!=null &&   tiedInfo.getMonthlyAmount()>0){
                            mNewTiedOfferNote.setVisibility(View.VISIBLE);
                            tokenRow = new InfolineItem(tied, tiedInfo.getMonthlyAmount()+"€", null, tiedInfo.getMonthlyAmount()+"€");
                            totalRow = new InfolineItem(this.getContext().getResources().getString(R.string.total_table), " ", null, " ");

                        }
                        freeRow = new InfolineItem(this.getContext().getResources().getString(R.string.new_tied_option_free), " ", null, " ");
                    }

                }
                // Each counter becomes 1 once any entry supplies that kind of value; a row whose
                // counter stays 0 is dropped after the loop, so a row of only placeholders never
                // appears.
                int discountInsert = 0;
                int rateAmountInsert = 0;
                int freeRowInsert = 0;

                    // Walks every range entry once, filling cells by range and setting texts that
                    // depend on any single entry.
                    for(InstallmentsRangeObj row: tiedInfo.getInstallmentsRangeList()) {


                        // Any entry with a non-negative free-option amount under the FREE tag
                        // shows the bottom text; later blocks in this method may replace it.
                        if(row.getOptionFree()!=null && row.getOptionFree()>=0 && isFree) {
                            newTiedDescrBottom.setVisibility(VISIBLE);
                            newTiedDescrBottom.setMovementMethod(LinkMovementMethod.getInstance());
                            newTiedDescrBottom.setText(StringsHelper.fromHtml(getString(R.string.optionfreet_descr_bottom)));
                        }

                        // Each getInstallmentsRangeList() entry goes into whichever column has the same getRange(), compared
                        // ignoring case. With one or two columns, col1 and/or col2 stay null, and
                        // equalsIgnoreCase(null) is false, so those columns never match. When two
                        // entries share a getRange(), the later one overwrites the earlier cell.
                        if (row.getDiscountOption() != null) {
                            if (row.getRange().equalsIgnoreCase(baseCol)) {
                                // String.valueOf around a String concatenation returns the same
                                // text, so the cell holds the formatted discount followed by the
                                // euro sign.
                                discountRow.setValue1(String.valueOf(checkZeroDecimal(row.getDiscountOption())+ "€"));
                            }
                            if (row.getRange().equalsIgnoreCase(col1)) {
                                discountRow.setValue2(String.valueOf(checkZeroDecimal(row.getDiscountOption()) + "€"));
                            }
                            if (row.getRange().equalsIgnoreCase(col2)) {
                                discountRow.setValue3(String.valueOf(checkZeroDecimal(row.getDiscountOption())+ "€"));
                            }
                            // Set even when no column matched, so a discount row whose cells all
                            // stay blank is still kept.
                            discountInsert=1;

                        }

                        // Negative monthly amounts are skipped, so their cells keep the blank
                        // placeholder.
                        if (row.getMonthlyAmount() != null && row.getMonthlyAmount() >= 0) {
                            if (row.getRange().equalsIgnoreCase(baseCol)) {
                                rateAmountRow.setValue1(checkZeroDecimal(row.getMonthlyAmount())+ "€");

                            }
                            if (row.getRange().equalsIgnoreCase(col1)) {
                                rateAmountRow.setValue2(checkZeroDecimal(row.getMonthlyAmount())+ "€");
                            }
                            if (row.getRange().equalsIgnoreCase(col2)) {
                                rateAmountRow.setValue3(checkZeroDecimal(row.getMonthlyAmount())+ "€");
                            }
                            rateAmountInsert=1;
                        }

                        // The free row keeps a title only if one branch below sets freeRowInsert.
                        // Outside migration that means getKaskoOption() is "Y" while getNewFree() is false, or getKaskoOption() is
                        // "N" while getNewFree() is true. Values are still written in other cases, but the
                        // row is then discarded after the loop.
                        if (row.getOptionFree() != null && freeRow!=null) {
                            if(isMigrate){
                                // Under migration any entry with a free-option amount keeps the
                                // row, with the free monthly amount title.
                                freeRow.setTitle(getString(R.string.free_monthly_amount));
                                freeRowInsert = 1;
                            } else if (row.getKaskoOption().equalsIgnoreCase("Y") && tiedInfo.getNewFree()!=null && !tiedInfo.getNewFree()) {
                                // Outside migration the title combines the entry's kasko option
                                // with the device's getNewFree(): kasko "Y" with getNewFree()
                                // false gives the free-option title.
                                freeRow.setTitle(getString(R.string.new_tied_option_free));
                                freeRowInsert=1;
                            } else if (row.getKaskoOption().equalsIgnoreCase("N") && tiedInfo.getNewFree()!=null && tiedInfo.getNewFree()) {
                                freeRow.setTitle(getString(R.string.smartphone_reload_plus));
                                freeRowInsert=1;
                            }
                            // Cells are filled whether or not a title branch matched; without one
                            // the row is dropped after the loop.
                            if (row.getRange().equalsIgnoreCase(baseCol)) {
                                freeRow.setValue1(checkZeroDecimal(row.getOptionFree())+ "€");
                            }
                            if (row.getRange().equalsIgnoreCase(col1)) {
                                freeRow.setValue2(checkZeroDecimal(row.getOptionFree())+ "€");
                            }
                            if (row.getRange().equalsIgnoreCase(col2)) {
                                freeRow.setValue3(checkZeroDecimal(row.getOptionFree())+ "€");
                            }
                            
                        }


                        // Totals go in only when a total row exists, which means migration, or the
                        // TIED tag with a positive monthly amount; negative cash-out values are
                        // skipped.
                        if (row.getCashout() != null && row.getCashout() >= 0 && totalRow!=null) {
                            if (row.getRange().equalsIgnoreCase(baseCol)) {
                                totalRow.setValue1(checkZeroDecimal(row.getCashout()) + "€");
                            }
                            if (row.getRange().equalsIgnoreCase(col1)) {
                                totalRow.setValue2(checkZeroDecimal(row.getCashout()) + "€");
                            }
                            if (row.getRange().equalsIgnoreCase(col2)) {
                                totalRow.setValue3(checkZeroDecimal(row.getCashout()) + "€");
                            }
                        }

                        // Any single entry with getKaskoOption() "Y", or the KASKO or FREE tag, is enough to
                        // set the warranty text. Repeating it for later entries writes the same
                        // text.
                        if (row.getKaskoOption().equalsIgnoreCase("Y") || isKasko || isFree) {
                            // The text joins two string resources with two HTML line breaks, and
                            // link movement makes any links in it tappable.
                            warrantyDescr.setMovementMethod(LinkMovementMethod.getInstance());
                            warrantyDescr.setText(StringsHelper.fromHtml(getString(R.string.line_info_bills_info) + "<br /><br />" +
                                    getString(R.string.payment_casco_descr)));
                        }

                        // The token cells first hold getMonthlyAmount() joined directly to "€"
                        // with no checkZeroDecimal, while a matching entry's
                        // getMonthlyOfferAmount() goes through checkZeroDecimal. For a Double 5.0
                        // the first gives "5.0€" and the replacement gives "5€".
                        if (row.getMonthlyOfferAmount() != null && row.getMonthlyOfferAmount() >= 0 && tokenRow != null) {
                            if (row.getRange().equalsIgnoreCase(baseCol)) {
                                tokenRow.setValue1(checkZeroDecimal(row.getMonthlyOfferAmount()) + "€");
                            }
                            if (row.getRange().equalsIgnoreCase(col1)) {
                                tokenRow.setValue2(checkZeroDecimal(row.getMonthlyOfferAmount()) + "€");
                            }
                            if (row.getRange().equalsIgnoreCase(col2)) {
                                tokenRow.setValue3(checkZeroDecimal(row.getMonthlyOfferAmount()) + "€");
                            }
                        }

                    }

                // Rows that received no value are dropped here; only non-null rows reach the list
                // below.
                if(discountInsert==0){
                    discountRow = null;
                }

                if(rateAmountInsert==0){
                    rateAmountRow = null;
                }

                if(freeRowInsert==0){
                    freeRow = null;
                }

                // Adds rows in a fixed order after the title: token, discount, monthly rate, free,
                // total.
                if(tokenRow!=null)
                    listTableValue.add(tokenRow);
                if(discountRow!=null)
                    listTableValue.add(discountRow);
                if(rateAmountRow!=null)
                    listTableValue.add(rateAmountRow);
                if(freeRow!=null)
                    listTableValue.add(freeRow);
                if(totalRow!=null)
                    listTableValue.add(totalRow);



                // An empty getActivationDate() falls back to today's date in the print format, so the date row is
                // never blank.
                if (!TextUtils.isEmpty(tiedInfo.getActivationDate())) {//visualizza la data corretta
                    // The service-format date is converted to the print format before display.
                    mActivationDate.setText(app.repository.DateTimeHelper.convertDateString(tiedInfo.getActivationDate(), app.repository.DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT, app.repository.DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT));
                } else {
                    mActivationDate.setText(app.repository.DateTimeHelper.formatDate(new Date(), app.repository.DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT));
                }

                String prova = "fillTiedDeviceViews: has36monthsDiscount = " + has36monthsDiscount(tiedInfo);
                // Runs after the per-row loop on purpose: its setText replaces any text the loop
                // put in newTiedDescrBottom, and the getNewFree() block further down replaces both in turn.
                // The bottom text therefore follows getNewFree() first, then the 36-month check, then the
                // row text from the loop.
                if(tiedInfo.isRivincolo() && has36monthsDiscount(tiedInfo)){
                    newTiedDescrBottom.setVisibility(VISIBLE);
                    newTiedDescrBottom.setMovementMethod(LinkMovementMethod.getInstance());
                    newTiedDescrBottom.setText(StringsHelper.fromHtml(getString(R.string.option_rivincolo_descr_bottom)));
                }
                // A new adapter is built on each render from the finished list, the oneColumn flag
                // and the device's isRivincolo() value. The recycler's layout manager was set once
                // in findViews.
                newTiedAdapter = new NewTiedAdapter(listTableValue, getContext(), oneColumn, tiedInfo.isRivincolo());
                // Swapping in a new adapter replaces whatever table an earlier render showed.
                recyclerNewTied.setAdapter(newTiedAdapter);

            } else {
                // Old layout: the bottom text is hidden, though the getNewFree() block further
                // down can show it again.
                newTiedDescrBottom.setVisibility(GONE);
                oldTiedLayout.setVisibility(VISIBLE);
                newTiedLayout.setVisibility(GONE);

                if (!TextUtils.isEmpty(tiedInfo.getActivationDate())) {//visualizza la data corretta
                    mActivationDate.setText(app.repository.DateTimeHelper.convertDateString(tiedInfo.getActivationDate(), app.repository.DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT, app.repository.DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT));
                } else {
                    mActivationDate.setText(app.repository.DateTimeHelper.formatDate(new Date(), app.repository.DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT));
                }

                // As in the new layout, zero instalments are shown and only null or negative
                // counts hide the row; this branch does not touch the rate separator.
                if (tiedInfo.getInstallments() != null && tiedInfo.getInstallments() >= 0) {
                    mNumberFee.setVisibility(VISIBLE);
                    mNumberFeeLabel.setVisibility(VISIBLE);
                    mNumberFee.setText(String.valueOf(tiedInfo.getInstallments()));
                } else {
                    mNumberFee.setVisibility(GONE);
                    mNumberFeeLabel.setVisibility(GONE);
                }



                // In the old layout each amount row is made visible only when its value is
                // non-null and not negative; otherwise its visibility is left as the layout or an
                // earlier render set it. Amounts go through the generic euro formatter string.
                if (tiedInfo.getInitialAmount() != null && tiedInfo.getInitialAmount() >= 0) {
                    mInitialAmountValue.setVisibility(VISIBLE);
                    mInitialAmountLabel.setVisibility(VISIBLE);
                    mInitialAmountValue.setText(getString(R.string.generic_euro_formatter, tiedInfo.getInitialAmount()));
                }

                if (tiedInfo.getMonthlyAmount() != null && tiedInfo.getMonthlyAmount() >= 0) {
                    mMonthlyAmountValue.setVisibility(VISIBLE);
                    mMonthlyAmountLabel.setVisibility(VISIBLE);
                    mMonthlyAmountValue.setText(getString(R.string.generic_euro_formatter, tiedInfo.getMonthlyAmount()));
                }

                if (tiedInfo.getFinalAmount() != null && tiedInfo.getFinalAmount() >= 0) {
                    mFinalAmountValue.setVisibility(VISIBLE);
                    mFinalAmountLabel.setVisibility(VISIBLE);
                    mFinalAmountValue.setText(getString(R.string.generic_euro_formatter, tiedInfo.getFinalAmount()));
                }

                if (tiedInfo.getInitialDiscount() != null && tiedInfo.getInitialDiscount() >= 0) {
                    mInitialDiscountValue.setVisibility(VISIBLE);
                    mInitialDiscountLabel.setVisibility(VISIBLE);
                    mInitialDiscountValue.setText(getString(R.string.generic_euro_formatter, tiedInfo.getInitialDiscount()));
                }

                if (tiedInfo.getFinalDiscount() != null && tiedInfo.getFinalDiscount() >= 0) {
                    mFinalDiscountValue.setVisibility(VISIBLE);
                    mFinalDiscountLabel.setVisibility(VISIBLE);
                    mFinalDiscountValue.setText(getString(R.string.generic_euro_formatter, tiedInfo.getFinalDiscount()));
                }

                if (tiedInfo.getTotalValue() != null && tiedInfo.getTotalValue() >= 0) {
                    mTotalValue.setVisibility(VISIBLE);
                    mTotalLabel.setVisibility(VISIBLE);
                    mTotalValue.setText(getString(R.string.generic_euro_formatter, tiedInfo.getTotalValue()));
                }

                // The IMEI handling matches the new layout.
                if (!TextUtils.isEmpty(tiedInfo.getPhoneImei())) {
                    mPhoneImeiValue.setVisibility(VISIBLE);
                    mPhoneImeiLabel.setVisibility(VISIBLE);
                    mPhoneImeiValue.setText(tiedInfo.getPhoneImei());
                } else {
                    mPhoneImeiValue.setVisibility(GONE);
                    mPhoneImeiLabel.setVisibility(GONE);
                }
                phoneModel.setText(tiedInfo.getPhoneModel());

            }

            // isRate() wins over isFinancing() when both are true; each shows the type row and relabels the
            // total.
            if(tiedInfo.isRate()){
                typeLabel.setVisibility(VISIBLE);
                typeValue.setVisibility(VISIBLE);
                // Replaces the default total label set at the top of the method.
                mTotalLabel.setText(getString(R.string.tied_rate_label));

            } else if (tiedInfo.isFinancing()) {
                typeLabel.setVisibility(VISIBLE);
                typeValue.setVisibility(VISIBLE);
                mTotalLabel.setText(R.string.tied_financing_label);

            }

            // The financing group is shown only for this exact getFinancingInfo() value, compared
            // case-sensitively. The tied-info observer may show the same group again afterwards
            // for other non-empty getFinancingInfo() values.
            if(tiedInfo.getFinancingInfo() != null &&  tiedInfo.getFinancingInfo().equals("FINDOMESTIC")){

                mFinancingPaymentMethodGroup.setVisibility(VISIBLE);
            }else {
                mFinancingPaymentMethodGroup.setVisibility(GONE);
            }

            // Runs after both layouts set phoneModel, so a true getBoltech() always replaces the device
            // name.
            if (tiedInfo.getBoltech() != null && tiedInfo.getBoltech()){
                // Uses the reload-plus string, the same one the free row can use as its title.
                phoneModel.setText(R.string.smartphone_reload_plus);
            }

            // Any positive keep cost shows the standalone description, built by String.format from
            // the keep-cost string resource and rendered as HTML.
            if (tiedInfo.getKeepCost() != null && tiedInfo.getKeepCost() > 0){
                newFreeKeepCostDesc.setVisibility(VISIBLE);
                String tmp = String.format(getString(R.string.keepcost_descr_new), tiedInfo.getKeepCost());
                newFreeKeepCostDesc.setText(StringsHelper.fromHtml(tmp));
            }

            // Comes after the keep-cost block above so it can undo it. When getNewFree() is true, the
            // keep-cost sentence is appended to the bottom text and the standalone
            // newFreeKeepCostDesc is hidden again, so the sentence appears only once. It also
            // hides the new total row even if the migrate branch showed it.
            if (tiedInfo.getNewFree() != null && tiedInfo.getNewFree()){
                newTiedDescrBottom.setVisibility(VISIBLE);
                newTiedDescrBottom.setMovementMethod(LinkMovementMethod.getInstance());
                // Both change dates must be present to use the migration text. Each is turned from
                // yyyy-MM-dd into dd-MM-yyyy, and the string resource receives the start-change
                // date first and the end-change date second.
                if(!TextUtils.isEmpty(tiedInfo.getDateEndChange()) && !TextUtils.isEmpty(tiedInfo.getDateStartChange())){
                    String dataMin = DateTimeHelper.getStringDateChangingPattern(tiedInfo.getDateEndChange(), "yyyy-MM-dd", "dd-MM-yyyy");
                    String dataMax = DateTimeHelper.getStringDateChangingPattern(tiedInfo.getDateStartChange(), "yyyy-MM-dd", "dd-MM-yyyy");
                    // getString fills the two placeholders of the migration text with the
                    // reformatted dates, and fromHtml renders the markup.
                    newTiedDescrBottom.setText(StringsHelper.fromHtml(getString(R.string.option_new_free_migrate_bottom, dataMax,dataMin)));
                } else {
                    newTiedDescrBottom.setText(StringsHelper.fromHtml(getString(R.string.option_new_free_descr_bottom)));
                }
                newTiedTotalValue.setVisibility(GONE);
                newTiedTotalLabel.setVisibility(GONE);
                if(tiedInfo.getKeepCost()!=null && tiedInfo.getKeepCost()>0) {
                    // Two newlines separate the existing bottom text from the appended keep-cost
                    // sentence.
                    newTiedDescrBottom.append("\n\n");
                    String keepCost = String.format(getString(R.string.keepcost_descr_new), tiedInfo.getKeepCost());
                    newTiedDescrBottom.append(StringsHelper.fromHtml(keepCost));
                    newFreeKeepCostDesc.setVisibility(GONE);
                }
            }

        } else {
            // No-device state: hides the IMEI, instalment and activation-date rows, every
            // new-layout separator and both layouts, then shows the no-device icon, the
            // placeholder name and the linked instructions.
            mPhoneImeiValue.setVisibility(GONE);
            mPhoneImeiLabel.setVisibility(GONE);
            mNumberFee.setVisibility(GONE);

            newTotalRetainSeparator.setVisibility(GONE);
            newTotalAmountSeparator.setVisibility(GONE);
            newInitialAmountSeparator.setVisibility(GONE);
            newRateSeparator.setVisibility(GONE);
            newActivationDateSeparator.setVisibility(GONE);
            newImeiSeparator.setVisibility(GONE);

            mNumberFeeLabel.setVisibility(GONE);
            mActivationDate.setVisibility(GONE);
            mActivationDateLabel.setVisibility(GONE);

            oldTiedLayout.setVisibility(GONE);
            newTiedLayout.setVisibility(GONE);
            // The instructions view is shown here and, when empty is set, turned INVISIBLE again
            // just below.
            mGetDeviceInstructions.setVisibility(VISIBLE);
            // Shows the no-device drawable in the device image.
            imageSmartphone.setImageDrawable(getResources().getDrawable(R.drawable.ic_mobile_not));

            phoneModel.setText(R.string.line_info_no_tied_device_label);
            mDeviceName.setVisibility(VISIBLE);
            // Sets the regular font resource on the placeholder name; no shown code changes it
            // back.
            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.montserrat_regular);
            phoneModel.setTypeface(typeface);
            // Fills the instructions view with the no-device text through StringsHelper's link
            // helper.
            StringsHelper.linkifyTextToTextView(mGetDeviceInstructions, getString(R.string.line_info_no_tied_devices_text));

            // Runs after the texts above are set, so only visibility changes and the texts stay in
            // place.
            if(empty){
                headerSconto.setVisibility(INVISIBLE);
                mGetDeviceInstructions.setVisibility(INVISIBLE);
                phoneModel.setVisibility(INVISIBLE);
            }

        }
    }

    /**
     * Draws the payment method that comes with the tied info. A card number takes precedence over
     * an IBAN; the IBAN is used only when the card is empty, shown masked except for its last four
     * characters.
     */
    private void fillTiedDevicePaymentMethodTreViews(PaymentMethod tiedPaymentMethod) {

        // A null method, or one with neither getCreditCard() nor getIban(), hides the whole payment and warranty
        // area, including its separators.
        if(tiedPaymentMethod == null || (TextUtils.isEmpty(tiedPaymentMethod.getCreditCard()) && TextUtils.isEmpty(tiedPaymentMethod.getIban()))){
            // Hides the whole payment and warranty section, including its three separators, then
            // returns so no group is touched.
            layoutPaymentMethod.setVisibility(GONE);
            layoutWarrantyMethod.setVisibility(GONE);
            separatorPaymentMethod.setVisibility(GONE);
            separatorWarrantyMethod.setVisibility(GONE);
            separatorWarrantyMethod2.setVisibility(GONE);

            return;

        }else{
//                Se non è null o vuoto, recupero filed se ho pan o iban
            if(tiedPaymentMethod.getCreditCard() != null && !TextUtils.isEmpty(tiedPaymentMethod.getCreditCard())){
                // A non-empty card number shows the card group with number, owner and expiry as
                // received.
                mCreditCardPaymentMethodGroup.setVisibility(VISIBLE);


                mCreditCardNumberValue.setText(tiedPaymentMethod.getCreditCard());
                mCreditCardOwnerValue.setText(tiedPaymentMethod.getCreditCardOwner());
                mCreditCardDeadLineValue.setText(tiedPaymentMethod.getExpiryDate());


            } else {
                if(tiedPaymentMethod.getIban() != null && !TextUtils.isEmpty(tiedPaymentMethod.getIban())){



                // The shown value is a fixed run of asterisks followed by the last four
                // characters. Example: an account text of length 27 gives maxChar 23, so
                // substring(23) keeps its last four characters.
                String account = tiedPaymentMethod.getIban();
                int maxChar = account.length() - 4;
                String mask = "***************";

                account = mask + account.substring(maxChar);

                // The owner value is hidden first and shown again only when an owner is present.
                mBankAccountPaymentMethodGroup.setVisibility(VISIBLE);
                labelBancPayment.setVisibility(VISIBLE);
                mBankAccountNumberValue.setText(account);
                mBankAccountOwnerValue.setVisibility(GONE);

                    // When getOwner() is empty the owner label text is cleared, and the owner value stays
                    // hidden as set just above.
                    if(tiedPaymentMethod.getOwner() != null && !TextUtils.isEmpty(tiedPaymentMethod.getOwner())){
                        mBankAccountOwnerValue.setText(tiedPaymentMethod.getOwner());
                        ownerBankLabel.setVisibility(VISIBLE);
                        mBankAccountOwnerValue.setVisibility(VISIBLE);
                    } else {
                        // Clears the owner label text instead of hiding the label.
                        ownerBankLabel.setText("");
                    }

                }else {
                    mNonePaymentMethodGroup.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * The caller only passes a non-null TiedPaymentMethod. A null getPaymentType() hides the payment and warranty area just
     * like the Tre variant does.
     */
    private void fillTiedDevicePaymentMethodViews(TiedPaymentMethod tiedPaymentMethod) {
        // The early return also keeps the switch from receiving null, which Java rejects with a
        // NullPointerException.
        if(tiedPaymentMethod.getPaymentType()==null){
            layoutPaymentMethod.setVisibility(GONE);
            layoutWarrantyMethod.setVisibility(GONE);
            separatorPaymentMethod.setVisibility(GONE);
            separatorWarrantyMethod.setVisibility(GONE);
            separatorWarrantyMethod2.setVisibility(GONE);
            return;
        }
        // Each case shows one group; a payment type without a case leaves every group unchanged.
        switch (tiedPaymentMethod.getPaymentType()) {
            case CREDIT_CARD:
                mCreditCardPaymentMethodGroup.setVisibility(VISIBLE);
                TiedCreditCard tiedPaymentMethodCard = tiedPaymentMethod.getTiedCreditCard();

                if (tiedPaymentMethodCard != null) {
                    // The card number shown is the truncated PAN placed into a string resource;
                    // owner and expiry come from the card object. A null card object leaves the
                    // group visible with whatever texts it already had.
                    mCreditCardNumberValue.setText(getString(R.string.card_pan_obfuscated,
                            tiedPaymentMethodCard.getTruncatedPan()));
                    mCreditCardOwnerValue.setText(tiedPaymentMethodCard.getHolderFullName());
                    mCreditCardDeadLineValue.setText(tiedPaymentMethodCard.getExpirationDateFormatted());
                }
                break;
            case BANK_ACCOUNT:
                mBankAccountPaymentMethodGroup.setVisibility(VISIBLE);
                TiedBankAccount tiedPaymentMethodAccount = tiedPaymentMethod.getTiedBankAccount();

                // A null account object leaves the bank group visible with whatever texts it
                // already had.
                if (tiedPaymentMethodAccount != null) {
                    labelBancPayment.setVisibility(VISIBLE);
                    mBankAccountNumberValue.setText(getString(R.string.iban_obfuscated,
                            tiedPaymentMethodAccount.getTruncatedIBAN()));

                    String ibanOwner = tiedPaymentMethodAccount.getHolderFullName();

                    // The owner value gets the holder name, but its visibility is not changed
                    // here; only the label is shown.
                    if (!TextUtils.isEmpty(tiedPaymentMethodAccount.getHolderFullName())) {
                        ownerBankLabel.setVisibility(VISIBLE);
                        mBankAccountOwnerValue.setText(tiedPaymentMethodAccount.getHolderFullName());
                    } else {
                        ownerBankLabel.setText("");
                    }


                }
                break;
            case POSTAL_BILL:
                // A postal bill is shown through the financing group, whose label is replaced with
                // the postal-bill text.
                mFinancingPaymentMethodGroup.setVisibility(VISIBLE);
                textPaymentLabel.setText(getResources().getString(R.string.movements_usages_tied_postal_bill));
                break;
            case NONE:
                // Shows the group for a line with no payment method set.
                mNonePaymentMethodGroup.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void findViews(@NonNull View root) {
        // Looks up every view once per created view; all later methods use these fields and assume
        // they are set.
        mNumberFee = root.findViewById(R.id.line_info_number_value);
        mNumberFeeLabel = root.findViewById(R.id.line_info_number_label);
        mTotalValue = root.findViewById(R.id.line_info_tied_total_value_value);
        mTotalLabel = root.findViewById(R.id.line_info_total_value_label);
        mPhoneImeiValue = root.findViewById(R.id.textViewImeiValue);
        mFinalAmountValue = root.findViewById(R.id.line_info_tied_final_amount_value);
        mFinalAmountLabel = root.findViewById(R.id.line_info_final_amount_label);
        mActivationDateLabel = root.findViewById(R.id.textViewActivationDate);
        mActivationDate = root.findViewById(R.id.textViewActivationDateValue);
        mMonthlyAmountValue = root.findViewById(R.id.line_info_tied_monthly_amount_value);
        mMonthlyAmountLabel = root.findViewById(R.id.line_info_monthly_amount_label);
        mInitialAmountValue = root.findViewById(R.id.line_info_tied_initial_amount_value);
        mInitialAmountLabel = root.findViewById(R.id.line_info_initial_amount_label);
        mFinalDiscountValue = root.findViewById(R.id.line_info_tied_final_discount_value);
        mFinalDiscountLabel = root.findViewById(R.id.line_info_final_discount_label);
        mNonePaymentMethodGroup = root.findViewById(R.id.line_info_tied_none_payment_method_group);
        mInitialDiscountValue = root.findViewById(R.id.line_info_tied_initial_discount_value);
        mInitialDiscountLabel = root.findViewById(R.id.line_info_initial_discount_label);
        mCreditCardOwnerValue = root.findViewById(R.id.line_info_tied_credit_card_owner_value);
        mCreditCardDeadLineValue = root.findViewById(R.id.line_info_tied_credit_card_deadline_value);
        phoneModel = root.findViewById(R.id.textViewSmartphoneName);
        mCreditCardNumberValue = root.findViewById(R.id.line_info_tied_credit_card_number_value);
        mBankAccountOwnerValue = root.findViewById(R.id.line_info_tied_bank_account_owner_value);
        mBankAccountNumberValue = root.findViewById(R.id.line_info_tied_bank_account_number_value);


        mPaymentMethodDetailLayout = root.findViewById(R.id.line_info_tied_payment_method_collapsing_detail);
        mDeviceWarrantyDetailLayout = root.findViewById(R.id.line_info_tied_device_warranty_collapsing_detail);
        mFinancingPaymentMethodGroup = root.findViewById(R.id.line_info_tied_financing_payment_method_group);
        mCreditCardPaymentMethodGroup = root.findViewById(R.id.line_info_tied_credit_card_payment_method_group);
        mPostalBillPaymentMethodGroup = root.findViewById(R.id.line_info_tied_postal_bill_payment_method_group);
        mBankAccountPaymentMethodGroup = root.findViewById(R.id.line_info_tied_bank_account_payment_method_group);

        mPaymentMethodDetailArrow = root.findViewById(R.id.line_info_tied_payment_method_detail_arrow_icon);
        mDeviceWarrantyDetailArrow = root.findViewById(R.id.line_info_tied_device_warranty_detail_arrow_icon);

        newTiedLayout = root.findViewById(R.id.new_tied);
        oldTiedLayout = root.findViewById(R.id.old_tied);
        recyclerNewTied = root.findViewById(R.id.recycler_new_tied);

        newRetainValue = root.findViewById(R.id.line_info_cost_retain_value);
        newRetainLabel = root.findViewById(R.id.line_info_cost_retain_label);
        newInitialAmountValue = root.findViewById(R.id.new_tied_initial_amount_value);
        newInitialAmountLabel = root.findViewById(R.id.new_tied_initial_amount_label);
        newTiedTotalValue = root.findViewById(R.id.new_tied_total_amount_value);
        newTiedTotalLabel = root.findViewById(R.id.new_tied_total_amount_label);
        newInitialAmountSeparator = root.findViewById(R.id.separator_initial_amount);
        newTotalAmountSeparator = root.findViewById(R.id.separator_total_amount);
        newTotalRetainSeparator = root.findViewById(R.id.separator_line_info_cost_retain);
        newActivationDateSeparator = root.findViewById(R.id.separatorActivationDate);
        newRateSeparator = root.findViewById(R.id.separator_line_info_number_label);
        newImeiSeparator = root.findViewById(R.id.separator_Imei_label);
        mPhoneImeiLabel = root.findViewById(R.id.textViewImei_label);
        newTiedDescrBottom = root.findViewById(R.id.new_tied_descr_bottom);
        mNewTiedOfferNote = root.findViewById(R.id.offer_note);
        warrantyDescr = root.findViewById(R.id.line_info_warranty_instructions_text_view);
        // The recycler's layout manager is set here once, so each render only has to swap the
        // adapter.
        recyclerNewTied.setLayoutManager(new LinearLayoutManager(getContext()));

        labelBancPayment = root.findViewById(R.id.line_info_bank_account_label);
        ownerBankLabel = root.findViewById(R.id.line_info_bank_account_owner_label_text_view);

        typeLabel = root.findViewById(R.id.line_info_type_label);
        typeValue = root.findViewById(R.id.line_info_type_value);
        mGetDeviceInstructions = root.findViewById(R.id.line_info_empty_tied_phones_subtitle);
        imageSmartphone = root.findViewById(R.id.imageView3);

        layoutPaymentMethod = root.findViewById(R.id.line_info_tied_phone_payment_method);
        layoutWarrantyMethod = root.findViewById(R.id.line_info_tied_phone_device_warranty);
        separatorPaymentMethod = root.findViewById(R.id.separator_payment_method);
        separatorWarrantyMethod = root.findViewById(R.id.separator_payment_method_two);
        separatorWarrantyMethod2 = root.findViewById(R.id.separator_warranty);
        // Every new view starts with the payment and warranty area and its separators visible; the
        // fill methods hide them when there is nothing to show.
        layoutPaymentMethod.setVisibility(VISIBLE);
        layoutWarrantyMethod.setVisibility(VISIBLE);
        separatorPaymentMethod.setVisibility(VISIBLE);
        separatorWarrantyMethod.setVisibility(VISIBLE);
        separatorWarrantyMethod2.setVisibility(VISIBLE);
        headerSconto = root.findViewById(R.id.header_sconto);
        textPaymentLabel = root.findViewById(R.id.line_info_payment_method_type_label_text_view);
        newFreeKeepCostDesc = root.findViewById(R.id.newFreeKeepCostDesc);
        mDeviceName = root.findViewById(R.id.constraintPhoneName);

    }

    private void setupViews() {
        // Each arrow toggles its own detail layout. The direction is read from the layout's
        // current visibility: GONE means expand, anything else means collapse.
        mPaymentMethodDetailArrow.setOnClickListener(v ->
                {
                    ViewGroup paymentMethodDetails = mPaymentMethodDetailLayout;
                    handleDetailLayout(paymentMethodDetails, mPaymentMethodDetailArrow,
                            mPaymentMethodDetailLayout.getVisibility() == GONE);
                }
        );

        mDeviceWarrantyDetailArrow.setOnClickListener(v ->
                {
                    ViewGroup deviceWarrantyDetails = mDeviceWarrantyDetailLayout;
                    handleDetailLayout(deviceWarrantyDetails, mDeviceWarrantyDetailArrow,
                            mDeviceWarrantyDetailLayout.getVisibility() == GONE);
                }
        );
    }

    /**
     * Expanding turns the arrow from 0 to 180 degrees and collapsing turns it back, so the arrow
     * matches the layout state as long as every toggle goes through here.
     */
    private void handleDetailLayout(@NonNull ViewGroup layout, @NonNull ImageView arrowToRotate, boolean goingToExpand) {
        if (goingToExpand) {
            AnimationHelper.expandView(layout);
            AnimationHelper.rotateView(arrowToRotate, 0, 180);
        } else {
            AnimationHelper.collapseView(layout);
            AnimationHelper.rotateView(arrowToRotate, 180, 0);
        }
    }

    /**
     * Runs from onViewCreated, tied to the view. The tag flags set by the first observer must be in place before
     * fillTiedDeviceViews runs, because it reads isFree, isKasko, isTiedToken and isMigrate.
     */
    private void setupObservers() {
        mViewModel.getUnfoldedLine(getContext()).observe(getViewLifecycleOwner(), (line) -> {
            if (line != null) {
                // The line is stored before any token scan, so the tied-info observer can read its
                // id even when the line has no options or promos.
                this.line = line;
                // Option tokens are matched ignoring case. SC_RATA_TI, FLG_OPZIONE_FREE and
                // MM_RELOAD_PLUS each also turn on isMigrate, and FLG_OPZIONE_FREE turns on isFree
                // as well, so migration can come from three different tags.
                if(this.line.getOptions()!=null && !this.line.getOptions().isEmpty()) {
                    for(Option tag: this.line.getOptions()){
                       if(tag.getTokenValue()!=null && !tag.getTokenValue().isEmpty())
                            for(String text: tag.getTokenValue()){
                                // A token matches at most one branch; unknown tokens are ignored.
                                if(text.equalsIgnoreCase("FREE")){
                                    isFree = true;
                                }else if(text.equalsIgnoreCase("KASKO")){
                                    isKasko = true;
                                }else if (text.equalsIgnoreCase("SCONTO_TI")){
                                    isScontoTI = true;
                                }else if (text.equalsIgnoreCase("TIED")){
                                    isTiedToken = true;
                                }else if (text.equalsIgnoreCase("SC_RATA_TI")){
                                    isScRataTi = true;
                                    isMigrate = true;
                                }else if (text.equalsIgnoreCase("FLG_OPZIONE_FREE")){
                                    isMigrate = true;
                                    isFree = true;
                                }else if (text.equalsIgnoreCase("MM_RELOAD_PLUS")){
                                    isReloadPlusMigrate = true;
                                    isMigrate = true;
                                }

                            }
                    }
                }
                    // This scan runs whether or not getOptions() has entries. It uses the same tag
                    // mapping as the loop above.
                    if(this.line.getPromos()!=null && !this.line.getPromos().isEmpty()) {
                        // A tag in either the option list or the promo list turns on the same
                        // flag.
                        for(Option tag: this.line.getPromos()){
                            if(tag.getTokenValue()!=null && !tag.getTokenValue().isEmpty()) {
                                for(String text: tag.getTokenValue()){
                                    if(text.equalsIgnoreCase("FREE")){
                                        isFree = true;
                                    }else if(text.equalsIgnoreCase("KASKO")){
                                        isKasko = true;
                                    }else if (text.equalsIgnoreCase("SCONTO_TI")){
                                        isScontoTI = true;
                                    }else if (text.equalsIgnoreCase("TIED")){
                                        isTiedToken = true;
                                    }else if (text.equalsIgnoreCase("SC_RATA_TI")){
                                        isScRataTi = true;
                                        isMigrate = true;
                                    }else if (text.equalsIgnoreCase("FLG_OPZIONE_FREE")){
                                        isMigrate = true;
                                        isFree = true;
                                    }else if (text.equalsIgnoreCase("MM_RELOAD_PLUS")){
                                        isReloadPlusMigrate = true;
                                        isMigrate = true;
                                    }
                                }
                            }
                        }
                    }
            }

        });

        mViewModel.getTiedInfoLiveData().observe(getViewLifecycleOwner(), result -> {
            // An error result with getError().getMessage() set marks the screen empty. That makes the no-device
            // branch turn the header, instructions and model name INVISIBLE rather than GONE, so
            // their space is kept.
            if (result instanceof Failure) {
                // A Failure without an error or message is ignored and leaves the screen as it
                // was.
                if( result.getError()!=null &&  result.getError().getMessage()!=null){
                    // Marks the screen empty before drawing, because fillTiedDeviceViews reads the
                    // flag while drawing the no-device state.
                    empty = true;
                    fillTiedDeviceViews(null);
                    fillTiedDevicePaymentMethodTreViews(null);
                    // Passes the failed result to the view model's postError after the empty state
                    // has been drawn.
                    mViewModel.postError(getContext(), result);
                }

            } else if (result instanceof Success) {
                // A Success with null data goes to the no-device state below.
                TiedInfo tiedInfo = result.getData();
                if (tiedInfo != null) {
                    // Relies on the unfolded-line observer having stored line before tied info
                    // arrives. The device is shown only when its getLineId() matches the line's getId()
                    // ignoring case.
                    String msisdn = line.getId();
                    String msisdnTied = tiedInfo.getLineId();

                    if (msisdnTied.equalsIgnoreCase(msisdn)) {
                        // Only the first getTiedPhoneList() entry is displayed. When the list is empty or the
                        // numbers differ, isTied stays false and the check below renders the
                        // no-device state.
                        if(tiedInfo.getTiedPhoneList().size()>0) {
                            isTied = true;
                            // Draws the first phone; the payment branch below runs only in this
                            // case.
                            fillTiedDeviceViews(tiedInfo.getTiedPhoneList().get(0));
                            // Payment details come from one of three sources, in this order of
                            // preference. First getTrePaymentMethod() directly. Then a label built from getFinancingInfo().
                            // Otherwise a separate fetch, whose result is drawn by the
                            // payment-method observer below.
                            if(tiedInfo.getTrePaymentMethod()!=null)  {
                                // Draws the Tre payment method, which hides the whole payment area
                                // itself when it has neither card nor IBAN.
                                fillTiedDevicePaymentMethodTreViews(tiedInfo.getTrePaymentMethod());

                            } else if (!TextUtils.isEmpty(tiedInfo.getTiedPhoneList().get(0).getFinancingInfo())){
                                String resString = tiedInfo.getTiedPhoneList().get(0).getFinancingInfo();
                                // Capitalises only the first letter and lowercases the rest, e.g.
                                // "BANCA" becomes "Banca". This assumes getFinancingInfo() has at least one
                                // character, which the isEmpty check above guarantees.
                                resString = resString.substring(0,1).toUpperCase() + resString.substring(1).toLowerCase();
                                mFinancingPaymentMethodGroup.setVisibility(VISIBLE);
                                // The label is the movements-usages string with the formatted name
                                // inserted, shown inside the financing group.
                                textPaymentLabel.setText(String.format(this.getContext().getResources().getString(R.string.movements_usages_tied), resString));
                            }
                            else {
                                // Triggers the separate fetch; nothing is drawn for payment here,
                                // and the third observer renders the result when it arrives.
                                mViewModel.fetchTiedPaymentMethodLiveData();

                            }

                        }

                    }
                }else {
                    // No data: draw the no-device state and hide the payment area.
                    fillTiedDeviceViews(null);
                    fillTiedDevicePaymentMethodTreViews(null);
                }

                // Also covers a Success whose line id differs from the stored line's, or whose
                // phone list is empty, as long as no earlier emission has set isTied.
                if(!isTied) {
                    fillTiedDeviceViews(null);
                    fillTiedDevicePaymentMethodTreViews(null);
                }
            }
        });

            // Draws only Success results with non-null data; a Failure from the separate fetch
            // leaves the payment area as it was.
            mViewModel.getTiedPaymentMethodLiveData().observe(getViewLifecycleOwner(), result -> {
           if(result instanceof Success) {
               TiedPaymentMethod tiedPaymentMethod = result.getData();
               if (tiedPaymentMethod != null){

                   fillTiedDevicePaymentMethodViews(tiedPaymentMethod);
               }
           }
        });

    }

    private void getCurrentLineTiedDevicesPaymentMethod() {

    }
    /**
     * True when any getInstallmentsRangeList() entry has a non-null getDiscountOption() and one of the three range values checked below.
     * A null info or null list gives false.
     */
    private boolean has36monthsDiscount(TiedPhone info){

        if(info!=null) {
            // Walks the range list of the given phone; only the range type and whether a discount
            // is present matter, not the discount amount.
            List<InstallmentsRangeObj> lista = info.getInstallmentsRangeList();
            if (lista != null) {

                // Returns at the first entry with a discount and a matching range type; entries
                // without a discount are skipped whatever their type.
                for (InstallmentsRangeObj component : lista) {
                    if (component.getDiscountOption() != null) {
                        if (component.getRangeType() == TiedRangeType.TIED_RANGE_FINAL_36 || component.getRangeType() == TiedRangeType.TIED_RANGE_RIV_SECOND ||  component.getRangeType()== TiedRangeType.TIED_RANGE_RIV_THIRD ) {
                            return true;
                        }
                    }
                }

            }
        }
        // Also reached for an empty list.
        return false;


    }

}
