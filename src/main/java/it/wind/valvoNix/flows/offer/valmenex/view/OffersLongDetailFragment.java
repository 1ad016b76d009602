/*
 * Shows the confirmation screen for one change-order offer taken from the arguments, and drives
 * its activation. On view creation it reads the offer, binds views, sets the offer name and the
 * junior/modem flags, wires the listeners, then observes the view model's check for this offer
 * code and the current line. The check result fills the deactivation list, the auto top-up section
 * and the terms texts; an error response shows a dialog. Confirming validates the admin number for
 * junior or modem offers and, for junior offers, runs a server check first. It then either moves
 * to the auto top-up flow or calls changeOrder and reports the outcome.
 */
package it.wind.valvoNix.flows.offer.valmenex.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import it.midetra.pushcampsdk.domain.News;
import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.offer.valmenex.view.adapter.OfferDeactivationAdapter;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersViewModel;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.data.ValidationHelper;
import it.wind.valvoNix.helpers.pushcamp.PushCampHelper;
import it.wind.valvoNix.helpers.ui.AnimationHelper;
import it.wind.valvoNix.windmanager.data.WindResponse;
import it.wind.valvoNix.windmanager.data.WindServiceError;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import app.model2.Line;
import app.model3.ChangeOrderCheckResponse;
import it.dalvara.windmanager.model.offers.ChangeOrderOffer;
import it.wind.valvoNix.windmanager.model.offers.ChangeOrderOutOrder;

import java.util.List;

import javax.inject.Inject;

public class OffersLongDetailFragment extends WindFragment {

    /**
     * Bundle key used both by newInstance to store the offer and by getExtras to read it back, so
     * the two must stay in step.
     */
    private static final String EXTRA_OFFER_KEY = "Extra-Offer-Code-Key";
    /**
     * Latest text of the admin number field, kept current by the TextWatcher in setupViews; it
     * starts empty, so a confirm before any typing validates an empty string.
     */
    private String mAdminNumber = "";
    private Group mJuniorOrModemGroup;
    private SwitchCompat mElmeLinSwitchCompat;
    private Button mConfirmOfferButton;
    private ImageView mShowMoreIconImageView;
    private TextView mShowMoreLabelTextView;
    private TextView mConfirmationOfferNameTextView;
    private TextView mOfferConfirmationTextView;
    private TextView mConfirmationNumberOfferTextView;
    private TextView mOfferConfirmationLongTextView;
    private TextView mAskSMS;
    private EditText mAdminNumberEditText;
    private Group mOfferAutoTopUpnGroup;
    /**
     * Set by fillOfferViews; either flag shows the junior/modem group and makes confirm validate
     * the admin number before sending anything.
     */
    private boolean mIsJunior;
    private boolean mIsModem;
    private ChangeOrderOffer mOffer;
    private Group mOfferDeactivationGroup;
    /**
     * Line delivered by the current-line observer; changeOffer reads its id when sending the
     * notification receipt.
     */
    private Line currentLine;
    private RecyclerView mOffersDeactivationRecyclerView;
    private OfferDeactivationAdapter mOfferDeactivationAdapter;

    /**
     * Holds the pending junior check so that a repeated confirm can remove the old observers
     * first; otherwise an earlier response could also proceed and trigger the change again.
     */
    LiveData<WindResponse<Void>> mWindResponseLiveData;

    /**
     * Span attached to the ask-SMS text; tapping it runs the same confirm path as the button.
     */
    private ClickableSpan mClickableSpanSms = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View v) {
            confirm();
        }
    };

    @Inject
    public OffersViewModelFactory mViewModelFactory;

    public OffersViewModel mViewModel;

    @NonNull
    public static OffersLongDetailFragment newInstance(final @NonNull ChangeOrderOffer changeOrderOffer) {
        final OffersLongDetailFragment offersLongDetailFragment = new OffersLongDetailFragment();
        final Bundle args = new Bundle();
        args.putParcelable(EXTRA_OFFER_KEY, changeOrderOffer);
        offersLongDetailFragment.setArguments(args);
        return offersLongDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_offers_long_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: the offer must be read before setupViews fills views from it, and views
        // must be found before the listeners and observers touch them.
        getExtras();
        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getValmeNexComponent().inject(this);
    }

    /**
     * Scopes the OffersViewModel to this fragment through mViewModelFactory, which must already
     * have been set by injectDependencies.
     */
    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory)
                .get(OffersViewModel.class);
    }

    /**
     * This method gets the offer from the fragment arguments
     */
    private void getExtras() {
        // mOffer is only set when the key is present; setupViews and setupObservers both
        // dereference it, so the fragment must be created through newInstance.
        if (getArguments() != null && getArguments().containsKey(EXTRA_OFFER_KEY)) {
            mOffer = (ChangeOrderOffer) getArguments()
                    .getParcelable(EXTRA_OFFER_KEY);
        }
    }

    /**
     * Finds the views of the layout
     */
    private void findViews(@NonNull View view) {
        mJuniorOrModemGroup = view.findViewById(R.id.junior_group);
        mConfirmOfferButton = view.findViewById(R.id.continue_button);
        mAskSMS = view.findViewById(R.id.require_sms_text);
        mAdminNumberEditText = view.findViewById(R.id.admin_phone_number);
        mShowMoreIconImageView = view.findViewById(R.id.offer_show_more_icon);
        mShowMoreLabelTextView = view.findViewById(R.id.offers_show_more_label);
        mConfirmationOfferNameTextView = view.findViewById(R.id.confirmation_offer_name);
        mOfferAutoTopUpnGroup = view.findViewById(R.id.offers_auto_top_up_group);
        mElmeLinSwitchCompat = view.findViewById(R.id.offer_auto_top_up_switch);
        mOfferDeactivationGroup = view.findViewById(R.id.offers_deactivation_group);
        mOfferConfirmationTextView = view.findViewById(R.id.offer_confirmation_short_text);
        mOfferConfirmationLongTextView = view.findViewById(R.id.offer_confirmation_long_text);
        mConfirmationNumberOfferTextView = view.findViewById(R.id.confirmation_number_text_view);
        mOffersDeactivationRecyclerView = view.findViewById(R.id.offers_deactivation_recycler_view);
    }

    /**
     * Setup view with properties
     */
    private void setupViews() {
        mOfferDeactivationAdapter = new OfferDeactivationAdapter();
        mOffersDeactivationRecyclerView.setAdapter(mOfferDeactivationAdapter);

        mAdminNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps mAdminNumber in step with every edit so that confirm can read it without
                // querying the EditText; a null sequence stores a single space.
                mAdminNumber = (s != null) ? s.toString() : " ";
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Turns the ask-SMS string into tappable text bound to mClickableSpanSms.
        StringsHelper.makeTextClickable(mAskSMS, getString(R.string.offer_ask_sms_again), mClickableSpanSms);

        // Sets the offer name and computes mIsJunior and mIsModem before the listeners are wired,
        // because confirm depends on these flags.
        fillOfferViews(mOffer);
    }

    /**
     * Setup UI Listener
     */
    private void setupListeners() {
        // The current visibility is read once, so the new visibility and the arrow rotation both
        // follow from the same state: VISIBLE becomes GONE and the icon rotates from 180 back to
        // 0, while GONE becomes VISIBLE and it rotates from 0 to 180.
        View.OnClickListener showMoreClickListener = view -> {
            int offerConfirmationLongTextViewVisibility = mOfferConfirmationLongTextView.getVisibility();
            mOfferConfirmationLongTextView.setVisibility((offerConfirmationLongTextViewVisibility == View.VISIBLE) ? View.GONE : View.VISIBLE);

            if (offerConfirmationLongTextViewVisibility == View.VISIBLE) {
                AnimationHelper.rotateView(mShowMoreIconImageView, 180, 0);
            } else {
                AnimationHelper.rotateView(mShowMoreIconImageView, 0, 180);
            }
        };

        // The label and the icon share one listener, so a tap on either toggles the long text.
        mShowMoreLabelTextView.setOnClickListener(showMoreClickListener);
        mShowMoreIconImageView.setOnClickListener(showMoreClickListener);

        // With the auto top-up switch on, the button shows the configure label, matching confirm,
        // which then opens the auto top-up flow instead of activating directly.
        mElmeLinSwitchCompat.setOnCheckedChangeListener((buttonView, isChecked) ->mConfirmOfferButton.setText((isChecked) ? R.string.offer_config_label : R.string.offer_confirm_label));

        mConfirmOfferButton.setOnClickListener(view -> confirm());
    }

    /**
     * Setup data listener on View Model state
     */
    private void setupObservers(){
        // Starts the check for this offer code and updates the screen from its result; this needs
        // the mOffer read by getExtras.
        mViewModel.checkInOffer(mOffer.getCode()).observe(this, response -> {
            if (response instanceof WindServiceResponse) {
                ChangeOrderCheckResponse checkResponse = response.getResponseObject();
                if (checkResponse != null) {
                    List<ChangeOrderOutOrder> outOrders = checkResponse.getOutOrders();

                    // The orders that will be deactivated feed the adapter, and their section is
                    // shown only when the list has at least one entry.
                    mOfferDeactivationAdapter.setItemList(outOrders);
                    mOfferDeactivationGroup.setVisibility((outOrders.size() > 0) ? View.VISIBLE : View.GONE);

                    // The auto top-up section follows the flag carried in the check response.
                    mOfferAutoTopUpnGroup.setVisibility((checkResponse.getShowElmeLin()) ? View.VISIBLE : View.GONE);

                    // The header and the full terms arrive as HTML and are rendered as styled
                    // text.
                    mOfferConfirmationTextView.setText(StringsHelper.fromHtml(checkResponse.getTermsHeader()));
                    mOfferConfirmationLongTextView.setText(StringsHelper.fromHtml(checkResponse.getTerms()));
                }
            } else if (response instanceof WindServiceError && response.getError() != null) {
                // When the error has a message, the screen is closed first and that message is
                // shown; without one, a generic error is shown and the screen stays open.
                if (response.getError().getMessage() != null) {
                    getArchBaseActivity().onBackPressed();
                    mViewModel.showErrorDialog(response.getError().getMessage());
                } else
                    mViewModel.showErrorDialog(getString(R.string.generic_error_message));
            }
        });

        // Each non-null line emitted is stored and its id is shown in the confirmation text.
        mViewModel.getCurrentLine().observe(this, line -> {
            if (line != null) {
                fillLineViews(line);
            }
        });
    }

    /**
     * This method set the view from Data Object
     */
    private void fillLineViews(@NonNull Line line){
        this.currentLine = line;
        mConfirmationNumberOfferTextView.setText(getString(R.string.offer_confirmation_number_text, line.getId()));
    }

    /**
     * This method allow to set views from a chosen offer
     */
    private void fillOfferViews(@NonNull ChangeOrderOffer changeOrderOffer) {
        mConfirmationOfferNameTextView.setText(changeOrderOffer.getName());

        // Junior is decided by matching the offer code against two fixed codes.
        mIsJunior = (changeOrderOffer.getCode().equals("ROPZ4688")) || (changeOrderOffer.getCode().equals("ROPZ4690"));

        if (changeOrderOffer.getTokenValue() != null) {
            List<String> tokens = changeOrderOffer.getTokenValue();

            // Modem is set when any token equals the fixed marker; this flag is only ever set to
            // true here and is never cleared.
            for(String token : tokens) {
                if (token.equals("FOPZSEC")) {
                    mIsModem = true;
                }
            }
        }

        if (mIsJunior || mIsModem) {
            mJuniorOrModemGroup.setVisibility(View.VISIBLE);
        } else {
            mJuniorOrModemGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Confirm button action
     */
    private void confirm() {
        // For junior or modem offers the admin number must pass phone validation; if it fails, the
        // missing-admin error is shown and nothing is sent.
        if (mIsJunior || mIsModem) {
            if (mAdminNumber == null) {
                mViewModel.showErrorDialog(getString(R.string.junior_admin_missing));
                return;
            }

            if (ValidationHelper.isValidPhoneNumber(mAdminNumber) == false) {
                mViewModel.showErrorDialog(getString(R.string.junior_admin_missing));
                return;
            }
        }

        // Junior offers need a server check of the admin number first; only a WindServiceResponse
        // continues, and any other response is ignored here.
        if (mIsJunior) {
            if (mWindResponseLiveData != null) {
                // Detach the previous check so that the response to an earlier confirm does not
                // also continue the flow.
                mWindResponseLiveData.removeObservers(this);
            }

            mWindResponseLiveData = mViewModel.checkJunior(mAdminNumber);

            mWindResponseLiveData.observe(this, response -> {
                if (response instanceof WindServiceResponse) {
                    // After a successful check, the switch chooses between the auto top-up flow
                    // and direct activation, the same as for the other offers.
                    if (mElmeLinSwitchCompat.isChecked()) {
                        mViewModel.goToOfferElmeLin(mOffer, mAdminNumber);
                    } else {
                        changeOffer(mAdminNumber);
                    }
                }
            });
        } else {
            // Offers that are not junior skip the check; for offers that are neither junior nor
            // modem, the admin number is passed on without validation and is empty if nothing was
            // typed.
            if (mElmeLinSwitchCompat.isChecked()) {
                mViewModel.goToOfferElmeLin(mOffer, mAdminNumber);
            } else {
                changeOffer(mAdminNumber);
            }
        }
    }

    /**
     * This method execute an activation for an offer
     */
    private void changeOffer(@Nullable String adminNumber) {
        // Records the attempt before the request, then observes the change-order result.
        mViewModel.trackOfferActivation(mOffer);
        mViewModel.changeOrder(mOffer, adminNumber).observe(this, response -> {
            if (response instanceof WindServiceResponse) {
                // On success, a receipt is sent with the current line id, but only when the offer
                // carries push campaign data.
                News offer = mOffer.getOffer();
                if (offer != null) {
                    PushCampHelper.sendNotificationReceipt("offer_required", currentLine.getId(), offer.getReceiptData());
                }

                mViewModel.trackOfferActivationResult(mOffer, AnalyticsParameter.Result.OK);

                // The confirm dialog is shown only for a successful response.
                mViewModel.showConfirmDialog();
            } else {
                mViewModel.trackOfferActivationResult(mOffer, AnalyticsParameter.Result.OK);
            }
        });
    }
}
