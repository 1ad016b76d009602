package it.dalvara.windmanager.appservice.service

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import app.serviceconfig.AppService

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

    companion object {

        private const val brandParam = "brand"
        private const val envParam = "env"
        private const val baseUrl = "https://newscms.telco.example"

        const val configUrl = "$baseUrl/selfcare/{brand}/{env}/config/app_service_v1.json"
    }
}
