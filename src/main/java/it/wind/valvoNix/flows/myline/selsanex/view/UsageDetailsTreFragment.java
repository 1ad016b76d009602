/*
 * Shows the usage lines of one traffic category for a date range: header texts give the category
 * title, voice duration, quantity and amount, and three selectors switch the list between all
 * items, inbound ones and the rest. onCreate reads the TreUsage and the two dates that newInstance
 * stored. onViewCreated then runs findViews, setupViews and setListeners in that order, since each
 * needs what the one before it set. Items come from the view model's held response when its period
 * matches the argument dates, or else from a new request; either way they are filtered to the
 * item's category and split into two sublists.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import billing.TreUsageCategory;
import billing.TreUsagesDetailResponse;
import billing.TreUsageItem;
import billing.TreUsage;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesTreDetailAdapter;
import it.wind.valvoNix.flows.myline.selsanex.view.utilities.StickyCustomDecorator;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.StringsHelper;
import app.api.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UsageDetailsTreFragment extends WindFragment {

    private static final String TAG = "UsageDetailsTreFragment";

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back; both must use the same keys.
     */
    private static final String TRAFFIC_ITEM = "TRAFFIC_ITEM";
    private static final String DATE_START = "DATE_START";
    private static final String DATE_END = "DATE_END";

    /**
     * mAllUsageDetailList holds only items of mTrafficItem's category, and the other two lists
     * split it by getInbound(), so together they hold the same items.
     */
    private List<TreUsageItem> mAllUsageDetailList;
    private List<TreUsageItem> mIncludedUsageDetailList;
    private List<TreUsageItem> mNotIncludedUsageDetailList;

    private TreUsage mTrafficItem;
    private String mFromDate;
    private String mToDate;

    /**
     * The raw period text of the response in use, shown as it is in mUsagesPeriod.
     */
    private String mPeriod;

    private TextView mUsagesType;
    private TextView mUsagesQuantity;
    private TextView mUsagesDuration;
    private TextView mUsagesAmount;
    private TextView mUsagesPeriod;

    private TextView mAllUsasagesListSelector;
    private TextView mIncludedUsasagesListSelector;
    private TextView mNotIncludedUsasagesListSelector;

    /**
     * Exactly one of these dots is made visible by each selector click, the one under the chosen
     * selector.
     */
    private ImageView dotAll,dotIncluded, dotNotIncluded;

    private RecyclerView mTreUsagesDetailRecyclerView;
    private UsagesTreDetailAdapter mUsagesTreDetailAdapter;

    @Inject
    public MovementsViewModelFactory viewModelFactory;

    private MovementsViewModel mViewModel;

    @Override
    public void injectDependencies() {
        // Sets viewModelFactory, which bindViewModel needs, so this has to run before
        // bindViewModel.
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, viewModelFactory).get(MovementsViewModel.class);
    }

    @Override
    protected void trackScreen() {
        // Reads mTrafficItem, so it must run only after onCreate has read the arguments.
        mViewModel.trackTreUsageDetailsScreen(mTrafficItem.getCategory().toString());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Fresh lists on each create; buildIncludedAndNotIncludedList only appends to the two
        // sublists.
        mAllUsageDetailList = new ArrayList<>();
        mIncludedUsageDetailList = new ArrayList<>();
        mNotIncludedUsageDetailList = new ArrayList<>();

        // A fragment built without newInstance has no arguments, and getArguments() then returns
        // null. The dates were put as Strings by newInstance, so the casts hold for that path.
        mTrafficItem = (TreUsage)  getArguments().getSerializable(TRAFFIC_ITEM);
        mFromDate = (String) getArguments().getSerializable(DATE_START);
        mToDate = (String) getArguments().getSerializable(DATE_END);

        // The arguments are read before the base class is created, so mTrafficItem is already set
        // for trackScreen.
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_tre_usages_detail, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume so that this screen's back link and hidden menu and notifications
        // replace whatever header the previous screen set.
        final DalvaRaHeader header = new DalvaRaHeader.Builder()
                .setShowBackVisible(getString(R.string.back_link_movements_usages))
                .setHideNotifications()
                .setHideMenu()
                .build();

        mViewModel.setCurrentHeader(header);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The sublists must be emptied because the next view creation appends to them again;
        // without this, each item would show twice. mAllUsageDetailList is replaced with a new
        // list anyway.
        mIncludedUsageDetailList.clear();
        mNotIncludedUsageDetailList.clear();
        mAllUsageDetailList.clear();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews uses the views found here, and setListeners uses the adapter that setupViews
        // creates.
        findViews(view);
        setupViews();
        setListeners();

    }

    private void findViews(@NonNull View view) {
        mTreUsagesDetailRecyclerView = view.findViewById(R.id.movements_usage_tre_details_recycler_view);
        mAllUsasagesListSelector = view.findViewById(R.id.usages_detail_all);
        mIncludedUsasagesListSelector = view.findViewById(R.id.usages_detail_included);
        mNotIncludedUsasagesListSelector = view.findViewById(R.id.usages_detail_not_included);
        mUsagesType = view.findViewById(R.id.usages_type_text_view);
        mUsagesQuantity = view.findViewById(R.id.usages_quantity_text_view);
        mUsagesDuration = view.findViewById(R.id.usages_duration_text_view);
        mUsagesAmount = view.findViewById(R.id.usages_amount_text_view);
        mUsagesPeriod = view.findViewById(R.id.usages_period_text_view);
        dotAll = view.findViewById(R.id.dotall);
        dotIncluded =  view.findViewById(R.id.dotincluded);
        dotNotIncluded = view.findViewById(R.id.dotnotincluded);
    }

    private void setupViews() {

        String usageTypeString = retrieveTypeCategoryTitle(mTrafficItem.getCategory());

        mUsagesType.setText(usageTypeString);

        // The duration row is made visible only for VOICE with a non-empty duration; for any other
        // case its visibility is left as the layout sets it.
        if (mTrafficItem.getCategory() == TreUsageCategory.VOICE &&
                !TextUtils.isEmpty(mTrafficItem.getDuration())) {

            String durationText = getString(R.string.tre_duration_movements) + ": " + mTrafficItem.getDuration();

            mUsagesDuration.setVisibility(View.VISIBLE);

            mUsagesDuration.setText(durationText);
        }

        // An empty result, including a null volume for INTERNET, leaves the quantity row as the
        // layout sets it.
        if (!TextUtils.isEmpty(retrieveQuantityByCategory(mTrafficItem.getCategory()))) {
            mUsagesQuantity.setVisibility(View.VISIBLE);
            mUsagesQuantity.setText(retrieveQuantityByCategory(mTrafficItem.getCategory()));
        }

        final String amount = StringsHelper.formatAsNumber(mTrafficItem.getAmount());
        mUsagesAmount.setText(amount);

        // Created here, before setListeners, which registers its item click listener and fills it.
        mUsagesTreDetailAdapter = new UsagesTreDetailAdapter(getArchBaseActivity());

        mTreUsagesDetailRecyclerView.setLayoutManager(new LinearLayoutManager(getArchBaseActivity(), LinearLayoutManager.VERTICAL, false));
        mTreUsagesDetailRecyclerView.setAdapter(mUsagesTreDetailAdapter);
        // The sticky decorator gets the same adapter the list shows.
        mTreUsagesDetailRecyclerView.addItemDecoration(new StickyCustomDecorator(mUsagesTreDetailAdapter));
    }

    private void setListeners() {

        // Each handler reads the list field when clicked, not when registered, so it shows the
        // list assigned later once a response arrives. The chosen selector turns orange and the
        // other two black.
        mAllUsasagesListSelector.setOnClickListener(view -> {
            mUsagesTreDetailAdapter.setItems(mAllUsageDetailList);
            mUsagesTreDetailAdapter.notifyDataSetChanged();

            mAllUsasagesListSelector.setTextColor(getResources().getColor(R.color.orange));
            mIncludedUsasagesListSelector.setTextColor(getResources().getColor(R.color.black));
            mNotIncludedUsasagesListSelector.setTextColor(getResources().getColor(R.color.black));

            dotAll.setVisibility(View.VISIBLE);
            dotIncluded.setVisibility(View.GONE);
            dotNotIncluded.setVisibility(View.GONE);
        });

        mIncludedUsasagesListSelector.setOnClickListener(view -> {
            mUsagesTreDetailAdapter.setItems(mIncludedUsageDetailList);
            mUsagesTreDetailAdapter.notifyDataSetChanged();

            mAllUsasagesListSelector.setTextColor(getResources().getColor(R.color.black));
            mIncludedUsasagesListSelector.setTextColor(getResources().getColor(R.color.orange));
            mNotIncludedUsasagesListSelector.setTextColor(getResources().getColor(R.color.black));

            dotAll.setVisibility(View.GONE);
            dotIncluded.setVisibility(View.VISIBLE);
            dotNotIncluded.setVisibility(View.GONE);
        });

        mNotIncludedUsasagesListSelector.setOnClickListener(view -> {
            mUsagesTreDetailAdapter.setItems(mNotIncludedUsageDetailList);
            mUsagesTreDetailAdapter.notifyDataSetChanged();

            mAllUsasagesListSelector.setTextColor(getResources().getColor(R.color.black));
            mIncludedUsasagesListSelector.setTextColor(getResources().getColor(R.color.black));
            mNotIncludedUsasagesListSelector.setTextColor(getResources().getColor(R.color.orange));

            dotAll.setVisibility(View.GONE);
            dotIncluded.setVisibility(View.GONE);
            dotNotIncluded.setVisibility(View.VISIBLE);
        });

        mUsagesTreDetailAdapter.setTreUsageDetailItemClickListener(usage -> {
            // The second argument is always an empty string here.
            mViewModel.goToTreUsageItemDetail(usage, "");
        });

        // A response the view model already holds, for example from an earlier screen, is reused
        // if it covers the same dates.
        LiveData<BaseModel<TreUsagesDetailResponse>> liveData = mViewModel.getTreUsagesDetailLiveData();

        String usagesPeriodFrom = null;
        String usagesPeriodTo = null;
        List<TreUsageItem> usageList = null;
        String usagePeriod = null;

        // If any step here is null, the period and list stay null and the date check below fails,
        // so a new request is made.
        if (liveData != null && liveData.getValue() != null && liveData.getValue().getData() != null) {
            TreUsagesDetailResponse response = liveData.getValue().getData();

            if (response != null &&
                    response.getUsages() != null &&
                    !TextUtils.isEmpty(response.getPeriod())) {
                // The period string must be at least 28 characters long, or these substrings
                // throw. Characters 4 to 13 and 18 to 27, ten each, are read as the start and end.
                usagePeriod = response.getPeriod();
                usagesPeriodFrom = response.getPeriod().substring(4, 14);
                usagesPeriodTo = response.getPeriod().substring(18, 28);
                usageList = response.getUsages();
            }
        }

        // Each dash in the argument dates becomes a slash before the comparison. TextUtils.equals
        // is false against null, so a missing held response always leads to the else branch.
        if (TextUtils.equals(mFromDate.replaceAll("-", "/"), usagesPeriodFrom) &&
                TextUtils.equals(mToDate.replaceAll("-", "/"), usagesPeriodTo)) {
            //init from cached list
            if (usageList != null) {
                // usageList is non-null whenever the dates matched, since it is set in the same
                // step as the two slices.
                mPeriod = usagePeriod;
                mUsagesPeriod.setText(mPeriod);
                mAllUsageDetailList = filterDataListByCategory(usageList, mTrafficItem.getCategory());

                mUsagesTreDetailAdapter.setItems(mAllUsageDetailList);

                // The sublists must be empty here, which onCreate and onDestroyView ensure.
                buildIncludedAndNotIncludedList(mAllUsageDetailList);

                // The held response is cleared once used, so a later screen with other dates will
                // not pick it up by mistake.
                mViewModel.clearTreDetailUsagesLiveData(getViewLifecycleOwner());
            }
        } else {

            // The observer is tied to the fragment, not to its view, and may run each time new
            // data is posted.
            mViewModel.getTreUsagesDetail(getArchBaseActivity(), mFromDate, mToDate).observe(this, usagesTreDetailResponse -> {
                if (usagesTreDetailResponse != null && usagesTreDetailResponse.getData() != null) {
                    List<TreUsageItem> usageDetails = usagesTreDetailResponse.getData().getUsages();

                    // An empty usage list changes nothing: the adapter and sublists keep what they
                    // had.
                    if (usageDetails != null && usageDetails.size() > 0) {

                        mPeriod = usagesTreDetailResponse.getData().getPeriod();
                        mUsagesPeriod.setText(mPeriod);
                        mAllUsageDetailList = filterDataListByCategory(usageDetails, mTrafficItem.getCategory());
                        mUsagesTreDetailAdapter.setItems(mAllUsageDetailList);

                        buildIncludedAndNotIncludedList(mAllUsageDetailList);

                        mViewModel.clearTreDetailUsagesLiveData(getViewLifecycleOwner());
                    }
                } else {
                    // A null response or null data empties the shown list but leaves the three
                    // lists as they are.
                    mUsagesTreDetailAdapter.setItems(new ArrayList<>());
                }
            });
        }
    }

    /**
     * Null getInbound() counts as not included. Items are appended, so callers rely on the lists having
     * been cleared or freshly created.
     */
    private void buildIncludedAndNotIncludedList(List<TreUsageItem> usageDetailList) {
        // Each item lands in exactly one list, so the two sizes add up to the input size: three
        // items with inbound TRUE, FALSE and null give one included and two not included.
        for (TreUsageItem usage : usageDetailList) {
            if (usage.getInbound() != null && usage.getInbound()) {
                mIncludedUsageDetailList.add(usage);
            } else {
                mNotIncludedUsageDetailList.add(usage);
            }
        }
    }

    /**
     * Returns a new list holding only items whose getCategory() equals type, in input order. It is empty if
     * none match, and the input is left unchanged.
     */
    private List<TreUsageItem> filterDataListByCategory(@NonNull List<TreUsageItem> usageList, @NonNull TreUsageCategory type) {
        List<TreUsageItem> categoryList = new ArrayList<>();

        for (TreUsageItem usage : usageList) {
            // Enum values are singletons, so identity comparison is enough here.
            if (usage.getCategory() == type) {
                categoryList.add(usage);
            }
        }

        return categoryList;
    }

    private String retrieveTypeCategoryTitle(@NonNull TreUsageCategory type) {
        // Categories not listed below, if any, get an empty title.
        String category = "";

        switch (type) {
            case VOICE:
                category = getString(R.string.movements_usages_tre_voice);
                break;
            case SMS:
                category = getString(R.string.generic_sms_label);
                break;
            case INTERNET:
                category = getString(R.string.generic_internet);
                break;
            case CONTENT:
                category = getString(R.string.content);
                break;
            case OTHER:
                category = getString(R.string.other);
                break;
            default:
                break;
        }
        return category;
    }

    /**
     * Returns "" for types without a quantity, or when getQuantity() is null, which hides the quantity row.
     * The count goes through intValue(). VOICE puts the label before the number and SMS puts it
     * after.
     */
    private String retrieveQuantityByCategory(@NonNull TreUsageCategory type) {
        String quantity = "";

        switch (type) {
            case VOICE:
                if (mTrafficItem.getQuantity() != null) {
                    // A quantity of 3 gives the label followed by " 3"; the SMS branch would give
                    // "3 " followed by its label.
                    quantity = getString(R.string.movements_usages_tre_quantity) + " " + mTrafficItem.getQuantity().intValue();
                }
                break;
            case SMS:
                if (mTrafficItem.getQuantity() != null) {
                    quantity = mTrafficItem.getQuantity().intValue() + " " + getString(R.string.generic_sms);
                }
                break;
            case INTERNET:
                // The volume string is used as given, with no label and no null check here.
                quantity = mTrafficItem.getVolume();
                break;
            default:
                break;
        }
        return quantity;
    }


    @NonNull
    public static UsageDetailsTreFragment newInstance(@NonNull TreUsage trafficitem,
                                                      @NonNull UsagesPeriod period) {
        // The two dates are taken from period and stored as Serializable Strings; onCreate casts
        // them back to String.
        final UsageDetailsTreFragment fragment = new UsageDetailsTreFragment();
        final Bundle args = new Bundle();
        args.putSerializable(TRAFFIC_ITEM, trafficitem);
        args.putSerializable(DATE_START, period.getStartDate());
        args.putSerializable(DATE_END, period.getEndDate());
        fragment.setArguments(args);
        return fragment;
    }
}
