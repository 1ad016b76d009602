/*
 * Lets the user choose an issue date for a BillToProof from day, month and year spinners, and
 * saves it through the view model as a year-month-day string. onViewCreated reads the bill
 * argument, binds views, fills the spinners, then attaches listeners; the later steps need the
 * spinners already bound. Each spinner starts with a header item whose value is null. A month or
 * year change rebuilds the day list to that month's length and keeps the chosen day when it still
 * fits. Send closes the screen and saves only a fully chosen date, while cancel only closes it.
 */
package app.movements.bills;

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
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment2;
import app.di2.DaggerManager;
import app.textkeys.LocaleHelper;
import app.ui.TopUpSpinnerAdapter;
import app.viewmodel2.ViewModelFactory;

import billing.BillToProof;

import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import movements.MovementsViewModel;

public class BillsProofDialogFragment extends BaseFragment2 {
    public static final String ARG_BILL_TO_PROOF = "EXTRA_BILL_TO_PROOF";

    @Inject
    public ViewModelFactory viewModelFactory;

    /**
     * Stays null when the fragment was created without the bill argument.
     */
    @Nullable
    public BillToProof bill;

    public MovementsViewModel viewModel;
    /**
     * Holds the date string built by the last send; it is empty when any part was missing.
     */
    public String issueDate;

    public String[] dayLabels;
    public Spinner monthSpinner;
    public Spinner daySpinner;
    public Spinner yearSpinner;

    /**
     * Current spinner choices; a header item has a null value, which buildIssueDate treats as no
     * choice.
     */
    public TopUpSpinnerAdapter.SpinnerItem selectedMonth;
    public TopUpSpinnerAdapter.SpinnerItem selectedDay;
    public TopUpSpinnerAdapter.SpinnerItem selectedYear;



    public Button sendButton;
    public Button cancelButton;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_bills_proof_dialog, container, false);
    }

    @NonNull
    public static BillsProofDialogFragment newInstance(@NonNull final BillToProof billProof) {
        BillsProofDialogFragment fragment = new BillsProofDialogFragment();
        Bundle b = new Bundle();
        b.putSerializable(ARG_BILL_TO_PROOF, billProof);
        fragment.setArguments(b);
        return fragment;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        bindViews(view);
        setupSpinners();
        setupListeners();
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getSupportComponent().injectBillsProofDialogFragment(this);
    }

    @Override
    public void onAttachInit() {
        super.onAttachInit();
        // Scoped to this fragment and created with the injected factory, which must already be
        // set.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(MovementsViewModel.class);
    }

    public final void bindViews(@NonNull final View view) {
        daySpinner = view.findViewById(R.id.movements_bills_proof_dialog_day_spinner);
        sendButton = view.findViewById(R.id.movements_bills_proof_dialog_send_button);
        yearSpinner = view.findViewById(R.id.movements_bills_proof_dialog_year_spinner);
        monthSpinner = view.findViewById(R.id.movements_bills_proof_dialog_month_spinner);
        cancelButton = view.findViewById(R.id.movements_bills_proof_dialog_cancel_button);
    }

    public void readArguments() {
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_BILL_TO_PROOF)) {
                bill = (BillToProof) getArguments().getSerializable(ARG_BILL_TO_PROOF);
            }
        }
    }

    /**
     * The screen is left first and the date is built afterwards from the current selections, so an
     * incomplete date saves nothing yet still closes the screen.
     */
    private void onSendClick(View v) {
        getArchActivity().onBackPressed();
        issueDate = buildIssueDate();
        if (isIssueDateValid(issueDate)) {
            viewModel.saveBillProofDate(bill, issueDate);
        }
    }

    /**
     * Needs all three parts with a positive value and otherwise returns an empty string. For
     * example, a year Y, month 3 and day 7 give Y-03-07: month and day are zero-padded, and the
     * year is padded to four columns.
     */
    @NonNull
    public final String buildIssueDate() {
        if (selectedDay != null && selectedDay.getValue() != null && selectedDay.getValue() > 0 &&
                selectedMonth != null && selectedMonth.getValue() != null && selectedMonth.getValue() > 0 &&
                selectedYear != null && selectedYear.getValue() != null && selectedYear.getValue() > 0) {
            return String.format(LocaleHelper.getLocale(getArchActivity()), "%4d-%02d-%02d", selectedYear.getValue(), selectedMonth.getValue(), selectedDay.getValue());
        }
        return "";
    }


    public final void setupListeners() {
        daySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The day listener only stores the choice and does not touch the other spinners.
                selectedDay = (TopUpSpinnerAdapter.SpinnerItem) daySpinner.getAdapter().getItem(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedMonth = (TopUpSpinnerAdapter.SpinnerItem) monthSpinner.getAdapter().getItem(position);
                // Month and year both rebuild the day list, passing the other current selection,
                // which may still be null.
                updateDayOptions(selectedYear, selectedMonth);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedYear = (TopUpSpinnerAdapter.SpinnerItem) yearSpinner.getAdapter().getItem(position);
                updateDayOptions(selectedYear, selectedMonth);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        cancelButton.setOnClickListener(this::onCancelClick);
        sendButton.setOnClickListener(this::onSendClick);
    }

    public final void setupSpinners() {
        List<TopUpSpinnerAdapter.SpinnerItem> itemsMonth = new ArrayList<>();
        String month = getResources().getString(R.string.top_up_spinner_month);
        // Because the header sits at position 0, each month's value equals its position: the first
        // array entry gets value 1 at position 1.
        itemsMonth.add(new TopUpSpinnerAdapter.SpinnerItem(month, null));
        String[] monthArray = getResources().getStringArray(R.array.top_up_month_spinner_array);
        int index = 1;
        for (String string : monthArray) {
            itemsMonth.add(new TopUpSpinnerAdapter.SpinnerItem(string, index));
            index++;
        }
        TopUpSpinnerAdapter adapterMonth = new TopUpSpinnerAdapter(getArchActivity(), itemsMonth);
        monthSpinner.setAdapter(adapterMonth);

        List<TopUpSpinnerAdapter.SpinnerItem> itemsYear = new ArrayList<>();
        String year = getResources().getString(R.string.top_up_spinner_year);
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        itemsYear.add(new TopUpSpinnerAdapter.SpinnerItem(year, null));
        // the last ten years, oldest first
        for (int diff = 9; diff >= 0; diff--) {
            // With current year Y the entries run from Y-9 to Y at positions 1 to 10, so a year's
            // position is its index after the header.
            int y = currentYear - diff;
            itemsYear.add(new TopUpSpinnerAdapter.SpinnerItem(String.format(LocaleHelper.getLocale(getArchActivity()), "%4d", y), y));
        }
        TopUpSpinnerAdapter adapterYear = new TopUpSpinnerAdapter(getArchActivity(), itemsYear);
        yearSpinner.setAdapter(adapterYear);

        // Builds the first day list with 31 days, since no month or year is chosen yet.
        updateDayOptions(null, null);

    }

    /**
     * The parameters shadow the fields of the same names; this.selectedDay below is the field.
     */
    public final void updateDayOptions(@Nullable final TopUpSpinnerAdapter.SpinnerItem selectedYear, @Nullable final TopUpSpinnerAdapter.SpinnerItem selectedMonth) {
        String day = getResources().getString(R.string.movements_spinner_day);
        List<TopUpSpinnerAdapter.SpinnerItem> itemsDay = new ArrayList<>();
        itemsDay.add(new TopUpSpinnerAdapter.SpinnerItem(day, null));


        int dayCount;

        // Unless both month and year are known, all 31 days are offered so a day can be picked
        // first.
        if (selectedMonth != null && selectedMonth.getValue() != null && selectedYear != null && selectedYear.getValue() != null) {

            int month = selectedMonth.getValue();
            int year = selectedYear.getValue();
            // Example: a year divisible by 100 but not by 400, such as 1900, gets 28 days, while
            // 2000 and 2024 get 29.
            if (month == 2) {
                dayCount = 28;
                // Gregorian leap year rule
                if (((year % 100 == 0) && (year % 400 == 0)) || ((year % 100 != 0) && (year % 4 == 0))) {
                    dayCount = 29;
                }
            } else if (month == 4 || month == 6 || month == 9 || month == 11) {
                dayCount = 30;
            } else {
                dayCount = 31;
            }
        } else {
            dayCount = 31;
        }
        dayLabels = new String[dayCount];
        for (int a = 0; a < dayCount; a++) {
            // Labels are zero-padded to two digits, so day 5 shows as 05 while its value stays 5.
            dayLabels[a] = String.format(LocaleHelper.getLocale(getArchActivity()), "%02d", (a + 1));
        }
        int index = 1;
        for (String dayLabel : dayLabels) {
            itemsDay.add(new TopUpSpinnerAdapter.SpinnerItem(dayLabel, index));
            index++;
        }

        // A new adapter replaces the old one, so the previous day choice is reapplied below.
        TopUpSpinnerAdapter adapterDay = new TopUpSpinnerAdapter(getArchActivity(), itemsDay);
        daySpinner.setAdapter(adapterDay);
        // position 0 holds the header item, so a day's value is also its position
        if (this.selectedDay != null && this.selectedDay.getValue() != null && this.selectedDay.getValue() > 0) {
            // The day is reselected only if it still exists. For example, after choosing day 31,
            // switching to April gives 31 items including the header; 31 is not below 31, so no
            // selection is restored.
            if (this.selectedDay.getValue() < itemsDay.size()) {
                daySpinner.setSelection(this.selectedDay.getValue());
            }
        }


    }

    /**
     * Any non-empty string passes, which relies on buildIssueDate returning an empty string for
     * incomplete input.
     */
    public final boolean isIssueDateValid(@NonNull final String issueDate) {
        return !TextUtils.isEmpty(issueDate);

    }

    private void onCancelClick(View v) {
        getArchActivity().onBackPressed();
    }

}
