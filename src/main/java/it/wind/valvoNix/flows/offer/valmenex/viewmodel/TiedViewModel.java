package it.wind.valvoNix.flows.offer.valmenex.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.List;

import api.request.LoginState;
import app.basket.BasketPaymentResponse;
import app.basket.BasketSubmitResponse;
import app.model2.Line;
import app.model3.ParametricTied;
import app.model5.Customer;
import app.model5.UserPersonalData;
import app.model7.ChannelType2;
import app.topup4.CreditCard;
import app.topup4.PSD2ResultResponse;
import app.topup4.SubmissionPSD2Response;
import billing2.PaymentMethod;
import firebase.Resource2;
import firebase.Success;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.viewmodel.UnfoldedViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;
import kotlin.Pair;

/**
 * View model of the tied (smartphone on instalments) flow. TiedContainerFragment copies the offer
 * being bought from OffersViewModel into it; its steps (payment method, activation cost, contract
 * conditions, thank-you page) move through goToStep and report themselves through currentStep.
 */
public class TiedViewModel extends UnfoldedViewModel {

    private final AnalyticsManager mAnalyticsManager;

    /** The step (first) and sub-step (second) the container shows next; 999 leaves the flow. */
    private final MutableLiveData<Pair<Integer, Integer>> goToStep = new MutableLiveData<>();

    /** The step shown now (first) and its title (second), for the step header. */
    private final MutableLiveData<Pair<Integer, String>> currentStep = new MutableLiveData<>();

    // The offer being bought, copied from OffersViewModel
    private String ropzToAdd;
    private List<String> ropzToRemove;
    private String campaignCodeTied;
    private Double amountTiedOffer;
    private ParametricTied parametricTied;
    private boolean tryAndBuy;
    private String offerNameTied;
    private String selectedCategoryId;
    private String selectedCategoryTitle;
    private String selectedSubcategoryId;
    private String selectedSubcategoryTitle;
    private String actionTrackingValue;
    private String actionParamTrackingValue;
    private Boolean orphanTied;

    // The basket of the order and how its activation cost is paid
    private String basketId;
    private Boolean ratioTied;
    private Boolean singlePayment;

    // The payment of the instalments
    private TiedPaymentMethodFlow paymentMethodType;
    private String savedPaymentMethodId;
    private String savedPaymentMethodType;
    private String emailForTied;
    private String transactionId;
    private PSD2ResultResponse threeDsVerifyResponse;

    public TiedViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager,
                         @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
    }

    public MutableLiveData<Pair<Integer, Integer>> getGoToStep() {
        return goToStep;
    }

    public void goToStep(@NonNull Pair<Integer, Integer> step) {
        goToStep.setValue(step);
    }

    public MutableLiveData<Pair<Integer, String>> getCurrentStep() {
        return currentStep;
    }

    public void currentStep(int step, @NonNull String label) {
        currentStep.setValue(new Pair<>(step, label));
    }

    public String getRopzToAdd() {
        return ropzToAdd;
    }

    public void setRopzToAdd(String ropzToAdd) {
        this.ropzToAdd = ropzToAdd;
    }

    public List<String> getRopzToRemove() {
        return ropzToRemove;
    }

    public void setRopzToRemove(List<String> ropzToRemove) {
        this.ropzToRemove = ropzToRemove;
    }

    public String getCampaignCodeTied() {
        return campaignCodeTied;
    }

    public void setCampaignCodeTied(String campaignCodeTied) {
        this.campaignCodeTied = campaignCodeTied;
    }

    public Double getAmountTiedOffer() {
        return amountTiedOffer;
    }

    public void setAmountTiedOffer(Double amountTiedOffer) {
        this.amountTiedOffer = amountTiedOffer;
    }

    @Nullable
    public ParametricTied getParametricTied() {
        return parametricTied;
    }

    public void setParametricTied(@Nullable ParametricTied parametricTied) {
        this.parametricTied = parametricTied;
    }

    public boolean getTryAndBuy() {
        return tryAndBuy;
    }

    public void setTryAndBuy(boolean tryAndBuy) {
        this.tryAndBuy = tryAndBuy;
    }

    public String getOfferNameTied() {
        return offerNameTied;
    }

    public void setOfferNameTied(String offerNameTied) {
        this.offerNameTied = offerNameTied;
    }

    public String getSelectedCategoryId() {
        return selectedCategoryId;
    }

    public void setSelectedCategoryId(String selectedCategoryId) {
        this.selectedCategoryId = selectedCategoryId;
    }

    public String getSelectedCategoryTitle() {
        return selectedCategoryTitle;
    }

    public void setSelectedCategoryTitle(String selectedCategoryTitle) {
        this.selectedCategoryTitle = selectedCategoryTitle;
    }

    public String getSelectedSubcategoryId() {
        return selectedSubcategoryId;
    }

    public void setSelectedSubcategoryId(String selectedSubcategoryId) {
        this.selectedSubcategoryId = selectedSubcategoryId;
    }

    public String getSelectedSubcategoryTitle() {
        return selectedSubcategoryTitle;
    }

    public void setSelectedSubcategoryTitle(String selectedSubcategoryTitle) {
        this.selectedSubcategoryTitle = selectedSubcategoryTitle;
    }

    public String getActionTrackingValue() {
        return actionTrackingValue;
    }

    public void setActionTrackingValue(String actionTrackingValue) {
        this.actionTrackingValue = actionTrackingValue;
    }

    public String getActionParamTrackingValue() {
        return actionParamTrackingValue;
    }

    public void setActionParamTrackingValue(String actionParamTrackingValue) {
        this.actionParamTrackingValue = actionParamTrackingValue;
    }

    public Boolean getOrphanTied() {
        return orphanTied;
    }

    public void setOrphanTied(Boolean orphanTied) {
        this.orphanTied = orphanTied;
    }

    @Nullable
    public String getBasketId() {
        return basketId;
    }

    public void setBasketId(@Nullable String basketId) {
        this.basketId = basketId;
    }

    /** Drops the order's basket, if one was created; the next attempt starts a new one. */
    public void basketDelete() {
        if (basketId != null) {
            mWindManager.basketDelete(basketId);
            basketId = null;
        }
    }

    /** Whether the instalments are paid with a card verified here (the basket's pci flow). */
    private boolean isCardFlow() {
        return paymentMethodType == TiedPaymentMethodFlow.UPDATE_TO_CREDIT_CARD;
    }

    /**
     * Creates the order's basket (the tied order with the offer's tied parameters, the offer to add,
     * the ones to remove and the email for the documents) and keeps its id once created; null when the
     * offer being bought is not known.
     */
    @Nullable
    public LiveData<Resource2<String>> createBasket() {
        if (parametricTied == null || TextUtils.isEmpty(ropzToAdd)) {
            return null;
        }
        LiveData<Resource2<String>> created = mWindManager.createBasket(isCardFlow(),
                emailForTied != null ? emailForTied : "", parametricTied,
                campaignCodeTied != null ? campaignCodeTied : "", offerNameTied != null ? offerNameTied : "",
                ropzToAdd, ropzToRemove);
        return Transformations.map(created, result -> {
            if (result instanceof Success) {
                basketId = result.getData();
            }
            return result;
        });
    }

    /**
     * Sets how the basket's order is paid: the saved payment method chosen, or the card whose 3DS
     * verification passed; null without a basket or a choice.
     */
    @Nullable
    public LiveData<Resource2<BasketPaymentResponse>> savePaymentMethodForTied() {
        if (basketId == null || paymentMethodType == null) {
            return null;
        }
        if (!isCardFlow()) {
            return mWindManager.basketPaymentMethod(basketId, savedPaymentMethodType, savedPaymentMethodId, null);
        }
        String cardTransaction = threeDsVerifyResponse != null && !TextUtils.isEmpty(threeDsVerifyResponse.getTransactionIdValue())
                ? threeDsVerifyResponse.getTransactionIdValue() : transactionId;
        return mWindManager.basketPaymentMethod(basketId, PaymentMethod.CREDIT_CARD.name(), null, cardTransaction);
    }

    /** Adds to the basket how the activation cost is paid (ratio, single payment); null without both. */
    @Nullable
    public LiveData<Resource2<String>> basketAddRatio() {
        if (basketId == null || ratioTied == null) {
            return null;
        }
        return mWindManager.basketAddItem(basketId, ratioTied, ratioTied ? singlePayment : null);
    }

    /** The contract document of the basket's order; null without a basket. */
    @Nullable
    public LiveData<Resource2<String>> basketDocument() {
        return basketId == null ? null : mWindManager.basketDocument(basketId);
    }

    /** Submits the basket's order; null without a basket. */
    @Nullable
    public LiveData<Resource2<BasketSubmitResponse>> basketSubmit() {
        return basketId == null ? null : mWindManager.basketSubmit(basketId, isCardFlow());
    }

    /** Whether the activation cost is paid by instalments (null: not chosen yet). */
    @Nullable
    public Boolean getRatioTied() {
        return ratioTied;
    }

    public void setRatioTied(@Nullable Boolean ratioTied) {
        this.ratioTied = ratioTied;
    }

    /** Whether the instalments are withdrawn in a single payment (null: not chosen yet). */
    @Nullable
    public Boolean getSinglePayment() {
        return singlePayment;
    }

    public void setSinglePayment(@Nullable Boolean singlePayment) {
        this.singlePayment = singlePayment;
    }

    public void setPaymentMethodType(@NonNull TiedPaymentMethodFlow paymentMethodType) {
        this.paymentMethodType = paymentMethodType;
    }

    public TiedPaymentMethodFlow getPaymentMethodType() {
        return paymentMethodType;
    }

    public void setSavedPaymentMethodId(String savedPaymentMethodId) {
        this.savedPaymentMethodId = savedPaymentMethodId;
    }

    public void setSavedPaymentMethodType(String savedPaymentMethodType) {
        this.savedPaymentMethodType = savedPaymentMethodType;
    }

    /** The email the customer confirmed for the order's documents; null until one is given. */
    @Nullable
    public String retrieveEmail() {
        return emailForTied;
    }

    public void setEmailForTied(@Nullable String email) {
        this.emailForTied = email;
    }

    /** The 3DS transaction of the card being added, kept to verify it when its page returns. */
    @Nullable
    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(@Nullable String transactionId) {
        this.transactionId = transactionId;
    }

    /** The outcome of the card's 3DS verification, once it passed. */
    @Nullable
    public PSD2ResultResponse getThreeDsVerifyResponse() {
        return threeDsVerifyResponse;
    }

    public void setThreeDsVerifyResponse(@Nullable PSD2ResultResponse threeDsVerifyResponse) {
        this.threeDsVerifyResponse = threeDsVerifyResponse;
    }

    public LiveData<Line> getCurrentLine() {
        return mWindManager.getCurrentLine();
    }

    /**
     * Opens the 3DS verification of the card for the customer of the current line (as the card form
     * of the payment methods does); the answer holds the transaction and the page to show.
     */
    public LiveData<Resource2<SubmissionPSD2Response>> init3DsFlow(@NonNull CreditCard creditCard) {
        UserPersonalData personalData = null;
        Line line = mWindManager.getCurrentLine().getValue();
        if (line != null && LoginState.getInstance().getProfile() != null) {
            Customer customer = LoginState.getInstance().getProfile().getCustomer(line);
            if (customer != null) {
                personalData = customer.getPersonalData();
            }
        }
        mWindManager.fetchAddCreditCardAliasPSD2Submit(ChannelType2.MOBILE.name(), true, emailForTied, personalData, null);
        return mWindManager.getAddCreditCardAliasPSD2Submit();
    }

    /** The outcome of the 3DS verification of that transaction; null without a transaction. */
    @Nullable
    public LiveData<Resource2<PSD2ResultResponse>> verify3DsFlow(@Nullable String transactionId) {
        if (TextUtils.isEmpty(transactionId)) {
            return null;
        }
        mWindManager.addCreditCardAliasPSD2Result(ChannelType2.MOBILE.name(), transactionId, false);
        return mWindManager.getAddCreditCardAliasPSD2Result();
    }

    private boolean isOrphan() {
        return orphanTied != null && orphanTied;
    }

    /** An event of the flow, with the offer's action and parameter and the category it was picked from. */
    private AnalyticsEvent.Builder tiedEvent(@NonNull AnalyticsEvent.AnalyticsEventType type) {
        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(type);
        if (!TextUtils.isEmpty(selectedCategoryId)) {
            builder.addOffersCategoryId(selectedCategoryId).addOffersCategoryName(selectedCategoryTitle);
        }
        if (!TextUtils.isEmpty(selectedSubcategoryId)) {
            builder.addOffersSubcategoryId(selectedSubcategoryId).addOffersSubcategoryName(selectedSubcategoryTitle);
        }
        if (!TextUtils.isEmpty(offerNameTied)) {
            builder.addOfferName(offerNameTied);
        }
        return builder.addOfferAction(actionTrackingValue).addOfferActionParam(actionParamTrackingValue);
    }

    public void trackGenericEvent(@NonNull AnalyticsEvent.AnalyticsEventType type) {
        mAnalyticsManager.trackEvent(tiedEvent(type).build());
    }

    /** An action on a credit card payment method. */
    public void trackCDCAction(@NonNull AnalyticsEvent.AnalyticsEventType type) {
        mAnalyticsManager.trackEvent(tiedEvent(type).addPaymentTypeParam(AnalyticsParameter.PaymentType.CDC).build());
    }

    /** An action on a bank account (IBAN) payment method. */
    public void trackIbanAction(@NonNull AnalyticsEvent.AnalyticsEventType type) {
        mAnalyticsManager.trackEvent(tiedEvent(type).addPaymentTypeParam(AnalyticsParameter.PaymentType.CTL).build());
    }

    /** The payment method given was refused. */
    public void trackCDFError() {
        trackGenericEvent(AnalyticsEvent.AnalyticsEventType.TIED_CDF_INVALID_POPUP);
    }

    public void trackCloseWebView() {
        trackGenericEvent(isOrphan() ? AnalyticsEvent.AnalyticsEventType.CLOSE_WEBVIEW_ORPHAN
                : AnalyticsEvent.AnalyticsEventType.CLOSE_WEBVIEW_OFFERS);
    }

    public void trackClosePopUpWebViewOk() {
        trackGenericEvent(isOrphan() ? AnalyticsEvent.AnalyticsEventType.CLOSE_WEBVIEW_POPUP_OK_ORPHAN
                : AnalyticsEvent.AnalyticsEventType.CLOSE_WEBVIEW_POPUP_OK_OFFERS);
    }

    public void trackClosePopUpWebUpViewCancel() {
        trackGenericEvent(isOrphan() ? AnalyticsEvent.AnalyticsEventType.CLOSE_WEBVIEW_POPUP_CANCEL_ORPHAN
                : AnalyticsEvent.AnalyticsEventType.CLOSE_WEBVIEW_POPUP_CANCEL_OFFERS);
    }
}
