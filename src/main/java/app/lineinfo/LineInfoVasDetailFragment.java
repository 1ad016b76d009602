/*
 * Shows the details of one value-added service subscription and lets the user deactivate it. After
 * the view is created, bindViews looks up the text views and observeVasDetail watches the view
 * model's selected subscription. Each delivered value fills the name, cost, status and
 * deactivation texts and rebinds the deactivation button. A click asks the view model for the
 * service status of that subscription's id, then shows a success message or posts an error, and
 * reports the outcome to tracking either way.
 */
package app.lineinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment2;
import app.category.VasSubscription;
import app.di2.DaggerManager;
import app.textkeys.TextHelper;
import app.util.ExtensionsKt;
import firebase.Resource2;
import firebase.Success;
import it.wind.valvoNix.R;
import lineinfo.factory.CyviVoViewModelFactoryImpl;
import lineinfo.viewmodel.LineInfoViewModel;
import app.model7.ServiceStatus;

import javax.inject.Inject;

public class LineInfoVasDetailFragment extends BaseFragment2 {

    @Inject
    public CyviVoViewModelFactoryImpl viewModelFactory;

    /**
     * Created in onAttachInit with the injected factory, which injectDependencies2 must already
     * have set.
     */
    public LineInfoViewModel viewModel;

    public TextView detailNameText;
    public TextView statusText;
    public TextView costText;
    public TextView valueText;
    public TextView deactivationButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_line_vas_info_detail, container, false);
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getRechargeComponent().injectLineInfoAdapter(this);
    }

    @Override
    public void onAttachInit() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(LineInfoViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound before observing, because bindVasData writes to these fields as soon as
        // a value is delivered.
        bindViews(view);
        observeVasDetail();
    }

    public final void bindViews(@NonNull final View rootView) {
        detailNameText = rootView.findViewById(R.id.line_info_vas_detail_name);
        statusText = rootView.findViewById(R.id.line_info_vas_detail_status_value);
        costText = rootView.findViewById(R.id.line_info_vas_cost_value);
        valueText = rootView.findViewById(R.id.line_info_vas_detail_value);
        deactivationButton = rootView.findViewById(R.id.line_info_vas_deactivation);
    }

    public final void observeVasDetail() {
        viewModel.getSelectedLiveData().observe(getViewLifecycleOwner(), this::bindVasData);
    }

    private void bindVasData(final VasSubscription vasData) {
        // The service description is parsed as HTML before display.
        detailNameText.setText(TextHelper.fromHtml(vasData.getServiceDescriptionValue()));
        // Joins cost, the euro text, the rate and the days text with single spaces; for example, a
        // cost of 5 and a rate of 30 give 5, the euro text, 30 and the days text in that order.
        costText.setText(vasData.getCostoValue() + " " + getResources().getString(R.string.generic_euro) + " "
            + vasData.getRateValue() + " " + getResources().getString(R.string.line_info_vas_days));

        // A true status maps to ACTIVE and false to CEASED.
        ServiceStatus status = vasData.getStatus() ? ServiceStatus.ACTIVE : ServiceStatus.CEASED;
        statusText.setText(ExtensionsKt.getStatusLabel(status, getContext()));
        valueText.setText(getResources().getString(R.string.line_info_vas_deactivation));

        // Replaces any previous click listener, so a click always acts on the latest subscription.
        deactivationButton.setOnClickListener(new DeactivateClickListener(this, vasData));
    }

    /**
     * Holds the fragment and the subscription captured when the data was bound.
     */
    private static class DeactivateClickListener implements View.OnClickListener {

        private final LineInfoVasDetailFragment fragment;
        private final VasSubscription vasSubscription;

        DeactivateClickListener(final LineInfoVasDetailFragment fragment, final VasSubscription vasSubscription) {
            this.fragment = fragment;
            this.vasSubscription = vasSubscription;
        }

        @Override
        public void onClick(final View v) {
            // The status request uses the subscription's service id, and each result is passed to
            // handleDeactivationResult.
            fragment.viewModel.getServiceStatus(vasSubscription.getServiceIdValue())
                .observe(fragment, result -> handleDeactivationResult(vasSubscription, result));
        }

        private void handleDeactivationResult(final VasSubscription vasSubscription, final Resource2<?> result) {
            boolean success = false;
            // Anything other than Success, including null, is posted as an error and tracked as a
            // failure.
            if(result instanceof Success) {
                fragment.viewModel.showInfoMessage(fragment.getString(R.string.line_info_vas_deactivation_success));
                success = true;
            } else {
                fragment.viewModel.postError(fragment.getContext(), result);
            }

            // Tracking runs for both outcomes, with the success flag set only for a Success.
            fragment.viewModel.trackVasDeactivation(vasSubscription, success);
        }
    }
}
