/*
 * Shows a page where the user picks a start day and an end day for a usage search, then passes
 * that interval to the shared MovementsViewModel. Each tap on a date icon first sends an input to
 * the inner StateMachine. The current State returns a Transition holding the next state and the
 * min/max millis the DatePickerDialog may offer, and that range is stored in mPickableDateRange
 * and applied to the dialog right after. Picked days are shown as text and kept as millis, with 0
 * meaning not chosen. The search button is enabled once both text views are filled, and tapping it
 * writes both dates into the view model's UsagesPeriod.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.helpers.data.DateTimeHelper;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class UsagesCalendarFragment extends UsagesPagerFragment {

    private static final String TAG = "UsagesCalendarFragment";
    private StateMachine mStateMachine;
    private TextView mStartDateTextViewLabel;
    private TextView mEndDateTextViewLabel;
    private ImageView mStartDateImageView;
    private ImageView mEndDateImageView;
    private TextView mStartDateTextView;
    private TextView mEndDateTextView;
    private Button mConfirmTreUsagesSearch;
    /**
     * Millis of the chosen start day, or 0 when none is chosen; reset, stateAfterCancel and
     * computeDatePickableRange all treat 0 as not selected.
     */
    private long mStartDateSelected;
    /**
     * Same convention as mStartDateSelected, for the end day.
     */
    private long mEndDateSelected;

    @Inject
    public MovementsViewModelFactory mViewModelFactory;

    private MovementsViewModel mViewModel;
    /**
     * Server-time anchor set by initCalendarRange; every default six-month window built by the
     * states ends at this instant, so it must be set before any picker opens.
     */
    private Calendar mCalendarFromMilliSeconds;
    /**
     * Min and max millis for both pickers, overwritten on every sendInput; it is null right after
     * RESET until the next picker-open input.
     */
    private Pair<Long, Long> mPickableDateRange;



    @NonNull
    public static UsagesCalendarFragment getNewInstance() {
        return new UsagesCalendarFragment();
    }

    @Override
    protected void bindViewModel() {
        // Needs mViewModelFactory already injected; initCalendarRange reads mViewModel, so this
        // must have run before setupViews.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MovementsViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts in NoneSelected and is created before onViewCreated wires the listeners that send
        // it inputs.
        mStateMachine = new StateMachine();
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        // Every time this page is selected, any earlier interval is cleared.
        reset();
    }

    private void findViews(@NonNull View rootView) {
        mStartDateImageView = (ImageView) rootView.findViewById(R.id.tre_usages_calendar_start_date_image_view);
        mEndDateImageView = (ImageView) rootView.findViewById(R.id.tre_usages_calendar_end_date_image_view);

        mStartDateTextView = (TextView) rootView.findViewById(R.id.tre_usages_calendar_start_date_text_view);
        mEndDateTextView = (TextView) rootView.findViewById(R.id.tre_usages_calendar_end_date_text_view);

        mStartDateTextViewLabel = (TextView) rootView.findViewById(R.id.tre_usages_calendar_start_date_label_text_view);
        mEndDateTextViewLabel = (TextView) rootView.findViewById(R.id.tre_usages_calendar_end_date_label_text_view);
        mConfirmTreUsagesSearch = (Button) rootView.findViewById(R.id.tre_usages_calendar_button);
    }

    private void initCalendarRange() {

        // The reference date comes from the server time, not the device clock
        long currentDate = DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(
                mViewModel.getWindManager());

        // Its getTimeInMillis becomes the upper end of the default six-month window in
        // NoneSelected, EndDateSet and StartDateSet.
        mCalendarFromMilliSeconds = DateTimeHelper.getCalendarFromMilliSeconds(currentDate);
    }


    /**
     * A side counts as chosen when its text view is non-empty, not by the millis fields, and the
     * matching placeholder label is then hidden; labels are never made visible here. Returns true
     * only when both sides have text.
     */
    private boolean isIntervalSelected() {
        boolean isStartDaySelected = (!TextUtils.isEmpty(mStartDateTextView.getText().toString())) ? true : false;
        boolean isEndDaySelected = (!TextUtils.isEmpty(mEndDateTextView.getText().toString())) ? true : false;

        if (isStartDaySelected && isEndDaySelected) {
            mStartDateTextViewLabel.setVisibility(View.GONE);
            mEndDateTextViewLabel.setVisibility(View.GONE);

        } else if (isStartDaySelected) {
            mStartDateTextViewLabel.setVisibility(View.GONE);

        } else if (isEndDaySelected) {
            mEndDateTextViewLabel.setVisibility(View.GONE);
        }


        return (isStartDaySelected && isEndDaySelected) ? true : false;
    }

    private void setButtonClickable(boolean clickable){
        if (!clickable) {
            mConfirmTreUsagesSearch.setEnabled(false);
            mConfirmTreUsagesSearch.setAlpha(0.9f);
        } else {
            mConfirmTreUsagesSearch.setEnabled(true);
            mConfirmTreUsagesSearch.setAlpha(1f);
        }
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_tre_usages_calendar, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: setupViews runs initCalendarRange, which must finish before the listeners
        // set below can open a picker that reads mCalendarFromMilliSeconds.
        findViews(view);
        setupViews();
        setListeners();
    }

    private void setListeners() {

        mStartDateImageView.setOnClickListener(view -> {
            // Sent before anything reads mPickableDateRange, because the transition replaces it;
            // after RESET the range stays null until a call like this one.
            mStateMachine.sendInput(InputEvent.START_DATE_PICKER_OPEN);

            Calendar calendar;

            // In StartDateSet, this open input has just moved the machine to NoneSelected, so the
            // picker opens one month before the server now; in EndDateSet or BothSet it opens at
            // the range start, one month before the chosen end.
            if (mStateMachine.currentState instanceof NoneSelected) {
                calendar =DateTimeHelper.getCalendarFromMilliSeconds(
                        DateTimeHelper.getMillisOfMonthsAgo(mPickableDateRange.second, 1));
            }else {
                calendar = DateTimeHelper.getCalendarFromMilliSeconds(mPickableDateRange.first);
            }


            DatePickerDialog dialog = new DatePickerDialog(view.getContext(),
                    (datePicker, year, month, day) -> {

                        // Sent before mStartDateSelected is updated, so the transition still sees
                        // the previous value.
                        mStateMachine.sendInput(InputEvent.START_DATE_SET);

                        String dateSelected = day + " "
                                + DateTimeHelper.getMonthLabel(getArchBaseActivity().getApplicationContext(),(month + 1)) +
                                " " + year;

                        mStartDateTextView.setText(dateSelected);
                        // DatePicker months are zero-based, so month + 1 is used here and for the
                        // label; March arrives as 2 and is stored as 3.
                        mStartDateSelected = DateTimeHelper.getMilliSeconds(day, month+1, year, "dd-MM-yyyy");
                        setButtonClickable(isIntervalSelected());

                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));

            // Cancelling lets the state undo the picker-open transition; in NoneSelected,
            // stateAfterCancel rebuilds the earlier state from the stored millis.
            dialog.setOnCancelListener(cancelDialogListener -> mStateMachine.sendInput(InputEvent.CANCEL));

            // Both bounds come from the transition sent at the top of this listener, the same
            // range the initial date was read from.
            dialog.getDatePicker().setMinDate(mPickableDateRange.first);
            dialog.getDatePicker().setMaxDate(mPickableDateRange.second);

            dialog.show();
        });

        mEndDateImageView.setOnClickListener(view -> {
            mStateMachine.sendInput(InputEvent.END_DATE_PICKER_OPEN);

            // The end picker always opens on the upper bound of the range that was just computed.
            Calendar calendar = DateTimeHelper.getCalendarFromMilliSeconds(mPickableDateRange.second);

            DatePickerDialog dialog = new DatePickerDialog(view.getContext(),
                    (datePicker, year, month, day) -> {

                        mStateMachine.sendInput(InputEvent.END_DATE_SET);

                        String dateSelected = day + " "
                                + DateTimeHelper.getMonthLabel(getArchBaseActivity().getApplicationContext(),(month + 1)) +
                                " " + year;

                        mEndDateTextView.setText(dateSelected);
                        mEndDateSelected = DateTimeHelper.getMilliSeconds(day, month+1, year, "dd-MM-yyyy");
                        setButtonClickable(isIntervalSelected());

                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));

            dialog.setOnCancelListener(cancelDialogListener -> mStateMachine.sendInput(InputEvent.CANCEL));

            // In StartDateSet and BothSet the open input set the range from the chosen start to
            // getMillisOfMonthsLater(start, 1), so the end cannot come before the start.
            dialog.getDatePicker().setMinDate(mPickableDateRange.first);
            dialog.getDatePicker().setMaxDate(mPickableDateRange.second);

            dialog.show();
        });

        mConfirmTreUsagesSearch.setOnClickListener(view -> {
            // Checked again here even though a disabled button ignores clicks.
            if (isIntervalSelected()) {
                // The view model must already hold a usages period; its integer key is passed back
                // unchanged together with the edited period.
                Pair<Integer, UsagesPeriod> usagesPeriod = mViewModel.getUsagesPeriod().getValue();
                UsagesPeriod period = usagesPeriod.second;
                // Uses the same dd-MM-yyyy pattern that was used to build the millis from the
                // picker.
                period.setStartDate(DateTimeHelper.formatDate(new Date(mStartDateSelected), "dd-MM-yyyy"));
                period.setEndDate(DateTimeHelper.formatDate(new Date(mEndDateSelected), "dd-MM-yyyy"));

                mViewModel.setUsagesPeriod(usagesPeriod.first, period);

                mViewModel.goToTreUsagesResult();
            }
        });
    }



    private void setupViews() {
        setButtonClickable(isIntervalSelected());

        initCalendarRange();
    }

    public void reset() {
        // Before findViews has run there are no text views, so nothing is cleared and the state
        // machine keeps its current state.
        if (mStartDateTextView != null) {

            // RESET returns the machine to NoneSelected and sets the range to null.
            mStateMachine.sendInput(InputEvent.RESET);

            mStartDateSelected = 0;
            mEndDateSelected = 0;
            mStartDateTextView.setText("");
            mEndDateTextView.setText("");
            mStartDateTextView.setHint(getResources().getString(R.string.movements_usages_tre_advanced_research_start_date));
            mEndDateTextView.setHint(getResources().getString(R.string.movements_usages_tre_advanced_research_end_date));
            // Both texts are now empty, so the button is disabled.
            setButtonClickable(isIntervalSelected());
        }
    }

    /**
     * Derives the range from whichever day is set, checking the start first, and stores it as well
     * as returning it; with a start the range runs from that day to getMillisOfMonthsLater(start,
     * 1), and with neither day set the stored range is returned as it is.
     */
    private Pair<Long, Long> computeDatePickableRange() {
        if (mStartDateSelected != 0) {
            mPickableDateRange = new Pair<>(mStartDateSelected, DateTimeHelper.getMillisOfMonthsLater(mStartDateSelected, 1));

        } else if (mEndDateSelected != 0) {
            mPickableDateRange = new Pair<>(DateTimeHelper.getMillisOfMonthsAgo(mEndDateSelected, -1), mEndDateSelected);
        }
        return mPickableDateRange;
    }

    /**
     * Inputs sent by the listeners: a picker opened, a day confirmed, a dialog cancelled, or the
     * page reset.
     */
    private enum InputEvent{
        END_DATE_PICKER_OPEN,
        START_DATE_PICKER_OPEN,
        END_DATE_SET,
        START_DATE_SET,
        CANCEL,
        RESET
    }


    /**
     * Each sendInput replaces both the state and mPickableDateRange with the Transition result, so
     * the range is recomputed on every input, cancels included.
     */
    private class StateMachine {
        private State currentState;

        public StateMachine() {
            currentState = new NoneSelected();
        }

        void sendInput(InputEvent inputEvent) {
            Transition t = currentState.handle(inputEvent);
            currentState = t.mFutureState;
            mPickableDateRange = t.mOutputRange;
        }
    }

    /**
     * Shared fallback: RESET gives NoneSelected with a null range, and any other input keeps the
     * state and gives a (0, 0) range.
     */
    private class State {

        Transition handle(InputEvent input) {
            switch (input) {
                case RESET:
                    return new Transition(new NoneSelected(),null);
                case START_DATE_SET:
                case END_DATE_SET:
                case START_DATE_PICKER_OPEN:
                case END_DATE_PICKER_OPEN:
                case CANCEL:
                default:
                    return new Transition(this, new Pair<>((long)0, (long)0));
            }
        }
    }

    /**
     * No day is fixed here: either picker offers the six months up to the server now, and a
     * confirmed day moves to StartDateSet or EndDateSet. The single-date states also come back
     * here when the user reopens the picker of the side already chosen.
     */
    private class NoneSelected extends State {

        /**
         * Undoes that reopen on CANCEL. For example, StartDateSet, then open start picker gives
         * NoneSelected, then cancel gives StartDateSet again because mStartDateSelected is still
         * non-zero. The start side is checked first.
         */
        private State stateAfterCancel() {
            if (mStartDateSelected != 0) {
                return new StartDateSet();
            }
            if (mEndDateSelected != 0) {
                return new EndDateSet();
            }
            return this;
        }

        @Override
        Transition handle(InputEvent input) {
            switch (input) {
                case START_DATE_SET:
                    return new Transition(
                            new StartDateSet(),
                            new Pair<>(
                                    DateTimeHelper.getMillisOfMonthsAgo(mCalendarFromMilliSeconds.getTimeInMillis(), 6),
                                    mCalendarFromMilliSeconds.getTimeInMillis()));

                case END_DATE_SET:
                    return new Transition(
                            new EndDateSet(),
                            new Pair<>(
                                    DateTimeHelper.getMillisOfMonthsAgo(mCalendarFromMilliSeconds.getTimeInMillis(), 6),
                                    mCalendarFromMilliSeconds.getTimeInMillis()));

                case END_DATE_PICKER_OPEN:
                case CANCEL:
                    // END_DATE_PICKER_OPEN keeps NoneSelected while CANCEL may restore a previous
                    // state; both offer the default window.
                    return new Transition(
                            input == InputEvent.CANCEL ? stateAfterCancel() : this,
                            new Pair<>(
                                    DateTimeHelper.getMillisOfMonthsAgo(mCalendarFromMilliSeconds.getTimeInMillis(), 6),
                                    mCalendarFromMilliSeconds.getTimeInMillis()));

                case START_DATE_PICKER_OPEN:
                    return new Transition(this,
                            new Pair<>(
                                    DateTimeHelper.getMillisOfMonthsAgo(mCalendarFromMilliSeconds.getTimeInMillis(), 6),
                                    mCalendarFromMilliSeconds.getTimeInMillis()));
                case RESET:
                default:
                    return super.handle(input);
            }
        }
    }

    /**
     * Only the end day is fixed. Opening the start picker limits it to the month up to that day,
     * reopening the end picker drops back to NoneSelected, and picking a start moves to BothSet
     * with the range unchanged.
     */
    private class EndDateSet extends State {

        @Override
        Transition handle(InputEvent input) {
            switch (input) {
                case START_DATE_SET:
                    return new Transition(
                            new BothSet(),
                            mPickableDateRange);

                case END_DATE_PICKER_OPEN:
                    return new Transition(new NoneSelected(),
                            new Pair<>(
                                    DateTimeHelper.getMillisOfMonthsAgo(mCalendarFromMilliSeconds.getTimeInMillis(), 6),
                                    mCalendarFromMilliSeconds.getTimeInMillis()));


                case START_DATE_PICKER_OPEN:
                    return new Transition(this,
                            new Pair<>(
                                    DateTimeHelper.getMillisOfMonthsAgo(mEndDateSelected, 1),
                                    mEndDateSelected));

                case CANCEL:
                    return new Transition(this,
                            new Pair<>(
                                    DateTimeHelper.getMillisOfMonthsAgo(mCalendarFromMilliSeconds.getTimeInMillis(), 6),
                                    mCalendarFromMilliSeconds.getTimeInMillis()));
                case END_DATE_SET:
                case RESET:
                default:
                    return super.handle(input);
            }
        }
    }

    /**
     * Only the start day is fixed. The end picker runs from that day to
     * getMillisOfMonthsLater(start, 1), reopening the start picker returns to NoneSelected, and
     * picking an end moves to BothSet.
     */
    private class StartDateSet extends State {

        @Override
        Transition handle(InputEvent input) {
            switch (input) {
                case END_DATE_SET:
                    return new Transition(
                            new BothSet(),
                            mPickableDateRange);

                case START_DATE_PICKER_OPEN:
                    return new Transition(new NoneSelected(),
                            new Pair<>(
                                    DateTimeHelper.getMillisOfMonthsAgo(mCalendarFromMilliSeconds.getTimeInMillis(), 6),
                                    mCalendarFromMilliSeconds.getTimeInMillis()));

                case CANCEL:
                    return new Transition(this,
                            new Pair<>(
                                    DateTimeHelper.getMillisOfMonthsAgo(mCalendarFromMilliSeconds.getTimeInMillis(), 6),
                                    mCalendarFromMilliSeconds.getTimeInMillis()));

                case END_DATE_PICKER_OPEN:
                    return new Transition(this,
                        new Pair<>(
                            mStartDateSelected,
                            DateTimeHelper.getMillisOfMonthsLater(mStartDateSelected, 1)));

                case START_DATE_SET:
                case RESET:
                default:
                    return super.handle(input);
            }
        }
    }

    /**
     * Both days are fixed: each picker is bounded by the other day, sets and cancels keep the
     * current range, and only RESET leaves this state.
     */
    private class BothSet extends State {

        @Override
        Transition handle(InputEvent input) {
            switch (input) {

                case CANCEL:
                case START_DATE_SET:
                case END_DATE_SET:
                    return new Transition(this, mPickableDateRange);

                case START_DATE_PICKER_OPEN:
                    return new Transition(this,
                            new Pair<>(
                                    DateTimeHelper.getMillisOfMonthsAgo(mEndDateSelected, 1),
                                    mEndDateSelected));

                case END_DATE_PICKER_OPEN:
                    return new Transition(this,
                            new Pair<>(
                                    mStartDateSelected,
                                    DateTimeHelper.getMillisOfMonthsLater(mStartDateSelected, 1)));
                case RESET:
                default:
                    return super.handle(input);
            }
        }
    }

    /**
     * What State.handle returns: the next state and the range to store in mPickableDateRange;
     * RESET yields a null range.
     */
    private class Transition {
        private State mFutureState;
        private Pair<Long, Long> mOutputRange;

        public Transition(State futureState, Pair<Long, Long> pickableDates) {
            this.mFutureState = futureState;
            this.mOutputRange = pickableDates;
        }
    }
}
