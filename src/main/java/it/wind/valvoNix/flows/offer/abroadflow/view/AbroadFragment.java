/*
 * Shows roaming costs for one country chosen by the caller. The country travels as string
 * arguments written by newInstance and is rebuilt by getCountry in bindViewModel; its name and
 * prefixes are shown at once in setupViews. setupObservers then watches the view model's unfolded
 * line and, for each line, requests the country's from-abroad data with that line's options and
 * tariff plan. A successful result fills the inbound, SMS, MMS and data rates, the outbound call
 * zones, the suggested options and the zone label. Clicks go to the view model, which handles
 * navigation and tracking.
 */
package it.wind.valvoNix.flows.offer.abroadflow.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import firebase.Resource2;
import firebase.Success;
import app.roaming.CallCounter;
import app.roaming.CallCounterContainer;
import app.roaming.CallZone;
import app.roaming.Country;
import app.roaming.FromAbroadData;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget;
import it.wind.valvoNix.flows.offer.abroadflow.view.adapter.OutboundCallsZoneAdapter;
import it.wind.valvoNix.flows.offer.abroadflow.view.adapter.SuggestedOptionAdapter;
import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.AbroadViewModel;
import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.factory.AbroadViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;

import java.util.List;

import javax.inject.Inject;

/**
 * Lifecycle order matters: injectDependencies must run before bindViewModel, which reads
 * mViewModelFactory, and bindViewModel must run before onViewCreated, onResume and trackScreen,
 * which all use mViewModel and, apart from onResume, mStartCountry.
 */
public class AbroadFragment extends WindFragment {

    //region Properties

    @Inject
    public AbroadViewModelFactory mViewModelFactory;

    private AbroadViewModel mViewModel;

    /**
     * Rebuilt from the fragment arguments, so it carries only the eight fields newInstance stores,
     * and any missing field is read back as an empty string.
     */
    private Country mStartCountry;

    private Button mChangeButton;
    private TextView mSmsRate;
    private TextView mMmsRate;
    private TextView mDataRate;
    private DalvaRaTitleWidget mCountry;
    private TextView mCountryZone;
    private TextView mReceivedRate;
    private RecyclerView mOptions;
    private TextView mOutboundCallsLabel;
    private RecyclerView mOutboundCalls;
    private ImageView mOutboundCallsIcon;
    private TextView mPrefixForItaly;
    private TextView mPrefixForCountry;
    private TextView mProvidersAndServices;
    private TextView mOptionsDescriptions;


    private SuggestedOptionAdapter mOptionsAdapter;
    private OutboundCallsZoneAdapter mCallsZoneAdapter;

    /**
     * Result stream of the latest data request, kept so its observers can be removed when a new
     * line arrives.
     */
    private LiveData<Resource2<FromAbroadData>> mFromAbroadData;

    //endregion

    private void findViews(@NonNull View view) {
        mChangeButton = view.findViewById(R.id.abroad_change_option_button);
        mSmsRate = view.findViewById(R.id.abroad_sms_cost_value);
        mMmsRate = view.findViewById(R.id.abroad_mms_cost_value);
        mDataRate = view.findViewById(R.id.abroad_data_cost_value);
        mCountry = view.findViewById(R.id.abroad_country_name_label);
        mCountryZone = view.findViewById(R.id.abroad_abroad_zone_value);
        mReceivedRate = view.findViewById(R.id.abroad_inbound_calls_value);
        mOptions = view.findViewById(R.id.abroad_save_with_options);
        mOutboundCallsLabel = view.findViewById(R.id.abroad_outbound_calls_label);
        mOutboundCalls = view.findViewById(R.id.abroad_outbound_calls);
        mOutboundCallsIcon = view.findViewById(R.id.abroad_outbound_zones_dialog);
        mPrefixForItaly = view.findViewById(R.id.abroad_prefix_for_italy_value);
        mPrefixForCountry = view.findViewById(R.id.abroad_prefix_for_country_value);
        mOptionsDescriptions = view.findViewById(R.id.abroad_save_with_description);
        mProvidersAndServices = view.findViewById(R.id.abroad_provider_providers_and_services);

    }

    /**
     * Bundle.getString with a default turns both absent keys and stored nulls into an empty
     * string, so a country built with a null prefix comes back with prefix "". The keys must match
     * those written in newInstance.
     */
    private Country getCountry(@NonNull Bundle fragmentArguments) {
        Country country = new Country();
        country.setId(fragmentArguments.getString("country_id", ""));
        country.setGeoZoneId(fragmentArguments.getString("geo_id",""));
        country.setSmsAvailable(fragmentArguments.getString("sms_available", ""));
        country.setMmsAvailable(fragmentArguments.getString("mms_available", ""));
        country.setName(fragmentArguments.getString("country_name", ""));
        country.setDataAvailable(fragmentArguments.getString("data_available", ""));
        country.setPrefix(fragmentArguments.getString("prefix_country", ""));
        country.setPrefixItaly(fragmentArguments.getString("prefix_italy", ""));

        return country;
    }

    @NonNull
    public static AbroadFragment newInstance(@NonNull Country country) {
        AbroadFragment fragment = new AbroadFragment();
        Bundle arguments = new Bundle();
        arguments.putString("country_id", country.getId());
        arguments.putString("geo_id", country.getGeoZoneId());
        arguments.putString("country_name", country.getName());
        arguments.putString("prefix_country", country.getPrefix());
        arguments.putString("prefix_italy", country.getPrefixItaly());
        // stored as strings, as getCountry reads them back
        arguments.putString("sms_available", country.getSmsAvailable());
        arguments.putString("mms_available", country.getMmsAvailable());
        arguments.putString("data_available", country.getDataAvailable());


        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void trackScreen() {
        // Sends the country name taken from the arguments, so mStartCountry must already be set.
        mViewModel.trackFromForeignCountryScreen(mStartCountry.getName());
    }

    private void setupObservers() {
        mViewModel.getCurrentLine().observe(getViewLifecycleOwner(), remoteLine -> {

        });

        // Each non-null line emission starts a new getFromAbroadData request with that line's options
        // and tariff plan. A null emission is ignored and leaves the previous values on screen.
        mViewModel.getUnfoldedLine(getContext()).observe(getViewLifecycleOwner(),remoteLine -> {
            if (remoteLine != null) {
                // Detaches the previous request so that a late result for an older line cannot
                // overwrite the screen after the new request starts.
                if (mFromAbroadData != null) {
                    mFromAbroadData.removeObservers(getViewLifecycleOwner());
                }
                // The returned LiveData is observed with the view lifecycle owner, so it stops
                // delivering once the fragment's view is destroyed.
                mFromAbroadData = mViewModel.getFromAbroadData(mStartCountry.getId(), remoteLine.getOptions(), remoteLine.getTariffPlan());
                mFromAbroadData.observe(getViewLifecycleOwner(),
                        abroadDetailsResource -> {

                            // Only Success results update the screen; any other resource state
                            // leaves the views as they were.
                            if (abroadDetailsResource instanceof Success) {
                                FromAbroadData details = abroadDetailsResource.getData();

                                // The same HTML link text is reused for every rate that comes with
                                // a URL.
                                String linkToWebView = getString(R.string.abroad_link_to_web_view);

                                // With null data nothing changes, not even the click listeners.
                                if (details != null) {

                                    CallCounter inboundRate = details.getIncomingCallReceived();

                                    // A missing counter keeps whatever text and listener the view
                                    // showed before.
                                    if (inboundRate != null) {

                                        // A non-empty URL wins over the numeric value: the view
                                        // shows the link text and a click opens that URL for the
                                        // country. Otherwise the value is formatted in the current
                                        // locale as euros per minute.
                                        if (!TextUtils.isEmpty(inboundRate.getUrl())) {

                                            mReceivedRate.setText(StringsHelper.fromHtml(linkToWebView));
                                            mReceivedRate.setOnClickListener(view -> mViewModel.openEasyEuropeWithUrl(inboundRate.getUrl(),mStartCountry.getName()));

                                        } else {
                                            String formattedCostEuro = String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), getString(R.string.abroad_euro_per_minute_formatter), inboundRate.getValue());
                                            mReceivedRate.setText(formattedCostEuro);
                                            // Clearing the listener matters because the views live
                                            // across emissions; a URL listener set by an earlier
                                            // result would otherwise stay active on a plain value.
                                            mReceivedRate.setOnClickListener(null);
                                        }
                                    }

                                    // SMS and MMS follow the same link-or-value rule, using the
                                    // plain euro format.
                                    CallCounter smsRate = details.getIncomingCallSms();

                                    if (smsRate != null) {

                                        if (!TextUtils.isEmpty(smsRate.getUrl())) {

                                            mSmsRate.setText(StringsHelper.fromHtml(linkToWebView));
                                            mSmsRate.setOnClickListener(view -> mViewModel.openEasyEuropeWithUrl(smsRate.getUrl(),mStartCountry.getName()));

                                        } else {
                                            String formattedCostEuro = String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), getString(R.string.abroad_euro_formatter), smsRate.getValue());
                                            mSmsRate.setText(formattedCostEuro);
                                            mSmsRate.setOnClickListener(null);
                                        }
                                    }

                                    CallCounter mmsRate = details.getIncomingCallMms();

                                    if (mmsRate != null) {

                                        if (!TextUtils.isEmpty(mmsRate.getUrl())) {

                                            mMmsRate.setText(StringsHelper.fromHtml(linkToWebView));
                                            mMmsRate.setOnClickListener(view -> mViewModel.openEasyEuropeWithUrl(mmsRate.getUrl(),mStartCountry.getName()));

                                        } else {
                                            String formattedCostEuro = String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), getString(R.string.abroad_euro_formatter), mmsRate.getValue());
                                            mMmsRate.setText(formattedCostEuro);
                                            mMmsRate.setOnClickListener(null);
                                        }
                                    }

                                    // Data uses the cents-per-KB format for its numeric value.
                                    CallCounter dataRate = details.getIncomingCallData();

                                    if (dataRate != null) {

                                        if (!TextUtils.isEmpty(dataRate.getUrl())) {

                                            mDataRate.setText(StringsHelper.fromHtml(linkToWebView));
                                            mDataRate.setOnClickListener(view -> mViewModel.openEasyEuropeWithUrl(dataRate.getUrl(),mStartCountry.getName()));

                                        } else {
                                            String formattedCostEuro = String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), getString(R.string.abroad_euro_cent_per_kb_formatter), dataRate.getValue());
                                            mDataRate.setText(formattedCostEuro);
                                            mDataRate.setOnClickListener(null);
                                        }
                                    }

                                    // Both outbound controls open the dialog for the argument
                                    // country, not for details.getCountry(), and they are set
                                    // again on every successful result.
                                    mOutboundCallsLabel.setOnClickListener(view -> mViewModel.goToFromAbroadDialog(mStartCountry));
                                    mOutboundCallsIcon.setOnClickListener(view -> mViewModel.goToFromAbroadDialog(mStartCountry));

                                    Country originCountry = details.getCountry();
                                    // Stays empty when the details carry no country, which later
                                    // sends the zone label to the roaming-zone lookup with an
                                    // empty id.
                                    String geoIdSubString = "";

                                    // With no origin country, the outbound controls keep their
                                    // previous enabled state and visibility.
                                    if (originCountry != null) {
                                        geoIdSubString = originCountry.getGeoZoneId();
                                        // geo id "7" (EU zone) has no outbound calls zone dialog
                                        if (!"7".equals(geoIdSubString)) {
                                            mOutboundCallsLabel.setEnabled(true);
                                            mOutboundCallsIcon.setEnabled(true);
                                            mOutboundCallsIcon.setVisibility(View.VISIBLE);
                                        } else {
                                            mOutboundCallsLabel.setEnabled(false);
                                            mOutboundCallsIcon.setEnabled(false);
                                            mOutboundCallsIcon.setVisibility(View.GONE);
                                        }

                                    }

                                    List<CallZone> callZones = details.getOutgoingCalls();
                                    mCallsZoneAdapter.setItems(callZones);

                                    List<String> options = details.getUpgradeOptionName();
                                    mOptionsAdapter.setSuggestedOptionList(options);

                                    // getUpgradeOptionName must return a non-null list here. The
                                    // list, the change button and the description are shown or
                                    // hidden together, so no empty options block appears.
                                    if (options.isEmpty()) {
                                        mOptions.setVisibility(View.GONE);
                                        mChangeButton.setVisibility(View.GONE);
                                        mOptionsDescriptions.setVisibility(View.GONE);
                                    } else {
                                        mOptions.setVisibility(View.VISIBLE);
                                        mChangeButton.setVisibility(View.VISIBLE);
                                        mOptionsDescriptions.setVisibility(View.VISIBLE);
                                    }

                                    // Zone label choice: geo ids "7" and "5" map to fixed strings.
                                    // Any other id, including an empty one, is looked up in the
                                    // call zone matrix's roaming call zones, and the matrix must
                                    // be non-null.
                                    if ("7".equals(geoIdSubString)) {
                                        mCountryZone.setText(getString(R.string.abroad_ue_zone_short));
                                    }
                                    else if ("5".equals(geoIdSubString)) {
                                        mCountryZone.setText(getString(R.string.abroad_zone_1));
                                    }
                                    else {
                                        // With no roaming zones the raw geo id is shown; for
                                        // example, id "3" shows the text "3", and an empty id
                                        // clears the label.
                                        if (details.getCallZoneMatrix().getRoamingCallZones() == null || details.getCallZoneMatrix().getRoamingCallZones().isEmpty()) {
                                            mCountryZone.setText(geoIdSubString);
                                        } else {
                                            // Ids are compared ignoring case. If several zones
                                            // match, the last one's name stays; if none match, the
                                            // label keeps its previous text. For example, zone "3"
                                            // named A and zone "4" named B with id "3" show A.
                                            for (CallCounterContainer zone : details.getCallZoneMatrix().getRoamingCallZones()) {
                                                if (zone.getGeoZoneId().equalsIgnoreCase(geoIdSubString)) {
                                                    mCountryZone.setText(zone.getGeoZoneName());
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        });
            }
        });

    }


    private void setupViews() {

        // Both adapters are created here and must exist before setupObservers, whose callbacks
        // fill them.
        mOptionsAdapter = new SuggestedOptionAdapter();
        mOptions.setAdapter(mOptionsAdapter);


        // URLs tapped inside a call zone row are passed on to the view model's goToExternalUrl.
        mCallsZoneAdapter = new OutboundCallsZoneAdapter(getArchBaseActivity(),
                url -> mViewModel.goToExternalUrl(url));

        mOutboundCalls.setAdapter(mCallsZoneAdapter);

        // The name and prefixes come straight from the arguments and are shown before any data
        // request completes.
        mCountry.setTitle(mStartCountry.getName());
        mPrefixForCountry.setText(mStartCountry.getPrefix());
        mPrefixForItaly.setText(mStartCountry.getPrefixItaly());


        // The change button is hidden together with the options list whenever no upgrade options
        // come back.
        mChangeButton.setOnClickListener(view -> mViewModel.goTo(RootCoordinator.Route.OFFERS));

        // Tracking is sent before navigation, and both use the argument country.
        mProvidersAndServices.setOnClickListener(view -> {
            mViewModel.trackCountryProvidersScreen(mStartCountry.getName());
            mViewModel.goToFromAbroadDetail(mStartCountry);
        });

    }

    @Override
    protected void bindViewModel() {
        // Without arguments mStartCountry stays null, so this fragment must be created through
        // newInstance.
        Bundle args = getArguments();
        if (args != null) {
            mStartCountry = getCountry(args);
        }

        // ViewModelProviders.of(this, ...) scopes the view model to this fragment, so it survives
        // configuration changes, and the factory is used only when no view model exists yet.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AbroadViewModel.class);

    }

    @Override
    public void injectDependencies() {
        // Fills mViewModelFactory from the component returned by DaggerManager; fragments injected
        // by the same component instance share one factory.
        DaggerManager.getInstance().getAbroadFlowComponent().inject(this);
    }

    //region Fragment Lifecycle Methods

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_abroad, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The header is rebuilt and pushed on every resume, so it is set again whenever this
        // screen returns to the foreground.
        DalvaRaHeader header = new DalvaRaHeader.Builder()
                .setShowBackVisible(getString(R.string.back_link_abroad))
                .setHideNotifications()
                .build();

        mViewModel.setCurrentHeader(header);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order is required: setupViews uses the views found here, and setupObservers fills
        // the adapters that setupViews creates.
        findViews(view);
        setupViews();
        setupObservers();
    }

    //endregion
}
