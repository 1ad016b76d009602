/*
 * Shows the details of one billing usage item that arrives through the fragment arguments.
 * newInstance stores the item in a Bundle, and onCreate reads it back. onViewCreated then looks up
 * each row's label, value and separator views, and setupViews fills each row or hides it through
 * setValueOrHidViews. The view model is built from the injected factory in bindViewModel and is
 * used only in onResume, to set a header with a back link and no notifications or menu. The item
 * must be present in the arguments, because setupViews reads it without a null check.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import billing.TreUsageItem;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.ui.VisibilityHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class UsageItemDetailsTreFragment extends WindFragment {
    private static final String TAG = "UsageItemDetailsTreFrag";

    /**
     * Bundle key under which newInstance stores the item and onCreate reads it back.
     */
    private static final String USAGE_TRE_ITEM_DETAIL = "USAGE_TRE_ITEM_DETAIL";
    /**
     * Set in onCreate before any view exists; setupViews, which runs later from onViewCreated,
     * reads it.
     */
    private TreUsageItem mTrafficItemDetailTre;
    private TextView mDateTextViewLabel;
    private TextView mDateTextView;
    private TextView mHourTextViewLabel;
    private TextView mHourTextView;
    private TextView mContactNumberTextViewLabel;
    private TextView mContactNumberTextView;
    private TextView mAmountTextViewLabel;
    private TextView mAmountTextView;
    private TextView mTypeTextViewLabel;
    private TextView mTypeTextView;
    private TextView mDescriptionTextViewLabel;
    private TextView mDescriptionTextView;
    private View mHourTextViewSeparator;
    private View mDateTextViewSeparator;
    private View mContactNumberTextViewSeparator;
    private View mAmountTextViewSeparator;
    private View mTypeTextViewSeparator;
    private View mDescriptionTextViewSeparator;
    private View mNumberLayout;
    private TextView mDurationText;
    private TextView mDurationTextView;
    private View mDurationTextSeparator;
    private View mDurationLayout;
    private TextView mVolumeTextViewLabel;
    private TextView mVolumeTextView;
    private View mVolumeTextViewSeparator;
    private TextView mTrafficTextViewLabel;
    private TextView mTrafficTextView;
    private View mTrafficTextViewSeparator;
    private MovementsViewModel mViewModel;

    /**
     * Set by UsageItemDetailsTreFragment_MembersInjector when injectDependencies runs;
     * bindViewModel needs it already set.
     */
    @Inject
    public MovementsViewModelFactory viewModelFactory;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

       // Views are looked up first because setupViews writes into the fields this fills.
       findViews(view);

        setupViews();
    }

    /**
     * Each label, value and separator triple forms one detail row, and setupViews passes the same
     * triples to setValueOrHidViews, so an id absent from the layout leaves a null field that is
     * passed on there.
     */
    private void findViews(@NonNull View view) {
        mHourTextView = view.findViewById(R.id.hour_text_view);
        mHourTextViewLabel = view.findViewById(R.id.hour_text);
        mHourTextViewSeparator = view.findViewById(R.id.separator);
        mDateTextView = view.findViewById(R.id.date_text_view);
        mDateTextViewLabel = view.findViewById(R.id.date_text);
        mDateTextViewSeparator = view.findViewById(R.id.separatorDate);
        mContactNumberTextView = view.findViewById(R.id.contact_number_text_view);
        mContactNumberTextViewLabel = view.findViewById(R.id.number_text);
        mContactNumberTextViewSeparator = view.findViewById(R.id.separatorNumber);
        mAmountTextView = view.findViewById(R.id.amount_text_view);
        mAmountTextViewLabel = view.findViewById(R.id.amount_text);
        mAmountTextViewSeparator = view.findViewById(R.id.separatorType);
        mTypeTextView = view.findViewById(R.id.type_text_view);
        mTypeTextViewLabel = view.findViewById(R.id.type_text);
        mTypeTextViewSeparator = view.findViewById(R.id.separatorAmount);
        mDescriptionTextView = view.findViewById(R.id.description_text_view);
        mDescriptionTextViewLabel = view.findViewById(R.id.description_text);
        mDescriptionTextViewSeparator = view.findViewById(R.id.separatorDescription);
        mDurationText = view.findViewById(R.id.duration_text);
        mDurationTextView = view.findViewById(R.id.duration_text_view);
        mDurationTextSeparator = view.findViewById(R.id.separatorDuration);
        mVolumeTextView = view.findViewById(R.id.volume_text_view);
        mVolumeTextViewLabel = view.findViewById(R.id.volume_text);
        mVolumeTextViewSeparator = view.findViewById(R.id.separatorVolume);
        mTrafficTextView = view.findViewById(R.id.traffic_text_view);
        mTrafficTextViewLabel = view.findViewById(R.id.traffic_text);
        mTrafficTextViewSeparator = view.findViewById(R.id.separatorTraffic);
        mNumberLayout = view.findViewById(R.id.layout_number);
        mDurationLayout = view.findViewById(R.id.layout_duration);
    }

    @NonNull
    public static UsageItemDetailsTreFragment newInstance(TreUsageItem trafficItemDetail) {
        // The item travels as a Serializable argument, so a fragment the system recreates gets it
        // back in onCreate.
        UsageItemDetailsTreFragment fragment = new UsageItemDetailsTreFragment();
        Bundle args = new Bundle();
        args.putSerializable(USAGE_TRE_ITEM_DETAIL, trafficItemDetail);
        fragment.setArguments(args);
        return fragment;
    }

    // Shows the value, or hides label, value and separator when it is empty.
    private void setValueOrHidViews( String value, View label, View textView, View separator) {
        // TextUtils.isEmpty is true for null and for a zero-length string, so both hide the row;
        // textView must be a TextView because it is cast when a value is present.
        if (!TextUtils.isEmpty(value)) {
            ((TextView)textView).setText(value);
        } else if (separator == null){
            VisibilityHelper.Companion.setVisibility(View.GONE, label, textView);
        } else {
            VisibilityHelper.Companion.setVisibility(View.GONE, label, textView, separator);
        }
    }


    private void setupViews() {
        List<String> stringsToBeFilled = new ArrayList<>();

        // A date in the form dd/MM/yyyy is rewritten as day, spelled-out month name, then
        // four-digit year; the month name's language is whatever the helper's format uses.
        Date date = DateTimeHelper.getDateFromStringDate(mTrafficItemDetailTre.getDate(), "dd/MM/yyyy");
        SimpleDateFormat finalDateFormat = DateTimeHelper.getSimpleDateFormat("dd MMMM yyyy");
        String finalDate = finalDateFormat.format(date);
        // Spaces are stripped before number formatting, so an amount such as "1 234,50" reaches
        // StringsHelper.formatAsNumber as "1234,50"; a null or empty amount is passed on as an
        // empty string.
        String amount = !TextUtils.isEmpty(mTrafficItemDetailTre.getAmount())
                ? mTrafficItemDetailTre.getAmount().replace(" ", "") : "";

        String debugMessage = "typeCat = " + mTrafficItemDetailTre.getCategory().toString() + "setupViews: input = " + mTrafficItemDetailTre.getDate() + " -> " + finalDate;


        setValueOrHidViews(mTrafficItemDetailTre.getHour(),
                mHourTextViewLabel, mHourTextView, mHourTextViewSeparator);

        setValueOrHidViews(finalDate,
                mDateTextViewLabel, mDateTextView, mDateTextViewSeparator);

        // A contact number equal to the literal "n***", in any letter case, becomes null, so the
        // number row is hidden just like a missing number.
        String number = mTrafficItemDetailTre.getContactNumber() != null && !mTrafficItemDetailTre.getContactNumber().equalsIgnoreCase("n***")
                ? mTrafficItemDetailTre.getContactNumber() : null;

        setValueOrHidViews(number,
                    mContactNumberTextViewLabel, mContactNumberTextView, mContactNumberTextViewSeparator);

        setValueOrHidViews(StringsHelper.formatAsNumber(amount),
                mAmountTextViewLabel, mAmountTextView, mAmountTextViewSeparator);

        setValueOrHidViews(mTrafficItemDetailTre.getType(),
                mTypeTextViewLabel, mTypeTextView, mTypeTextViewSeparator);

        setValueOrHidViews(mTrafficItemDetailTre.getDescription(),
                mDescriptionTextViewLabel, mDescriptionTextView, mDescriptionTextViewSeparator);

        setValueOrHidViews( mTrafficItemDetailTre.getDuration(),
                    mDurationText, mDurationTextView, mDurationTextSeparator);

        setValueOrHidViews(mTrafficItemDetailTre.getVolume(),
                mVolumeTextViewLabel, mVolumeTextView, mVolumeTextViewSeparator);

        // getInbound is a Boolean: only TRUE selects the inbound text, while null and FALSE both
        // select the sent text, so this row is shown whenever the chosen string is not empty.
        String s = (mTrafficItemDetailTre.getInbound() != null && mTrafficItemDetailTre.getInbound())
                ? getString(R.string.tre_inbound_true)
                : getString(R.string.movements_usages_tre_sent);
        setValueOrHidViews(s,
                mTrafficTextViewLabel, mTrafficTextView, mTrafficTextViewSeparator);
    }

    @Override
    protected void bindViewModel() {
        // ViewModelProviders.of(this, ...) scopes the view model to this fragment: the factory
        // creates it on the first request, and later requests from this fragment reuse it.
        mViewModel = ViewModelProviders.of(this, viewModelFactory).get(MovementsViewModel.class);
    }

    @Override
    public void injectDependencies() {
        // Fills viewModelFactory through the component; this has to happen before bindViewModel
        // uses the factory.
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getArguments is null for an instance not built by newInstance, so such an instance would
        // throw here.
        mTrafficItemDetailTre = (TreUsageItem) getArguments().getSerializable(USAGE_TRE_ITEM_DETAIL);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_tre_usages_item_detail, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume builds a new header with a back link labelled for the usages list and hides
        // notifications and the menu; mViewModel must already be bound by then.
        DalvaRaHeader header = new DalvaRaHeader.Builder()
                .setShowBackVisible(getString(R.string.back_link_movements_usages))
                .setHideNotifications()
                .setHideMenu().build();

        mViewModel.setCurrentHeader(header);
    }
    @Override
    protected void trackScreen() {

    }
}
