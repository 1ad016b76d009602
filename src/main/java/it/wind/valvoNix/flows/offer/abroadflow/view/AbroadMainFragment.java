/*
 * Shows the roaming destinations screen: tabs for calling from Italy or from abroad, a pager of
 * continents, a spinner with one continent's countries, and a search field that autocompletes over
 * all countries. onViewCreated sets up the views, then the adapters, then the listeners and
 * finally the view-model observers, because each step uses what the one before it creates. The
 * current line decides which tabs exist and whether the line is mobile, and the unfolded line
 * decides which continents are loaded. Picking a country from the spinner or from the autocomplete
 * passes the mobile flag, the selected tab and the country to the view model for the detail
 * screen. Page changes and tab changes reset the spinner.
 */
package it.wind.valvoNix.flows.offer.abroadflow.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import it.wind.valvoNix.windmanager.model.abroad.Continent;
import app.roaming.Country;
import app.brand.SessionState;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.offer.abroadflow.arch.data.AbroadFlowParam;
import it.wind.valvoNix.flows.offer.abroadflow.view.adapter.ContinentAdapter;
import it.wind.valvoNix.flows.offer.abroadflow.view.adapter.CountryAdapter;
import it.wind.valvoNix.flows.offer.abroadflow.view.adapter.CountryFilterAdapter;
import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.AbroadViewModel;
import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.factory.AbroadViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.ui.TabSelectedBoldListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class AbroadMainFragment extends WindFragment {

    static final String BUNDLE_DATA = "data_available";
    static final String BUNDLE_SMS = "sms_available";
    static final String BUNDLE_MMS = "mms_available";
    static final String BUNDLE_COUNTRY_NAME = "country_name";
    static final String BUNDLE_COUNTRY_ID = "country_id";
    static final String BUNDLE_COUNTRY_PREFIX = "prefix_country";
    static final String BUNDLE_COUNTRY_PREFIX_ITALY = "prefix_italy";
    static final String BUNDLE_GEO_ID = "geo_id";

    /**
     * Argument key for the starting tab index: newInstance writes it and onViewCreated reads it
     * into mDefaultTab.
     */
    public static final String BUNDLE_TAB_POSITION = "tab_position";

    /**
     * The autocomplete shows suggestions only after this many characters are typed.
     */
    private static final int AUTO_COMPLETE_THRESHOLD = 2;
    /**
     * Passed to the spinner adapter's setSelection to clear the selected country after a new
     * country list, a search or a tab change.
     */
    private static final int INVALID_POSITION = -1;

    @Inject
    public AbroadViewModelFactory mViewModelFactory;

    private AbroadViewModel mViewModel;
    private ImageView mLeftArrow;
    private ImageView mRightArrow;


    private ViewPager mViewPager;
    private AutoCompleteTextView mAutoComplete;
    private Spinner mSpinner;
    private TabLayout mTabLayout;
    private ContinentAdapter mContinentAdapter;
    /**
     * The last continent list the view model emitted; filterValue searches it and treats null as
     * having no countries.
     */
    private List<Continent> mContinents;
    private CountryFilterAdapter mCountryFilterAdapter;
    private CountryAdapter mSpinnerAdapter;
    private View mAbroadSearchIcon;
    /**
     * Copied from the current line on each emission and passed to goToDetail; it stays false until
     * the first emission.
     */
    private boolean isMobile = false;
    /**
     * Index of the tab to select once the tabs are built; it is 0 when the fragment has no
     * arguments.
     */
    private int mDefaultTab = 0;
    /**
     * Continents source currently observed, so its observers can be dropped when it is replaced.
     */
    private LiveData<List<Continent>> mContinentsSource;

    @NonNull
    public static AbroadMainFragment newInstance(@NonNull final AbroadFlowParam params) {
        // Only params.getTab() is stored in the arguments.
        Bundle args = new Bundle();
        AbroadMainFragment fragment = new AbroadMainFragment();
        args.putInt(BUNDLE_TAB_POSITION, params.getTab());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViewModel() {
        // Scopes the view model to this fragment and builds it through the injected factory.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AbroadViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getAbroadFlowComponent().inject(this);
    }

    @Override
    public boolean onBackPressed() {
        // Back always goes to the dashboard route and returns true, so the press counts as
        // handled.
        mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_abroad_main, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset Header.
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().build());
        // Set a Header showing the change line number control.
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder()
                .setShowChangeLineNumber()
                .build());
    }

    @Override
    public void onViewCreated(@NonNull final View view,
                              @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Get the params from the bundle.
        Bundle args = getArguments();
        if (args != null) {
            mDefaultTab = args.getInt(BUNDLE_TAB_POSITION);
        }
        // The order matters: setupViews needs the views found here, setupListeners uses the
        // adapters that setupViews creates, and the observers come last because their callbacks
        // update those adapters and tabs.
        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();
    }

    /**
     * Collects every country, across all continents, whose name contains inputText with case
     * ignored, and shows them in the spinner; for example "ger" matches both "Germany" and
     * "Algeria". A null or empty input, or no continents yet, gives an empty list. The prompt then
     * switches to the nothing-selected text, the selection is cleared, and the spinner opens so
     * the matches show at once.
     */
    private void filterValue(String inputText) {
        List<Country> countries = new ArrayList<>();

        if (mContinents != null) {
            for (Continent continent : mContinents) {
                for (Country country : continent.getCountries()) {
                    // Skips null countries and countries without a name; both strings are
                    // upper-cased with the default locale before the substring test.
                    if (!TextUtils.isEmpty(inputText)
                            && country != null
                            && !TextUtils.isEmpty(country.getName())
                            && country.getName().toUpperCase().contains(inputText.toUpperCase())) {
                        countries.add(country);
                    }
                }
            }
        }
        mSpinnerAdapter.setCountryList(countries);
        mSpinner.setPrompt(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                getString(R.string.abroad_spinner_nothing_selected)));
        mSpinnerAdapter.setPrompt(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                getString(R.string.abroad_spinner_nothing_selected)));
        mSpinnerAdapter.setSelection(INVALID_POSITION);
        mSpinner.performClick();
    }

    private void findViews(@NonNull final View view) {
        // Get references to all views.
        mSpinner = view.findViewById(R.id.abroad_main_spinner);
        mTabLayout = view.findViewById(R.id.abroad_main_tab_layout);
        mViewPager = view.findViewById(R.id.abroad_main_view_pager);
        mLeftArrow = view.findViewById(R.id.abroad_main_arrow_left);
        mRightArrow = view.findViewById(R.id.abroad_main_arrow_right);
        mAutoComplete = view.findViewById(R.id.abroad_main_auto_complete);
        mAbroadSearchIcon = view.findViewById(R.id.abroad_search_icon);
    }

    private void setupListeners() {
        // Navigate to previous page of the viewpager.
        mLeftArrow.setOnClickListener(view -> {
            // Does nothing on the first page.
            if (mViewPager.getCurrentItem() != 0) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
            }
        });

        // Navigate to next page of the viewpager.
        mRightArrow.setOnClickListener(view -> {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter != null) {
                if (mViewPager.getCurrentItem() != adapter.getCount()) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                }
            }
        });

        mAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes the autocomplete adapter's current filtered list, so the
            // country is read from that adapter rather than from the pager or the spinner.
            Country selectedCountry =
                    ((CountryFilterAdapter) mAutoComplete.getAdapter()).getItem(position);
            if (selectedCountry != null) {
                mAutoComplete.setText(selectedCountry.getName());
                // Opens the detail for this country with the line type and the tab that is
                // currently selected.
                mViewModel.goToDetail(isMobile, mTabLayout.getSelectedTabPosition(), selectedCountry);
                //hide keyboard
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mAutoComplete.getWindowToken(), 0);
            }
        });

        mAbroadSearchIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Searching with the icon filters the spinner, not the autocomplete,
                            // using the text exactly as typed.
                            filterValue(mAutoComplete.getText().toString());
                        }
        });
        // Set a listener for spinner selection.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view,
                                       final int position, final long id) {
                CountryAdapter countryAdapter = (CountryAdapter) mSpinner.getAdapter();
                // The country comes from the adapter's own selection, not from position; when the
                // adapter reports none, nothing happens.
                Country selectedCountry = countryAdapter.getSelectedDataItem();
                if (selectedCountry != null) {
                    mAutoComplete.setText(selectedCountry.getName());
                    mViewModel.goToDetail(isMobile, mTabLayout.getSelectedTabPosition(), selectedCountry);
                    //hide keyboard
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mAutoComplete.getWindowToken(), 0);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {
                // Nothing to do here.
            }
        });

        // Set a listener for scrolling in the view pager.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Nothing to do here.
            }

            public void onPageSelected(int position) {
                // Update search field and spinner values when page is selected.
                updateViews(mContinentAdapter.getContinent(position));
            }

            public void onPageScrollStateChanged(int state) {
                // Nothing to do here.
            }
        });

        mTabLayout.addOnTabSelectedListener(new TabSelectedBoldListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
            }

            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Each tab carries its analytics type as its tag, set when setupObservers builds
                // the tabs.
                AnalyticsEvent.AnalyticsEventType type = (AnalyticsEvent.AnalyticsEventType) tab.getTag();
                if (type != null) {
                    mViewModel.trackMainScreen(type);
                }
                // A tab change sends the pager back to the first continent and clears the spinner
                // selection.
                mViewPager.setCurrentItem(0);
                mSpinnerAdapter.setSelection(INVALID_POSITION);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
            }
        });
    }

    private void setupObservers() {
        mViewModel.getCurrentLine().observe(getViewLifecycleOwner(), lineMain -> {
            if (lineMain != null) {
                // The tabs are rebuilt from scratch on every line emission, so repeated emissions
                // don't add duplicate tabs.
                mTabLayout.removeAllTabs();

                // The from-Italy tab is left out for one customer stack, and the from-abroad tab
                // appears only for a mobile line, so there can be zero, one or two tabs.
                if (!SessionState.Companion.getInstance().getCustomerStack().equals("TRE")) {
                    mTabLayout.addTab(
                            mTabLayout.newTab().setText(R.string.abroad_from_italy).setTag(AnalyticsEvent.AnalyticsEventType.FOREIGN_ITALY));
                }
                isMobile = lineMain.isMobile();
                if (lineMain.isMobile()) {
                    mTabLayout.addTab(
                            mTabLayout.newTab().setText(R.string.abroad_from_abroad).setTag(AnalyticsEvent.AnalyticsEventType.FOREIGN_FOREIGN));
                }
                // mDefaultTab indexes only the tabs actually added. For example, with the
                // from-Italy tab absent, index 0 is the from-abroad tab and index 1 gives null, so
                // this step selects no tab.
                TabLayout.Tab tab = mTabLayout.getTabAt(mDefaultTab);
                if (tab != null) {
                    tab.select();
                }

            }
        });

        // Each emission of the unfolded line replaces the continents source with one built from
        // that line's options and tariff plan.
        mViewModel.getUnfoldedLine(getContext()).observe(getViewLifecycleOwner(), lineMain -> {
            if (lineMain != null) {
                // Observers of the previous source are removed first, so an older source can no
                // longer overwrite mContinents or the adapters.
                if (mContinentsSource != null) {
                    mContinentsSource.removeObservers(getViewLifecycleOwner());
                }
                mContinentsSource = mViewModel.getContinents(getArchBaseActivity(), lineMain.getOptions(), lineMain.getTariffPlan());
                mContinentsSource.observe(getViewLifecycleOwner(), continents -> {
                            // mContinents is updated even when the list is null or empty, which
                            // empties later search results, but in that case the views keep their
                            // previous content.
                            mContinents = continents;
                            if (continents != null && continents.size() > 0) {
                                // Update views.
                                mContinentAdapter.setContinentList(continents);
                                // Setting the adapter again makes the pager rebuild its pages;
                                // updateViews is then called directly for the first continent so
                                // that the spinner matches the first page.
                                mViewPager.setAdapter(mContinentAdapter);
                                updateViews(continents.get(0));

                                // The autocomplete gets all countries of all continents in
                                // continent order, and countries listed under more than one
                                // continent are kept each time.
                                List<Country> countries = new ArrayList<>();

                                for (Continent continent : continents) {
                                    for (Country country : continent.getCountries()) {
                                        countries.add(country);
                                    }
                                }
                                mCountryFilterAdapter.setCountryList(countries);
                            }
                        });
            }
        });
    }

    private void setupViews() {
        mCountryFilterAdapter = new CountryFilterAdapter(getArchBaseActivity(),
                R.layout.item_abroad_country, Collections.<Country>emptyList());
        mAutoComplete.setAdapter(mCountryFilterAdapter);
        mAutoComplete.setThreshold(AUTO_COMPLETE_THRESHOLD);

        mSpinnerAdapter = new CountryAdapter(mSpinner);
        mSpinner.setAdapter(mSpinnerAdapter);

        // Tapping a continent page records the tap under the selected tab's analytics type, when
        // the tab has one, and then opens the spinner.
        mContinentAdapter = new ContinentAdapter(continent -> {
            TabLayout.Tab tab = mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition());
            if (tab != null) {
                AnalyticsEvent.AnalyticsEventType type = (AnalyticsEvent.AnalyticsEventType) tab.getTag();
                if (type != null) {
                    mViewModel.trackClickOnContinent(type);
                }
            }
            mSpinner.performClick();
        });
        // Set the ViewPager adapter.
        mViewPager.setAdapter(mContinentAdapter);
    }

    private void updateViews(@NonNull final Continent continent) {
        // Clears the search text and restores its hint before loading this continent's countries
        // into the spinner.
        mAutoComplete.setText("");
        mAutoComplete.setHint(getString(R.string.abroad_search_hint_formatter));
        mSpinnerAdapter.setCountryList(continent.getCountries());
        String continentName = continent.getName();
        // The prompt and the selection reset happen only for a named continent; with an empty
        // name, the spinner keeps its old prompt and selection index.
        if (!TextUtils.isEmpty(continentName)) {
            mSpinner.setPrompt(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                    getString(R.string.abroad_spinner_prompt_formatter), continentName));
            mSpinnerAdapter.setPrompt(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()),
                    getString(R.string.abroad_spinner_prompt_formatter), continentName));
            mSpinnerAdapter.setSelection(INVALID_POSITION);
        }
    }
}
