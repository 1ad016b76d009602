/*
 * Declares two Retrofit POST calls that send the same NbaRequest body and return next-best-action
 * content in BaseModel: a list of banner items, or one landing item.
 */
package it.dalvara.windmanager.cma.service

import app.api.model.BaseModel
import it.dalvara.windmanager.service.interceptor.Timeout
import java.util.concurrent.TimeUnit
import app.nba.model.NbaRequest
import app.nextbest.BannerContentFragment as BannerContent
import app.nextbest.LandingContentFragment as LandingContent
import app.nextbest.NextBestAction
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface CmaApi {

    /**
     * Both calls carry the app's Timeout annotation with 8000 milliseconds, that is 8 seconds.
     */
    @Timeout(duration = 8000, unit = TimeUnit.MILLISECONDS)
    @POST(bannerPath)
    fun fetchBanner(
        @Body request: NbaRequest
    ) : Call<BaseModel<List<NextBestAction<BannerContent>>>>

    @Timeout(duration = 8000, unit = TimeUnit.MILLISECONDS)
    @POST(landingPath)
    fun fetchLanding(
        @Body request: NbaRequest
    ) : Call<BaseModel<NextBestAction<LandingContent>>>

    /**
     * The paths are const because Kotlin annotation arguments must be compile-time constants.
     */
    companion object {
        private const val emptyPrefix = ""

        const val bannerPath = "${emptyPrefix}v0/ch/cma/banner"
        const val landingPath = "${emptyPrefix}v0/ch/cma/landing"
    }
}
