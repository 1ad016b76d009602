/*
 * Shows the contract agreement sections in a list and lets the user switch each one on or off.
 * onViewCreated runs a fixed order: it reads the agreement from the arguments, finds the views,
 * builds the adapter with its toggle listener, then observes the view model's agreements.
 * mContractAgreement is shared by the observer, which replaces it with each successful non-null
 * result, and by the toggle listener, which edits it in place through AccordsHelper and then
 * republishes a copy to AgreementViewModel. The injected factory must be set before bindViewModel
 * creates the view model.
 */
package it.wind.valvoNix.flows.dashboard.agreementflow.view;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import firebase.Failure;
import firebase.Success;
import app.model2.ContractAgreementsOrdered;
import app.model2.ContractAgreement;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.dashboard.agreementflow.viewmodel.AgreementViewModel;
import it.wind.valvoNix.flows.dashboard.agreementflow.viewmodel.factory.AgreementViewModelFactory;
import it.wind.valvoNix.flows.profile.brivatia.view.adapter.AccordsSectionAdapter;
import it.wind.valvoNix.helpers.data.AccordsHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;

import javax.inject.Inject;

/**
 * Screen where the user toggles contract agreement sections; every toggle republishes the whole
 * agreement to AgreementViewModel as a fresh ContractAgreement.
 */
public class ChangeAgreementFragment extends WindFragment {

    /**
     * Bundle key written by newInstance and read back by getExtras.
     */
    private static final String EXTRA_CONTRACT_AGREEMENT_KEY = "Contract-Agreement-Key";

    private RecyclerView mAgreements;
    private TextView mMoreInfo;

    private AgreementViewModel mViewModel;

    @Inject
    public AgreementViewModelFactory mViewModelFactory;

    private AccordsSectionAdapter mAccordsSectionAdapter;

    /**
     * Working agreement: it starts from the arguments, is replaced by the observer and is edited
     * in place by section toggles.
     */
    private ContractAgreementsOrdered mContractAgreement;

    private void findViews(@NonNull View rootView) {
        mAgreements = rootView.findViewById(R.id.agreement_change);
        mMoreInfo = rootView.findViewById(R.id.agreement_change_more_info);
    }

    /**
     * Leaves mContractAgreement untouched when there are no arguments or the key is absent, so it
     * stays null until the observer delivers a value.
     */
    private void getExtras() {
        if (getArguments() != null) {
            if (getArguments().containsKey(EXTRA_CONTRACT_AGREEMENT_KEY)) {
                mContractAgreement = (ContractAgreementsOrdered) getArguments().getSerializable(EXTRA_CONTRACT_AGREEMENT_KEY);
            }
        }
    }

    @NonNull
    public static ChangeAgreementFragment newInstance(@NonNull ContractAgreement agreements) {
        ChangeAgreementFragment fragment = new ChangeAgreementFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CONTRACT_AGREEMENT_KEY, agreements);
        fragment.setArguments(bundle);
        return fragment;
    }


    private void setupObservers() {
        // Observed with the view lifecycle, so the callback stops when the view is destroyed;
        // getContractAgreements can hand back either the manager's cached LiveData or the one from
        // contractAgreements().
        mViewModel.getContractAgreements().observe(getViewLifecycleOwner(), accordsResult -> {
            if (accordsResult instanceof Success) {
                ContractAgreementsOrdered contractAgreement = accordsResult.getData();
                if (contractAgreement != null) {
                    mContractAgreement = contractAgreement;
                    // Publishing a copy right after loading gives observers of the updated
                    // agreement a starting value even before any toggle.
                    mViewModel.setUpdatedContractAgreement(new ContractAgreement(mContractAgreement));
                    mAccordsSectionAdapter.setAccordsSections(AccordsHelper.getAccordsSectionFromContractAgreement(getArchBaseActivity(),
                            mViewModel.getCurrentLine(), contractAgreement));
                }
            } else if (accordsResult instanceof Failure) {
                // Failures go to the view model's error handling, and the list keeps the sections
                // it already had.
                mViewModel.postError(getContext(), accordsResult);
            }
        });
    }

    private void setupViews() {
        mAccordsSectionAdapter = new AccordsSectionAdapter();
        mAccordsSectionAdapter.setListener((accordsSection, isChecked) -> {
            // The helper edits mContractAgreement in place, so each toggle builds on the earlier
            // ones.
            AccordsHelper.updateContractAgreement(mContractAgreement, accordsSection, isChecked);
            // A new ContractAgreement is built on every toggle, so observers get a fresh
            // value each time.
            mViewModel.setUpdatedContractAgreement(new ContractAgreement(mContractAgreement));
        });
        mAgreements.setAdapter(mAccordsSectionAdapter);

        // The link movement method lets links inside the HTML text respond to taps.
        mMoreInfo.setMovementMethod(LinkMovementMethod.getInstance());
        mMoreInfo.setText(StringsHelper.fromHtml(getString(R.string.settings_more_info)));
    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AgreementViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getAgreementFlowComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_agreement, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews must come before setupObservers because the observer writes into
        // mAccordsSectionAdapter; getExtras comes first so that a later observer result overrides
        // the argument value.
        getExtras();
        findViews(view);
        setupViews();
        setupObservers();
    }
}
