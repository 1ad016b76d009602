/*
 * Shows one city entry passed through getInstance, lists its ticket types in a spinner, fills in
 * price, fee, validity and bus for the chosen type, and sends its SMS from the buy button.
 * bindViewModel reads the entry from the arguments and builds the view model. onViewCreated then
 * finds the views and starts observing the type list and the city's favorite. A successful type
 * list wires up the whole UI. Each spinner selection fetches a detail, through a per-id cache, and
 * makes it mSelectedTicket, the shared state that showDetails, the buy path and the favorite
 * checkbox all read.
 */
package it.wind.valvoNix.flows.myticket.myticketflow.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import it.wind.valvoNix.windmanager.model.myticket.MyTicketEntry;
import app.ticket.TicketFavorite;
import it.wind.valvoNix.windmanager.model.myticket.MyTicketEntryDetail;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myticket.myticketflow.view.adapter.MyTicketDetailSpinnerAdapter;
import it.wind.valvoNix.flows.myticket.myticketflow.viewmodel.MyTicketViewModel;
import it.wind.valvoNix.flows.myticket.myticketflow.viewmodel.factory.MyTicketViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Shows one MyTicketEntry, which comes from the arguments set by getInstance. The spinner picks a
 * ticket type (MyTicketEntryDetail), and the buy button sends that ticket's SMS. The checkbox stores the
 * current entry and ticket pair as a favorite.
 */
public class MyTicketDetailFragment extends WindFragment {

    /**
     * Bundle key under which getInstance stores the entry and bindViewModel reads it back.
     */
    private final static String MY_TICKET_ENTRY_DETAIL_EXTRA = "my_ticket_entry_detail_extra";

    private MyTicketViewModel mViewModel;
    /**
     * The city entry taken from the arguments; onViewCreated, trackScreen and most UI paths
     * dereference it, so it must be set before the view is created.
     */
    private MyTicketEntry mEntry;

    private TextView mTicketPriceTextView;

    private TextView mTicketFeeTextView;

    private EditText mBusEditText;

    private Button mBuyButton;

    private CheckBox mCheckBox;

    private ImageView mCityImageView;

    private Spinner mTypeSpinner;

    private ImageView mBusInfoImageView;

    private TextView mCityNameTextView;

    private TextView mTicketTypeTextView;

    private TextView mTicketValidityTextView;

    private TextView mMoreInfoTextView;

    private MyTicketDetailSpinnerAdapter mMyTicketAdapter;

    /**
     * The ticket type now shown; null until the first detail arrives, which is why the buy path
     * and the checkbox listener test it first.
     */
    private MyTicketEntryDetail mSelectedTicket;

    private TextView mBusLabelTextView;

    /**
     * Leaves already fetched, keyed by getId(). A cache hit in getDetailData skips the view
     * model request when the same spinner position is picked again.
     */
    private Map<Integer, MyTicketEntryDetail> mMyTicketEntryDetailsMap = new HashMap<>();

    @Inject
    public MyTicketViewModelFactory mViewModelFactory;

    /**
     * Checked exactly when the observed favorite is non-null; once populateUi has set the
     * checked-change listener, a state change made here also runs that listener.
     */
    private Observer<TicketFavorite> mFavoriteObserver = favorite -> mCheckBox.setChecked(favorite != null);

    /**
     * Null is ignored; true shows the sent confirmation and false the generic error, both through
     * the view model.
     */
    private Observer<Boolean> mSmsSentObserver = isSent -> {
        if (isSent != null) {
            if (isSent) {
                mViewModel.showSmsSent();
            } else {
                mViewModel.showGenericError();
            }
        }
    };

    /**
     * A fetched detail goes through onDetailReceived with toMap true, so it is cached for later
     * picks of the same id; failures are passed to postError.
     */
    private Observer<Resource2<MyTicketEntryDetail>> mMyTicketEntryDetailObserver = resource -> {
        if (resource instanceof Success) {
            onDetailReceived(resource.getData(), true);
        } else if (resource instanceof Failure) {
            mViewModel.postError(getContext(), resource);
        }
    };

    /**
     * Ticket types of this city; only a successful non-null list calls populateUi, so buttons,
     * checkbox and spinner have no listeners until it arrives.
     */
    private Observer<Resource2<List<MyTicketEntry>>> mMyTicketDetailObserver = resource -> {
        if (resource instanceof Success) {
            List<MyTicketEntry> entries = resource.getData();
            if (entries != null) {
                populateUi(entries);
            }
        } else if (resource instanceof Failure) {
            mViewModel.postError(getContext(), resource);

        }
    };

    @NonNull
    public static MyTicketDetailFragment getInstance(@NonNull MyTicketEntry entry) {
        final MyTicketDetailFragment fragment = new MyTicketDetailFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable(MY_TICKET_ENTRY_DETAIL_EXTRA, entry);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing until a ticket is selected; when the city takes a bus number and the field is
     * empty, only an error is set on the field and nothing is sent.
     */
    private void checkValuesAndSendSms() {
        if (mSelectedTicket == null) {
            return;
        }
        String smsText = mSelectedTicket.getSmsText();
        if (mEntry.isBusInputtable() && mBusEditText.getText().toString().isEmpty()) {
            mBusEditText.setError(getString(R.string.my_ticket_missing_bus));
        } else {
            // The typed bus number is appended only when the ticket doesn't provide one
            if (mEntry.isBusInputtable() && mSelectedTicket.getDefaultBusValue().isEmpty()) {
                // Example: SMS text "T1" with typed bus "42" becomes "T1 42"; with a non-empty
                // default bus value the text is sent unchanged.
                smsText = smsText + " " + mBusEditText.getText().toString();
            }
            // Delayed-validity tickets go to a confirmation step in the view model with the same
            // number and text instead of being sent from here.
            if (mSelectedTicket.isTicketValidityDelayed()) {
                mViewModel.askDelayedValidityConfirmation(mSelectedTicket.getRequestNumber(), smsText);
            } else {
                sendSms(mSelectedTicket.getRequestNumber(), smsText);
            }
        }
    }

    /**
     * Must run before populateUi and showDetails, which use these fields; onViewCreated calls it
     * first.
     */
    private void findViews(@NonNull final View view) {
        mCheckBox = view.findViewById(R.id.my_ticket_check_box);
        mBusEditText = view.findViewById(R.id.my_ticket_bus_edit_text);
        mBusLabelTextView = view.findViewById(R.id.my_ticket_bus_label);
        mBuyButton = view.findViewById(R.id.my_ticket_detail_buy_button);
        mCityImageView = view.findViewById(R.id.my_ticket_city_image_view);
        mTypeSpinner = view.findViewById(R.id.my_ticket_ticket_type_spinner);
        mBusInfoImageView = view.findViewById(R.id.my_ticket_bus_info_image_view);
        mCityNameTextView = view.findViewById(R.id.my_ticket_city_name_text_view);
        mTicketTypeTextView = view.findViewById(R.id.my_ticket_ticket_type_text_view);
        mMoreInfoTextView = view.findViewById(R.id.my_ticket_more_info_label_text_view);
        mTicketFeeTextView = view.findViewById(R.id.my_ticket_ticket_fee_value_text_view);
        mTicketPriceTextView = view.findViewById(R.id.my_ticket_ticket_price_value_text_view);
        mTicketValidityTextView = view.findViewById(R.id.my_ticket_ticket_validity_value_text_view);
    }

    /**
     * Sets mSelectedTicket before showDetails reads it; cache hits pass false, so the map is
     * written only for freshly fetched details.
     */
    private void onDetailReceived(@NonNull final MyTicketEntryDetail leaf, final boolean toMap) {
        mSelectedTicket = leaf;
        if (toMap) {
            mMyTicketEntryDetailsMap.put(leaf.getId(), leaf);
        }
        showDetails();
    }

    /**
     * Builds a new adapter and listener for each list; the listener closes over this list, so
     * spinner positions index its entries.
     */
    private void populateTypeSpinner(final List<MyTicketEntry> myTicketEntries) {
        mMyTicketAdapter = new MyTicketDetailSpinnerAdapter(getArchBaseActivity(), myTicketEntries);
        mTypeSpinner.setAdapter(mMyTicketAdapter);
        mTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int position, long id) {
                // Positions past the end of the list are ignored rather than fetched.
                if (!myTicketEntries.isEmpty() && myTicketEntries.size() > position) {
                    getDetailData(myTicketEntries.get(position).getId());
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                // With nothing selected the first type is loaded, so a non-empty list still yields
                // a selected ticket.
                if (!myTicketEntries.isEmpty()) {
                    getDetailData(myTicketEntries.get(0).getId());
                }
            }
        });
    }

    private void populateUi(@NonNull final List<MyTicketEntry> myTicketEntries) {
        // City header: Glide loads the entry's image URL into the city image view, then the name
        // and the HTML more-info text are set.
        Glide.with(getArchBaseActivity()).load(mEntry.getImgUrl()).into(mCityImageView);
        mCityNameTextView.setText(mEntry.getName());
        mMoreInfoTextView.setText(StringsHelper.fromHtml(getString(R.string.my_ticket_more_info)));
        mMoreInfoTextView.setOnClickListener(view -> mViewModel.moreInfoTextClicked());
        mBuyButton.setOnClickListener(view -> checkValuesAndSendSms());
        setBusVisibility(mEntry.isBusInputtable());
        populateTypeSpinner(myTicketEntries);
        mCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Checkbox changes made before a ticket is selected store nothing.
            if (mEntry != null && mSelectedTicket != null) {
                // Pairs the numeric city id with the selected ticket id; a non-numeric city id
                // makes Integer.parseInt throw NumberFormatException here.
                final TicketFavorite myTicketFavorite = new TicketFavorite(Integer.parseInt(mEntry.getId()), mSelectedTicket.getId());
                if (isChecked) {
                    mViewModel.setMyTicketFavorite(myTicketFavorite);
                } else {
                    mViewModel.removeMyTicketFavorite(myTicketFavorite);
                }
            }
        });
    }

    /**
     * Sends first, then records the purchase with the price formatted the same way showDetails
     * shows it, in the current locale.
     */
    private void sendSms(@NonNull final String recipient, @NonNull final String text) {
        mViewModel.sendSms(recipient, text);
        final String currentPrice = String.format(LocaleHelper.getCurrentLocale(
                getArchBaseActivity()),
                getResources().getString(R.string.generic_euro_formatter),
                mSelectedTicket.getPrice());
        mViewModel.trackMyTicketPurchase(mEntry.getName(), mSelectedTicket.getName(), currentPrice);
    }

    /**
     * Label, info icon and input are shown or hidden together; the info click listener is set in
     * both cases.
     */
    private void setBusVisibility(boolean hasBus) {
        mBusLabelTextView.setVisibility(hasBus ? View.VISIBLE : View.GONE);
        mBusInfoImageView.setVisibility(hasBus ? View.VISIBLE : View.GONE);
        mBusEditText.setVisibility(hasBus ? View.VISIBLE : View.GONE);

        mBusInfoImageView.setOnClickListener(view -> {
            Toast.makeText(getArchBaseActivity(), getString(R.string.my_ticket_info_bus_description), Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Needs mSelectedTicket to be non-null; onDetailReceived is the only caller and sets it first.
     */
    private void showDetails() {
        mTicketTypeTextView.setText(mSelectedTicket.getName());
        final Locale currentLocale = LocaleHelper.getCurrentLocale(getArchBaseActivity());
        mTicketPriceTextView.setText(String.format(currentLocale, getResources().getString(
                R.string.generic_euro_formatter), mSelectedTicket.getPrice()));
        mTicketFeeTextView.setText(String.format(currentLocale, getResources().getString(
                R.string.my_ticket_request_price_formatter), mSelectedTicket.getFee()));
        mTicketValidityTextView.setText(mSelectedTicket.getValidity());

        // Each new ticket overwrites the bus field: default "7" shows 7 and locks the field, while
        // an empty default clears it and leaves it editable, which matches the append rule in
        // checkValuesAndSendSms.
        if (mEntry.isBusInputtable()) {
            final String busNumber = mSelectedTicket.getDefaultBusValue();
            mBusEditText.setText(busNumber);
            mBusEditText.setEnabled(busNumber.isEmpty());
            mBusEditText.requestFocus();
        }
    }

    @Override
    protected void bindViewModel() {
        // mEntry stays null when the arguments lack the key; mViewModelFactory must already be
        // injected, since the provider is built from it.
        final Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(MY_TICKET_ENTRY_DETAIL_EXTRA)) {
            mEntry = (MyTicketEntry) bundle.getSerializable(MY_TICKET_ENTRY_DETAIL_EXTRA);
        }
        // Scoped to this fragment, so the same view model instance is returned while the fragment
        // lives, including across configuration changes.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MyTicketViewModel.class);
    }

    public void getDetailData(@NonNull final String id) {
        // The cache is keyed by the detail's own getId() but looked up by the parsed entry id, so
        // a hit needs the two to match; a non-numeric id makes parseInt throw. On a miss the
        // result arrives through mMyTicketEntryDetailObserver.
        if (mMyTicketEntryDetailsMap.containsKey(Integer.parseInt(id))) {
            onDetailReceived(mMyTicketEntryDetailsMap.get(Integer.parseInt(id)), false);
        } else {
            mViewModel.getLeafDetails(id).observe(this, mMyTicketEntryDetailObserver);
        }
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getMyTicketFlowComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_ticket_detail, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Header with a back link labelled back_link_my_ticket and notifications hidden, set again
        // on every resume.
        final DalvaRaHeader dalvaRaHeader = new DalvaRaHeader.Builder()
                .setShowBackVisible(getString(R.string.back_link_my_ticket))
                .setHideNotifications()
                .build();
        mViewModel.setCurrentHeader(dalvaRaHeader);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        // Both observers use the fragment, not its view lifecycle, as owner; the city id is parsed
        // to int for the favorite lookup.
        mViewModel.getEntries(mEntry.getId()).observe(this, mMyTicketDetailObserver);
        mViewModel.getMyTicketFavorite(Integer.parseInt(mEntry.getId())).observe(this, mFavoriteObserver);
    }

    @Override
    protected void trackScreen() {
        // Screen tracking tagged with the city name, so mEntry must be set by then.
        mViewModel.trackMyTicketDetailScreen(mEntry.getName());
    }
}
