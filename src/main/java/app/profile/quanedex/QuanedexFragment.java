/*
 * Fragment that shows up to two profile service rows, a Quanedex row and a traffic-detail row, in
 * a RecyclerView and lets the user toggle them. onAttachInit builds the view model from the
 * injected factory, so injectDependencies2 must have filled that factory first. onViewCreated
 * binds the list, creates the adapter and subscribes to four LiveData streams. The billing summary
 * stream rebuilds the whole list, while the traffic-detail and update streams replace one row and
 * reset or refresh the view model's edit state. Row taps reach onItemClick and become view model
 * calls whose results return on those streams.
 */
package app.profile.quanedex;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment2;
import app.di2.DaggerManager;
import app.quanedex.QuanedexPending;
import app.header.HeaderConfig;
import app.home.factories.HomeViewModelFactory;
import app.linestatus.DocumentType;
import app.linestatus.LineStatus;
import app.linestatus.ProfileServiceAdapter;
import app.linestatus.ProfileServiceModel;
import app.main.injection.NoOpObserver;
import app.model2.ApiError;
import app.model2.Line;
import app.model5.BillingSummaryResponse;
import app.model5.QuanedexInfo;
import app.model5.TrafficDetail;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.util.ExtensionsKt;
import quanedex.QuanedexViewModel;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class QuanedexFragment extends BaseFragment2 implements ProfileServiceAdapter.ItemListener {
    public static final String TAG = "QuanedexFragment";
    @Inject
    public HomeViewModelFactory viewModelFactory;

    public ProfileServiceAdapter adapter;
    public QuanedexViewModel viewModel;
    public RecyclerView servicesList;

    @Override
    public boolean onBackPressed2() {
        // Back always routes to the dashboard and reports the press as handled, so the default
        // back behaviour never runs here.
        viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_e_conto_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Order matters: setupRecyclerView needs servicesList from bindViews, and the adapter must
        // exist before observeViewModel, because the handlers write rows through it.
        setupRecyclerView();
        setupPlaceholder();
        observeViewModel();
    }

    @Override
    public void onAttachInit() {
        // Scoped to this fragment, so the same QuanedexViewModel survives view recreation;
        // viewModelFactory must already be injected.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(QuanedexViewModel.class);
    }

    @Override
    public void injectDependencies2() {
        // The factory comes from the offers component of the shared DaggerManager instance.
        DaggerManager.getInstance().getOffersComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets the header to a configuration built with no options set.
        viewModel.setHeader(new HeaderConfig.Builder().build());
    }

    public final void bindViews(@NonNull final View rootView) {
        servicesList = rootView.findViewById(R.id.services);

    }

    public final void setupPlaceholder() {
    }

    private void handleQuanedexResponse(Resource2<BillingSummaryResponse> billingSummaryResponse) {
        // Only a Success with non-null data is tracked and rebuilds the list; a Failure posts the
        // error; any other Resource2 subtype is ignored.
        if (billingSummaryResponse instanceof Success) {
            BillingSummaryResponse billSummaryResponse = billingSummaryResponse.getData();
            if (billSummaryResponse != null) {
                viewModel.trackQuanedexView(billSummaryResponse);
                updateServices(billSummaryResponse);
            }
        }  else if (billingSummaryResponse instanceof Failure) {
            viewModel.postError(getContext(), billingSummaryResponse);
        }
    }

    private void handleTrafficDetailResponse(Resource2<ApiError> trafficDetailResponse) {
        if (trafficDetailResponse instanceof Success) {
            // A Success carrying an error does nothing, not even a reset. Otherwise the row shows
            // the opposite of isQuanedexActive() at this moment, e.g. true gives an INACTIVE row.
            if (trafficDetailResponse.getError() == null) {
                viewModel.cancelQuanedexEdit();
                adapter.updateTrafficDetailItem(buildTrafficDetailModel(!viewModel.isQuanedexActive()));
                viewModel.resetQuanedexState();
            }
        } else if (trafficDetailResponse instanceof Failure) {
            if (trafficDetailResponse.getError() != null) {
                viewModel.postError(getContext(), trafficDetailResponse);
            }
            viewModel.resetQuanedexState();
        }
    }

    private void handlePendingResponse(Resource2<?> updateDateResponse) {
        if (updateDateResponse instanceof Success) {
            viewModel.cancelQuanedexEdit();
            // The QuanedexInfo comes from the last summary held by the view model; the payload of
            // this response is not read.
            BillingSummaryResponse quanedexResponse = viewModel.getQuanedexResponse();
            QuanedexInfo info = quanedexResponse != null ? quanedexResponse.getQuanedexInfo() : null;
            // Quanedex pending state from view model
            QuanedexPending state = viewModel.createQuanedexScreen(info);

            adapter.updateQuanedexItem(buildQuanedexModel(info, state));
            // Refresh quaneDex screen
            viewModel.refreshQuanedexState();
        } else if (updateDateResponse instanceof Failure) {
            // On Failure the view model is told Quanedex is active, the error is posted and the
            // state refreshed, while the row is left as it was.
            viewModel.notifyActiveQuanedex();
            viewModel.postError(getContext(), updateDateResponse);
            viewModel.refreshQuanedexState();
        }
    }

    public final void setupRecyclerView() {
        // Vertical, non-reversed list.
        servicesList.setLayoutManager(new LinearLayoutManager(getArchActivity(), RecyclerView.VERTICAL, false));
        adapter = new ProfileServiceAdapter(getArchActivity(), this);
        servicesList.setAdapter(adapter);
    }

    public final void observeViewModel() {
        // removeObservers drops every observer tied to this view lifecycle owner, so calling this
        // again for the same view does not double the callbacks.
        viewModel.getCurrentLineLiveData().removeObservers(getViewLifecycleOwner());
        // A NoOpObserver gives the line stream an observer for the view's lifetime without the
        // fragment reacting to its values.
        viewModel.getCurrentLineLiveData().observe(getViewLifecycleOwner(), new NoOpObserver());
        viewModel.getBillingSummaryLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getBillingSummaryLiveData().observe(getViewLifecycleOwner(), resource -> handleQuanedexResponse(resource));
        viewModel.getTrafficDetailLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getTrafficDetailLiveData().observe(getViewLifecycleOwner(), resource -> handleTrafficDetailResponse(resource));
        viewModel.getQuanedexUpdateLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getQuanedexUpdateLiveData().observe(getViewLifecycleOwner(), resource -> handlePendingResponse(resource));
    }

    @Override
    public void onItemClick(@Nullable ProfileServiceModel info) {
        // Null models and types other than E_CONTO and TRAFFIC_DETAIL are ignored.
        if (info != null) {
            switch (info.getProfileServiceType()) {
                case E_CONTO:
                    updateQuanedexStatus(info);
                    break;
                case TRAFFIC_DETAIL:
                    handleTrafficDetailStatus(info);
                    break;
            }
        }
    }

    public final void updateQuanedexStatus(@NonNull ProfileServiceModel info) {
        // The email stays empty when no summary is cached; otherwise it is the billing address run
        // through formatAddress.
        String email = "";
        LineStatus status = info.getServiceStatus();
        if (viewModel.getQuanedexResponse() != null) {
            email = ExtensionsKt.formatAddress(viewModel.getQuanedexResponse().getBillingAddress());
        }
        // ACTIVE and FIRST_KO send true, INACTIVE and FINAL_KO send false; any other status
        // returns without calling the view model.
        switch (status) {
            case ACTIVE:
            case FIRST_KO:
                viewModel.updateQuanedexAddress(email, true, status, getArchActivity());
                break;
            case INACTIVE:
            case FINAL_KO:
                viewModel.updateQuanedexAddress(email, false, status, getArchActivity());
                break;
            default:
                return;
        }
    }

    public final void handleTrafficDetailStatus(@NonNull ProfileServiceModel info) {
        Line line = viewModel.getCurrentLine();
        // Ceased or suspended lines only get the account popup, whatever the row state; the first
        // boolean tells the popup whether the line is ceased.
        if (line.isCeasedFlag() || line.isSuspendedFlag()) {
            ExtensionsKt.showAccountPopup(getArchActivity(), line.isCeasedFlag(), false);
        } else if (info.getSelected()) {
            if (info.getServiceStatus() == LineStatus.ACTIVE) {
                viewModel.disableQuanedex();
            } else if (info.getServiceStatus() == LineStatus.INACTIVE) {
                viewModel.enableQuanedex();
            }
        }
    }

    public final void updateServices(BillingSummaryResponse billSummaryResponse) {
        List<ProfileServiceModel> services = new ArrayList<>();
        // A null summary leaves the list untouched, because replaceItems sits inside this check.
        if (billSummaryResponse != null) {
            // Active line
            Line line = viewModel.getCurrentLine();

            QuanedexInfo quanedexInfo = billSummaryResponse.getQuanedexInfo();
            TrafficDetail trafficDetailInfo = billSummaryResponse.getTrafficDetailInfo();

            // The Quanedex row comes first when present and the traffic-detail row second, so the
            // list holds zero to two rows.
            if (quanedexInfo != null) {
                // quaneDex pending state from view model
                QuanedexPending quanedexState = viewModel.createQuanedexScreen(quanedexInfo);
                services.add(buildQuanedexModel(quanedexInfo, quanedexState));
            }

            // Omitted for SME lines and when the response has no traffic info. Its status follows
            // isQuanedexActive().
            if (trafficDetailInfo != null && !line.isSme()) {
                services.add(buildTrafficDetailModel(viewModel.isQuanedexActive()));

            }
            // Replaces the whole list, so rows from an earlier summary do not linger.
            adapter.replaceItems(services);
        }
    }

    public final boolean isQuanedexEditable(Line line, QuanedexPending quanedexState, QuanedexInfo quanedexInfo) {
        // Example: a suspended, non-ceased line with Quanedex inactive gives !(false || (true &&
        // true)) = false, not editable; with Quanedex active it is editable unless pending. A
        // ceased line is never editable.
        boolean isEditable = !(line.isCeasedFlag() || (line.isSuspendedFlag() && !quanedexInfo.isActive()));
        isEditable = isEditable && !quanedexState.isPending();
        return isEditable;
    }

    public final boolean isTrafficDetailEditable(Line line, boolean isActive) {
        // Same rule as isQuanedexEditable without the pending check.
        boolean isEditable = !(line.isCeasedFlag() || (line.isSuspendedFlag() && !isActive));
        return isEditable;
    }

    public final ProfileServiceModel buildQuanedexModel(QuanedexInfo quanedex, QuanedexPending quanedexState) {
        Line line = viewModel.getCurrentLine();
        // The row status is derived by getQuanedexStatus from the info and pending state, with
        // false as its third argument.
        LineStatus status = ExtensionsKt.getQuanedexStatus(quanedex, quanedexState, false);

        return new ProfileServiceModel(DocumentType.E_CONTO,
                getServiceName(DocumentType.E_CONTO),
                status,
                ExtensionsKt.getStatusText(getArchActivity(), status),
                quanedex.getEmail(),
                ExtensionsKt.getQuanedexDescription(getArchActivity(), quanedex),
                ExtensionsKt.getStatusDrawable(getArchActivity(), status),
                isQuanedexEditable(line, quanedexState, quanedex));
    }

    public final ProfileServiceModel buildTrafficDetailModel(boolean isTrafficDetailEnabled) {
        Line line = viewModel.getCurrentLine();

        // true maps to ACTIVE and false to INACTIVE; the same boolean drives the status text, icon
        // tint and editability.
        LineStatus lineStatus = toProfileStatus(isTrafficDetailEnabled);

        return new ProfileServiceModel(DocumentType.TRAFFIC_DETAIL,
                getServiceName(DocumentType.TRAFFIC_DETAIL),
                lineStatus,
                getActivationStatusText(isTrafficDetailEnabled),
                "",
                getTrafficDetailDescription(),
                getStatusIcon(isTrafficDetailEnabled),
                isTrafficDetailEditable(line, isTrafficDetailEnabled));

    }

    public final String getTrafficDetailDescription() {
        return getString(R.string.profile_traffic_detail_e_account_description);
    }


    public final String getActivationStatusText(boolean state) {
        return getString(state ? R.string.profile_quanedex_active :
                R.string.profile_quanedex_not_active);
    }

    /**
     * A null type, or one other than the two listed, yields an empty name.
     */
    public final String getServiceName(DocumentType type) {
        String name = "";
        if (type != null) {
            switch (type) {
                case E_CONTO:
                    name = getString(R.string.account_quanedex);
                    break;
                case TRAFFIC_DETAIL:
                    name = getString(R.string.profile_traffic_details);
                    break;
            }
        }
        return name;
    }

    public final Drawable getStatusIcon(boolean state) {
        // The same green-dot drawable is wrapped and then tinted green when active or medium grey
        // when not.
        Drawable statusIcon = AppCompatResources.getDrawable(getArchActivity(), R.drawable.green_dot);
        statusIcon = DrawableCompat.wrap(statusIcon);
        DrawableCompat.setTint(statusIcon, ContextCompat.getColor(getArchActivity(), state ? R.color.green_active : R.color.medium_grey));
        return statusIcon;
    }

    public final LineStatus toProfileStatus(boolean state) {
        return state ? LineStatus.ACTIVE : LineStatus.INACTIVE;
    }
}
