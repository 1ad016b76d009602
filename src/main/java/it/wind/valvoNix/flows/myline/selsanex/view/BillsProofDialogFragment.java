/*
 * Lets the user pick an issue date from day, month and year spinners for one BillToProof and sends
 * the bill with that date to the shared MovementsViewModel. onViewCreated reads the bill from the
 * arguments, binds the views, fills the spinners and then attaches listeners. Changing month or
 * year rebuilds the day list so it has only that month's days. The Send button closes the screen
 * and sends the proof only when all three spinners hold a real value.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import billing.BillToProof;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.ui.WindSpinnerAdapter;
import it.wind.valvoNix.helpers.ui.WindSpinnerAdapter.SpinnerItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class BillsProofDialogFragment extends WindFragment {

    /**
     * Argument key under which getNewInstance stores the bill and getExtras reads it back.
     */
    private static final String EXTRA_BILL_TO_PROOF = "EXTRA_BILL_TO_PROOF";

    //region --XML LAYOUT BINDING--
    private Spinner mDaySpinner;
    private Spinner mMonthSpinner;
    private Spinner mYearSpinner;
    private Button mCancelButton;
    private Button mSendButton;
    //endregion

    @Inject
    public MovementsViewModelFactory mViewModelFactory;

    private MovementsViewModel mViewModel;

    /**
     * Current selections; a placeholder item with a null value counts as no selection.
     */
    private SpinnerItem mDay;
    private SpinnerItem mMonth;
    private SpinnerItem mYear;
    /**
     * Day labels "01" up to the month's last day, rebuilt by each updateDay call.
     */
    private String[] mDays;
    private String mIssueDate;
    private BillToProof mBillToProof;

    private void findViews(@NonNull View rootView) {
        mDaySpinner = rootView.findViewById(R.id.movements_bills_proof_dialog_day_spinner);
        mSendButton = rootView.findViewById(R.id.movements_bills_proof_dialog_send_button);
        mYearSpinner = rootView.findViewById(R.id.movements_bills_proof_dialog_year_spinner);
        mMonthSpinner = rootView.findViewById(R.id.movements_bills_proof_dialog_month_spinner);
        mCancelButton = rootView.findViewById(R.id.movements_bills_proof_dialog_cancel_button);
    }

    @NonNull
    private String getIssueDate() {
        // Any missing part or a value of zero or less gives an empty string, which hasValidDate
        // treats as no date.
        if (mDay == null || mDay.getValue() == null || (Integer) mDay.getValue() <= 0 ||
                mMonth == null || mMonth.getValue() == null || (Integer) mMonth.getValue() <= 0 ||
                mYear == null || mYear.getValue() == null || (Integer) mYear.getValue() <= 0) {
            return "";
        }

        // Year padded to width four, month and day zero-padded to two digits: year Y, month 3, day
        // 5 gives "Y-03-05".
        return String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%4d-%02d-%02d", mYear.getValue(), mMonth.getValue(), mDay.getValue());
    }

    @NonNull
    public static BillsProofDialogFragment getNewInstance(@NonNull BillToProof billToProof) {
        BillsProofDialogFragment fragment = new BillsProofDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_BILL_TO_PROOF, billToProof);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Valid means only that getIssueDate built a non-empty string; the day is already bounded by
     * updateDay.
     */
    private boolean hasValidDate(@NonNull String issueDate) {
        if (!TextUtils.isEmpty(issueDate)) {
            return true;
        }

        return false;
    }

    private void setupListeners() {
        mDaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the selected item is stored; the date is assembled when Send is pressed.
                mDay = (SpinnerItem) mDaySpinner.getAdapter().getItem(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mMonthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mMonth = (SpinnerItem) mMonthSpinner.getAdapter().getItem(i);

                // Month and year changes rebuild the day list; with either still unset it falls
                // back to 31 days.
                updateDay(mYear, mMonth);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mYear = (SpinnerItem) mYearSpinner.getAdapter().getItem(i);

                updateDay(mYear, mMonth);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mCancelButton.setOnClickListener(v -> getArchBaseActivity().onBackPressed());

        mSendButton.setOnClickListener(v -> {
            // The screen is closed first, then the selected date is read and, if complete, sent to
            // the view model.
            getArchBaseActivity().onBackPressed();
            mIssueDate = getIssueDate();
            if (hasValidDate(mIssueDate)) mViewModel.sendBillProof(mBillToProof, mIssueDate);
        });
    }

    private void setupViews() {
        List<SpinnerItem> spinnerItems = new ArrayList<>();

        String month = getResources().getString(R.string.top_up_spinner_month);
        // Position 0 is a placeholder with a null value so that nothing is chosen at first.
        spinnerItems.add(new SpinnerItem(month, null));

        String[] months = getResources().getStringArray(R.array.top_up_month_spinner_array);
        // Months get values 1 to n in the order of the resource array, so the array must start
        // with January for month 2 to be February in updateDay.
        Integer index = 1;

        for (String item : months) {
            spinnerItems.add(new SpinnerItem(item, index));
            index++;
        }

        WindSpinnerAdapter monthAdapter = new WindSpinnerAdapter(getArchBaseActivity(), spinnerItems);
        mMonthSpinner.setAdapter(monthAdapter);

        spinnerItems = new ArrayList<>();

        String year = getResources().getString(R.string.top_up_spinner_year);
        String currentYear = Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
        spinnerItems.add(new SpinnerItem(year, null));

        // Ten years, from nine years back up to the current year, in ascending order after the
        // placeholder.
        for (int i = 9; i >= 0; i--) {
            Integer currentItem = Integer.parseInt(currentYear) - i;
            spinnerItems.add(new SpinnerItem(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%4d", currentItem), currentItem));
        }

        WindSpinnerAdapter yearAdapter = new WindSpinnerAdapter(getArchBaseActivity(), spinnerItems);
        mYearSpinner.setAdapter(yearAdapter);

        // Fills the day spinner with 31 days before any month or year is chosen.
        updateDay(null, null);
    }

    private void updateDay(@Nullable SpinnerItem year, @Nullable SpinnerItem month) {
        List<SpinnerItem> spinnerItems = new ArrayList<>();

        String day = getResources().getString(R.string.movements_spinner_day);
        spinnerItems.add(new SpinnerItem(day, null));

        // Default for months with 31 days, and for any case where month or year is still unset.
        int daysMaximum = 31;
        // With both month and year selected, limit the days to those of the selected month
        if (month != null && month.getValue() != null && year != null && year.getValue() != null) {
            if ((Integer) month.getValue() == 2) {
                // February is a special case: check for leap year
                int tempYear = (Integer) year.getValue();
                // A year divisible by 100 is a leap year only if also divisible by 400; any other
                // year is leap when divisible by 4, so a century like a multiple of 100 but not
                // 400 gets 28 days, one divisible by 400 gets 29.
                boolean check1 = (tempYear % 100) == 0 && (tempYear % 400) == 0;
                boolean check2 = ((tempYear % 100) != 0 || (tempYear % 400) != 0) && ((tempYear % 100) != 0) && ((tempYear % 4) == 0);
                daysMaximum = (check1 || check2) ? 29 : 28;
            } else if ((Integer) month.getValue() == 11 || (Integer) month.getValue() == 4 || (Integer) month.getValue() == 6 || (Integer) month.getValue() == 9) {
                daysMaximum = 30;
            }
        }

        mDays = new String[daysMaximum];
        for (int i = 0; i < daysMaximum; i++) {
            mDays[i] = String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%02d", i + 1);
        }

        // Each day item's value equals its spinner position, since position 0 is the placeholder.
        int index = 1;
        for (String item : mDays) {
            spinnerItems.add(new SpinnerItem(item, index));
            index++;
        }

        WindSpinnerAdapter dayAdapter = new WindSpinnerAdapter(getArchBaseActivity(), spinnerItems);
        mDaySpinner.setAdapter(dayAdapter);

        // Keeps the earlier day when it still fits: day 30 selected, then February chosen, gives
        // 29 or 30 items in total, so 30 is not restored.
        if (mDay != null && mDay.getValue() != null && (Integer) mDay.getValue() > 0 && (Integer) mDay.getValue() < spinnerItems.size()) {
            // The stored day value doubles as the position in the new list.
            mDaySpinner.setSelection((Integer) mDay.getValue());
        }

    }

    @Override
    protected void bindViewModel() {
        super.bindViewModel();

        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MovementsViewModel.class);
    }

    /**
     * Leaves mBillToProof null when no arguments or no bill were passed.
     */
    public void getExtras() {
        if (getArguments() != null) {
            if (getArguments().containsKey(EXTRA_BILL_TO_PROOF)) {
                mBillToProof = (BillToProof) getArguments().getSerializable(EXTRA_BILL_TO_PROOF);
            }
        }
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_bills_proof_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The bill is read before the views are set up so Send always has it.
        getExtras();

        findViews(view);
        // Adapters are set before listeners so the initial fill does not run the listeners'
        // updateDay calls.
        setupViews();
        setupListeners();
    }
}
