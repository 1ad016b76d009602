/*
 * Declares the top-up account calls as a Retrofit service. Each method returns a Call that does
 * nothing until the caller executes or enqueues it. The path of each call comes from an
 * ApiEndpoints constant, which the annotation requires to be a compile-time constant. Request
 * objects passed as @Body are written by the converter the Retrofit instance was built with.
 * @Query arguments are URL-encoded and appended to the URL in parameter order. Every call except
 * p4card is a POST, including those that send nothing but query values.
 */
package it.dalvara.windmanager.service.api;

import androidx.annotation.NonNull;

import app.api.model.ResultMessage;
import app.repository.ApiEndpoints;
import g.a.a.w0.d0.AddContactRequest;
import g.a.a.w0.d0.AddContactResponse;
import g.a.a.w0.d0.AddressBookList;
import g.a.a.w0.d0.ChangePinRequest;
import g.a.a.w0.d0.CustomerVerifyRequest;
import g.a.a.w0.d0.EditContactRequest;
import g.a.a.w0.d0.MyCardPrepareResponse;
import g.a.a.w0.d0.OneShotTopUpDoneResponse;
import g.a.a.w0.d0.P4CardResponse;
import g.a.a.w0.d0.PageRequest;
import g.a.a.w0.d0.PaymentToolList;
import g.a.a.w0.d0.PeriodicRechargeList;
import g.a.a.w0.d0.ReceiptData;
import g.a.a.w0.d0.StartTransactionPsd2Request;
import g.a.a.w0.d0.StartTransactionPsd2Response;
import g.a.a.w0.d0.StartTransactionRequest;
import g.a.a.w0.d0.StartTransactionTokenResponse;
import g.a.a.w0.d0.VerifyCustomerResponse;
import g.a.a.w0.d0.BatchTopUpAddRequest;
import g.a.a.w0.d0.EditAccountInfoRequest;
import g.a.a.w0.d0.EditPeriodicTopUpRequest;
import g.a.a.w0.d0.MyCardAddDonePsd2Request;
import g.a.a.w0.d0.MyCardAddDonePsd2Response;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The Tre-stack top-up services that the top-up 3 screens call through the manager (paths of ApiEndpoints): the
 * top-up account of the line (P4Card), the amounts a number can be topped up by (VerifyCustomer), the account's saved cards
 * (MyCardListPopulateTable), its periodic top-ups (BatchTopUp*, EditPeriodicTopUp), the secret code they are signed with
 * (GeneratePIN, ChangePIN), its address book (AddressBookPopulateTable, *Contact), the data printed on its receipts
 * (EditUserReceiptData, DeactivateReceiptService), its top-ups on the POS page (StartTransaction*, OneShotTopUpDone with the
 * page's end fields), the cards added there (MyCard*, DeletePaymentTool, SetDefaultPaymentTool), the periodic top-ups
 * turned on again (BatchTopUpReactivate) and the account's data (EditAccountInfo).
 */
public interface TreTopUpAPI {

    /**
     * The only GET: the line number goes in the msisdn query parameter, so it is URL-encoded and
     * no body is sent.
     */
    @GET(ApiEndpoints.p4CardPaymentStackNova)
    @NonNull
    Call<P4CardResponse> p4card(@Query("msisdn") @NonNull String msisdn);

    @POST(ApiEndpoints.verifyCustomerW3V2)
    @NonNull
    Call<VerifyCustomerResponse> verifyCustomer(@Body @NonNull CustomerVerifyRequest request);

    /**
     * The same PageRequest type pages the card list, the periodic top-up list and the address
     * book, and each call returns its own list type.
     */
    @POST(ApiEndpoints.myCardListPopulateTableW3V2)
    @NonNull
    Call<PaymentToolList> paymentTools(@Body @NonNull PageRequest page);

    @POST(ApiEndpoints.batchTopUpListPopulateTableW3V2)
    @NonNull
    Call<PeriodicRechargeList> batchTopUpList(@Body @NonNull PageRequest page);

    @POST(ApiEndpoints.batchTopUpAddW3V2)
    @NonNull
    Call<ResultMessage> batchTopUpAdd(@Body @NonNull BatchTopUpAddRequest request);

    @POST(ApiEndpoints.editPeriodicTopUpW3V2)
    @NonNull
    Call<ResultMessage> editPeriodicTopUp(@Body @NonNull EditPeriodicTopUpRequest request);

    /**
     * The id is a primitive int, so it is always sent. deleteContact, deletePaymentTool and
     * setDefaultPaymentTool take an Integer instead, and Retrofit leaves a null value out of the
     * URL.
     */
    @POST(ApiEndpoints.batchTopUpDeleteW3V2)
    @NonNull
    Call<ResultMessage> batchTopUpDelete(@Query("id") int id);

    /**
     * With no parameters, this POST goes out with an empty request body, as do
     * deactivateReceiptService, myCardPrepareForATPos and batchTopUpReactivate.
     */
    @POST(ApiEndpoints.generatePinW3V2)
    @NonNull
    Call<ResultMessage> generatePin();

    @POST(ApiEndpoints.changePinW3V2)
    @NonNull
    Call<ResultMessage> changePin(@Body @NonNull ChangePinRequest request);

    @POST(ApiEndpoints.addressBookPopulateTableW3V2)
    @NonNull
    Call<AddressBookList> addressBook(@Body @NonNull PageRequest page);

    @POST(ApiEndpoints.addContactW3V2)
    @NonNull
    Call<AddContactResponse> addContact(@Body @NonNull AddContactRequest request);

    @POST(ApiEndpoints.editContactW3V2)
    @NonNull
    Call<ResultMessage> editContact(@Body @NonNull EditContactRequest request);

    @POST(ApiEndpoints.deleteContactW3V2)
    @NonNull
    Call<ResultMessage> deleteContact(@Query("id") Integer id);

    @POST(ApiEndpoints.editUserReceiptDataW3V2)
    @NonNull
    Call<ResultMessage> editUserReceiptData(@Body @NonNull ReceiptData data);

    @POST(ApiEndpoints.deactivateReceiptServiceW3V2)
    @NonNull
    Call<ResultMessage> deactivateReceiptService();

    /**
     * There are two ways to start a POS transaction, each with its own request and response types:
     * startTransactionToken takes the plain request, and startTransaction takes the Psd2 one.
     */
    @POST(ApiEndpoints.startTransactionTokenW3V2)
    @NonNull
    Call<StartTransactionTokenResponse> startTransactionToken(@Body @NonNull StartTransactionRequest request);

    @POST(ApiEndpoints.startTransactionW3V2)
    @NonNull
    Call<StartTransactionPsd2Response> startTransaction(@Body @NonNull StartTransactionPsd2Request request);

    /**
     * Forwards the fields returned at the end of the payment page one by one, as query parameters
     * in the order declared here. A null String is dropped from the URL rather than sent empty, so
     * with only IMPORTO="1000" and NUMORD="7" non-null the query is IMPORTO=1000&NUMORD=7.
     */
    @POST(ApiEndpoints.oneShotTopUpDoneW3V2)
    @NonNull
    Call<OneShotTopUpDoneResponse> oneShotTopUpDone(@Query("BPW_TIPO_TRANSAZIONE") String bpwTipoTransazione, @Query("TAUTOR") String tAutor,
            @Query("TCONTAB") String tContab, @Query("IDNEGOZIO") String idNegozio, @Query("ALIASPANTAIL") String aliasPanTail,
            @Query("ALIASPANDATASCAD") String aliasPanDataScad, @Query("ALIASPAN") String aliasPan, @Query("ALIASPANREV") String aliasPanRev,
            @Query("IMPORTO") String importo, @Query("NUMORD") String numOrd, @Query("CARTA") String carta, @Query("VALUTA") String valuta,
            @Query("AUT") String aut, @Query("RESPONSE_CODE_AUT") String responseCodeAut, @Query("IDTRANS") String idTrans,
            @Query("MAC") String mac, @Query("ESITO") String esito, @Query("BPW_HASH_PAN") String bpwHashPan);

    @POST(ApiEndpoints.myCardPrepareForAtPosW3V2)
    @NonNull
    Call<MyCardPrepareResponse> myCardPrepareForATPos();

    @POST(ApiEndpoints.myCardAddDoneW3V2)
    @NonNull
    Call<MyCardAddDonePsd2Response> myCardAddDone(@Body @NonNull MyCardAddDonePsd2Request request);

    /**
     * The card label travels as a URL-encoded query parameter, not in a body.
     */
    @POST(ApiEndpoints.myCardSaveW3V2)
    @NonNull
    Call<ResultMessage> myCardSave(@Query("label") @NonNull String label);

    @POST(ApiEndpoints.deletePaymentToolW3V2)
    @NonNull
    Call<ResultMessage> deletePaymentTool(@Query("id") Integer id);

    @POST(ApiEndpoints.setDefaultPaymentToolW3V2)
    @NonNull
    Call<ResultMessage> setDefaultPaymentTool(@Query("id") Integer id);

    @POST(ApiEndpoints.batchTopUpReactivateW3V2)
    @NonNull
    Call<ResultMessage> batchTopUpReactivate();

    @POST(ApiEndpoints.editAccountInfoW3V2)
    @NonNull
    Call<ResultMessage> editAccountInfo(@Body @NonNull EditAccountInfoRequest request);
}
