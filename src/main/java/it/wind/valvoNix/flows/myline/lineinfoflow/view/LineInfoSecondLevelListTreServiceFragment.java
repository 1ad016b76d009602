/*
 * Shows the services of one category, whose name comes from the fragment arguments, in a vertical
 * RecyclerView. onCreate reads the name. onViewCreated finds the views, builds the adapter, wires
 * item clicks to the view model and observes its services LiveData. In a Success result the
 * category list is walked, and each category with several services has the full list handed to the
 * view model. The fragment then observes the view model's entry for its own category to fill the
 * adapter and the description, while a Failure result goes to the view model's postError.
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
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import firebase.Failure;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.adapter.LineInfoTreAlertServicesAdapter;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.LineInfoViewModel;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import app.category.ItemService;
import app.category.LineInfoDetailItem;
import app.category.SingleItemService;
import app.category.TreServices;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LineInfoSecondLevelListTreServiceFragment extends WindFragment {
    private static final String TAG = "LineInfoTreOtherService";
    /**
     * Arguments key for the category name; onCreate reads it with an empty-string default, so a
     * missing key gives "".
     */
    public final static String CATEGORY_NAME = "CATEGORY_NAME";
    @Inject
    public LineInfoViewModelFactory mViewModelFactory;
    private LineInfoViewModel mViewModel;
    private LineInfoTreAlertServicesAdapter mLineInfoTreAlertServicesAdapter;
    /**
     * Stays null when the fragment has no arguments bundle, and is passed as is to the category
     * lookup; TextUtils.isEmpty treats null and "" alike when setupViews decides whether to show
     * the title.
     */
    private String mCategoryName;
    //findViews

    private TextView mCategoryTitle;
    private TextView mCategoryDescription;

    @Override
    protected void bindViewModel() {
        // Built through the injected factory, so injectDependencies must have run first; every
        // later method reads mViewModel, so this must happen before onViewCreated and onResume.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(LineInfoViewModel.class);
    }

    @Override
    public void injectDependencies() {
        // Fills mViewModelFactory, which bindViewModel needs before it can build the view model.
        DaggerManager.getInstance().getLineInfoFlowComponent().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mCategoryName = bundle.getString(CATEGORY_NAME, "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_line_info_tre_other_service_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header with the back link and hidden notifications is set
        // again whenever this screen returns to the foreground.
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder()
                .setShowBackVisible(getString(R.string.back_link_line_info))
                .setHideNotifications()
                .build());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setupViews needs the views found here, setupListeners needs the adapter
        // that setupViews creates, and observers come last because LiveData may deliver a value at
        // once, which then needs the adapter and description view in place.
        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();
    }

    private void findViews(@NonNull View view) {
        // The RecyclerView field is declared near the end of the class.
        mInfoLineServiceRecycleView = view.findViewById(R.id.line_info_tre_alert_list_services);
        mCategoryDescription = view.findViewById(R.id.category_description);
        mCategoryTitle = view.findViewById(R.id.line_info_tre_services_title);

    }

    private void setupListeners() {
        // A tapped service is forwarded unchanged to the view model's goToTreServiceItemDetail.
        mLineInfoTreAlertServicesAdapter.setTreServiceItemClickListener(treService -> mViewModel.goToTreServiceItemDetail(treService));
    }

    private void setupObservers() {
        // Tied to the view lifecycle, so a recreated view registers a fresh observer and the old
        // one stops with the old view. A Success with null data does nothing, and resources that
        // are neither Success nor Failure are ignored.
        mViewModel.getTreServicesLiveData().observe(getViewLifecycleOwner(), treServicesResource -> {
            if (treServicesResource instanceof firebase.Success) {
                final TreServices secondLevelAlertListTreWidget = treServicesResource.getData();
                if (secondLevelAlertListTreWidget != null) {
                    updateTreServicesWidget(secondLevelAlertListTreWidget.getCategoryServiceList());
                }
            } else if (treServicesResource instanceof Failure)
                mViewModel.postError(getContext(), treServicesResource);

        });
    }

    private void setupViews() {
        mLineInfoTreAlertServicesAdapter = new LineInfoTreAlertServicesAdapter();
        // Vertical and not reversed, using the hosting activity as context.
        mInfoLineServiceRecycleView.setLayoutManager(new LinearLayoutManager(getArchBaseActivity(), RecyclerView.VERTICAL, false));
        mInfoLineServiceRecycleView.setAdapter(mLineInfoTreAlertServicesAdapter);
        // With no category name the title view keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(mCategoryName)) {
            mCategoryTitle.setText(mCategoryName);
            mCategoryTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A category with more than one service becomes a LineInfoDetailItem with no service and flag true, and the
     * full list is passed to the view model under its name. Exactly one service gives a LineInfoDetailItem
     * holding that service with flag false. Null or empty lists are skipped. For categories with
     * 3, 1 and 0 services, setTreSecondLevelServicesList runs once.
     */
    private void updateTreServicesWidget(final List<ItemService> secondLevelListTreService) {
        List<Object> fragmentsList = new ArrayList<>();
        if (secondLevelListTreService != null) {
            for (ItemService treService : secondLevelListTreService) {
                final String categoryName = treService.getCategoryName();
                final List<SingleItemService> mServices = treService.getItemServiceList();
                if (mServices != null) {
                    if (mServices.size() > 1) {
                        LineInfoDetailItem fragmentService =
                                new LineInfoDetailItem(categoryName, null, "",
                                        null, new ArrayList<>(), null, true);
                        // Passes the whole category list, not just mServices, together with this
                        // category's name, so with two multi-service categories the view model
                        // receives the same list twice under two names.
                        mViewModel.setTreSecondLevelServicesList(secondLevelListTreService, categoryName);
                        fragmentsList.add(fragmentService);
                    } else if (!mServices.isEmpty()) {
                        SingleItemService service = mServices.get(0);
                        fragmentsList.add(new LineInfoDetailItem(categoryName, null, "",
                                null, new ArrayList<>(), service, false));
                    }
                }

            }
        }
        // Looks up this screen's category by mCategoryName. The observer is tied to the view
        // lifecycle, so it stops when the view is destroyed. Earlier observers are removed first.
        mViewModel.getTreSecondLevelCategoryService(mCategoryName).removeObservers(getViewLifecycleOwner());
        // Each value is a category object whose item service list is handed to fillAdapter and
        // whose non-empty description is shown. A later value with an empty description does not
        // hide one already shown, and a null value leaves the screen unchanged.
        mViewModel.getTreSecondLevelCategoryService(mCategoryName).observe(getViewLifecycleOwner(), treSecondLevelCategoryService -> {
            if (treSecondLevelCategoryService != null) {
                if (!TextUtils.isEmpty(treSecondLevelCategoryService.getCategoryDescription())) {
                    mCategoryDescription.setText(treSecondLevelCategoryService.getCategoryDescription());
                    mCategoryDescription.setVisibility(View.VISIBLE);
                }
                mLineInfoTreAlertServicesAdapter.fillAdapter(treSecondLevelCategoryService.getItemServiceList());
            }
        });
    }

    //region DefaultFlow
    //recycleView
    private RecyclerView mInfoLineServiceRecycleView;
    //endregion DefaultFlow

}
