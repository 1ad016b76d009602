/*
 * Shows the details of the current line: number, activation and expiry dates, PUK, an offer list
 * of tariff plan and options, and a services list. The view model supplies the line through
 * LiveData observed in setupObservers. Each emission runs updateUIWithLine, which hides rows that
 * do not apply and then rebuilds the offer list in updateOptionsWidget. The services widget and
 * its header are written by two sources: line services, which build rows only for the "WIND"
 * brand, and category services, fetched for "TRE". Whichever reports last decides what is shown.
 * Arguments set one-shot flags that open the included phones or the subscriptions once a line
 * arrives.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import firebase.Failure;
import firebase.Success;
import g.a.a.w0.j.ChargeType;
import app.model7.Option;
import app.model7.ChannelType2;
import app.model7.DataInsight;
import app.line.LineServiceResponse;
import app.model2.Line;
import app.model2.LineStack;
import g.a.a.w0.x.q.AppConfigs;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.databinding.FragmentLineInfoListBinding;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.widget.LineInfoOptionsAndServicesWidget;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.LineInfoViewModel;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.DataControllerHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.extensions.Utils;
import app.category.LineInfoDetailItem;
import app.category.ActionLink;
import app.category.ItemService;
import app.category.TreServices;
import app.category.SingleItemService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class LineInfoListFragment extends WindFragment{

    /**
     * This key and the next are read in onCreate and default to false when absent. A true value
     * replays the matching click once a non-null line arrives.
     */
    public static final String SHOW_SMARTHPHONE = "SHOW_SMARTHPHONE";
    public static final String SHOW_SUBSCRIPTION = "SHOW_SUBSCRIPTION";
    private static final String TAG = "LineInfoListFragment";

    private LineInfoOptionsAndServicesWidget mOptionsWidget;
    private LineInfoOptionsAndServicesWidget mServicesWidget;

    private TextView mPuk;
    private TextView mPukLabel;
    private TextView mLineNumberLabel;
    private TextView mLineNumber;
    private TextView mExpirationDate;
    private TextView mExpirationDateLabel;
    private TextView mActivationDateLabel;
    private TextView mActivationDate;
    private TextView mMyContractText;

    private LineInfoViewModel mViewModel;


    private ConstraintLayout mMobilePayLayout;
    private ConstraintLayout mIncludedPhoneLayout;
    private ConstraintLayout mSubscriptionsButton;
    private ConstraintLayout mMyOfferTitle;
    private ConstraintLayout mMySmartphoneTitle;

    @Inject
    public LineInfoViewModelFactory mViewModelFactory;

    private View mMyW3Services;
    /**
     * This is set by updateOptionsWidget when its "TRE" postpaid branch runs, and it stops the
     * tariff plan item from being appended again at the end of the list.
     */
    private Boolean trePost = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentLineInfoListBinding binding = FragmentLineInfoListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. Views are looked up before anything uses them, and click listeners
        // are attached before the observers whose line callback calls performClick on those views.
        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // This reads mViewModel, so the view model must already be bound. The flags live in
            // the view model, so once cleared by the line observer they stay cleared while that
            // view model lives.
            mViewModel.setmShowSmarthphone(arguments.getBoolean(SHOW_SMARTHPHONE,false));
            mViewModel.setmShowSubscription(arguments.getBoolean(SHOW_SUBSCRIPTION,false));
        }
    }

    private void findViews(@NonNull View view) {
        mOptionsWidget = view.findViewById(R.id.line_info_list_options);
        mServicesWidget = view.findViewById(R.id.line_info_list_services);
        mPuk = view.findViewById(R.id.line_info_list_puk_value);
        mPukLabel = view.findViewById(R.id.line_info_list_puk_label);
        mLineNumberLabel = view.findViewById(R.id.line_info_list_line_number_label);
        mLineNumber = view.findViewById(R.id.line_info_list_line_number_value);
        mIncludedPhoneLayout = view.findViewById(R.id.line_info_list_included_phone_button);
        mExpirationDate = view.findViewById(R.id.line_info_list_due_date_value);
        mExpirationDateLabel = view.findViewById(R.id.line_info_list_due_date_label);
        mActivationDateLabel = view.findViewById(R.id.line_info_list_activation_date_label);
        mActivationDate = view.findViewById(R.id.line_info_list_activation_date_value);
        mSubscriptionsButton = view.findViewById(R.id.line_info_list_check_activated_services);
        mMySmartphoneTitle = view.findViewById(R.id.my_smartphone_title);
        mMyOfferTitle = view.findViewById(R.id.my_offer_title);
        mMyW3Services = view.findViewById(R.id.my_w3_services);
        mMyContractText = view.findViewById(R.id.line_info_text);
      }




    private void setupViews() {
        mSubscriptionsButton.setOnClickListener(v -> {
            mViewModel.goToSubscriptions();
            mViewModel.trackLineInfoSubscriptions();
        });
    }

    private void setupListeners() {
        LineInfoOptionsAndServicesWidget.LineInfoOptionsServicesListener listener = new LineInfoOptionsAndServicesWidget.LineInfoOptionsServicesListener() {
            @Override
            public void onClick(@NonNull LineInfoDetailItem item) {
                mViewModel.seeMoreClickedForItem(item);
            }
        };
        mOptionsWidget.setListener(listener);
        mServicesWidget.setListener(listener);
        mIncludedPhoneLayout.setOnClickListener(v -> mViewModel.seeIncludedPhones());
    }




    private void setupObservers() {
        // The observer follows the view lifecycle, so it is registered again for each new view. A
        // null line leaves the screen unchanged.
        mViewModel.getUnfoldedLine(getContext()).observe(getViewLifecycleOwner(), line -> {
            if (line != null) {
                updateUIWithLine(line);
                if (mViewModel.ismShowSmarthphone()){
                    // The click goes through the listener set in setupListeners. Clearing the flag
                    // afterwards stops later emissions of the line from opening the screen again.
                    mIncludedPhoneLayout.performClick();
                    mViewModel.setmShowSmarthphone(false);
                }
                if (mViewModel.ismShowSubscription()){
                    mSubscriptionsButton.performClick();
                    mViewModel.setmShowSubscription(false);
                }
            }
        });

        // Services are shown only when the config enables them and the current line is mobile.
        // Otherwise both the widget and its header are hidden from the start.
        if (AppConfigs.config.get().hasServices() && mViewModel.getCurrentLine().isMobile()) {
            // A Success result goes to updateServicesWidget, which builds rows only for the "WIND"
            // brand. For any other brand a Success hides the widget and its header.
            mViewModel.getLineService().observe(getViewLifecycleOwner(), resource -> {
                // Only a Success changes the widget. Other resources leave the widget as
                // it is.
                if (resource != null && resource instanceof Success) {
                    updateServicesWidget(resource.getData());
                }
            });
        } else {
            // This hides the widget and header, but the category services observer below can still
            // show them when its data arrives.
            mServicesWidget.setVisibility(View.GONE);
            mMyW3Services.setVisibility(View.GONE);
        }

        //here we fetch treServices only the first time
        if (AppConfigs.config.get().brand().equals("TRE") && mViewModel.getTreServicesLiveData().getValue() == null) {
            // The LiveData keeps its value across view rebuilds, so a returning view reuses the
            // loaded categories and the observer below delivers that stored value. Other brands
            // fetch nothing here.
            mViewModel.fetchTreServices();

        }
        mViewModel.getTreServicesLiveData().observe(getViewLifecycleOwner(), resource -> {
            if (resource instanceof Success) {
                TreServices services = resource.getData();
                if (services != null) {
                    updateTreServicesWidget(services.getCategoryServiceList());
                }
            } else if (resource instanceof Failure) {
                // Only a Failure is reported. Any other non-success resource is ignored.
                mViewModel.postError(getContext(), resource);
            }
        });
    }


     /**
      * Views are only hidden here, except mIncludedPhoneLayout. Its final visibility comes from
      * the later isMobile branch, not from the line stack.
      */
     private void updateUIWithLine(@NonNull Line line) {
         // Example: for a digital mobile line, the button is hidden here and shown again by the
         // isMobile branch, while mMySmartphoneTitle stays hidden.
         if (line.getStackType().equals(LineStack.DIGITAL)) {
             mIncludedPhoneLayout.setVisibility(View.GONE);
             mMySmartphoneTitle.setVisibility(View.GONE);
         } else {
             mIncludedPhoneLayout.setVisibility(View.VISIBLE);
         }

         if (!line.isMobile()) {
             mPuk.setVisibility(View.GONE);
             mPukLabel.setVisibility(View.GONE);
             mExpirationDate.setVisibility(View.GONE);
             mExpirationDateLabel.setVisibility(View.GONE);
             mIncludedPhoneLayout.setVisibility(View.GONE);
             mMySmartphoneTitle.setVisibility(View.GONE);
             mMyContractText.setText(getString(R.string.contract_informations_title));
         } else {
             mIncludedPhoneLayout.setVisibility(View.VISIBLE);
             mMyContractText.setText(getString(R.string.sim_informations_title));
         }

         // This runs after the isMobile branch, so a mobile postpaid line hides the expiry row.
         // Setting its text in the SIM step below does not make it visible again.
         if (line.isPostpaid()) {
             mExpirationDate.setVisibility(View.GONE);
             mExpirationDateLabel.setVisibility(View.GONE);
         }
         setTextOnView(mLineNumberLabel, mLineNumber, line.getLineIdValue());

         final String activationDate = line.getActivationDate();
         setTextOnView(mActivationDateLabel, mActivationDate, activationDate);

         // Without SIM info, the expiry and PUK rows are hidden whatever the earlier branches
         // decided.
         if (line.getSimInfo() != null) {
             setTextOnView(mExpirationDateLabel, mExpirationDate, line.getSimInfo().getExpirationDate());
             setTextOnView(mPukLabel, mPuk, line.getSimInfo().getPuk());
         } else {
             hideSimCardViews();
         }

         // The offer list is rebuilt from scratch on each line emission.
         updateOptionsWidget(line);
     }

    /**
     * A null or empty value hides both the label and the value. Otherwise only the value text is
     * set. This method never makes a view visible, so a row hidden earlier stays hidden for this
     * view.
     */
    private void setTextOnView(TextView labelTextView, TextView valueTextView, String textToSet) {
        if (textToSet == null || TextUtils.isEmpty(textToSet)) {
            labelTextView.setVisibility(View.GONE);
            valueTextView.setVisibility(View.GONE);
        } else {
            valueTextView.setText(textToSet);
        }
    }

    private void hideSimCardViews() {
        mExpirationDateLabel.setVisibility(View.GONE);
        mExpirationDate.setVisibility(View.GONE);
        mPuk.setVisibility(View.GONE);
        mPukLabel.setVisibility(View.GONE);
    }

    /**
     * Builds the list in this order: items with a sort order, sorted ascending; then items without
     * one, in the order they were met; then the tariff plan item, unless the "TRE" postpaid branch
     * ran. Example: options with sort orders 3, none and 1 give 1, 3, the unsorted one, then the
     * tariff plan.
     */
    private void updateOptionsWidget(@NonNull Line line) {
         List<LineInfoDetailItem> detailList = new ArrayList<>();
         // Fork for options and extra options
        List<Option> options = Extensions.filterHiddenOptions(line.getOptions());
        List<Option> extraOptions = line.getAdditionalOptions();

        List<LineInfoDetailItem> emptySortOrderList = new ArrayList<>();
        // Cleared on each call so that a value left by an earlier line cannot suppress the tariff
        // plan item for this one.
        trePost = false;

            // For a "TRE" postpaid line that is not suspended, the tariff plan item is added
            // before sorting, so it is ordered with the options by its sort order. trePost is set
            // even without a tariff plan, so such a line then shows no tariff plan item at all.
            if (AppConfigs.config.get().brand().equals("TRE") && line.isPostpaid() &&
                    !line.isSuspended()) {

                if (line.getTariffPlan() != null) {

                    detailList.add(new LineInfoDetailItem(line.getTariffPlan().getName(), line.getTariffPlan().getTitle(), line.getTariffPlan().getSubtitle(), null,
                            null, null, DataControllerHelper.wrapTariffPlanCode(line.getTariffPlan()), null,
                            null, new ArrayList<ActionLink>(), line.getTariffPlan().getChargeType(), null, null, line.getTariffPlan().getTags(), getLinkedOptionInsights(line), null,
                            null, true,line.getTariffPlan().isRecurring(),null,null));
                    }
                trePost = true;
            }


            // Only options whose channel types include MOBILE are kept. For the "TRE" brand, an
            // option whose code matches the tariff plan code is also left out.
            for (int i = 0; i < options.size(); i++) {
                Option item = options.get(i);
                LineInfoDetailItem option = new LineInfoDetailItem(item.getCode(), item.getTitle(), item.getSubtitle(),
                        item.getDetail(), item.getValidity(), item.getPriceDetail(), DataControllerHelper.wrapOptionCode(item),
                        item.getAmountLabel(), item.getInfoUrl(), item.getTags(), item.getChargeType(),
                        item.getFlags(), item.getAvailability(), null, item.getInsights(), null, item.isRecurring(), false,
                        null,item.getStatus(),item.getStatusDetail());
                option.setActionLinks(item.getActionLinks());

                // Matched case-insensitively. An R_SPECIAL token replaces the option's action links with a
                // single R_SPECIAL link.
                for (String flag : item.getTokenValue()) {
                    if (flag.equalsIgnoreCase("R_SPECIAL")) {
                        List<ActionLink> listTag = new ArrayList<>();
                        ActionLink tag = new ActionLink();
                        tag.setAction("R_SPECIAL");
                        listTag.add(tag);
                        option.setActionLinks(listTag);
                    }
                }
                // A missing price gives empty strings for the value and unit rather than null.
                option.setPrice(item.getPrice() == null ? "" : item.getPrice().getValue());
                option.setPriceUnit(item.getPrice() == null ? "" : item.getPrice().getUnit());
                if (item.getChannelTypes().contains(ChannelType2.MOBILE)) {
                    boolean check = isTreOptionLinkedToTariffplan(option, line);
                    if (check) {
                        if (option.getSortOrder() == null) {
                            emptySortOrderList.add(option);
                        } else {
                            detailList.add(option);
                        }
                    }
                }
            }

            // Additional options skip both the MOBILE channel check and the tariff plan code
            // check, and they are built with empty action links.
            for (int i = 0; i < extraOptions.size(); i++){
                Option item = extraOptions.get(i);
                LineInfoDetailItem option = new LineInfoDetailItem(item.getCode(), item.getTitle(),
                        DataControllerHelper.wrapOptionCode(item), item.getAmountLabel(), item.getChargeType(), new ArrayList<ActionLink>(), "");

                if (option.getSortOrder() == null) {
                    emptySortOrderList.add(option);
                } else {
                    detailList.add(option);
                }

            }

            if (!detailList.isEmpty()) {
                // Sort using collection in ascending order
                Collections.sort(detailList, (LineInfoDetailItem obj1, LineInfoDetailItem obj2) -> obj1.getSortOrder().compareTo(obj2.getSortOrder()));
            }
            // Items without a sort order come after the sorted ones and keep their insertion
            // order.
            detailList.addAll(emptySortOrderList);
        // In this case the tariff plan item is appended after everything else, outside the sort.
        if (!trePost) {
            if (line.getTariffPlan() != null) {
                detailList.add(new LineInfoDetailItem(line.getTariffPlan().getName(), line.getTariffPlan().getTitle(), line.getTariffPlan().getSubtitle(), null,
                        null, null, DataControllerHelper.wrapTariffPlanCode(line.getTariffPlan()), null,
                        null, new ArrayList<ActionLink>(), line.getTariffPlan().getChargeType(), null, null, line.getTariffPlan().getTags(), getLinkedOptionInsights(line), null,
                        null, true,line.getTariffPlan().isRecurring(),null,null));
            }
        }
        // A ceased current line suppresses the whole offer section, even when the list has items.
        if (detailList.isEmpty() || mViewModel.getCurrentLine().isCeasedFlag()) {
            mOptionsWidget.setVisibility(View.GONE);
            mMyOfferTitle.setVisibility(View.GONE);
        } else {
            mOptionsWidget.setDetailList(detailList);
            mOptionsWidget.setVisibility(View.VISIBLE);
            mMyOfferTitle.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns true when the option should be kept. Brands other than "TRE" keep every option. For
     * "TRE", the option is kept only if its code differs from the tariff plan code, ignoring case.
     * Example: plan code PLAN1 and option code plan1 give false.
     */
    private boolean isTreOptionLinkedToTariffplan(LineInfoDetailItem option, @NonNull Line line) {
        String tariffplancode = line.getTariffPlan() != null ? line.getTariffPlan().getCode() : "";
        return !AppConfigs.config.get().brand().equals("TRE") || !option.getCode().equalsIgnoreCase(tariffplancode);
    }

    /**
     * Shows the widget and its header only when at least one row was built. A charge type string
     * goes through Enum.valueOf, so it must match a ChargeType constant name exactly or valueOf
     * throws. A null charge type maps to NONE.
     */
    private void updateServicesWidget(List<LineServiceResponse> services) {
        List<LineInfoDetailItem> detailList = new ArrayList<>();

        if (AppConfigs.config.get().brand().equals("WIND")) {
            for (LineServiceResponse s : services) {
                LineInfoDetailItem service = new LineInfoDetailItem(s.getCode(), s.getTitle(), s.getSubtitle(), null,
                        s.getChargeType() != null ? ChargeType.valueOf(s.getChargeType()) : ChargeType.NONE,
                        s.getTags(), "");
                detailList.add(service);
            }
        }
        if (!detailList.isEmpty()) {
            mServicesWidget.setDetailList(detailList);
            mServicesWidget.setVisibility(View.VISIBLE);
            mMyW3Services.setVisibility(View.VISIBLE);
        } else {
            mServicesWidget.setVisibility(View.GONE);
            mMyW3Services.setVisibility(View.GONE);
        }
    }

    /**
     * Collects the tariff plan's own insights, then the insights of each option whose tariff plan
     * code equals the plan code, ignoring case. Every insight passes through Utils.deepCopy.
     * Options are read from line.getOptions() without the hidden-option filter. With no tariff
     * plan the result is empty. Example: plan P1 with two insights plus an option with code p1 and
     * one insight gives three entries.
     */
    private List<DataInsight> getLinkedOptionInsights(Line line) {
        List<DataInsight> optionInsights = new ArrayList<>();
        if (line.getTariffPlan() != null) {
            if (!line.getTariffPlan().getInsights().isEmpty()) {
                for (DataInsight optIns : line.getTariffPlan().getInsights()) {
                    optionInsights.add((DataInsight) Utils.deepCopy(optIns));
                }
            }

            for (Option option : line.getOptions()) {
                // If the plan code is empty, no option matches, so only the plan's own insights
                // are returned.
                if (!TextUtils.isEmpty(line.getTariffPlan().getCode()) && line.getTariffPlan().getCode().equalsIgnoreCase(option.getTariffPlanCode())) {
                    for (DataInsight optIns : option.getInsights()) {
                        optionInsights.add((DataInsight) Utils.deepCopy(optIns));
                    }
                }
            }
        }
        return optionInsights;
    }


    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getLineInfoFlowComponent().inject(this);


    }

    /**
     * Each category becomes at most one row. A category with more than one item becomes a grouping
     * row flagged true, and the whole category list with that title goes to the view model for the
     * second level. A category with exactly one item becomes a row carrying that item. Categories
     * with null or no items are skipped. Example: categories with 3, 1 and 0 items give two rows.
     */
    private void updateTreServicesWidget(List<ItemService> services) {
        List<LineInfoDetailItem> detailList = new ArrayList<>();

        if (services != null) {
            for (ItemService s : services) {
                String title = s.getName();
                List<SingleItemService> items = s.getItems();
                if (items != null) {
                    if (items.size() > 1) {
                        LineInfoDetailItem service = new LineInfoDetailItem(title, null, "", null, new ArrayList<>(), null, true);
                        mViewModel.setTreSecondLevelServicesList(services, title);
                        detailList.add(service);
                    } else if (!items.isEmpty()) {
                        SingleItemService subService = items.get(0);
                        LineInfoDetailItem service = new LineInfoDetailItem(title, null, "", null, new ArrayList<>(), subService, false);
                        detailList.add(service);
                    }
                }
            }
        }

        if (!detailList.isEmpty()) {
            mServicesWidget.setDetailList(detailList);
            mServicesWidget.setVisibility(View.VISIBLE);
            mMyW3Services.setVisibility(View.VISIBLE);
        } else {
            mServicesWidget.setVisibility(View.GONE);
            mMyW3Services.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is set on every resume, not only on the first display.
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder()
                .setShowChangeLineNumber()
                .build());
    }

    @Override
    public boolean onBackPressed() {
        // Back always routes to the dashboard and returns true to report the press as handled.
        mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
        return true;
    }

    @Override
    protected void trackScreen() {
        mViewModel.trackLineInfoScreen();
    }

    @Override
    protected void bindViewModel() {
        // The view model is scoped to this fragment and reads mViewModelFactory, so
        // injectDependencies has to have run first.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(LineInfoViewModel.class);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is paired with the null check before fetchTreServices. Whether a later view fetches
        // again depends on the state this call leaves in that LiveData.
        mViewModel.cleanTreServicesLiveData();
    }
}
