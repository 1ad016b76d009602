package app.repository;

import androidx.lifecycle.LiveData;

import action.ActionView;
import app.appservice.RemoteService;
import changeline.CurrentLineContract;
import app.cma.NbaBannerView;
import documents.DocumentChecker;
import esim.EsimView;
import cyvivo.devices.CyviVoRepository;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import payment.view.PaymentView;
import app.protection.ProtectionRepository;
import app.tied.presenter.ViewContract;
import app.topup3.TopUpView;
import app.topup4.PricesResponseChTopUp;
import app.topup4.ScratchCardSubmissionPSD2Response;
import firebase.Resource2;
import java.util.List;
import app.ticket.Ticket;
import app.ticket.TicketEntry;

/**
 * Joins all the listed contracts into one type. An implementation must provide every method they
 * declare, plus the ones below.
 */
public interface MainView extends AppRepository, CyviVoRepository, ViewContract, CurrentLineContract, TopUpView, ActionView, ProtectionRepository, RemoteService, NbaBannerView, DocumentChecker, EsimView, contract.ViewContract, PaymentView {

    void setLoadingVisible(boolean z);

    @NotNull
    SingleLiveEvent<Throwable> getErrors2();

    /** Fires true when the server refuses the session (401 from the API, or a token conflict). */
    @NotNull
    SingleLiveEvent<Boolean> observeSessionExpired();

    /** Whether the PDF of the bill asked for is ready (READY_PDF) or not yet (UNREADY_PDF). */
    @NotNull
    LiveData<Resource2<billing2.PdfStatus>> observePdfStatus();

    /** The billing summary of the customer's invoices. */
    @NotNull
    LiveData<Resource2<app.model5.BillingSummary>> observeInvoiceSummary();

    void setCallerLoading(boolean loading, @Nullable String tag);

    void setCallerVisible(boolean visible, @Nullable String tag);

    void setBusy(boolean busy);

    void showDialog();

    /**
     * Exposed as LiveData, so callers holding this interface can observe the count but cannot set
     * it.
     */
    @NotNull
    LiveData<Integer> getProgress();

    void hideDialog();

    void refresh3();

    void dismiss();

    /** The metadata of the spam-call detector database the service publishes (its version first). */
    @Nullable
    retrofit2.Call<app.api.model.BaseModel<dorvivo.DorviVoMetaData>> getDorviVoVersion();

    /** The spam-call detector database archive; the forced form bypasses caches. */
    @Nullable
    retrofit2.Call<okhttp3.ResponseBody> downloadDetectorZip();

    @Nullable
    retrofit2.Call<okhttp3.ResponseBody> downloadDetectorZipForced();

    /** The top-up amounts of the channel, for a logged user or not. */
    @NotNull
    LiveData<Resource2<List<PricesResponseChTopUp>>> getTopUpPrices(@NotNull String channel, boolean isLogged);

    /** The auto top-up (ElmeLin) of the current line: its options, payment methods and active activation. */
    @NotNull
    LiveData<Resource2<app.topup4.CheckResponse>> checkElmeLin();

    /** Whether the current line's auto top-up has an order pending. */
    @NotNull
    LiveData<Resource2<app.topup4.CheckOrderPendingResponse>> checkElmeLinOrderPending();

    /** Disables the current line's auto top-up. */
    @NotNull
    LiveData<Resource2<Void>> disableElmeLin();

    /**
     * Submits the current line's auto top-up with a card on the PSD2 payment page (its page comes in
     * the answer): remember the card, the payer's e-mail and data, the activation, the order of an offer.
     */
    @NotNull
    LiveData<Resource2<app.topup4.SubmissionPSD2Response>> submitElmeLinPsd2(boolean rememberCard, @Nullable String email,
            @Nullable app.model5.UserPersonalData personalData, @NotNull app.topup4.ActivationInfo activationInfo,
            boolean savePaymentMethod, @Nullable app.topup4.ElmeLinOrder order);

    /** The outcome of the auto top-up's PSD2 payment page, for its transaction. */
    @NotNull
    LiveData<Resource2<app.topup4.PSD2ResultResponse>> getElmeLinPsd2Result(@NotNull String transactionId, boolean emailChanged);

    /** A PayPal token of the current line, to open the PayPal agreement page of its auto top-up. */
    @NotNull
    LiveData<Resource2<app.topup4.GetPayPalTokenResult>> fetchElmeLinPayPalToken();

    /** The list of values of an offer's parameters (identifiers), for the offer's code and tokens. */
    @NotNull
    LiveData<Resource2<app.model5.LovParameters>> loadLovParameters(@NotNull String ropzCode, @NotNull List<String> tokenValues,
            @NotNull List<String> identifiers);

    /** The stream loadLovParameters answers into. */
    @NotNull
    LiveData<Resource2<app.model5.LovParameters>> getLovParametersLiveData();

    /** Loads the thresholds of the current line again, into the stream loadSubscriptionsFromLines answers. */
    void reloadStatus();

    /** Loads the VAS services of the current line, into the stream it returns. */
    @NotNull
    LiveData<Resource2<app.category.VasResponse>> getVasResponseLiveData();

    /** Deactivates a VAS service of the current line. */
    @NotNull
    LiveData<Resource2<Void>> getServiceStatus(@NotNull String serviceId);

    /** Asks whether a service of the current line is active, into getSubscriptionStatusLiveData. */
    void removeService(@NotNull String serviceCode);

    @NotNull
    LiveData<Resource2<app.category.ServiceStatus>> getSubscriptionStatusLiveData();

    /** Tops the line up with a scratch card; the answer comes through getScratchCardSubmission. */
    void submitScratchCard(@NotNull String scratchCode, @NotNull String lineId);

    @NotNull
    LiveData<Resource2<ScratchCardSubmissionPSD2Response>> getScratchCardSubmission();

    /** The mobile tickets of a city (all cities when serviceId is null), in the given language. */
    LiveData<Resource2<List<TicketEntry>>> loadTickets(@Nullable String serviceId, @NotNull String languageId);

    /** The detail of one city's mobile ticket service, in the given language. */
    LiveData<Resource2<Ticket>> loadTicketStatus(@NotNull String serviceId, @NotNull String languageId);

    /**
     * The residual credit of the current line (GET v2/debits/credit/residual, for the brand), into
     * getDebitsResidualCredit; the answer held for the line stands unless forceRefresh.
     */
    void fetchDebitsResidualCredit(@NotNull String brand, boolean forceRefresh);

    @NotNull
    LiveData<Resource2<String>> getDebitsResidualCredit();

    /** The answer of the last top-up submit (sendOrder: card, sendActivation: account, createOrder: PayPal), with its payment page. */
    @NotNull
    LiveData<Resource2<app.topup4.SubmissionPSD2Response>> getTopUpSubmission();

    /**
     * The outcome of a top-up after its payment page (fetchXTopUpResult, into getTopUpResult) and
     * its cancel (cancelXTopUp, into getTopUpCancelResult): the transaction, the key its submit
     * answered, whether the payer changed the e-mail there, the line topped up.
     */
    void fetchCreditCardTopUpResult(@Nullable String transactionId, boolean emailChanged, @Nullable String transactionKey, @Nullable String lineId);

    void fetchPayPalTopUpResult(@Nullable String transactionId, @Nullable String token, boolean emailChanged, @Nullable String transactionKey, @Nullable String lineId);

    void fetchAccountTopUpResult(@NotNull app.model2.PaymentMethod method, @Nullable String transactionId, boolean emailChanged, @Nullable String transactionKey, @Nullable String lineId);

    @NotNull
    LiveData<Resource2<app.topup4.TopUpResultPSD2Response>> getTopUpResult();

    void cancelCreditCardTopUp(@Nullable String transactionId, @Nullable Boolean emailChanged, @Nullable String transactionKey, @Nullable String lineId);

    void cancelPayPalTopUp(@Nullable String token, @Nullable String transactionId, @Nullable Boolean emailChanged, @Nullable String transactionKey, @Nullable String lineId);

    @NotNull
    LiveData<Resource2<app.topup4.TopUpCancelPSD2Response>> getTopUpCancelResult();

    /** The answer of registerLoggedStart: the registration of the logged user begun, with its sid. */
    @NotNull
    androidx.lifecycle.MutableLiveData<Resource2<api.request.RegistrationResponse>> getRegistrationResult();

    // Registration and username recovery (the onboarding screens): every step answers with the sid
    // that the next step sends back; registration steps answer in getRegistrationResult.

    /** Login by the code sent to the line (POST v4/login/otp); the session in the login stream. */
    @NotNull
    LiveData<Resource2<app.model2.WindSession>> loginOtp(@NotNull app.model2.WindCredential credential);

    /** Login by the SIM's PUK (POST v4/login/puk). */
    @NotNull
    LiveData<Resource2<app.model2.WindSession>> loginPuk(@NotNull app.model2.WindCredential credential);

    /** Login of a fixed line by its customer code (GET v5/login/contract). */
    @NotNull
    LiveData<Resource2<app.model2.WindSession>> loginFix(@NotNull app.model2.WindCredential credential);

    /** The two-factor login's code (POST v1/strong-auth/otp/verify); the session in the login stream. */
    void verifyTwoFactorOtp(@NotNull String email, @NotNull String otp);

    /** Registration starts from the line (POST v1/auth-ob/register). */
    void registerLineId(@NotNull String line);

    void registerPassword(@NotNull String password);

    /** The e-mail of the account being registered (POST v1/auth-ob/register/email). */
    void registerEmail(@NotNull String email);

    /** Sends the e-mail confirmation again (POST v1/auth-ob/register/email/send). */
    void sendEmail(@NotNull String mail);

    /** A new code for the registration in progress; its answer in getOtp. */
    void postSendOtp();

    /** A code sent to the line named (login by OTP); its answer in getOtp. */
    void postSendOtp(@NotNull String line);

    @NotNull
    LiveData<Resource2<billing.Bill>> getOtp();

    void postOtpVerify(@NotNull String otp);

    void postPukVerify(@NotNull String puk);

    void postHomeVerify(@NotNull String phoneId, @NotNull String num);

    /** Username recovery starts from the mobile line. */
    void recoverUsernameStart(@NotNull String mobile);

    void postRecoverSendOtp();

    void postOtpRecoverVerify(@NotNull String otp);

    @NotNull
    LiveData<Resource2<api.request.RegistrationResponse>> getOtpRecoverVerify();

    void postPukRecoverVerify(@NotNull String puk);

    /** Username recovery checked by the fixed line's customer code and fiscal code. */
    void postHomeRecoverVerify(@NotNull String phoneId, @NotNull String num);

    @NotNull
    app.repository.SingleLiveEvent<Resource2<api.request.RegistrationResponse>> getHomeRecoverVerify();

    @NotNull
    app.repository.SingleLiveEvent<Resource2<api.request.RegistrationResponse>> getPukRecoverVerify();

    /**
     * Asks the enrichment page for the tokens of the SIM in use, then the number they stand for
     * (POST v3/auth-ob/info/enrichment); the number comes in getStringResult.
     */
    void fetchRealSimMsisdnOverAuth(boolean showProgress);

    /** The number of the SIM in use as the network recognised it (fetchRealSimMsisdnOverAuth). */
    @NotNull
    LiveData<Resource2<String>> getStringResult();

    /** A token refresh that could not be made: no session token is left. */
    @NotNull
    app.repository.SingleLiveEvent<Resource2<Boolean>> getLoginStateEvent();

    /** The answer of the password-reset e-mail (setCallback). */
    @NotNull
    app.repository.SingleLiveEvent<Resource2<billing.Bill>> getResetPassword();

    /**
     * The detail of an option of the selected line, in getOfferDetail: the catalog detail for a
     * Wind line (POST v0/catalog/offer/detail, in the language given), else the order offer detail.
     */
    @NotNull
    LiveData<Resource2<app.model7.OfferDetail>> loadOfferDetail(@NotNull String language, @NotNull app.model7.CatalogOfferDetailRequest request);

    @NotNull
    LiveData<Resource2<app.model7.OfferDetail>> getOfferDetail();

    /** Forgets the option detail loaded last, so the next card shows its own. */
    void clearOfferDetail();

    /** Checks the (re)start of an option of the selected line before it is ordered (app channel). */
    @NotNull
    LiveData<Resource2<app.model3.ChangeOrderCheckResponse>> checkOffer(@NotNull String offerCode, boolean restart);

    /** Orders an option of the selected line again; the answer carries no bill, only its outcome is read. */
    @NotNull
    LiveData<Resource2<billing.Bill>> restartOffer(@NotNull String offerCode);

    /** The data-sharing family of the selected line. */
    @NotNull
    LiveData<Resource2<shareddata.SharedDataInfo>> loadSharedDataInfo(@NotNull String familyCode);

    @NotNull
    LiveData<Resource2<shareddata.AddChildResponse>> addSharedDataChildren(@NotNull java.util.List<String> phoneNumbers, @NotNull String familyCode);

    @NotNull
    LiveData<Resource2<shareddata.RemoveChildResponse>> removeSharedDataChild(@NotNull String phoneNumber, @NotNull String familyCode);

    /** The Netflix password-recovery page of the selected line (GET v1/vasservice/netflix/url-recovery), in getNetflixPasswordReset. */
    void requestNetflixPasswordReset();

    @NotNull
    app.repository.SingleLiveEvent<Resource2<app.model7.PasswordResetRequest>> getNetflixPasswordReset();
}
