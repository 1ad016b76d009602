/*
 * Declares a single Retrofit POST that sends a ContractRequest body to assetInfoPath and returns
 * contract data wrapped in BaseModel.
 */
package it.dalvara.windmanager.obrenex.service

import app.api.model.BaseModel
import app.contracts.ContractRequest
import app.contracts.ContractsResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ObreNexApi {

    /**
     * Nothing is sent until the returned Call is executed or enqueued.
     */
    @POST(assetInfoPath)
    fun getObreNexInfo(@Body body: ContractRequest
                             ): Call<BaseModel<ContractsResponse>>

    companion object {
        private const val emptyPrefix = ""

        const val assetInfoPath = "${emptyPrefix}v0/customer/asset/info"
        const val fiscalCodeParam = "codiceFiscale"
    }
}
