/*
 * Screen showing a line's installment details: phone number, offer, activation and deactivation
 * dates, activation cost, installment count and missing installments. When the view is created it
 * binds the text views, asks the view model to fetch, then observes the installment LiveData,
 * filling the views on Success and handing a Failure to postError. Dependencies come from
 * DaggerManager's installment component, and bindViewModel uses the injected factory, so injection
 * has to happen first.
 */
package it.wind.valvoNix.flows.myline.installment.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import firebase.Failure;
import firebase.Success;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myline.installment.viewmodel.InstallmentViewModel;
import it.wind.valvoNix.flows.myline.installment.viewmodel.factory.InstallmentViewModelFactory;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.dalvara.windmanager.model.lineinfo.LineInfo;

import javax.inject.Inject;

public class InstallmentFragment extends WindFragment {

    private InstallmentViewModel mViewModel;

    @Inject
    public InstallmentViewModelFactory mViewModelFactory;

    private TextView mPhoneNumber;
    private TextView mOfferName;
    private TextView mActivationDate;
    private TextView mDeactivationDate;
    private TextView mActivationCost;
    private TextView mInstallmentNumber;
    private TextView mInstallmentMissing;

    private void findViews(@NonNull final View view){
        mPhoneNumber = view.findViewById(R.id.text_phone_number_value);
        mOfferName = view.findViewById(R.id.text_offer_name_value);
        mActivationDate = view.findViewById(R.id.text_activation_date_value);
        mDeactivationDate = view.findViewById(R.id.text_deactivation_date_value);
        mActivationCost = view.findViewById(R.id.text_activation_cost_value);
        mInstallmentNumber = view.findViewById(R.id.text_installment_number_value);
        mInstallmentMissing = view.findViewById(R.id.text_installment_missing_value);
    }

    private void setupViews(){
    }

    private void setupListeners(){
        // The fetch is requested before the observer is attached; LiveData still hands the latest
        // value to an observer added later, so an early result is not lost.
        mViewModel.fetchInstallment();
    }

    private void setupObservers() {

        // Clears any observer already registered for this view lifecycle owner, so the next line
        // does not add a second one.
        mViewModel.getInstallment().removeObservers(getViewLifecycleOwner());
        mViewModel.getInstallment().observe(getViewLifecycleOwner(), resource -> {
            // Any resource that is neither Success nor Failure leaves the views unchanged.
            if (resource instanceof Success) {
                LineInfo line = resource.getData();

                // A Success carrying null data also leaves every view as it was.
                if(line!=null){

                    mPhoneNumber.setText(line.getPhoneNumber());
                    mOfferName.setText(line.getOfferName());

                    // Dates are read with the yyyy-MM-dd pattern and shown as dd/MM/yyyy; the
                    // conversion is left entirely to DateTimeHelper.
                    String activationDate = DateTimeHelper.getStringDateChangingPattern(line.getActivationDate(), "yyyy-MM-dd", "dd/MM/yyyy");
                    String deactivationDate = DateTimeHelper.getStringDateChangingPattern(line.getDeactivationDate(), "yyyy-MM-dd", "dd/MM/yyyy");

                    mActivationDate.setText(activationDate);
                    mDeactivationDate.setText(deactivationDate);

                    // missing amounts are shown as zero
                    if(line.getActivationCost()==null){
                        // The zero is written back into the LineInfo obtained from the resource,
                        // which changes that object and lets the doubleValue() calls below run
                        // without a null check.
                        line.setActivationCost(0.0);
                    }
                    if(line.getInstallmentNumber()==null){
                        line.setInstallmentNumber(0.0);
                    }

                    mActivationCost.setText(StringsHelper.parseDoubleToAmount(line.getActivationCost().doubleValue()));
                    mInstallmentNumber.setText(StringsHelper.parseDoubleToAmount(line.getInstallmentNumber().doubleValue()));
                    // Unlike the amounts, a missing count shows a dash, and a present one is shown
                    // with toString rather than amount formatting.
                    if(line.getInstallmentMissing() == null){
                        mInstallmentMissing.setText("-");
                    }
                    else{
                        mInstallmentMissing.setText(line.getInstallmentMissing().toString());
                    }
                }

            } else if (resource instanceof Failure) {
                // requireContext throws if the fragment has no context; this runs inside a
                // view-lifecycle observer, so it is only reached while a view exists.
                mViewModel.postError(requireContext(), resource);
            }
        });
    }

    public InstallmentFragment() {
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_installment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mViewModel must already be set by bindViewModel, because setupListeners and
        // setupObservers both use it; views are bound before the observer can write to them.
        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();
    }

    @Override
    public void injectDependencies() {
        // Fills mViewModelFactory through the component's inject method; the component comes from
        // the DaggerManager singleton.
        DaggerManager.getInstance()
                .getInstallmentFlowComponent()
                .inject(this);
    }

    @Override
    protected void bindViewModel() {
        // ViewModelProviders keeps the view model across configuration changes, so the factory
        // creates one only when none exists yet for this fragment.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(InstallmentViewModel.class);
    }

    @Override
    protected void trackScreen() {
        mViewModel.trackInstallmentScreen();
    }

    @Override
    public boolean onBackPressed() {
        // Back always routes to the dashboard and returns true to report the press as handled.
        mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
        return true;
    }
}
