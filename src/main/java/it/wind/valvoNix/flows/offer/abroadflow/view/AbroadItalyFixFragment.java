/*
 * Shows a destination country's name and dialling prefix together with the per-minute call prices
 * from Italy to that country's landlines and mobiles and an initial charge. newInstance packs a
 * Country into the arguments Bundle as string keys. bindViewModel rebuilds the Country from those
 * keys and gets the view model. onViewCreated finds the views, writes the country fields and
 * starts the observers. Each time the unfolded line has an id, a tariff query is started through
 * the view model, and a successful result fills the three price fields. mDestinationCountry and
 * mFromItalyFixData are shared between these steps.
 */
package it.wind.valvoNix.flows.offer.abroadflow.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import firebase.Resource2;
import firebase.Success;
import app.roaming.Country;
import app.roaming.FromItalyData;
import app.roaming.CallRate;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.AbroadViewModel;
import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.factory.AbroadViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.LocaleHelper;

import javax.inject.Inject;

public class AbroadItalyFixFragment extends WindFragment {

    /**
     * Country name and prefix come from the arguments; the three price views are written only by a
     * successful tariff query.
     */
    private TextView mCountry;
    private TextView mPrefix;
    private TextView mInitCharge;
    private TextView mVoiceVsFix;
    private TextView mVoiceVsMobile;

    private AbroadViewModel mViewModel;

    @Inject
    public AbroadViewModelFactory mViewModelFactory;

    /**
     * Rebuilt from the arguments in bindViewModel and left null when the fragment has no
     * arguments; setupViews, the observers and trackScreen all read it.
     */
    private Country mDestinationCountry;

    /**
     * Holds the query currently observed, so that its observers can be detached when a new line
     * arrives.
     */
    private LiveData<Resource2<FromItalyData>> mFromItalyFixData;

    /**
     * Must run before setupViews and setupObservers, because both write to these fields; the ids
     * belong to the fragment_abroad_italy_fix layout.
     */
    private void findViews(@NonNull View view) {
        mCountry = view.findViewById(R.id.abroad_italy_fix_country_name_label);
        mPrefix = view.findViewById(R.id.abroad_italy_fix_prefix_from_italy_value);
        mInitCharge = view.findViewById(R.id.abroad_italy_fix_initial_charge_value);
        mVoiceVsFix = view.findViewById(R.id.abroad_italy_fix_voice_tariff_vs_fixed_value);
        mVoiceVsMobile = view.findViewById(R.id.abroad_italy_fix_voice_tariff_vs_mobile_value);
    }

    /**
     * Reads the same keys that newInstance writes. A missing key becomes "" rather than null, so
     * for example a Bundle without "prefix_italy" gives a Country whose Italy prefix is "".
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
     * The keys must stay in step with getCountry. Because the Country is stored as fragment
     * arguments, it can be rebuilt when the system recreates the fragment.
     */
    @NonNull
    public static AbroadItalyFixFragment newInstance(@NonNull Country country) {
        AbroadItalyFixFragment fragment = new AbroadItalyFixFragment();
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

    private void setupObservers() {
        mViewModel.getCurrentLine().observe(getViewLifecycleOwner(), line -> {
        });

        mViewModel.getUnfoldedLine(getContext()).observe(getViewLifecycleOwner(), line -> {
            // The tariff query runs only once the line has an id. Each change of line starts and
            // observes a new query for the same destination, replacing the previous one.
            if (line != null && line.getLineId() != null) {
                // Detaching the old query stops an earlier, slower result from overwriting the
                // prices after the line has changed.
                if (mFromItalyFixData != null) {
                    mFromItalyFixData.removeObservers(getViewLifecycleOwner());
                }
                mFromItalyFixData = mViewModel.getFromItalyFixData(mDestinationCountry.getId(), line.getOptions(), line.getTariffPlan());
                mFromItalyFixData.observe(getViewLifecycleOwner(), result -> {
                            // Only a Success result updates the views; any other result leaves the
                            // previous text as it is.
                            if (result instanceof Success) {
                                FromItalyData data = result.getData();
                                if (data != null) {
                                    // All three values are formatted with the app's current locale
                                    // and the same formatter string, and they are shown exactly as
                                    // received, decimals included.
                                    CallRate tariff = data.getCurrentCallRate();
                                    if (tariff != null) {
                                        mVoiceVsFix.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), getString(R.string.abroad_euro_cent_per_minute_formatter), tariff.getPriceToLandLine()));
                                        mVoiceVsMobile.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), getString(R.string.abroad_euro_cent_per_minute_formatter), tariff.getPriceToMobile()));
                                        mInitCharge.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), getString(R.string.abroad_euro_cent_per_minute_formatter), tariff.getInitialClickPrice()));
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Only the country fields are set here; the price views keep their layout text until a query
     * succeeds.
     */
    private void setupViews() {
        mCountry.setText(mDestinationCountry.getName());
        mPrefix.setText(mDestinationCountry.getPrefix());
    }

    /**
     * Uses mViewModelFactory, so injectDependencies must have run first. Passing this fragment to
     * ViewModelProviders.of scopes the view model to the fragment, so it survives configuration
     * changes.
     */
    @Override
    protected void bindViewModel() {
        Bundle arguments = getArguments();
        if(arguments != null) mDestinationCountry = getCountry(arguments);
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AbroadViewModel.class);
    }

    /**
     * Fills mViewModelFactory through the abroad flow component, which bindViewModel needs.
     */
    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getAbroadFlowComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_abroad_italy_fix, container, false);
    }

    /**
     * The header is rebuilt on every resume, so returning to this screen restores the back link
     * with the abroad title and hides notifications and the menu.
     */
    @Override
    public void onResume() {
        super.onResume();
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder()
                .setShowBackVisible(getString(R.string.abroad_main_title))
                .setHideNotifications()
                .setHideMenu()
                .build());
    }

    /**
     * Views are looked up before setupViews writes to them, and the observers come last so that
     * any result lands on views that are already initialised.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setupViews();
        setupObservers();
    }

    /**
     * Sends the destination country name, so mDestinationCountry must already be set from the
     * arguments.
     */
    @Override
    protected void trackScreen() {
        mViewModel.trackItalyFixScreen(mDestinationCountry.getName());
    }
}
