/*
 * View-model base for the top-up flow. It holds lists of registered billing accounts and cards
 * plus the currently selected card. It forwards data requests to the inherited mWindManager, whose
 * LiveData streams the screens observe, and it routes navigation through a TopUpCoordinator found
 * under the root coordinator. Favorites for cards and billing accounts are stored through the
 * manager, and both favorite setters push true onto one shared LiveData so observers can refresh.
 * Analytics events are built here and sent through the AnalyticsManager, including those raised by
 * the tutorial dialog's callbacks.
 */
package it.wind.valvoNix.flows.topup_psd2.elnovia.viewmodel;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import c.a.a.o0.l;
import c.a.a.s0.i.c_2;
import c.a.a.s0.m.b1.b_2;
import c.a.a.s0.m.b1.k;
import c.a.a.s0.m.g0;
import c.a.a.s0.m.v;
import c.a.a.s0.u.e_2;
import c.a.a.s0.u.p;
import c.a.a.s0.y.i0;
import c.a.a.s0.y.j;
import c.a.a.s0.y.k0;
import c.a.a.s0.y.n;
import c.a.a.s0.y.t;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.arch.DashboardCoordinator;
import it.wind.valvoNix.flows.main.viewmodel.SiaWebViewViewModel;
import it.wind.valvoNix.flows.main.viewmodel.UnfoldedViewModel;
import it.wind.valvoNix.flows.offer.valmenex.arch.OffersCoordinator;
import app.onboarding.OnBoardingFlowParam;
import app.onboarding.OnBoardingMode;
import it.wind.valvoNix.flows.topup_psd2.elnovia.arch.TopUpCoordinator;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.ui.TutorialPSD2Dialog;
import it.wind.valvoNix.helpers.ui.TutorialPsd2DialogListener;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses build it through the package-private constructor, which assigns mWindManager and
 * mRootCoordinator, fields inherited from UnfoldedViewModel and not declared here.
 */
public class BaseTopUpViewModel extends UnfoldedViewModel implements SiaWebViewViewModel {

	private static final String TAG = "BaseTopUpViewModelPSD2";

	public List<j> mBillingAccountRegisteredList = new ArrayList<>();
	public List<n> mCreditCardRegisteredList = new ArrayList<>();
	public n mSelectedCreditCard;
	/**
	 * Only ever set to true in this class, once per favorite change, so observers treat any
	 * emission as a signal to reload rather than reading the value.
	 */
	private MutableLiveData<Boolean> mCreditCardOrBillingAccountFavoritesChanged = new MutableLiveData<>();
	/**
	 * Starts as an empty MutableLiveData so responseResultLiveData never returns null.
	 * addCreditCard replaces the reference, so anything observing the earlier instance does not
	 * see the new result.
	 */
	private LiveData<l<Void>> windResponseMutableLiveData = new MutableLiveData<>();
	private AnalyticsManager mAnalyticsManager;
	private AndroidManager mAndroidManager;
	protected String mCurrentUserEmail;
	private String mNewEmailFromEditText;
	/**
	 * Boxed and null until getUserMail or setSiaEmailIsChanging runs, so getSiaEmailIsChanging can
	 * return null before the first submit.
	 */
	private Boolean mSiaIsChangingEmail;
	private String mSiaTransactionId;
	/**
	 * Stays null when the constructor tolerates a missing TopUpCoordinator. The navigation and
	 * help methods that go through it need the top-up coordinator to be present.
	 */
	private TopUpCoordinator mTopUpCoordinator;

	BaseTopUpViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager,@NonNull RootCoordinator rootCoordinator) {
		mWindManager = windManager;
		mRootCoordinator = rootCoordinator;
		mAnalyticsManager = analyticsManager;
		mAndroidManager = androidManager;
		// The lookup throws IllegalStateException when no TopUpCoordinator child exists. The
		// exception is swallowed only when the root's current child is an offers or dashboard
		// coordinator, so those flows can reuse this view model; in any other case it is rethrown
		// and construction fails.
		try {
			mTopUpCoordinator = getRootCoordinator().getChildCoordinator(TopUpCoordinator.class);
		} catch (java.lang.IllegalStateException e) {
			if (getRootCoordinator().getChildCoordinator() instanceof OffersCoordinator || getRootCoordinator().getChildCoordinator() instanceof DashboardCoordinator) {
				//Catch this to use auto top up view model in offer flow
				LoggerHelper.windLog("BaseTopUpViewModel", "Catch this to use auto top up view model in offer flow");
			} else {
				throw e;
			}
		}
	}

	/**
	 * The result arrives on the replaced windResponseMutableLiveData, so callers must fetch
	 * responseResultLiveData after this call to observe it.
	 */
	public void addCreditCard(@NonNull n creditCard) {
		windResponseMutableLiveData = mWindManager.addCreditCard(creditCard);
	}

	/**
	 * Linear scan using exact, case-sensitive equality against each entry's code. An empty list
	 * returns false.
	 */
	boolean checkContainsBillingAccountCode(String code, List<j> billingAccountList) {
		for (j billingAccount : billingAccountList) {
			if (billingAccount.getCode().equals(code)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * When the deleted alias is the stored favorite, the favorite is cleared first. Through
	 * setCreditCardFlav that also drops mSelectedCreditCard and fires the favorites-changed event.
	 * If no favorite is stored, alias.equals(null) is false and nothing is cleared.
	 */
	public LiveData<l<Void>> deleteCreditCard(@NonNull String alias) {
		if (alias.equals(getCreditCardFlav())) {
			setCreditCardFlav(null, true);
		}
		return getWindManager().deleteCreditCard(alias);
	}

	/**
	 * The outcome is read through getAddCreditCardAliasPSD2Result, which exposes the same manager
	 * stream.
	 */
	public void fetchAddCreditCardAliasPSD2Result(String transactionId, boolean isSia) {
		getWindManager().addCreditCardAliasPSD2Result(c_2.MOBILE.name(), transactionId, isSia);
	}

	/**
	 * The observer lives as long as lifecycleOwner. It overwrites mCurrentUserEmail on each
	 * emission that carries personal data and ignores emissions missing any level.
	 */
	public void fetchCurrentUserEmail(LifecycleOwner lifecycleOwner) {
		getWindManager().getCustomer().observe(lifecycleOwner, customerLoader -> {
			if (customerLoader != null && customerLoader.b() != null && customerLoader.b().getPersonalData() != null) {
				mCurrentUserEmail = customerLoader.b().getPersonalData().getEmail();
			}
		});
	}

	@Override
	public void fetchDebitResidualCredit(String offerID) {
		getWindManager().fetchDebitsResidualCredit(offerID);
	}

	/**
	 * Calling getUserMail here also sets the e-mail-changing flag as a side effect, so that flag
	 * reflects the most recent submit. The response comes through getAddCreditCardAliasPSD2Submit.
	 */
	public void fetchSubmitAddCreditCardAliasPSD2() {
		getWindManager().fetchAddCreditCardAliasPSD2Submit(c_2.MOBILE.name(), true, getUserMail(getNewSiaEmailFromEditText()), getUserPersonalData(), null);
	}

	public LiveData<l<t>> getAddCreditCardAliasPSD2Result() {
		return getWindManager().getAddCreditCardAliasPSD2Result();
	}

	public LiveData<l<k0>> getAddCreditCardAliasPSD2Submit() {
		return getWindManager().getAddCreditCardAliasPSD2Submit();
	}

	public String getAddNewCardPreNoticeMessage(@NonNull final Context context) {
		return FunctionsKt.getBusinessMessageByCode(context, "PSD2_MSG_ADD_CDC", R.string.psd2_msg_add_cdc);
	}

	public String getAddNewCardPreNoticeTitle(@NonNull final Context context) {
		return context.getString(R.string.generic_notice_dalvara);
	}

	@NonNull
	public AnalyticsManager getAnalyticsManager() {
		return mAnalyticsManager;
	}

	@NonNull
	public AndroidManager getAndroidManager() {
		return mAndroidManager;
	}

	public LiveData<b_2> getAppConfig() {
		return mWindManager.getAppConfig();
	}

	@Nullable
	public String getBillingAccountFlav() {
		// Favorites for billing accounts are kept per line id. This throws a NullPointerException
		// when the manager has no current line.
		return getWindManager().getFavoriteBillingAccountCode(getCurrentLine().getId());
	}

	@NonNull
	public n getCreditCard(@NonNull List<n> creditCardList) {
		String creditCardFlav = getWindManager().getFavoriteCreditCardAlias();
		if (creditCardList.size() > 0) {
			if (!TextUtils.isEmpty(creditCardFlav)) {
				for (n creditCard : creditCardList) {
					if (creditCardFlav.equals(creditCard.getAlias())) {
						String truncatedCard = creditCard.getTruncatedPan();
						new StringBuilder().append("getCreditCard: favorite, truncated pan = ").append(truncatedCard).toString();
						return creditCard;
					}
				}
			}
			String truncatedCard = creditCardList.get(0).getTruncatedPan();
			new StringBuilder().append("getCreditCard: first of the list, truncated pan = ")
					.append(truncatedCard).toString();
			return creditCardList.get(0);
		} else {
			n dummyCreditCard = new n();
			dummyCreditCard.setAlias("");
			return dummyCreditCard;
		}
	}

	@Nullable
	public String getCreditCardFlav() {
		return getWindManager().getFavoriteCreditCardAlias();
	}

	@NonNull
	public LiveData<Boolean> getCreditCardOrBillingAccountFavoritesChanged() {
		return mCreditCardOrBillingAccountFavoritesChanged;
	}

	@Nullable
	public v getCurrentLine() {
		// Reads the manager's current-line LiveData synchronously and casts it. The result is null
		// until that LiveData holds a value.
		return (v) mWindManager.getCurrentLine().getValue();
	}

	@Override
	public LiveData<l<String>> getDebitResidualCredit() {
		return getWindManager().getDebitsResidualCredit();
	}

	@NonNull
	public LiveData<g0> getLineTypeLiveData() {
		return mWindManager.getLineType();
	}

	public String getNewSiaEmailFromEditText() {
		return mNewEmailFromEditText;
	}

	@NonNull
	public RootCoordinator getRootCoordinator() {
		return mRootCoordinator;
	}

	/**
	 * An entry with an empty alias counts as no selection, so the placeholder returned by
	 * getCreditCard for an empty list reads back as null here.
	 */
	public n getSelectedCreditCard() {
		n creditCard = mSelectedCreditCard;
		if (creditCard != null && !TextUtils.isEmpty(creditCard.getAlias())) {
		} else {
			creditCard = null;
		}
		new StringBuilder().append("getSelectedCreditCard: truncatedPan = ")
				.append(creditCard != null && !TextUtils.isEmpty(creditCard.getTruncatedPan()) ? creditCard.getTruncatedPan() : "").toString();
		return creditCard;
	}

	public Boolean getSelectiveRechargePopUpShow() {
		return getWindManager().getSelectiveRechargePopUpShow();
	}

	public Boolean getSiaEmailIsChanging() {
		return mSiaIsChangingEmail;
	}

	public String getSiaTransactionId() {
		// Never returns null. An unset id becomes an empty string.
		return TextUtils.isEmpty(mSiaTransactionId) ? "" : mSiaTransactionId;
	}

	@NonNull
	TopUpCoordinator getTopUpCoordinator() {
		return mTopUpCoordinator;
	}

	/**
	 * The customer mail comes from the current line's customer through the locator singleton and
	 * stays empty when there is no line, customer or personal data. The changing flag is true only
	 * when subscriberMail is non-empty and differs from the customer mail ignoring case. A value
	 * differing only in letter case gives false and is still returned as typed. A null or empty
	 * subscriberMail gives false and returns the customer mail.
	 */
	public String getUserMail(String subscriberMail) {
		v currentLine = getCurrentLine();
		String customerMail = "";
		if (currentLine != null) {
			c.a.a.m0.j managerLocator = c.a.a.m0.j.getInstance();
			e_2 customer = managerLocator.getCustomerManager().getCustomer(getCurrentLine().getId());
			if (customer != null && customer.getPersonalData() != null) {
				 customerMail = customer.getPersonalData().getEmail();
			}
		}
		String varValue = "getUserMail: " + customerMail;
		setSiaEmailIsChanging(!TextUtils.isEmpty(subscriberMail) && !subscriberMail.equalsIgnoreCase(customerMail));
		String email = TextUtils.isEmpty(subscriberMail) ? customerMail : subscriberMail;
		return email;
	}

	/**
	 * Returns null when there is no current line or no customer for its id.
	 */
	public p getUserPersonalData() {
		v currentLine = getCurrentLine();
		p userPersonalData = null;
		if (currentLine != null) {
			c.a.a.m0.j managerLocator = c.a.a.m0.j.getInstance();
			e_2 customer = managerLocator.getCustomerManager().getCustomer(getCurrentLine().getId());
			if (customer != null) {
				userPersonalData = customer.getPersonalData();
			}
		}
		return userPersonalData;
	}

	@NonNull
	public ValvoNixManager getWindManager() {
		return mWindManager;
	}

	public void goToElmeLinCreditCardList() {
		trackCardListScreen();
		getTopUpCoordinator().goToCreditCardListForElmeLin();
	}

	public void trackCardListScreen() {

	}

	public void goToSignUp(OnBoardingMode onBoardingSection) {
		goToWithParam(RootCoordinator.Route.ON_BOARDING, new NavigationFlowParam<>(new OnBoardingFlowParam(onBoardingSection)));
	}

	public void goToSingleCreditCardList() {
		getTopUpCoordinator().goCreditCardListForSingleTopUp();
	}

	public void helpPayPalRememberClicked() {
		getTopUpCoordinator().rememberPayPalHelpClicked();
	}

	public void hideProgress() {
		getWindManager().setShowProgress(false, "TopUpViewModel");
	}

	/**
	 * Tri-state result: null means no current line is loaded, not false.
	 */
	@Override
	public Boolean isPreCurrentLine() {
		v currentLine = getCurrentLine();
		if (currentLine != null) {
			return currentLine.isPreCurrentLine();
		}
		return null;
	}

	/**
	 * Returns true when credit is zero or negative, so 0.0 gives true and 0.5 gives false. Returns
	 * null when either the line or its credit is missing.
	 */
	@Override
	public Boolean isZeroCredit() {
		v currentLine = getCurrentLine();
		if (currentLine != null) {
			Double credit = currentLine.getCredit();
			if (credit != null) {
				return credit <= 0;
			}
		}
		return null;
	}

	@NonNull
	public LiveData<l<Void>> responseResultLiveData() {
		return windResponseMutableLiveData;
	}

	/**
	 * The in-memory selection wins over the favorite lookup. Because getCreditCard never returns
	 * null, currentCard is always non-null here, though it may be the empty-alias placeholder when
	 * cardList is empty.
	 */
	public n retrieveCurrentCreditCard(List<n> cardList) {
		n currentCard = getSelectedCreditCard();
		if (currentCard == null || TextUtils.isEmpty(currentCard.getAlias())) {
			currentCard = getCreditCard(cardList);
		}
		String truncatedCard = currentCard.getTruncatedPan();
		new StringBuilder().append("retrieveCurrentCreditCard: truncatedPan = ")
				.append(truncatedCard).append(" , alias = ").append(currentCard.getAlias()).toString();
		return currentCard;
	}

	public void secureCodeHelpClicked() {
		// Reads the field directly, so this has the same need for a TopUpCoordinator as the
		// getTopUpCoordinator callers.
		mTopUpCoordinator.secureCodeHelpClicked();
	}

	/**
	 * Requires a current line, since the favorite is stored under its id. setValue is LiveData's
	 * main-thread setter.
	 */
	public void setBillingAccountFlav(@NonNull String billingAccountCode) {
		getWindManager().setFavoriteBillingAccount(billingAccountCode, getCurrentLine().getId());
		mCreditCardOrBillingAccountFavoritesChanged.setValue(true);
	}

	/**
	 * A card with a non-empty alias becomes the selection and is persisted as the favorite only
	 * when isFavorite is true. A null card or one with an empty alias clears both the stored
	 * favorite (set to "") and the selection, whatever isFavorite is. The change event fires in
	 * both branches.
	 */
	public void setCreditCardFlav(n selectedCreditCard, boolean isFavorite) {
		if (selectedCreditCard != null && !TextUtils.isEmpty(selectedCreditCard.getAlias())) {
			if (isFavorite) {
				getWindManager().setFavoriteCreditCard(selectedCreditCard.getAlias());
			}
			mSelectedCreditCard = selectedCreditCard;
		} else {
			getWindManager().setFavoriteCreditCard("");
			mSelectedCreditCard = null;
		}
		mCreditCardOrBillingAccountFavoritesChanged.setValue(true);
	}

	public void setNewSiaEmailFromEditText(String newEmailFromEditText) {
		mNewEmailFromEditText = newEmailFromEditText;
	}

	public void setSelectiveRechargePopUpShow(Boolean selectiveRechargePopUpShow) {
		getWindManager().setSelectiveRechargePopUpShow(selectiveRechargePopUpShow);
	}

	public void setSiaEmailIsChanging(boolean siaIsChangingEmail) {
		mSiaIsChangingEmail = siaIsChangingEmail;
	}

	public void setSiaTransactionId(String transactionId) {
		mSiaTransactionId = transactionId;
	}

	/**
	 * Every listener callback sends a TUTORIAL_PSD2 event. Showing the dialog uses the tutorial
	 * screen name, and the three button callbacks use the CTA screen name with a detail value. The
	 * dialog is shown only when canShow accepts this title and message, although the listener is
	 * attached either way.
	 */
	public void showPSD2Tutorial(FragmentManager fragmentManager, Context context, k tutorialPSD2) {
		TutorialPSD2Dialog tutorialPSD2Dialog = TutorialPSD2Dialog.newInstance(tutorialPSD2.getTitle(), tutorialPSD2.getMessage());
		tutorialPSD2Dialog.setClickListener(new TutorialPsd2DialogListener() {
			@Override
			public void onCloseClick(boolean checked) {
				String action;
				// The checkbox state picks which of the two fixed action labels is sent as the
				// detail value.
				if (checked) {
					action = "Non mostrare più";
				} else {
					action = "Chiudi";
				}
				AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TUTORIAL_PSD2)
						.addDynamicScreenName(context.getString(R.string.analytics_event_name_tutorial_psd2_cta))
						.addDetailsValue(action)
						.build();
				mAnalyticsManager.trackEvent(event);
			}

			@Override
			public void onDialogShow() {
				AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TUTORIAL_PSD2)
						.addDynamicScreenName(context.getString(R.string.analytics_event_name_tutorial_psd2))
						.build();
				mAnalyticsManager.trackEvent(event);
			}

			@Override
			public void onLinkOpened() {
				AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TUTORIAL_PSD2)
						.addDynamicScreenName(context.getString(R.string.analytics_event_name_tutorial_psd2_cta))
						.addDetailsValue("Open Link")
						.build();
				mAnalyticsManager.trackEvent(event);
			}

			@Override
			public void onShowVideoClick() {
				AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TUTORIAL_PSD2)
						.addDynamicScreenName(context.getString(R.string.analytics_event_name_tutorial_psd2_cta))
						.addDetailsValue("Play Video")
						.build();
				mAnalyticsManager.trackEvent(event);
			}
		});
		if (tutorialPSD2Dialog.canShow(context, tutorialPSD2.getTitle(), tutorialPSD2.getMessage())) {
			tutorialPSD2Dialog.show(fragmentManager);
		}
	}

	public void showProgress() {
		getWindManager().setShowProgress(true, "TopUpViewModel");
	}

	public void trackArchiveScreen() {
		AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TOP_UP_ARCHIVE).build();
		getAnalyticsManager().trackEvent(event);
	}

	public void trackElmeLinScreen() {
		AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.AUTO_TOP_UP).build();
		getAnalyticsManager().trackEvent(event);
	}

	public void trackThkPageNewCdc() {
		AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.THK_PAGE_NEW_CDC).build();
		getAnalyticsManager().trackEvent(event);
	}

	/**
	 * Any result other than OK, including null, is tracked as the non-OK thank-you page.
	 */
	public void trackThkPageTopUp(i0 topUpResult) {
		if (topUpResult == i0.OK) {
			AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.THK_PAGE_TOP_UP_OK).build();
			getAnalyticsManager().trackEvent(event);
		} else {
			AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.THK_PAGE_TOP_UP_WK).build();
			getAnalyticsManager().trackEvent(event);
		}
	}

	public void trackTopUpCancel() {
		AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.TOP_UP_CANCEL).build();
		getAnalyticsManager().trackEvent(event);
	}

	/**
	 * Names are matched case-insensitively against localized tab titles. A null input, the top-up
	 * tab itself or an unknown name sends nothing. The auto-recharge title tracks the auto top-up
	 * screen, and the archive title tracks the archive screen.
	 */
	public void trackTopUpRootSelectedPageByTag(String name, Resources resources) {
		if (name != null && resources != null && !name.equalsIgnoreCase(resources.getString(R.string.top_up_tab_top_up))) {
			if (name.equalsIgnoreCase(resources.getString(R.string.top_up_auto_recharge_title))) {
				trackElmeLinScreen();
			} else if (name.equalsIgnoreCase(resources.getString(R.string.top_up_tab_archive))) {
				trackArchiveScreen();
			}
		}
	}
}
