/*
 * Shows the call zone lists that apply to a roaming country. The roaming zones go into a
 * RecyclerView, and the Europe, Sm, two, three and four zone lists go into five text views.
 * newInstance packs the start Country into string arguments, onCreateView rebuilds it, and
 * onViewCreated finds the views, sets up the adapter and observes the view model's unfolded line.
 * Each non-null line starts a new zone request keyed by the country id and the line's options and
 * tariff plan, and drops the observers of any earlier request. Each successful response then
 * refills all six views.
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
import androidx.recyclerview.widget.RecyclerView;

import firebase.Resource2;
import firebase.Success;
import app.roaming.FromAbroadData;
import app.roaming.Country;
import app.roaming.CallZoneMatrix;
import app.model2.Line;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.offer.abroadflow.view.adapter.ZonesAdapter;
import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.AbroadViewModel;
import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.factory.AbroadViewModelFactory;

import javax.inject.Inject;

public class AbroadZonesFragment extends WindFragment
{
    /**
     * Set by the members injector. bindViewModel reads it, so injection has to happen first.
     */
    @Inject
    public AbroadViewModelFactory mViewModelFactory;
    private AbroadViewModel mViewModel;
    /**
     * Each of these five texts shows one zone list from the response, with its brackets removed.
     */
    private TextView mThree;
    private TextView mFour;
    private TextView mTwo;
    private TextView mSm;
    private TextView mUe;
    private RecyclerView mZones;
    private ZonesAdapter mZonesAdapter;
    /**
     * Rebuilt from the arguments in onCreateView. Its id keys every zone request.
     */
    private Country mStartCountry;
    /**
     * Holds the LiveData of the latest zone request, so that its observers can be removed when a
     * new line starts another request. It stays null until the first non-null line arrives.
     */
    private LiveData<Resource2<FromAbroadData>> mFromAbroadData;

    /********************************************

     * ----------------- Create --------------

     ********************************************/

    @NonNull
    public static AbroadZonesFragment newInstance(@NonNull Country startCountry)
    {
        AbroadZonesFragment fragment = new AbroadZonesFragment();

        // Each key must match the one read in getCountry exactly, or the rebuilt country gets ""
        // for that field.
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
        // For example, a start country with a null name comes back named "".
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
        DaggerManager.getInstance().getAbroadFlowComponent().inject(this);
    }

    @Override
    protected void bindViewModel()
    {
        // ViewModelProviders scopes the view model to this fragment, so the same instance is
        // returned for as long as the fragment is kept.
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
        return inflater.inflate(R.layout.fragment_abroad_zones, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        // findViews must run first. setupViews then has to create the adapter before
        // setupObservers, because the response callback fills that adapter.
        setupViews();
        setupObservers();
    }

    /********************************************

     * --------------------- Setup ------------

     ********************************************/

    private void findViews(@NonNull View view)
    {
        mUe = (TextView) view.findViewById(R.id.abroad_zones_ue_value);
        mSm = (TextView) view.findViewById(R.id.abroad_zones_sm_value);
        mZones = (RecyclerView) view.findViewById(R.id.abroad_zones);
        mTwo = (TextView) view.findViewById(R.id.abroad_zones_two_value);
        mFour = (TextView) view.findViewById(R.id.abroad_zones_four_value);
        mThree = (TextView) view.findViewById(R.id.abroad_zones_three_value);
    }

    private void setupViews()
    {
        mZonesAdapter = new ZonesAdapter(getArchBaseActivity());
        // The adapter starts empty and receives the roaming zones from each successful response.
        mZones.setAdapter(mZonesAdapter);
    }

    private void setupObservers()
    {
        // The zone request is keyed by the start country's id and the line's options and tariff
        // plan. It is made only once a non-null unfolded line arrives.
        mViewModel.getUnfoldedLine(getContext()).observe(getViewLifecycleOwner(), (Line currentLine) ->
        {
            if (currentLine != null)
            {
                // Without this step, each new line would add another observer. An older request
                // could then still write its result into the same views after a newer one.
                if (mFromAbroadData != null)
                {
                    mFromAbroadData.removeObservers(getViewLifecycleOwner());
                }
                mFromAbroadData = mViewModel.getFromAbroadData(mStartCountry.getId(),
                        currentLine.getOptions(),
                        currentLine.getTariffPlan());
                mFromAbroadData.observe(getViewLifecycleOwner(), (Resource2<FromAbroadData> resourceAbroadData) ->
                {
                    // Any resource that is not a Success is ignored, so all six views keep what
                    // they last showed.
                    if (resourceAbroadData instanceof Success)
                    {
                        FromAbroadData abroadData = resourceAbroadData.getData();
                        if (abroadData != null)
                        {
                            CallZoneMatrix zones = abroadData.getCallZoneMatrix();
                            if (zones != null)
                            {
                                // list texts are shown without their brackets
                                mZonesAdapter.setCallZoneMatrix(zones.getRoamingCallZones());
                                // For example, if a list's toString gives "[1, 2]", the text
                                // becomes "1, 2". replace removes every bracket, including any
                                // inside the items' own text.
                                mUe.setText(zones.getEuropeCallZones()
                                        .toString()
                                        .replace("[", "")
                                        .replace("]", ""));
                                mSm.setText(zones.getSmCallZones()
                                        .toString()
                                        .replace("[", "")
                                        .replace("]", ""));
                                mTwo.setText(zones.getCallZoneTwo()
                                        .toString()
                                        .replace("[", "")
                                        .replace("]", ""));
                                mThree.setText(zones.getCallZoneThree()
                                        .toString()
                                        .replace("[", "")
                                        .replace("]", ""));
                                mFour.setText(zones.getCallZoneFour()
                                        .toString()
                                        .replace("[", "")
                                        .replace("]", ""));
                            }
                        }
                    }
                });
            }
        });
    }
}
