/*
 * Shows the auto top-up setup screen reached while changing an offer. It reads the offer from its
 * arguments and passes the offer's code and name to ElmeLinViewModel. onViewCreated runs in a
 * fixed order: arguments, views, LiveData observers, then an ElmeLinViewConfiguration whose
 * listeners forward user input to the view model. The observers push each LiveData value into that
 * configuration. Submit and disable requests return LiveData whose response type switches the
 * configuration into a success or failure recap state. Card scan results come back through
 * onActivityResult as a card number plus expiry.
 */
package it.wind.valvoNix.flows.offer.valmenex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersViewModel;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;
import it.wind.valvoNix.flows.topup.elnovia.view.auto.ElmeLinViewConfiguration;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.ElmeLinViewModel;
import it.wind.valvoNix.windmanager.data.WindResponse;
import it.wind.valvoNix.windmanager.model.main.PaymentMethodsType;
import it.dalvara.windmanager.model.offers.ChangeOrderOffer;
import it.wind.valvoNix.windmanager.model.topup.AmountItem;
import it.wind.valvoNix.windmanager.model.topup.BillingAccount;
import app.topup4.CreditCard;
import it.wind.valvoNix.windmanager.model.topup.RenewalOptionItem;
import it.wind.valvoNix.windmanager.model.topup.TopUpOffer;

import java.util.ArrayList;

import javax.inject.Inject;

import static it.wind.valvoNix.flows.topup.elnovia.view.auto.ElmeLinViewConfiguration.ElmeLinViewState.DISABLE_FAIL_MODE;
import static it.wind.valvoNix.flows.topup.elnovia.view.auto.ElmeLinViewConfiguration.ElmeLinViewState.DISABLE_SUCCESS_MODE;
import static it.wind.valvoNix.flows.topup.elnovia.view.auto.ElmeLinViewConfiguration.ElmeLinViewState.FAIL_RECAP_MODE;
import static it.wind.valvoNix.flows.topup.elnovia.view.auto.ElmeLinViewConfiguration.ElmeLinViewState.SUCCESS_RECAP_MODE;
import static it.wind.valvoNix.helpers.debug.LoggerHelper.windLog;
import static it.wind.valvoNix.windmanager.data.WindResponse.WindResponseType.ERROR_FROM_SERVICE;
import static it.wind.valvoNix.windmanager.data.WindResponse.WindResponseType.RESPONSE_FROM_SERVICE;

/**
 * Screen that activates auto top-up as part of an offer change. ElmeLinViewModel holds the state
 * and actions. ElmeLinViewConfiguration draws that state and reports user input back through
 * listeners.
 */
public class OffersElmeLinFragment extends WindFragment {

	private static final String LOG_TAG = "OffersElmeLinFragment";

	/**
	 * Bundle keys written by newInstance; getExtras reads the offer back under the same key.
	 */
	private static final String EXTRA_OFFER_KEY = "Extra-Offer-Code-Key";
	private static final String EXTRA_OFFER_ADMIN_KEY = "Extra-Offer-Admin-Key";

	// TOP-UP
	private ChangeOrderOffer mOffer;
	private TextView mOfferNameTextView;

	private ElmeLinViewModel mElmeLinViewModel;
	private OffersViewModel mOffersViewModel;
	private ElmeLinViewConfiguration mViewConfigurator;

	/**
	 * Public so the generated MembersInjector can assign it during injectDependencies. It must be
	 * set before bindViewModel, because both view models are obtained through this factory.
	 */
	@Inject
	public OffersViewModelFactory offersViewModelFactory;

	@NonNull
	public static OffersElmeLinFragment newInstance(@NonNull ChangeOrderOffer offer, @Nullable String codeAdministrative) {
		OffersElmeLinFragment fragment = new OffersElmeLinFragment();
		Bundle args = new Bundle();
		args.putParcelable(EXTRA_OFFER_KEY, offer);
		args.putString(EXTRA_OFFER_ADMIN_KEY, codeAdministrative);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void bindViewModel() {
		// Both view models come from the same factory and are scoped to this fragment. init is
		// called again every time bindViewModel runs.
		mElmeLinViewModel = ViewModelProviders.of(this, offersViewModelFactory).get(ElmeLinViewModel.class);
		mElmeLinViewModel.init(getArchBaseActivity());
		mOffersViewModel = ViewModelProviders.of(this, offersViewModelFactory).get(OffersViewModel.class);
	}

	@Override
	public void injectDependencies() {
		DaggerManager.getInstance().getValmeNexComponent().inject(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 13579 is the request code used when launching the card scanner
		if (requestCode == 13579 && data != null &&
				data.hasExtra("io.card.payment.scanResult")) {
			io.card.payment.CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");
			// When the scan reports an invalid expiry, month and year stay at -1. Only the card
			// number is then meaningful to setCreditCardInfo.
			int month = -1;
			int year = -1;
			if (scanResult.isExpiryValid()) {
				month = scanResult.expiryMonth;
				year = scanResult.expiryYear;
			}
			mViewConfigurator.setCreditCardInfo(scanResult.cardNumber, month, year);
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_offer_auto_top_up, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// getExtras already calls into mElmeLinViewModel, so bindViewModel must have run first.
		// setupConfigurator comes last even though the observers use mViewConfigurator. This works
		// because LiveData delivers to an observer only once its owner is at least started, which
		// happens after onViewCreated.
		super.onViewCreated(view, savedInstanceState);
		getExtras();
		findViews(view);
		setupViews();
		setupObservers();
		setupConfigurator(view);
	}

	@Override
	protected void trackScreen() {
		// Screen tracking is delegated to the view model.
		mElmeLinViewModel.trackElmeLinScreen();
	}

	private void findViews(@NonNull View view) {
		// TOP-UP
		mOfferNameTextView = view.findViewById(R.id.offer_name_label);
	}

	private void getExtras() {
		// TOP-UP
		if (getArguments() != null && getArguments().containsKey(EXTRA_OFFER_KEY)) {
			mOffer = getArguments().getParcelable(EXTRA_OFFER_KEY);
			mElmeLinViewModel.setOptionCode(mOffer.getCode());
			mElmeLinViewModel.setOptionName(mOffer.getName());
			mElmeLinViewModel.setCampaignCode("");
		}
	}

	private void setupConfigurator(@NonNull View view) {
		// Each listener forwards a user action either to the view model or to a local helper
		// (submit, scanner, disableAutoRecharge). The configuration therefore holds no flow logic
		// of its own.
		mViewConfigurator = new ElmeLinViewConfiguration(view, getArchBaseActivity());
		mViewConfigurator.setSubmitListener(view1 -> submit());
		mViewConfigurator.setScannerListener(view1 -> scanner());
		// Retry and update both re-run the full init rather than reloading a single part.
		mViewConfigurator.setRetryListener(view12 -> mElmeLinViewModel.init(getArchBaseActivity()));
		mViewConfigurator.setUpdateListener(view1 -> mElmeLinViewModel.init(getArchBaseActivity()));
		mViewConfigurator.setEnableEditListener(view1 -> mElmeLinViewModel.showPendingDialog());
		// The checked state is not passed on; every change of this switch starts a disable
		// request.
		mViewConfigurator.setDisableChangeListener((buttonView, isChecked) -> disableAutoRecharge());
		mViewConfigurator.setCreditCardCVVHelper(view1 -> mElmeLinViewModel.showHelp(ElmeLinViewModel.HelpType.CVV));
		mViewConfigurator.setElmeLinHelper(view1 -> mElmeLinViewModel.showHelp(ElmeLinViewModel.HelpType.AUTO_TOP_UP));
		mViewConfigurator.setBillingAccountClick(view1 -> mElmeLinViewModel.goToBillingAccountList());
		mViewConfigurator.setCreditCardClick(view1 -> mElmeLinViewModel.goToCreditCardList());
		mViewConfigurator.setRememberCreditCardHelper(view1 -> mElmeLinViewModel.showHelp(ElmeLinViewModel.HelpType.REMEMBER));
		mViewConfigurator.setRememberCheckedChangeListener((buttonView, isChecked) -> mElmeLinViewModel.setRememberNewCreditCardFlag(isChecked));
		mViewConfigurator.setTermsListener(view1 -> mElmeLinViewModel.goToTerms());
		mViewConfigurator.setPaymentMethodSelectionListener(paymentMethod -> mElmeLinViewModel.setCurrentPaymentMethod(paymentMethod));
		// Null selections are dropped, so the view model keeps its previous renewal option, amount
		// or card.
		mViewConfigurator.setRenewalOptionsItemSelected(renewalOption -> {
			if (renewalOption != null) {
				mElmeLinViewModel.setRenewalOption(renewalOption);
			}
		});
		mViewConfigurator.setAmountsItemSelected(amount -> {
			if (amount != null) {
				mElmeLinViewModel.setAmount(amount);
			}
		});
		mViewConfigurator.setCreditCardValidListener(creditCard -> {
			if (creditCard != null) {
				mElmeLinViewModel.setCreditCard(creditCard);
			}
		});
	}

	private void setupViews() {
		// TOP-UP
		if (mOffer != null) {
			mOfferNameTextView.setText(
					getString(R.string.offer_auto_top_up_activating_offer_s_label, mOffer.getName()));
		}
	}

	private void setupObservers() {
		// Only a true value reacts. It re-registers the card and billing account observers so the
		// widgets are rebuilt from the current favorites.
		mElmeLinViewModel.getCreditCardOrBillingAccountFavoritesChanged().observe(this, changed -> {
			if (changed != null && changed) {
				setupCreditCardRegisteredWidget();
				setupBillingAccountRegisteredWidget();
			}
		});
		mElmeLinViewModel.getCurrentLineNumber().observe(this, lineNumber -> {
			if (lineNumber != null) {
				windLog(LOG_TAG, "Current Line Number: " + lineNumber.getId());
				mViewConfigurator.setCurrentNumber(lineNumber.getId());
			}
		});
		mElmeLinViewModel.getPaymentMethodsType().observe(this, paymentMethodsList -> {
			if (paymentMethodsList != null) {
				mViewConfigurator.setPaymentMethodWidget(paymentMethodsList);
				windLog(LOG_TAG, "Available Payment Methods:");
				for (PaymentMethodsType item : paymentMethodsList) {
					windLog(LOG_TAG, "\n\t" + item.toString());
				}
				windLog(LOG_TAG, "\n");
			}
		});
		mElmeLinViewModel.getCurrentPaymentMethodLiveData().observe(this, paymentMethod -> {
			if (paymentMethod != null) {
				mViewConfigurator.setCurrentPaymentMethod(paymentMethod);
				windLog(LOG_TAG, "Current Payment Methods: " + paymentMethod.toString());
			}
		});
		mElmeLinViewModel.getOffersLiveData().observe(this, topUpOffers -> {
			if (topUpOffers != null) {
				mViewConfigurator.setOffers(topUpOffers);
				windLog(LOG_TAG, "Offers:");
				for (TopUpOffer item : topUpOffers) {
					windLog(LOG_TAG, "\n\t" + item.getName());
				}
				windLog(LOG_TAG, "\n");
			}
		});
		// Null clears the widget with an empty list. An empty non-null list leaves whatever list
		// the widget already shows.
		mElmeLinViewModel.getCreditCardAcceptedListLiveData().observe(this, creditCardAcceptedList -> {
			if (creditCardAcceptedList != null) {
				if (creditCardAcceptedList.size() > 0) {
					mViewConfigurator.setCreditCardAcceptedList(creditCardAcceptedList);
					windLog(LOG_TAG, "Credit Cards Accepted:");
					for (String item : creditCardAcceptedList) {
						windLog(LOG_TAG, "\n\t" + item);
					}
					windLog(LOG_TAG, "\n");
				}
			} else {
				mViewConfigurator.setCreditCardAcceptedList(new ArrayList<>());
			}
		});
		mElmeLinViewModel.getRenewalOptions().observe(this, renewalOptions -> {
			if (renewalOptions != null) {
				mViewConfigurator.initRenewalOptionsSpinner(renewalOptions);
				windLog(LOG_TAG, "TopUpSpinnerItem of RenewalOptions:");
				for (RenewalOptionItem option : renewalOptions) {
					windLog(LOG_TAG, "\n\t" + option);
				}
				windLog(LOG_TAG, "\n");
			}
		});
		mElmeLinViewModel.getAmounts().observe(this, amounts -> {
			if (amounts != null) {
				mViewConfigurator.initAmountSpinner(amounts);
				windLog(LOG_TAG, "TopUpSpinnerItem of Amounts:");
				for (AmountItem option : amounts) {
					windLog(LOG_TAG, "\n\t" + option);
				}
				windLog(LOG_TAG, "\n");
			}
		});
		// Active and pending renewal flags are forwarded separately, so the configuration receives
		// both states.
		mElmeLinViewModel.hasActiveRenewalLiveData().observe(this, result -> {
			if (result != null) {
				windLog(LOG_TAG, "There is an active renewal? " + result);
				mViewConfigurator.setHasActivateRenewal(result);
			}
		});
		mElmeLinViewModel.hasPendingRenewalLiveData().observe(this, result -> {
			if (result != null) {
				windLog(LOG_TAG, "There is a pending renewal? " + result);
				mViewConfigurator.setHasPendingRenewal(result);
			}
		});
		// These run once here. The card and billing account ones run again whenever favorites
		// change, which is why they detach their old observers first.
		setupCreditCardRegisteredWidget();
		setupBillingAccountRegisteredWidget();
		setupPaypalRegisteredWidget();
		mElmeLinViewModel.getCurrentActivationInfoLiveData().observe(this, elmeLinInfo -> {
			if (elmeLinInfo != null) {
				mViewConfigurator.setActivationInfo(elmeLinInfo);
				windLog(LOG_TAG, "Active Renewal: " + elmeLinInfo.toString());
			}
		});
		// Observing starts the token fetch's LiveData. Only whether a token arrived is logged,
		// never its value.
		mElmeLinViewModel.fetchPayPalToken().observe(this, token -> {
			if (token != null) {
				windLog(LOG_TAG, "PayPal Token: <redacted>");
			}
		});
		// This is the second half of the PayPal path. submit only calls goToPayPal, and the actual
		// submission happens here once a validated token is delivered.
		mElmeLinViewModel.getPayPalTokenValid().observe(this, token -> {
			if (token != null) {
				windLog(LOG_TAG, "PayPal Token Validate: <redacted>");
				mElmeLinViewModel.submitWithPayPalToken(token);
			} else {
				windLog(LOG_TAG, "PayPal Token Not Validate");
			}
		});
		mElmeLinViewModel.getCardScannerVisibilityLiveData().observe(this, result -> {
			if (result) {
			}
		});
	}

	private void setupBillingAccountRegisteredWidget() {
		// Removing this fragment's observers before adding a new one keeps repeated calls from
		// stacking several observers on the same LiveData.
		mElmeLinViewModel.getBillingAccountLiveData().removeObservers(this);
		mElmeLinViewModel.getBillingAccountLiveData().observe(this, billingAccountList -> {
			if (billingAccountList != null) {
				if (billingAccountList.size() > 0) {
					windLog(LOG_TAG, "Billing Accounts Registered:");
					for (BillingAccount item : billingAccountList) {
						windLog(LOG_TAG, "\n\t" + item);
					}
					windLog(LOG_TAG, "\n");
					// For example, two registered accounts produce three log lines plus the
					// closing newline. The list is then shown together with getBillingAccountFlav.
					// An empty or null list uses the no-argument setter instead.
					mViewConfigurator.setBillingAccountRegistered(
							billingAccountList,
							mElmeLinViewModel.getBillingAccountFlav()
					);
				} else {
					windLog(LOG_TAG, "No One Billing Account Registered");
					mViewConfigurator.setBillingAccountRegistered();
				}
			} else {
				mViewConfigurator.setBillingAccountRegistered();
			}
		});
	}

	private void setupCreditCardRegisteredWidget() {
		mElmeLinViewModel.getCreditCardLiveData().removeObservers(this);
		mElmeLinViewModel.getCreditCardLiveData().observe(this, creditCardList -> {
			if (creditCardList != null) {
				if (creditCardList.size() > 0) {
					windLog(LOG_TAG, "Credit Cards Registered:");
					for (CreditCard item : creditCardList) {
						windLog(LOG_TAG, "\n\t" + item);
					}
					windLog(LOG_TAG, "\n");
					// A non-empty list is shown together with getCreditCardFlav. Both an empty and
					// a null list fall back to the no-argument setter.
					mViewConfigurator.setCreditCardRegistered(
							creditCardList,
							mElmeLinViewModel.getCreditCardFlav()
					);
				} else {
					windLog(LOG_TAG, "No One Credit Card Registered");
					mViewConfigurator.setCreditCardRegistered();
				}
			} else {
				mViewConfigurator.setCreditCardRegistered();
			}
		});
	}

	private void setupPaypalRegisteredWidget() {
		mElmeLinViewModel.getPayPalAgreementsLiveData().removeObservers(this);
		mElmeLinViewModel.getPayPalAgreementsLiveData().observe(this, paypalList -> {
			if (paypalList != null) {
				if (paypalList.size() > 0) {
					windLog(LOG_TAG, "Paypal Registered:");
					// Unlike cards and billing accounts, the PayPal agreements are not logged item
					// by item and need no extra flag.
					mViewConfigurator.setPaypalAgreementRegistered(paypalList);
				} else {
					windLog(LOG_TAG, "No One Paypal Account Registered");
					mViewConfigurator.setPaypalAgreementRegistered();
				}
			} else {
				mViewConfigurator.setPaypalAgreementRegistered();
			}
		});
	}

	private void submit() {
		// Nothing happens when no payment method has been chosen yet.
		PaymentMethodsType paymentMethod = mElmeLinViewModel.getCurrentPaymentMethodLiveData().getValue();
		if (paymentMethod != null) {
			LiveData<WindResponse> rateActionResult = null;

			switch (paymentMethod) {
				// SME, credit card and billing account all go through the same submitAutoCharge
				// call.
				case SME:
					rateActionResult = mElmeLinViewModel.submitAutoCharge();
					break;
				case CREDIT_CARD:
					rateActionResult = mElmeLinViewModel.submitAutoCharge();
					break;
				case BILLING_ACCOUNT:
					rateActionResult = mElmeLinViewModel.submitAutoCharge();
					break;
				// PayPal leaves rateActionResult null, so no result is observed here. The flow
				// continues through the token observers in setupObservers.
				case PAYPAL:
					mElmeLinViewModel.goToPayPal();
					break;
			}
			// Any payment method not listed in the switch also ends with null and does nothing.
			if (rateActionResult != null) {
				rateActionResult.observe(this, response -> {
					if (response != null) {
						windLog(LOG_TAG, "Submit Result: " + response);
						// Each outcome is tracked with the payment method and switches the view
						// into a recap state. Response types other than these two change nothing.
						if (response.getType().equals(RESPONSE_FROM_SERVICE)) {
							windLog(LOG_TAG, "success");
							mElmeLinViewModel.trackSubmissionSuccess(true, paymentMethod);
							mViewConfigurator.setElmeLinViewState(SUCCESS_RECAP_MODE);
						} else if (response.getType().equals(ERROR_FROM_SERVICE)) {
							windLog(LOG_TAG, "error: " + response.getError());
							mElmeLinViewModel.trackSubmissionSuccess(false, paymentMethod);
							mViewConfigurator.setElmeLinViewState(FAIL_RECAP_MODE);
						}
					}
				});
			}
		}
	}

	private void disableAutoRecharge() {
		// Mirrors submit: a service response shows the disable success state, a service error
		// shows the disable failure state, and other types are ignored.
		mElmeLinViewModel.disableAutoRecharge().observe(this, response -> {
			if (response != null) {
				windLog(LOG_TAG, "Disable Result: " + response);
				if (response.getType().equals(RESPONSE_FROM_SERVICE)) {
					windLog(LOG_TAG, "success");
					mViewConfigurator.setElmeLinViewState(DISABLE_SUCCESS_MODE);
				} else if (response.getType().equals(ERROR_FROM_SERVICE)) {
					windLog(LOG_TAG, "error: " + response.getError());
					mViewConfigurator.setElmeLinViewState(DISABLE_FAIL_MODE);
				}
			}
		});
	}

	private void scanner() {
		// The user's request is recorded before the check. When the visibility value is null or
		// false, camera permission is requested instead of scanning.
		mElmeLinViewModel.setUserRequestedCreditCardScan(true);
		if (mElmeLinViewModel.getCardScannerVisibilityLiveData().getValue() != null
				&& mElmeLinViewModel.getCardScannerVisibilityLiveData().getValue()) {
			mElmeLinViewModel.scanCard(this);
		} else {
			mElmeLinViewModel.requestCameraPermission(getArchBaseActivity());
		}
	}

}
