/*
 * Screen that lists the cities offering tickets, with a type-ahead search and a separate list of
 * favorite cities. After the view is created it observes the city list from the view model. Only
 * after a successful city list does it start observing favorites, which are matched against that
 * list by numeric id. Both lists are sorted by name and drawn by adding each adapter row to a
 * LinearLayout. Tapping a city, a search suggestion or a favorite selects it in the view model,
 * and the back key routes according to the last city-availability value.
 */
package app.myticket.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment2;
import app.di2.DaggerManager;
import app.header.HeaderConfig;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.services.ServicesViewModelFactory;
import app.ticket.TicketEntry;
import app.ticket.TicketFavorite;

import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import myticket.MyTicketViewModel;

import ticket.adapter.TicketArrayAdapter;
import ticket.adapter.TicketListAdapter;

public class MyTicketFragment extends BaseFragment2 {

    /**
     * Suggestions appear after a single typed character.
     */
    public static final int DEFAULT_THRESHOLD = 1;
    public TextView descriptionText;
    public LinearLayout citiesListLayout;
    public LinearLayout favoritesLayout;
    public RelativeLayout favoritesRelativeLayout;
    public AutoCompleteTextView citySearchText;
    public TicketListAdapter cityListAdapter;
    public TicketArrayAdapter searchAdapter;
    public TicketListAdapter favoritesAdapter;
    public MyTicketViewModel viewModel;
    /**
     * Kept so that onFavoritesChanged can read the latest city list; observeData assigns it before
     * favorites are observed.
     */
    public LiveData<Resource2<List<TicketEntry>>> cityEntriesLiveData;
    /**
     * Stays null until getCityAvailable emits, and back handling depends on it.
     */
    public Boolean loggedIn;

    public Observer<List<TicketFavorite>> favoritesObserver = this::onFavoritesChanged;
    public Observer<Resource2<List<TicketEntry>>> entriesObserver = this::onCitiesResult;
    public Comparator<TicketEntry> nameComparator = MyTicketFragment::compareByName;

    @Inject
    public ServicesViewModelFactory viewModelFactory;

    private void onLoggedInChanged(Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * Favorites are observed only after the cities arrive, because onFavoritesChanged resolves
     * each favorite against this list. Later successes register the same observer with the same
     * owner again, which LiveData ignores.
     */
    private void onCitiesResult(Resource2<List<TicketEntry>> result) {
        if (result instanceof Success) {
            List<TicketEntry> cities = result.getData();

            if(cities != null) {
                showCities(cities);
                viewModel.getFavorites().observe(getViewLifecycleOwner(), favoritesObserver);
            }
        } else if (result instanceof Failure) {
            viewModel.postError(getContext(), result);
        }
    }

    private void onSearchItemClick(AdapterView parent, View view, int position, long id) {
        // The item is read from the adapter rather than the full list, because the position refers
        // to the filtered suggestions on screen.
        TicketEntry entry = ((TicketArrayAdapter) citySearchText.getAdapter()).getItem(position);
        if(entry != null) {
            viewModel.selectEntry(entry);
            citySearchText.setText(entry.getName());
        }
    }

    @Override
    public boolean onBackPressed2() {
        // Until an availability value arrives, the key is left unhandled (false). After that the
        // fragment consumes it and navigates to the dashboard or the on-boarding route.
        if(loggedIn != null) {
            if (loggedIn) {
                viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
            } else {
                viewModel.navigateTo(RootCoordinator.Route.ON_BOARDING);
            }

            return true;
        }

        return false;
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getWalletComponent().injectMyTicketView(this);
    }

    @Override
    public void initFragment() {
        viewModel.trackMyTicket();
    }

    @Override
    public void onAttachInit() {
        // Needs viewModelFactory, so injectDependencies2 must already have run.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(MyTicketViewModel.class);
    }

    public final void bindViews(@NonNull View view) {
        descriptionText = (TextView) view.findViewById(R.id.my_ticket_description_text_view);
        citiesListLayout = (LinearLayout) view.findViewById(R.id.my_ticket_cities_list_linear_layout);
        favoritesLayout = (LinearLayout) view.findViewById(R.id.my_ticket_favorites_linear_layout);
        favoritesRelativeLayout = (RelativeLayout) view.findViewById(R.id.my_ticket_favorites_relative_layout);
        citySearchText = (AutoCompleteTextView) view.findViewById(R.id.my_ticket_search_auto_complete_text_view);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_ticket, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The order matters. Views must be bound before setupAdapters uses citySearchText, and the
        // adapters must exist before observeData delivers cities to showCities.
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupAdapters();
        observeData();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.setHeader(new HeaderConfig.Builder().build());

        // Clears any leftover search text each time the screen resumes.
        if (citySearchText != null) {
            citySearchText.setText("");
        }
    }

    /**
     * Builds the favorites list from the current city list. Example: favorites with city ids 3 and
     * 9, and cities with ids "3" and "5", give one entry, a copy of city 3 marked as favorite;
     * favorite 9 has no matching city and is dropped. A failed city result posts one error per
     * favorite. An empty favorites list shows the description.
     */
    public final void onFavoritesChanged(@NonNull final List<TicketFavorite> favorites) {
        List<TicketEntry> entries = new ArrayList<>();

        for (TicketFavorite favorite : favorites) {
            Resource2<List<TicketEntry>> result = cityEntriesLiveData.getValue();

            if (result instanceof Success) {
                List<TicketEntry> list = result.getData();

                if (list != null) {
                    for (TicketEntry entry : list) {
                        if (Integer.parseInt(entry.getId()) == favorite.getCityId()) {
                            // The flag is set on a copy, so the entry held in the city list is not
                            // changed here.
                            TicketEntry copy = entry.copyNotFavorite();
                            copy.setFavorite(true);
                            entries.add(copy);
                            break;
                        }
                    }
                }
            } else if (result instanceof Failure) {
                viewModel.postError(getContext(), result);
            }
        }

        showFavorites(entries);
    }

    public final void observeData() {
        // Stored before observing, so that favorites can later read its current value.
        cityEntriesLiveData = viewModel.getTickets();
        cityEntriesLiveData.observe(getViewLifecycleOwner(), entriesObserver);
        // This stream feeds loggedIn, which back navigation uses.
        viewModel.getCityAvailable().observe(getViewLifecycleOwner(), this::onLoggedInChanged);
    }

    public final void setupAdapters() {
        cityListAdapter = new TicketListAdapter(getArchActivity(), new ArrayList<>());
        cityListAdapter.setListener(new TicketListAdapter.OnTicketClickListener() {
            @Override
            public void onTicketSelected(@NonNull TicketEntry entry) {
                viewModel.selectEntry(entry);
            }

            @Override
            public void onDeleteTicket(@NonNull TicketEntry entry) {
            }
        });
        searchAdapter = new TicketArrayAdapter(getArchActivity(), R.layout.item_my_ticket_spinner, new ArrayList<>());

        // Requires bindViews to have run first, because citySearchText is null before that.
        citySearchText.setText("");
        citySearchText.setAdapter(searchAdapter);
        citySearchText.setThreshold(DEFAULT_THRESHOLD);
        citySearchText.setOnItemClickListener((AdapterView.OnItemClickListener) (parent, view, position, id) -> onSearchItemClick(parent, view, position, id));

        favoritesAdapter = new TicketListAdapter(getArchActivity(), new ArrayList<>());
        favoritesAdapter.setListener(new TicketListAdapter.OnTicketClickListener() {
            @Override
            public void onTicketSelected(@NonNull TicketEntry entry) {
                viewModel.selectEntry(entry);
            }

            @Override
            public void onDeleteTicket(@NonNull TicketEntry entry) {
                // The favorite to remove is built from the city's numeric id with 0 as the ticket
                // id.
                viewModel.removeFavorite(new TicketFavorite(Integer.parseInt(entry.getId()), 0));
            }
        });
    }

    public final void showCities(@NonNull final List<TicketEntry> entries) {

        // Sorts the received list in place, so the caller's list is reordered too.
        Collections.sort(entries, nameComparator);

        cityListAdapter.updateTickets(entries);
        searchAdapter.replaceTickets(entries);
        citySearchText.setAdapter(searchAdapter);
        // The rows are rebuilt from scratch. The old views are removed and each adapter position
        // is built again, with no view reuse because convertView is passed as null.
        citiesListLayout.removeAllViews();
        for (int i = 0; i < cityListAdapter.getCount(); i++) {
            citiesListLayout.addView(cityListAdapter.getView(i, null, citiesListLayout));
        }
    }

    public final void showFavorites(@NonNull final List<TicketEntry> entries) {

        Collections.sort(entries, nameComparator);

        favoritesAdapter.updateTickets(entries);
        favoritesLayout.removeAllViews();
        for (int i = 0; i < entries.size(); i++) {
            favoritesLayout.addView(favoritesAdapter.getView(i, null, favoritesLayout));
        }

        // With no favorites, the favorites section is hidden and the description is shown; with
        // any favorites, the reverse.
        favoritesLayout.setVisibility(entries.isEmpty() ? View.GONE : View.VISIBLE);
        favoritesRelativeLayout.setVisibility(entries.isEmpty() ? View.GONE : View.VISIBLE);
        descriptionText.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);

    }

    /**
     * Any exception during the comparison, such as a null name, makes the two entries compare as
     * equal instead of failing the sort.
     */
    public static int compareByName(TicketEntry tE1, TicketEntry tE2) {
        try {
            return tE1.getName().compareTo(tE2.getName());
        } catch (Throwable t) {
            return 0;
        }
    }
}
