/*
 * Shows one roaming country's details and its providers. newInstance packs a Country into string
 * arguments, onCreateView rebuilds it, and onViewCreated finds the views, fills the fixed texts,
 * builds the provider list and starts observing. The line number comes from the view model's
 * current line. The provider list and the zone label come from a detail request that is started
 * each time the view model's unfolded line emits a non-null line. Tapping a provider tracks the
 * detail screen and then opens the detail dialog through the view model, both with the provider's
 * id.
 */
package it.wind.valvoNix.flows.offer.abroadflow.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import firebase.Resource2;
import firebase.Success;
import app.roaming.FromAbroadDetailData;
import app.roaming.Country;
import app.roaming.TelecomOperator;
import app.model2.Line;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.offer.abroadflow.view.adapter.ProvidersAndServicesAdapter;
import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.AbroadViewModel;
import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.factory.AbroadViewModelFactory;

import java.util.List;

import javax.inject.Inject;

public class AbroadProviderFragment extends WindFragment
{
    /**
     * Set by the members injector. bindViewModel reads it, so injection has to happen before the
     * view model is bound.
     */
    @Inject
    public AbroadViewModelFactory mViewModelFactory;
    private AbroadViewModel mViewModel;
    private TextView mLineNumber;
    /**
     * Rebuilt from the arguments in onCreateView. Its id keys the detail request, and its name and
     * prefixes fill the header texts.
     */
    private Country mStartCountry;
    private TextView mCountry;
    private TextView mCountryZone;
    private TextView mPrefixForCountry;
    private TextView mPrefixForItaly;
    private RecyclerView mProvidersAndServices;
    /**
     * Created in setupViews. It is given the operator list from each successful detail response.
     */
    private ProvidersAndServicesAdapter mProvidersAndServicesAdapter;
    /********************************************

     * ----------------- Create --------------

     ********************************************/

    @NonNull
    public static AbroadProviderFragment newInstance(@NonNull Country startCountry)
    {
        AbroadProviderFragment fragment = new AbroadProviderFragment();

        // Only these eight string fields travel through the arguments. Each key must match the one
        // read in getCountry exactly, or the rebuilt country gets "" for that field.
        Bundle arguments = new Bundle();
        arguments.putString("country_id", startCountry.getId());
        arguments.putString("geo_id",
                startCountry.getGeoZoneId());
        arguments.putString("sms_available",
                startCountry.getSmsAvailable());
        arguments.putString("mms_available",
                startCountry.getMmsAvailable());
        arguments.putString("country_name",
                startCountry.getName());
        arguments.putString("data_available",
                startCountry.getDataAvailable());
        arguments.putString("prefix_country",
                startCountry.getPrefix());
        arguments.putString("prefix_italy",
                startCountry.getPrefixItaly());
        fragment.setArguments(arguments);

        return fragment;
    }

    /********************************************

     * ----------------- Country --------------

     ********************************************/

    private Country getCountry(@NonNull final Bundle arguments)
    {
        // Bundle.getString with a default returns "" both for a missing key and for a stored null.
        // For example, a start country whose prefix was null comes back with prefix "".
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

    /********************************************

     * ------------- Fragment Lifecycle -------

     ********************************************/

    @Override
    public void injectDependencies()
    {
        // Fills mViewModelFactory through the abroad flow component.
        DaggerManager.getInstance().getAbroadFlowComponent().inject(this);
    }

    @Override
    protected void bindViewModel()
    {
        // ViewModelProviders scopes the view model to this fragment, so the same AbroadViewModel
        // instance is returned for as long as the fragment is kept. The factory is used only when
        // that instance is first built.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AbroadViewModel.class);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        Bundle arguments = getArguments();
        // With no arguments, mStartCountry is not set here.
        if (arguments != null)
        {
            mStartCountry = getCountry(arguments);
        }
        return inflater.inflate(R.layout.fragment_abroad_provider, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // findViews must run first because setupViews writes to the found views. setupObservers
        // must come after setupViews because its callbacks fill the adapter that setupViews
        // creates.
        findViews(view);
        setupViews();
        setupObservers();
    }

    /********************************************

     * --------------------- Setup ------------

     ********************************************/

    private void findViews(@NonNull View view)
    {
        mLineNumber = (TextView) view.findViewById(R.id.line_number);
        mCountry = (TextView) view.findViewById(R.id.abroad_provider_country_name_label);
        mCountryZone = (TextView) view.findViewById(R.id.abroad_provider_zone_value);
        mPrefixForItaly = (TextView) view.findViewById(R.id.abroad_provider_prefix_for_italy_value);
        mPrefixForCountry = (TextView) view.findViewById(R.id.abroad_provider_prefix_for_country_value);
        mProvidersAndServices = (RecyclerView) view.findViewById(R.id.abroad_provider_providers_and_services);
    }

    private void setupViews()
    {
        // The header texts come straight from the arguments, before any response arrives.
        mCountry.setText(mStartCountry.getName());
        mPrefixForCountry.setText(mStartCountry.getPrefix());
        mPrefixForItaly.setText(mStartCountry.getPrefixItaly());
        mProvidersAndServicesAdapter = new ProvidersAndServicesAdapter(getArchBaseActivity(),
                provider -> {
                    // The click is tracked before the dialog is opened, and both calls use the
                    // same provider id.
                    mViewModel.trackProviderDetailScreen(provider.getId());
                    mViewModel.goToFromAbroadDetailDialog(provider.getId());
                });
        mProvidersAndServices.setAdapter(mProvidersAndServicesAdapter);
    }

    private void setupObservers()
    {
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so
        // they never reach views from an earlier onCreateView. A null line leaves the shown number
        // as it is.
        mViewModel.getCurrentLine().observe(getViewLifecycleOwner(), (Line line) ->
        {
            if (line != null)
            {
                mLineNumber.setText(line.getMsisdn());
            }
        });

        // The detail request needs the line's options and tariff plan, so it is made only
        // once a non-null unfolded line arrives. It is keyed by the start country's id.
        mViewModel.getUnfoldedLine(getContext()).observe(getViewLifecycleOwner(), (Line currentLine) ->
        {
            if (currentLine != null)
            {
                // The request uses the start country's id together with this line's options and
                // tariff plan.
                mViewModel.getFromAbroadDetailData(mStartCountry.getId(),
                        currentLine.getOptions(),
                        currentLine.getTariffPlan()).observe(getViewLifecycleOwner(), (Resource2<FromAbroadDetailData> resourceDetailData) ->
                {
                    // Any resource that is not a Success is ignored, so the list and the zone
                    // label keep whatever they last showed.
                    if (resourceDetailData instanceof Success)
                    {
                        FromAbroadDetailData detailData = resourceDetailData.getData();
                        if (detailData != null)
                        {
                            List<TelecomOperator> providersInfo = detailData.getTelecomOperators();
                            mProvidersAndServicesAdapter.setTelecomOperatorList(providersInfo);

                            // The zone label uses the country returned in the response, not the
                            // geo id carried in the arguments.
                            Country country = detailData.getCountry();
                            if (country != null)
                            {
                                String geoId = country.getGeoZoneId();

                                // geo id "7" is the EU zone, "5" the San Marino zone
                                if ("7".equals(geoId))
                                {
                                    mCountryZone.setText(getString(R.string.abroad_ue_zone_short));
                                }
                                else if ("5".equals(geoId))
                                {
                                    mCountryZone.setText(getString(R.string.abroad_sm_zone));
                                }
                                else
                                {
                                    // Any other zone id is shown as its raw value. For example,
                                    // "3" appears as "3", and an empty id leaves the label empty.
                                    mCountryZone.setText(geoId);
                                }
                            }
                        }
                    }
                });
            }
        });
    }
}
