package it.dalvara.windmanager.service.api;

import androidx.annotation.NonNull;

import app.repository.ApiEndpoints;
import g.a.a.w0.d0.CustomerVerifyRequest;
import g.a.a.w0.d0.P4CardResponse;
import g.a.a.w0.d0.PageRequest;
import g.a.a.w0.d0.PaymentToolList;
import g.a.a.w0.d0.PeriodicRechargeList;
import g.a.a.w0.d0.VerifyCustomerResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The Tre-stack top-up services that the top-up 3 screens call through the manager (paths of ApiEndpoints): the
 * top-up account of the line (P4Card), the amounts a number can be topped up by (VerifyCustomer), the account's saved cards
 * (MyCardListPopulateTable) and its periodic top-ups.
 */
public interface TreTopUpAPI {

    @GET(ApiEndpoints.p4CardPaymentStackNova)
    @NonNull
    Call<P4CardResponse> p4card(@Query("msisdn") @NonNull String msisdn);

    @POST(ApiEndpoints.verifyCustomerW3V2)
    @NonNull
    Call<VerifyCustomerResponse> verifyCustomer(@Body @NonNull CustomerVerifyRequest request);

    @POST(ApiEndpoints.myCardListPopulateTableW3V2)
    @NonNull
    Call<PaymentToolList> paymentTools(@Body @NonNull PageRequest page);

    @POST(ApiEndpoints.batchTopUpListPopulateTableW3V2)
    @NonNull
    Call<PeriodicRechargeList> batchTopUpList(@Body @NonNull PageRequest page);
}
