/*
 * Screen that shows one city ticket entry and lets the user mark a ticket type as a favorite or
 * buy it by SMS. The entry arrives through the argument bundle and the view model comes from an
 * injected factory. Once the view exists, the fragment observes the entry's ticket types and its
 * favorite state. The loaded types fill a spinner, and each selection shows that type's detail. A
 * detail is fetched through the view model on first selection and is then served from
 * detailsCache. The selected detail drives the price, fee, validity and bus fields, and the buy
 * button sends the SMS either with or without a confirmation step.
 */
package app.myticket.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment2;
import app.di2.DaggerManager;
import app.header.HeaderConfig;
import app.services.ServicesViewModelFactory;
import app.textkeys.LocaleHelper;
import app.textkeys.TextHelper;
import app.ticket.Ticket;
import app.ticket.TicketEntry;
import app.ticket.TicketFavorite;

import com.bumptech.glide.Glide;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import myticket.MyTicketViewModel;

import ticket.adapter.TicketTypeAdapter;

public class MyTicketDetailFragment extends BaseFragment2 {

    /**
     * Bundle key under which newInstance stores the entry and from which onAttachInit reads it
     * back.
     */
    public static final String ENTRY_EXTRA_KEY = "my_ticket_entry_detail_extra";

    public CheckBox checkBox;
    public EditText busEditText;
    public TextView busLabel;
    public ImageView busInfoImage;
    public Button buyButton;
    public ImageView cityImage;
    public Spinner ticketTypeSpinner;
    public TextView cityNameText;
    public TextView ticketTypeText;
    public TextView moreInfoLabel;
    public TextView ticketFeeText;
    public TextView ticketPriceText;
    public TextView validityText;

    public MyTicketViewModel viewModel;
    public TicketEntry ticketEntry;
    /**
     * The ticket type currently shown. It stays null until the first detail is shown, and the
     * purchase and favorite actions check it before acting.
     */
    public Ticket selectedDetail;
    public TicketTypeAdapter ticketAdapter;
    /**
     * Details already loaded, keyed by ticket id. Only successful network results are stored, so
     * selecting the same type again skips the request.
     */
    public Map<Integer,Ticket> detailsCache = new HashMap<>();

    public Observer<TicketFavorite> detailObserver = this::updateCheckbox;
    public Observer<Boolean> booleanObserver = this::onLoadingChanged;
    public Observer<Resource2<Ticket>> detailResultObserver = this::onDetailResult;
    public Observer<Resource2<List<TicketEntry>>> entriesObserver = this::onEntriesResult;

    @Inject
    public ServicesViewModelFactory viewModelFactory;

    @NonNull
    public static MyTicketDetailFragment newInstance(@NonNull final TicketEntry entry) {
        MyTicketDetailFragment fragment = new MyTicketDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ENTRY_EXTRA_KEY, entry);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null value changes nothing. Otherwise the flag chooses between resetting and ending the
     * view model session.
     */
    private void onLoadingChanged(Boolean showLoading) {
        if(showLoading != null) {
            if(showLoading) {
                viewModel.resetSession();
            } else {
                viewModel.endSession();
            }
        }
    }

    /**
     * A successful load is shown and cached (firstLoad is true). A failure is passed to the view
     * model as an error along with the current context. Any other resource state is ignored.
     */
    private void onDetailResult(Resource2<Ticket> result) {
        if (result instanceof Success) {
            Ticket detail = result.getData();
            showDetail(detail, true);
        } else if (result instanceof Failure) {
            viewModel.postError(getContext(), result);
        }
    }

    /**
     * Only a successful, non-null list populates the view. This happens on every such emission, so
     * the spinner adapter and the listeners are rebuilt each time.
     */
    private void onEntriesResult(Resource2<List<TicketEntry>> result) {
        if (result instanceof Success) {
            List<TicketEntry> ticketEntries = result.getData();

            if(ticketEntries != null) {
                populateView(ticketEntries);
            }
        } else if (result instanceof Failure) {
            viewModel.postError(getContext(), result);
        }
    }

    /**
     * Needs both the entry and a selected detail. The favorite pairs the entry id, parsed as an
     * int, with the selected ticket id; parseInt throws if the id is not numeric.
     */
    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(ticketEntry != null && selectedDetail != null) {
            TicketFavorite favorite = new TicketFavorite(Integer.parseInt(ticketEntry.getId()), selectedDetail.getTicketId());

            if(isChecked) {
                viewModel.addFavorite(favorite);
            } else {
                viewModel.removeFavorite(favorite);
            }
        }
    }

    private void onMoreInfoClicked(View view) {
        viewModel.startSession();
    }

    private void onBuyClicked(View view) {
        submitPurchase();
    }

    private void onBusInfoClicked(View view) {
        Toast.makeText(getArchActivity(), getString(R.string.my_ticket_info_bus_description), Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks the bus number, builds the SMS text and sends it. Example: SMS text "XY", an entry
     * that needs a bus number, no preset bus value and "42" typed gives "XY 42". If the field is
     * empty instead, the method flags the error and stops.
     */
    public final void submitPurchase() {
        if(selectedDetail == null) {
            return;
        }
        String ticketSmsTxt = selectedDetail.getSmsText();
        // An entry that needs a bus number cannot be bought until the field is filled. The error
        // is shown on the field and nothing is sent.
        if (ticketEntry.isNamePresent() && busEditText.getText().toString().isEmpty()) {
            busEditText.setError(getString(R.string.my_ticket_missing_bus));
            return;
        }
        // The typed number is appended only when the detail has no preset bus value. When it has
        // one, updateDetails has already put it in the disabled field, and the SMS text is used as
        // it is.
        if (ticketEntry.isNamePresent() && selectedDetail.getBusValue().isEmpty()) {
            ticketSmsTxt += " " + busEditText.getText().toString();
        }
        // A known SMS text goes through the view model's confirmation flow. Otherwise the message
        // is sent straight away and the purchase is tracked.
        if (selectedDetail.isSmsTextKnown()) {
            viewModel.sendMessageWithConfirmation(selectedDetail.getRequestNumber(), ticketSmsTxt);
        } else {
            trackPurchase(selectedDetail.getRequestNumber(), ticketSmsTxt);
        }
    }

    @Override
    public void injectDependencies2() {
        // This must run before onAttachInit, which needs viewModelFactory to build the view model.
        DaggerManager.getInstance().getWalletComponent().injectMyTicketDetail(this);
    }

    @Override
    public void initFragment() {
        // Uses ticketEntry, so it relies on onAttachInit having already read the arguments.
        viewModel.trackMyTicketDetail(ticketEntry.getName());
    }

    @Override
    public void onAttachInit() {
        Bundle args = getArguments();

        // newInstance always sets this key. The rest of the fragment assumes ticketEntry is
        // non-null once this step has run.
        if(args != null && args.containsKey(ENTRY_EXTRA_KEY)) {
            ticketEntry = (TicketEntry) args.getSerializable(ENTRY_EXTRA_KEY);
        }

        // The view model is scoped to this fragment, so the same instance is returned for as long
        // as the fragment's store lives.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(MyTicketViewModel.class);
    }

    private void updateCheckbox(TicketFavorite favorite) {
        // Any non-null favorite means this city is a favorite, so the box is ticked; a null value
        // clears it.
        checkBox.setChecked(favorite != null);
    }

    /**
     * Must run before any of these fields are used; onViewCreated calls it first.
     */
    public final void bindViews(@NonNull View view) {
        checkBox = (CheckBox) view.findViewById(R.id.my_ticket_check_box);
        busEditText = (EditText) view.findViewById(R.id.my_ticket_bus_edit_text);
        busLabel = (TextView) view.findViewById(R.id.my_ticket_bus_label);
        buyButton = (Button) view.findViewById(R.id.my_ticket_detail_buy_button);
        cityImage = (ImageView) view.findViewById(R.id.my_ticket_city_image_view);
        ticketTypeSpinner = (Spinner) view.findViewById(R.id.my_ticket_ticket_type_spinner);
        busInfoImage = (ImageView) view.findViewById(R.id.my_ticket_bus_info_image_view);
        cityNameText = (TextView) view.findViewById(R.id.my_ticket_city_name_text_view);
        ticketTypeText = (TextView) view.findViewById(R.id.my_ticket_ticket_type_text_view);
        moreInfoLabel = (TextView) view.findViewById(R.id.my_ticket_more_info_label_text_view);
        ticketFeeText = (TextView) view.findViewById(R.id.my_ticket_ticket_fee_value_text_view);
        ticketPriceText = (TextView) view.findViewById(R.id.my_ticket_ticket_price_value_text_view);
        validityText = (TextView) view.findViewById(R.id.my_ticket_ticket_validity_value_text_view);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_ticket_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Both observers use the fragment itself as lifecycle owner. The first starts the chain
        // that fills the spinner. The second keeps the checkbox in step with the stored favorite
        // for this city.
        viewModel.getTicket(ticketEntry.getId()).observe(this, entriesObserver);
        viewModel.getFavoriteForCity(Integer.parseInt(ticketEntry.getId())).observe(this, detailObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.setHeader(new HeaderConfig.Builder()
                .withBackTitle(getString(R.string.back_link_my_ticket))
                .withoutNotifications()
                .build());
    }

    /**
     * A cache hit needs an earlier detail whose getTicketId equals this parsed id. On a miss the
     * view model is asked, and the result arrives in onDetailResult.
     */
    public void showTicket(@NonNull final String ticketId) {
        if(detailsCache.containsKey(Integer.parseInt(ticketId))) {
            showDetail(detailsCache.get(Integer.parseInt(ticketId)), false);
        } else {
            viewModel.getTicketStatus(ticketId).observe(this, detailResultObserver);
        }
    }

    /**
     * firstLoad is true only for fresh network results, so a detail already taken from the cache
     * is not stored again.
     */
    public final void showDetail(@NonNull final Ticket detail, final boolean firstLoad) {
        selectedDetail = detail;

        if(firstLoad) {
            detailsCache.put(detail.getTicketId(), detail);
        }

        updateDetails();
    }


    public final void setupCitySpinner(List<TicketEntry> ticketEntries) {
        ticketAdapter = new TicketTypeAdapter(getArchActivity(), ticketEntries);
        ticketTypeSpinner.setAdapter(ticketAdapter);
        // Each selection loads the chosen entry's detail. The size check ignores positions beyond
        // the list, and when nothing is selected the first entry is used.
        ticketTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(!ticketEntries.isEmpty() && ticketEntries.size() > position) {
                    showTicket(ticketEntries.get(position).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if(!ticketEntries.isEmpty()) {
                    showTicket(ticketEntries.get(0).getId());
                }
            }
        });
    }

    public final void populateView(@NonNull List<TicketEntry> ticketEntries) {
        // The header fields come from the fragment's own entry; the list passed in only feeds the
        // spinner.
        Glide.with(getArchActivity()).load(ticketEntry.getFullImgUrl()).into(cityImage);
        cityNameText.setText(ticketEntry.getName());
        moreInfoLabel.setText(TextHelper.fromHtml(getString(R.string.my_ticket_more_info)));
        moreInfoLabel.setOnClickListener(this::onMoreInfoClicked);
        buyButton.setOnClickListener(this::onBuyClicked);
        // The bus label, info icon and field are shown only when the entry's isNamePresent is
        // true.
        setBusVisible(ticketEntry.isNamePresent());
        setupCitySpinner(ticketEntries);
        // The checkbox listener is attached only here. Any tick set by updateCheckbox before the
        // entries load is therefore not turned into a favorite change.
        checkBox.setOnCheckedChangeListener(this::onCheckedChanged);
    }

    /**
     * Sends the SMS directly, then reports the purchase with the entry name, the ticket name and
     * the first cost formatted for the current locale. selectedDetail must be non-null, which
     * submitPurchase ensures.
     */
    public final void trackPurchase(@NonNull final String number, @NonNull final String smsText) {
        viewModel.sendMessage(number, smsText);
        String costFirst = String.format(LocaleHelper.getLocale(getArchActivity()), getResources().getString(R.string.generic_euro_formatter), selectedDetail.getCostFirst());
        viewModel.trackPurchaseResult(ticketEntry.getName(), selectedDetail.getName(), costFirst);
    }

    public final void setBusVisible(final boolean isVisible) {

        busLabel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        busInfoImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        busEditText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The info listener is set even when the views are hidden; a GONE view receives no clicks.
        busInfoImage.setOnClickListener(this::onBusInfoClicked);
    }

    /**
     * Requires selectedDetail and the bound views. Prices use format strings from resources with
     * the app locale, so separators and symbols follow that locale.
     */
    public final void updateDetails() {

        ticketTypeText.setText(selectedDetail.getName());
        Locale currentLocale = LocaleHelper.getLocale(getArchActivity());
        String formattedCostFirst = String.format(currentLocale, getResources().getString(R.string.generic_euro_formatter), selectedDetail.getCostFirst());
        ticketPriceText.setText(formattedCostFirst);

        String formattedCostSecond = String.format(currentLocale, getResources().getString(R.string.my_ticket_request_price_formatter), selectedDetail.getCostSecond());
        ticketFeeText.setText(formattedCostSecond);
        validityText.setText(selectedDetail.getValidity());

        // The preset bus value is shown, and the field can be edited only when that value is
        // empty. The user therefore types a number only where the ticket has none.
        if (ticketEntry.isNamePresent()) {
            String busValue = selectedDetail.getBusValue();
            busEditText.setText(busValue);
            busEditText.setEnabled(busValue.isEmpty());
            busEditText.requestFocus();
        }
    }
}
