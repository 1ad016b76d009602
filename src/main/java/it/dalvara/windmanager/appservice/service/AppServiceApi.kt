package it.dalvara.windmanager.appservice.service

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Streaming
import app.api.model.BaseModel
import app.serviceconfig.AppService
import dorvivo.DorviVoMetaData
import okhttp3.ResponseBody

interface AppServiceApi {

    /**
     * The URL is absolute, so Retrofit ignores the client's base URL. brand and env fill the
     * placeholders as URL-encoded segments.
     */
    @GET(configUrl)
    fun appService(
        @Path(brandParam) brand: String,
        @Path(envParam) env: String
    ): Call<AppService>

    /** The metadata (version, rows, date, time) of the spam-call detector database now published. */
    @GET(detectorMetaDataUrl)
    fun detectorMetaData(@Path(envParam) env: String): Call<BaseModel<DorviVoMetaData>>

    /** The spam-call detector database archive; the forced form asks caches along the way to revalidate. */
    @Streaming
    @GET(detectorZipUrl)
    fun detectorZip(@Path(envParam) env: String): Call<ResponseBody>

    @Streaming
    @Headers("Cache-Control: no-cache")
    @GET(detectorZipUrl)
    fun detectorZipForced(@Path(envParam) env: String): Call<ResponseBody>

    companion object {

        private const val brandParam = "brand"
        private const val envParam = "env"
        private const val baseUrl = "https://newscms.telco.example"

        const val configUrl = "$baseUrl/selfcare/{brand}/{env}/config/app_service_v1.json"
        const val detectorMetaDataUrl = "$baseUrl/selfcare/ob/{env}/config/detector/metadata.json"
        const val detectorZipUrl = "$baseUrl/selfcare/ob/{env}/config/detector/data.zip"
    }
}
