/*
 * Recap screen of the agreement flow. Once the view exists, it wires up a list adapter, a footer
 * with four clickable ranges, a link line, the accept and cancel buttons, and the view model
 * observers. After a successful load it keeps the response and a ContractAgreement built from it.
 * If the view model has no updated agreement yet, it seeds one as an all-accepted copy, then fills
 * the list; a failure is posted as an error. Accept sends the updated agreement only when it
 * differs from the loaded one, and always ends at the dashboard. Back and cancel both show the
 * cancel dialog.
 */
package it.wind.valvoNix.flows.dashboard.agreementflow.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import it.wind.valvoNix.flows.dashboard.agreementflow.view.adapter.AgreementRecapAdapter;
import it.wind.valvoNix.flows.dashboard.agreementflow.viewmodel.AgreementViewModel;
import it.wind.valvoNix.flows.dashboard.agreementflow.viewmodel.factory.AgreementViewModelFactory;
import it.wind.valvoNix.helpers.data.AccordsHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;

import javax.inject.Inject;

public class AgreementRecapFragment extends WindFragment {
    private Button mAcceptButton;
    private Button mCancelButton;
    private RecyclerView mAgreements;
    private TextView mAgreementFooter;
    private TextView mAgreementFooterLink;

    private AgreementRecapAdapter mAgreementRecapAdapter;

    /**
     * Latest successful response; the recap list is built from it.
     */
    private ContractAgreementsOrdered mCurrentContractAgreements;
    /**
     * Built from the latest successful response. Accept compares against it, and both the list tap
     * and the new-intent signal pass it to the change screen. It stays null until the first
     * successful load.
     */
    private ContractAgreement mContractAgreement;

    private AgreementViewModel mViewModel;

    @Inject
    public AgreementViewModelFactory mViewModelFactory;

    /**
     * Injects only mViewModelFactory.
     */
    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getAgreementFlowComponent().inject(this);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agreement_recap,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();
    }

    /**
     * The fragment itself owns the ViewModel store here, so this AgreementViewModel is a different
     * instance from the one the activity gets for the same class.
     */
    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AgreementViewModel.class);
    }

    /**
     * Returning true reports the back press as handled; the only action taken is showing the
     * cancel dialog.
     */
    @Override
    public boolean onBackPressed() {
        mViewModel.showCancelDialog();
        return true;
    }

    private void findViews(@NonNull View view){
        mAcceptButton = view.findViewById(R.id.agreement_recap_accept_button);
        mCancelButton = view.findViewById(R.id.agreement_recap_cancel_button);

        mAgreements = view.findViewById(R.id.agreement_recap);

        mAgreementFooter = view.findViewById(R.id.agreement_recap_footer);
        mAgreementFooterLink = view.findViewById(R.id.agreement_recap_footer_link);
    }

    /**
     * clearSpans first removes every span the HTML conversion added, styling and links included,
     * so the footer keeps only the four clickable ranges set here. Each span records a tracking
     * call before opening its URI with ACTION_VIEW. startActivity throws ActivityNotFoundException
     * if nothing handles the URI.
     */
    private void setClickableSpan(SpannableStringBuilder descriptionText){

        descriptionText.clearSpans();

        ClickableSpan clickableSpanInfoPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mViewModel.trackInfoAndPrivacyClick();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.telco.example/app-privacy-notice/"));
                startActivity(browserIntent);
            }
        };

        ClickableSpan clickableSpanAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mViewModel.trackAgreementsClick();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("valvonix://agreements.it?test=1"));
                startActivity(browserIntent);
            }
        };

        ClickableSpan clickableSpanInfoPrivacyDoubleSlash = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mViewModel.trackInfoAndPrivacyClick();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.telco.example/app-privacy-notice//"));
                startActivity(browserIntent);
            }
        };

        ClickableSpan clickableSpanTermsConditions = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mViewModel.trackTermAndConditionClick();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.telco.example/app-privacy-notice/"));
                startActivity(browserIntent);
            }
        };

        // Fixed character ranges of the footer text that act as links
        descriptionText.setSpan(clickableSpanInfoPrivacy, 72, 91, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets count characters in the text after HTML conversion, so any change to the footer
        // string has to move them. Ends are exclusive: 120 to 138 covers the 18 characters at
        // indices 120 through 137. setSpan throws IndexOutOfBoundsException if an end is past the
        // text length.
        descriptionText.setSpan(clickableSpanAgreement, 120, 138, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionText.setSpan(clickableSpanInfoPrivacyDoubleSlash, 344, 363, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionText.setSpan(clickableSpanTermsConditions, 294, 314, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setupViews(){
        mAgreementRecapAdapter = new AgreementRecapAdapter();
        mAgreements.setAdapter(mAgreementRecapAdapter);


        // The cast throws ClassCastException if StringsHelper.fromHtml returns any Spanned type
        // other than SpannableStringBuilder.
        SpannableStringBuilder descriptionText = (SpannableStringBuilder) StringsHelper.fromHtml(getString(R.string.agreement_recap_text_footer));
        setClickableSpan(descriptionText);
        mAgreementFooter.setText(descriptionText);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        mAgreementFooter.setMovementMethod(LinkMovementMethod.getInstance());

        // This line is not passed through setClickableSpan, so it keeps whatever link spans the
        // HTML conversion creates.
        mAgreementFooterLink.setText(StringsHelper.fromHtml(getString(R.string.agreement_recap_text_link)));
        mAgreementFooterLink.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setupListeners(){
        mCancelButton.setOnClickListener(view -> {
          mViewModel.showCancelDialog();
        });

        // Passes the view model's current updated agreement, which the first load seeds and the
        // updated-agreement LiveData replaces.
        mAcceptButton.setOnClickListener(view  -> {
            updateContractAgreement(mViewModel.mUpdatedContractAgreement);
        });

        // A tap on a list entry opens the change screen for the loaded agreement, just as the
        // new-intent signal does.
        mAgreementRecapAdapter.setListener(() -> {
            mViewModel.goToChangeAgreement(mContractAgreement);
        });
    }

    private void setupObservers() {

        // This observer is bound to the fragment rather than the view lifecycle, so old observers
        // are removed first. Otherwise each onViewCreated would add one more, and navigation could
        // run several times for one signal.
        mViewModel.getNewIntentLiveData().removeObservers(this);
        mViewModel.getNewIntentLiveData().observe(this, newIntent -> {
            // Null and false values are ignored; after navigating, the signal is cleared through
            // the view model.
            if (newIntent != null && newIntent) {
                mViewModel.goToChangeAgreement(mContractAgreement);
                mViewModel.clearNewIntent();
            }
        });

        mViewModel.getContractAgreements().observe(getViewLifecycleOwner(), contractAgreements -> {
            // Results other than Success and Failure are ignored, and so is a Success whose body is null.
            if(contractAgreements instanceof Success){
                ContractAgreementsOrdered response = contractAgreements.getData();
                if(response != null) {
                    mCurrentContractAgreements = response;
                    // The list is built from the raw response, while accept compares against this
                    // converted copy.
                    mContractAgreement = new ContractAgreement(response);

                    // Only a load that finds no updated agreement seeds one, so a later load keeps
                    // the user's changes.
                    if(mViewModel.mUpdatedContractAgreement == null){
                        // setAllAccepted receives a copy, so mContractAgreement is never the
                        // object it is given.
                        mViewModel.mUpdatedContractAgreement = AccordsHelper.setAllAccepted(new ContractAgreement(mContractAgreement));
                    }

                    mAgreementRecapAdapter.addAccordList(AccordsHelper.getAccordsRecap(getArchBaseActivity(), mViewModel.getCurrentLine(), mCurrentContractAgreements));
                }
            }else if(contractAgreements instanceof Failure){
                mViewModel.postError(getContext(), contractAgreements);
            }
        });

        // Any posted value overwrites the updated agreement, null included; after a null, the next
        // successful load seeds it again.
        mViewModel.getUpdatedContractAgreementLiveData().observe(getViewLifecycleOwner(), updatedContractAgreement -> mViewModel.mUpdatedContractAgreement = updatedContractAgreement);
    }

    /**
     * Tracking and saving the version name happen on every accept, before the check for changes.
     * If updatedagreement.isDifferent(mContractAgreement) is true, the update is sent and navigation waits
     * for a non-null response; otherwise the dashboard opens immediately.
     */
    private void updateContractAgreement(@NonNull ContractAgreement updatedagreement) {
        mViewModel.trackConfirmContractAgreement(true);
        mViewModel.saveVersionNameForAgreement();
        if(updatedagreement.isDifferent(mContractAgreement)) {
            mViewModel.updateContractAgreements(updatedagreement);

            // Earlier observers are removed first, so each accept leaves a single observer.
            mViewModel.getUpdateContractResponse().removeObservers(this);
            // Bound to the fragment rather than its view. Only a non-null response locks the
            // accords section and opens the dashboard; a null response leaves the screen where it
            // is.
            mViewModel.getUpdateContractResponse().observe(this, updateContractAgreementResponse -> {
                if (updateContractAgreementResponse != null) {
                    mViewModel.setAccordsSectionLocked();
                    mViewModel.goToDashboard();
                }
            });
        }else{
            mViewModel.goToDashboard();
        }
    }
}
