/*
 * Lists all cities sorted by name, suggests cities in a search field, and shows a favorites
 * section built from stored favorites; tapping any city opens its detail through the view model.
 * onViewCreated finds the views, builds the three adapters, then observes the cities LiveData,
 * which it keeps in mCities. The first successful city list fills the list and the search adapter,
 * and only then does observation of favorites start; retrieveFavorites matches those favorites
 * against mCities. Back press routes to the dashboard or onboarding, depending on the last hasUser
 * value.
 */
package it.wind.valvoNix.flows.myticket.myticketflow.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import it.wind.valvoNix.windmanager.model.myticket.MyTicketEntry;
import app.ticket.TicketFavorite;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.Constants;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myticket.myticketflow.view.adapter.MyTicketAdapter;
import it.wind.valvoNix.flows.myticket.myticketflow.view.adapter.MyTicketFilterAdapter;
import it.wind.valvoNix.flows.myticket.myticketflow.viewmodel.MyTicketViewModel;
import it.wind.valvoNix.flows.myticket.myticketflow.viewmodel.factory.MyTicketViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class MyTicketFragment extends WindFragment {

    /**
     * AutoCompleteTextView threshold: suggestions appear once one character has been typed.
     */
    private final static int AUTO_COMPLETE_THRESHOLD = 1;

    private TextView mDescriptionTextView;

    private LinearLayout mFavoritesLinearLayout;

    private LinearLayout mCitiesLinearLayout;

    private RelativeLayout mFavoritesRelativeLayout;

    private AutoCompleteTextView mAutoCompleteTextView;

    private MyTicketViewModel mViewModel;

    @Inject
    public MyTicketViewModelFactory mViewModelFactory;

    private MyTicketAdapter mCitiesAdapter;

    private MyTicketFilterAdapter mCitiesFilterAdapter;

    private MyTicketAdapter mFavoritesAdapter;

    /**
     * Null until the hasUser LiveData emits; while it is null, onBackPressed returns false and
     * does not route.
     */
    private Boolean mHasUser;

    /**
     * Kept so retrieveFavorites can read the latest cities value instead of receiving it as an
     * argument.
     */
    private LiveData<Resource2<List<MyTicketEntry>>> mCities;

    private Observer<List<TicketFavorite>> mFavoritesObserver = this::retrieveFavorites;

    /**
     * Favorites are observed only after a successful non-null city list, so retrieveFavorites
     * finds cities in mCities.
     */
    private Observer<Resource2<List<MyTicketEntry>>> mMyTicketListObserver = entries -> {
        if (entries instanceof Success) {
            final List<MyTicketEntry> myTicketEntries = entries.getData();
            if (myTicketEntries != null) {
                updateCities(myTicketEntries);
                mViewModel.getMyTicketFavorites().observe(getViewLifecycleOwner(), mFavoritesObserver);
            }
        } else if (entries instanceof Failure) {
            mViewModel.postError(getContext(), entries);
        }
    };

    /**
     * Orders by name with String.compareTo, which is case-sensitive: "Bari" sorts before "ancona".
     * A comparison that throws, such as on a null name, counts the two entries as equal.
     */
    private Comparator<MyTicketEntry> myTicketEntryComparator = (o1, o2) -> {
        int result = 0;

        try {
            result = o1.getName().compareTo(o2.getName());
        } catch (Throwable t) {

        }

        return result;
    };

    private void findViews(@NonNull final View view) {
        mDescriptionTextView = view.findViewById(R.id.my_ticket_description_text_view);
        mCitiesLinearLayout = view.findViewById(R.id.my_ticket_cities_list_linear_layout);
        mFavoritesLinearLayout = view.findViewById(R.id.my_ticket_favorites_linear_layout);
        mFavoritesRelativeLayout = view.findViewById(R.id.my_ticket_favorites_relative_layout);
        mAutoCompleteTextView = view.findViewById(R.id.my_ticket_search_auto_complete_text_view);
    }

    /**
     * Each favorite is matched against the loaded cities by numeric id. Favorites with no matching
     * city are dropped. Copies are marked as favorite so the entries in the cities list keep their
     * own flag. If cities hold a Failure, it is posted once per favorite. An empty result shows the
     * description instead of the favorites section.
     */
    private void retrieveFavorites(@NonNull final List<TicketFavorite> myTicketFavorites) {
        final List<MyTicketEntry> myTicketEntries = new ArrayList<>();
        for (TicketFavorite myTicketFavorite : myTicketFavorites) {

            // The cities value is read again for each favorite.
            final Resource2<List<MyTicketEntry>> resource = mCities.getValue();
            if (resource instanceof Success) {
                final List<MyTicketEntry> entries = resource.getData();
                if (entries != null) {
                    for (MyTicketEntry myTicketEntry : entries) {
                        // City ids must be numeric strings, or parseInt throws.
                        if (Integer.parseInt(myTicketEntry.getId()) == myTicketFavorite.getCityId()) {
                            final MyTicketEntry copy = myTicketEntry.copy();
                            copy.setFavorite(true);
                            myTicketEntries.add(copy);
                            // Stops at the first city with that id, so each favorite adds at most
                            // one copy.
                            break;
                        }
                    }
                }
            } else if (resource instanceof Failure) {
                mViewModel.postError(getContext(), resource);
            }
        }
        // Runs even for an empty list so the favorites section gets hidden.
        updateFavorites(myTicketEntries);
    }

    private void setupObservers() {
        mCities = mViewModel.getCities();
        // Tied to the view lifecycle, so these observers are removed with the view and added again
        // when onViewCreated runs for a new view.
        mCities.observe(getViewLifecycleOwner(), mMyTicketListObserver);
        mViewModel.hasUser().observe(getViewLifecycleOwner(), hasUser -> mHasUser = hasUser);
    }

    private void setupViews() {
        // Starts empty; updateCities fills it. Tapping a city opens its detail.
        mCitiesAdapter = new MyTicketAdapter(getArchBaseActivity(), new ArrayList<>());
        mCitiesAdapter.setOnClickListener(new MyTicketAdapter.OnMyTicketClickListener() {
            @Override
            public void onItemClickListener(@NonNull MyTicketEntry myTicketEntry) {
                mViewModel.showDetail(myTicketEntry);
            }

            @Override
            public void onRemoveFavorite(@NonNull MyTicketEntry myTicketEntry) {
            }
        });

        // Suggestion source for the search field, also filled by updateCities.
        mCitiesFilterAdapter = new MyTicketFilterAdapter(getArchBaseActivity(), R.layout.item_my_ticket_spinner, new ArrayList<>());
        mAutoCompleteTextView.setText(Constants.EMPTY_STRING);
        mAutoCompleteTextView.setAdapter(mCitiesFilterAdapter);
        mAutoCompleteTextView.setThreshold(AUTO_COMPLETE_THRESHOLD);
        mAutoCompleteTextView.setOnItemClickListener((parent, view, position, id) -> {
            // Reads the item from the adapter attached at that moment, the one updateCities last
            // set.
            final MyTicketEntry myTicketEntry = ((MyTicketFilterAdapter) mAutoCompleteTextView.getAdapter()).getItem(position);
            if (myTicketEntry != null) {
                mViewModel.showDetail(myTicketEntry);
                // Puts the chosen name into the field after navigating; onResume clears it again.
                mAutoCompleteTextView.setText(myTicketEntry.getName());
            }
        });

        mFavoritesAdapter = new MyTicketAdapter(getArchBaseActivity(), new ArrayList<>());
        mFavoritesAdapter.setOnClickListener(new MyTicketAdapter.OnMyTicketClickListener() {
            @Override
            public void onItemClickListener(@NonNull MyTicketEntry myTicketEntry) {
                mViewModel.showDetail(myTicketEntry);
            }

            @Override
            public void onRemoveFavorite(@NonNull MyTicketEntry myTicketEntry) {
                // Only the city id is taken from the entry; the ticket id is passed as 0.
                mViewModel.removeMyTicketFavorite(new TicketFavorite(Integer.parseInt(myTicketEntry.getId()), 0));
            }
        });
    }

    private void updateCities(@NonNull final List<MyTicketEntry> cities) {
        // Sorts the given list in place before both adapters are reset with it.
        Collections.sort(cities, myTicketEntryComparator);
        mCitiesAdapter.resetList(cities);
        mCitiesFilterAdapter.resetList(cities);
        mAutoCompleteTextView.setAdapter(mCitiesFilterAdapter);
        // Rows go straight into a LinearLayout, one getView call per entry with no recycled view;
        // clearing first keeps a re-emitted list from adding duplicate rows.
        mCitiesLinearLayout.removeAllViews();
        for (int i = 0; i < mCitiesAdapter.getCount(); i++) {
            mCitiesLinearLayout.addView(mCitiesAdapter.getView(i, null, mCitiesLinearLayout));
        }
    }

    private void updateFavorites(@NonNull final List<MyTicketEntry> favorites) {
        Collections.sort(favorites, myTicketEntryComparator);
        mFavoritesAdapter.resetList(favorites);
        mFavoritesLinearLayout.removeAllViews();
        for (int i = 0; i < favorites.size(); i++) {
            mFavoritesLinearLayout.addView(mFavoritesAdapter.getView(i, null, mFavoritesLinearLayout));
        }

        // Example: an empty favorites list hides both favorites containers and shows the
        // description; one or more favorites do the reverse.
        mFavoritesLinearLayout.setVisibility(favorites.isEmpty() ? View.GONE : View.VISIBLE);
        mFavoritesRelativeLayout.setVisibility(favorites.isEmpty() ? View.GONE : View.VISIBLE);
        mDescriptionTextView.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MyTicketViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getMyTicketFlowComponent().inject(this);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when a route was chosen, meaning the back press was handled here.
        if (mHasUser != null) {
            if (mHasUser) {
                mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
            } else {
                mViewModel.goTo(RootCoordinator.Route.ON_BOARDING);
            }
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_ticket, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Default header, with none of the options the detail screen sets.
        final DalvaRaHeader dalvaRaHeader = new DalvaRaHeader.Builder().build();
        mViewModel.setCurrentHeader(dalvaRaHeader);
        // Guarded because the view may not exist yet; clears any search text left from an earlier
        // selection.
        if (mAutoCompleteTextView != null) {
            mAutoCompleteTextView.setText(Constants.EMPTY_STRING);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setupViews uses the found views, and setupObservers must come after the
        // adapters exist, since its callbacks fill them.
        findViews(view);
        setupViews();
        setupObservers();
    }

    @Override
    protected void trackScreen() {
        mViewModel.trackMyTicketScreen();
    }
}
