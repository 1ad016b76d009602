/*
 * Shows the call rates from Italy to a destination country's mobiles for the current line, along
 * with the country name and prefix, and offers an upgrade option with a button leading to the
 * offers route. The Country travels through the arguments Bundle: newInstance writes it and
 * bindViewModel rebuilds it. onViewCreated then finds the views, shows placeholders, wires the
 * button and starts the observers. Every non-null unfolded line replaces the observed query. A
 * Success fills either one voice tariff row or separate mobile and landline rows, the charge
 * fields and an optional upgrade block. A Failure is handed to the view model.
 */
package it.wind.valvoNix.flows.offer.abroadflow.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import app.roaming.Country;
import app.roaming.FromItalyData;
import app.roaming.CallRate;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget;
import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.AbroadViewModel;
import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.factory.AbroadViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.LocaleHelper;

import javax.inject.Inject;

public class AbroadItalyMobileFragment extends WindFragment {

    /**
     * This is a title widget, so the name is set through setTitle rather than setText.
     */
    private DalvaRaTitleWidget mCountry;
    private TextView mPrefix;
    private TextView mVoiceTariff;
    private TextView mVoiceTariffLabel;
    private TextView mInitCharge;
    private TextView mIntervalCharge;
    private TextView mVoiceVsFix;
    private TextView mVoiceVsFixLabel;
    private TextView mVoiceVsMobile;
    private TextView mVoiceVsMobileLabel;
    private TextView mOptionTitle;
    private TextView mOptionVoiceTariff;
    private TextView mOptionInitCharge;
    private TextView mOptionIntervalCharge;
    /**
     * Shows or hides the option-save views as one unit, according to whether an upgrade call rate
     * exists.
     */
    private Group mOptionGroup;
    private Button mActivateButton;

    private AbroadViewModel mViewModel;

    @Inject
    public AbroadViewModelFactory mViewModelFactory;

    private Country mDestinationCountry;

    /**
     * The query currently observed; it is kept so that its observers can be removed when the line
     * changes.
     */
    private LiveData<Resource2<FromItalyData>> mFromItalyQuery;

    /**
     * Must run before setupViews, setupListeners and setupObservers, which all use these fields;
     * the ids belong to the fragment_abroad_italy_mobile layout.
     */
    private void findViews(@NonNull View view) {
        mOptionGroup = view.findViewById(R.id.abroad_italy_mobile_option_save_group);
        mActivateButton = view.findViewById(R.id.abroad_italy_mobile_activate_saving_option_button);
        mCountry = view.findViewById(R.id.abroad_italy_mobile_country_name_title);
        mOptionTitle = view.findViewById(R.id.abroad_italy_mobile_option_save_name);
        mPrefix = view.findViewById(R.id.abroad_italy_mobile_prefix_from_italy_value);
        mVoiceTariff = view.findViewById(R.id.abroad_italy_mobile_voice_tariff_value);
        mInitCharge = view.findViewById(R.id.abroad_italy_mobile_initial_charge_value);
        mVoiceTariffLabel = view.findViewById(R.id.abroad_italy_mobile_voice_tariff_label);
        mIntervalCharge = view.findViewById(R.id.abroad_italy_mobile_charge_interval_value);
        mVoiceVsFix = view.findViewById(R.id.abroad_italy_mobile_voice_tariff_vs_fixed_value);
        mVoiceVsFixLabel = view.findViewById(R.id.abroad_italy_mobile_voice_tariff_vs_fixed_label);
        mVoiceVsMobile = view.findViewById(R.id.abroad_italy_mobile_voice_tariff_vs_mobile_value);
        mVoiceVsMobileLabel = view.findViewById(R.id.abroad_italy_mobile_voice_tariff_vs_mobile_label);
        mOptionVoiceTariff = view.findViewById(R.id.abroad_italy_mobile_option_save_voice_tariff_value);
        mOptionInitCharge = view.findViewById(R.id.abroad_italy_mobile_option_save_initial_charge_value);
        mOptionIntervalCharge = view.findViewById(R.id.abroad_italy_mobile_option_save_charge_interval_value);
    }

    /**
     * Reads the keys written by newInstance. Any missing key becomes "" rather than null.
     */
    private Country getCountry(@NonNull Bundle arguments) {
        Country country = new Country();
        country.setId(arguments.getString("country_id", ""));
        country.setGeoZoneId(arguments.getString("geo_id", ""));
        country.setSmsAvailable(arguments.getString("sms_available", ""));
        country.setMmsAvailable(arguments.getString("mms_available", ""));
        country.setName(arguments.getString("country_name", ""));
        country.setDataAvailable(arguments.getString("data_available", ""));
        country.setPrefix(arguments.getString("prefix_country", ""));
        country.setPrefixItaly(arguments.getString("prefix_italy", ""));
        return country;
    }

    /**
     * The keys must match getCountry exactly. Storing the Country as arguments lets it be rebuilt
     * after the system recreates the fragment.
     */
    @NonNull
    public static AbroadItalyMobileFragment newInstance(@NonNull Country country) {
        AbroadItalyMobileFragment fragment = new AbroadItalyMobileFragment();
        Bundle args = new Bundle();
        args.putString("country_id", country.getId());
        args.putString("geo_id", country.getGeoZoneId());
        args.putString("sms_available", country.getSmsAvailable());
        args.putString("mms_available", country.getMmsAvailable());
        args.putString("country_name", country.getName());
        args.putString("data_available", country.getDataAvailable());
        args.putString("prefix_country", country.getPrefix());
        args.putString("prefix_italy", country.getPrefixItaly());
        fragment.setArguments(args);
        return fragment;
    }

    // Cuts the value at the first '.', keeping only the integer part.
    private String removeDecimal(String src) {
        // For example, "12.50" gives "12" and "8" gives "8". A null or empty input gives "". No
        // rounding happens, so "9.99" gives "9".
        if (src != null && !src.isEmpty()) {
            int index = src.indexOf('.');
            // The index must be greater than 0, so a value that starts with the dot is kept whole:
            // ".5" stays ".5".
            if (index > 0) return src.substring(0, index);
            else return src;
        } else {
            return "";
        }
    }

    private void setupListeners() {
        // The click goes only to the OFFERS route through the view model; neither the country nor
        // the option is passed on.
        mActivateButton.setOnClickListener(view -> {
            mViewModel.goTo(RootCoordinator.Route.OFFERS);
        });
    }

    private void setupObservers() {
        mViewModel.getCurrentLine().observe(getViewLifecycleOwner(), line -> {
        });

        // Any non-null line starts a query, whether or not it has an id, using the line's options
        // and tariff plan together with the destination id.
        mViewModel.getUnfoldedLine(getContext()).observe(getViewLifecycleOwner(), line -> {
            if (line != null) {
                // Detaching the previous query keeps an older result from overwriting the views
                // after the line has changed.
                if (mFromItalyQuery != null) {
                    mFromItalyQuery.removeObservers(getViewLifecycleOwner());
                }
                mFromItalyQuery = mViewModel.getFromItalyData(mDestinationCountry.getId(), line.getOptions(), line.getTariffPlan());
                mFromItalyQuery.observe(getViewLifecycleOwner(), result -> {
                            // Success updates the views and Failure reports an error; any other
                            // result type changes nothing.
                            if (result instanceof Success) {
                                FromItalyData data = result.getData();
                                if (data != null) {
                                    CallRate tariff = data.getCurrentCallRate();
                                    if (tariff != null) {
                                        // The prices are compared as raw strings before
                                        // removeDecimal runs. So "19.00" and "19.00" give one row
                                        // showing "19", while "19" and "19.00" give two rows that
                                        // both show "19".
                                        if (tariff.getPriceToMobile().equals(tariff.getPriceToLandLine())) {
                                            // With equal prices, the single row shows the mobile
                                            // price, and the split mobile and landline rows and
                                            // their labels are hidden.
                                            mVoiceTariff.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), getString(R.string.abroad_euro_cent_per_minute_formatter), removeDecimal(tariff.getPriceToMobile())));
                                            mVoiceTariff.setVisibility(View.VISIBLE);
                                            mVoiceTariffLabel.setVisibility(View.VISIBLE);
                                            mVoiceVsMobile.setVisibility(View.GONE);
                                            mVoiceVsMobileLabel.setVisibility(View.GONE);
                                            mVoiceVsFix.setVisibility(View.GONE);
                                            mVoiceVsFixLabel.setVisibility(View.GONE);
                                        } else {
                                            // With different prices, the single row is hidden and
                                            // both split rows are shown, each with its own price
                                            // trimmed to its integer part.
                                            mVoiceTariff.setVisibility(View.GONE);
                                            mVoiceTariffLabel.setVisibility(View.GONE);

                                            mVoiceVsMobile.setVisibility(View.VISIBLE);
                                            mVoiceVsMobile.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), getString(R.string.abroad_euro_cent_per_minute_formatter), removeDecimal(tariff.getPriceToMobile())));
                                            mVoiceVsMobileLabel.setVisibility(View.VISIBLE);

                                            mVoiceVsFix.setVisibility(View.VISIBLE);
                                            mVoiceVsFix.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), getString(R.string.abroad_euro_cent_per_minute_formatter), removeDecimal(tariff.getPriceToLandLine())));
                                            mVoiceVsFixLabel.setVisibility(View.VISIBLE);
                                        }
                                        // These two fields are filled in both branches: the
                                        // initial charge uses the euro-cent formatter without a
                                        // per-minute part, and the interval uses the seconds
                                        // formatter.
                                        mInitCharge.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), getString(R.string.abroad_euro_cent_formatter), removeDecimal(tariff.getInitialClickPrice())));
                                        mIntervalCharge.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), getString(R.string.abroad_sec_formatter), removeDecimal(tariff.getClickDuration())));

                                        // The upgrade rate is optional, and when it is absent the
                                        // whole option group is hidden.
                                        CallRate optionTariff = data.getUpgradeCallRate();
                                        if (optionTariff != null) {
                                            // toUpperCase() with no argument uses the device's
                                            // default locale, not the LocaleHelper locale used for
                                            // the numbers.
                                            mOptionTitle.setText(optionTariff.getName().toUpperCase());
                                            // The option's voice row shows only its landline
                                            // price.
                                            mOptionVoiceTariff.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), getString(R.string.abroad_euro_cent_per_minute_formatter), removeDecimal(optionTariff.getPriceToLandLine())));
                                            mOptionInitCharge.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), getString(R.string.abroad_euro_cent_formatter), removeDecimal(optionTariff.getInitialClickPrice())));
                                            mOptionIntervalCharge.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), getString(R.string.abroad_sec_formatter), removeDecimal(optionTariff.getClickDuration())));
                                            mOptionGroup.setVisibility(View.VISIBLE);
                                        } else {
                                            mOptionGroup.setVisibility(View.GONE);
                                        }
                                    }

                                }
                            } else if (result instanceof Failure) {
                                // Passes the context and the whole Failure result to the view
                                // model, which handles the error.
                                mViewModel.postError(getContext(), result);
                            }
                        });
            }
        });
    }

    /**
     * Sets the placeholder state shown until a result arrives: every value holds the empty-value
     * text. The single voice row is visible and the split rows are hidden, matching the
     * equal-prices layout.
     */
    private void setupViews() {
        mCountry.setTitle(mDestinationCountry.getName());
        mPrefix.setText(mDestinationCountry.getPrefix());
        mVoiceTariff.setText(getString(R.string.abroad_empty_value));
        mVoiceTariff.setVisibility(View.VISIBLE);
        mVoiceTariffLabel.setVisibility(View.VISIBLE);
        mVoiceVsFix.setText(getString(R.string.abroad_empty_value));
        mVoiceVsFixLabel.setVisibility(View.GONE);
        mVoiceVsFix.setVisibility(View.GONE);
        mVoiceVsMobile.setText(getString(R.string.abroad_empty_value));
        mVoiceVsMobileLabel.setVisibility(View.GONE);
        mVoiceVsMobile.setVisibility(View.GONE);
        mInitCharge.setText(getString(R.string.abroad_empty_value));
        mIntervalCharge.setText(getString(R.string.abroad_empty_value));
        mOptionTitle.setText(getString(R.string.abroad_empty_value));
        mOptionVoiceTariff.setText(getString(R.string.abroad_empty_value));
        mOptionInitCharge.setText(getString(R.string.abroad_empty_value));
        mOptionIntervalCharge.setText(getString(R.string.abroad_empty_value));
    }

    /**
     * Uses mViewModelFactory, so injectDependencies must have run first. The view model is scoped
     * to this fragment through ViewModelProviders.of(this, ...).
     */
    @Override
    protected void bindViewModel() {
        Bundle arguments = getArguments();
        if (arguments != null) mDestinationCountry = getCountry(arguments);
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AbroadViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getAbroadFlowComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_abroad_italy_mobile, container, false);
    }

    /**
     * The header is reapplied on each resume. It shows the back_link_abroad back link and hides
     * notifications, but unlike the fix screen it does not hide the menu.
     */
    @Override
    public void onResume() {
        super.onResume();
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder()
                .setShowBackVisible(getString(R.string.back_link_abroad))
                .setHideNotifications()
                .build());
    }

    /**
     * setupViews must come before setupObservers, so that placeholders cannot overwrite a result
     * that is delivered at once. Listeners are wired after findViews, which supplies
     * mActivateButton.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();
    }

    /**
     * Reports the mobile screen with the country name, so mDestinationCountry must already have
     * been built from the arguments.
     */
    @Override
    protected void trackScreen() {
        mViewModel.trackFromItalyMobileScreen(mDestinationCountry.getName());
    }
}
