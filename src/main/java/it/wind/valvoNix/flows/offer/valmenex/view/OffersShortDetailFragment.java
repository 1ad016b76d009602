/*
 * Shows a short summary of one offer taken from the fragment arguments and, when the user
 * continues, decides whether to warn before opening the long detail. onViewCreated reads the
 * offer, finds the views, fills them and wires the button in that order, because setupViews needs
 * both the offer and the views. The view model comes from the injected factory, so
 * injectDependencies must have run before bindViewModel. On continue it reads the currently
 * activated options once. If the offer's token and some active options' tokens contain the same
 * marker, a dialog lists those options first; otherwise the view model opens the long detail
 * directly.
 */
package it.wind.valvoNix.flows.offer.valmenex.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersViewModel;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.helpers.wind.WindDialogListenerHelper;
import app.model7.Option;
import it.dalvara.windmanager.model.offers.ChangeOrderOffer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OffersShortDetailFragment extends WindFragment {

    private ChangeOrderOffer mOffer;
    /**
     * Shared by newInstance, which stores the offer under it, and getExtras, which reads it back.
     */
    private static final String EXTRA_OFFER_KEY = "Extra-Offer-Code-Key";

    private TextView mOfferNameTextView;
    private TextView mOfferCostTextView;
    private Button mOfferContinueButton;
    private TextView mOfferFrequencyTextView;
    private TextView mOfferShortDescriptionTextView;
    private TextView mOfferLongDescriptionTextView;
    /**
     * Written by the members injector during injectDependencies; bindViewModel passes it to
     * ViewModelProviders, so it has to be set by then.
     */
    @Inject
    public OffersViewModelFactory mViewModelFactory;

    public OffersViewModel mViewModel;

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getValmeNexComponent().inject(this);
    }

    @Override
    protected void bindViewModel() {
        // ViewModelProviders scopes the model to this fragment, so the same instance comes back
        // after a configuration change instead of a new one.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(OffersViewModel.class);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offers_short_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The offer must be read before setupViews and the click handler use it.
        getExtras();
        findViews(view);
        setupViews();
        setupListeners();
    }

    private void getExtras() {
        // With no arguments or no key, mOffer keeps its current value, which on a fresh instance
        // is null.
        if (getArguments() != null && getArguments().containsKey(EXTRA_OFFER_KEY)) {
            mOffer = getArguments().getParcelable(EXTRA_OFFER_KEY);
        }
    }

    /**
     * Instantiates all the views in the layout.
     *
     * @param view The view of the fragment.
     */
    private void findViews(@NonNull View view) {
        mOfferNameTextView = view.findViewById(R.id.offer_name);
        mOfferCostTextView = view.findViewById(R.id.offer_cost);
        mOfferContinueButton = view.findViewById(R.id.continue_button);
        mOfferShortDescriptionTextView = view.findViewById(R.id.offer_short_description);
        mOfferFrequencyTextView = view.findViewById(R.id.frequency_offer_renewal_payment);
        mOfferLongDescriptionTextView = view.findViewById(R.id.long_description_text_view);
    }

    /**
     * Setup the views of the screen.
     */
    private void setupViews() {
        // Tracking runs every time the view is created, so a fragment whose view is rebuilt
        // reports the detail again.
        mViewModel.trackOfferDetail(mOffer);
        mOfferNameTextView.setText(mOffer.getName());
        mOfferShortDescriptionTextView.setText(StringsHelper.fromHtml(mOffer.getShortText()));
        // The amount goes through the euro format string with the current locale, so separators
        // follow that locale rather than the device default.
        mOfferCostTextView.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), getString(R.string.generic_euro_formatter), mOffer.getAmount()));
        mOfferFrequencyTextView.setText(mOffer.getFrequency());
        mOfferLongDescriptionTextView.setText(StringsHelper.fromHtml(mOffer.getLongText()));
    }


    /**
     * Sets up the listeners for the view elements
     */
    private void setupListeners() {
        mOfferContinueButton.setOnClickListener(v -> {
            // A new list per click keeps matches from an earlier click from carrying over into
            // this one.
            List<Option> activatedOptions = new ArrayList<>();
            // Clearing earlier observers first stops repeated taps from stacking observers that
            // would each navigate or open a dialog.
            mViewModel.getCurrentActivatedOptions().removeObservers(this);
            // LiveData calls this observer inside observe() only when it already holds a value and
            // the fragment is at least started. Otherwise the check waits for the first value.
            mViewModel.getCurrentActivatedOptions().observe(this, options -> {
                // Removing the observer inside its own callback makes the check run once per
                // click; later changes to the options do not navigate again.
                mViewModel.getCurrentActivatedOptions().removeObservers(this);
                // Options are filtered only when the offer's own token has the marker; a null or
                // empty options list leaves activatedOptions empty.
                if (mOffer.getTokenValue().contains("OPZ_SEC") && options != null && !options.isEmpty())
                    for (Option option : options) {
                        if (option.getTokenValue().contains("OPZ_SEC"))
                            activatedOptions.add(option);
                    }
                // Example: if two active options match, their names are joined and shown in the
                // dialog, and navigation waits for the positive button; with no match the long
                // detail opens at once.
                if (!activatedOptions.isEmpty()) createActivationSecurityPackagePopUp(getSecurityOffersActivatedNames(activatedOptions), mOffer).build().show(getArchBaseActivity());
                else mViewModel.goToOfferLongDetail(mOffer);
            });
        });
    }

    /**
     * Joins the option names with ", " between them: for names A then B, the result goes from ""
     * to "A" to "A, B".
     */
    private String getSecurityOffersActivatedNames(List<Option> activatedOptions){
        String result="";
        for (Option option : activatedOptions){
            result = result.concat(result.equalsIgnoreCase("") ? option.getName() : ", ".concat(option.getName()));
        }
        return result;
    }

    /**
     * @param offer {@link ChangeOrderOffer} The offer
     * @return {@link WindDialog.Builder} The configured popup
     */
    private WindDialog.Builder createActivationSecurityPackagePopUp(String options1, ChangeOrderOffer offer) {
        // The description is the popup message text with the joined option names appended directly
        // after it, with no separator added here.
        return new WindDialog.Builder(getArchBaseActivity())
                .setType(WindDialog.WindDialogType.C)
                .setTitle(R.string.activating_security_package_popup_title)
                .setSubTitle(offer.getName())
                .setDescription(getResources().getString(R.string.activating_security_package_popup_message).concat(options1))
                .setSubmission(R.string.activating_security_package_popup_confirm)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick() {
                        // Only the positive button continues to the long detail; the confirm,
                        // negative and neutral callbacks are handed to the shared helper.
                        mViewModel.goToOfferLongDetail(mOffer);
                    }

                    @Override
                    public void confirmClick() {
                        WindDialogListenerHelper.handleConfirmClick(this);
                    }

                    @Override
                    public void negativeClick() {
                        WindDialogListenerHelper.handleNegativeClick(this);
                    }

                    @Override
                    public void neutralClick() {
                        WindDialogListenerHelper.handleNeutralClick(this);
                    }

                    @Override
                    public void neutralClickCheckBoxSelected(boolean selected) {
                        WindDialogListenerHelper.handleNeutralClickCheckBoxSelected(this, selected);
                    }
                })
                .setPositiveButtonMessage(R.string.generic_confirm)
                .setNegativeButtonMessage(R.string.generic_cancel);
    }

    /**
     * Instantiates a new fragment and puts the offer selected into its arguments.
     *
     * @param offer {@link ChangeOrderOffer}
     * @return {@link OffersShortDetailFragment}
     */
    @NonNull
    public static OffersShortDetailFragment newInstance(@NonNull ChangeOrderOffer offer) {
        // The offer travels as a Parcelable argument so getExtras can read it again when the
        // fragment is recreated.
        OffersShortDetailFragment offersShortDetailFragment = new OffersShortDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_OFFER_KEY, offer);
        offersShortDetailFragment.setArguments(bundle);
        return offersShortDetailFragment;
    }
}
