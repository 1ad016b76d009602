/*
 * Declares one Retrofit GET that fetches an eSIM code image for a contract and line, wrapped in
 * BaseModel.
 */
package it.dalvara.windmanager.esim.service

import app.api.model.BaseModel
import app.esim.CodeImage
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ESimApi {
    /**
     * Both query values are nullable, and Retrofit leaves a null one out of the URL.
     */
    @GET(qrCodePath)
    fun getESimData(
        @Query(contractIdParam) contractId: String?,
        @Query(lineIdParam) lineId: String?
    ): Call<BaseModel<CodeImage>>

    companion object {
        private const val emptyPrefix = ""

        const val qrCodePath = "${emptyPrefix}v0/sim/virtual/qr-code"
        const val contractIdParam = "contractId"
        const val lineIdParam = "lineId"
    }
}
